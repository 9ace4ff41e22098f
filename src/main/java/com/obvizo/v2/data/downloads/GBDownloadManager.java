/*
 * Downloads one sound or video at a time through the Android DownloadManager into the app's
 * external Podcasts directory. It records finished downloads as an item id to section id map,
 * saved in a DiskCache file. The in-flight download is stored in SharedPreferences so a new
 * instance can pick it up again. beginDownload enqueues the request, records it in
 * ItemBeingDownloaded and registers a receiver; on the matching completion broadcast the receiver
 * adds the item to the map, clears the preferences and unregisters. Files are matched to items
 * only by a name derived from the download URL. getMediasDownloaded prunes map entries whose file
 * or cached item is gone.
 */
package com.obvizo.v2.data.downloads;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.DiskCache;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class GBDownloadManager implements IDownloadManager {

	/**
	 * SharedPreferences keys that hold the in-flight download; a null id and -1 reference mean
	 * none.
	 */
	private static final String REFERENCE_ID = "referenceId";
	private static final String ITEM_ID = "itemId";
	private static final String SECTION_ID = "sectionId";

	/**
	 * Lazily created by the synchronized instance(), so concurrent first calls build only one
	 * manager.
	 */
	private static IDownloadManager instance = null;
	private static final String TAG = GBDownloadManager.class.getSimpleName();
	private File mediaDir;
	/**
	 * Snapshot of mediaDir's listing, rebuilt by refreshListOfDownloadedFiles before each lookup.
	 */
	private ArrayList<File> filesInMediaDir = new ArrayList<File>();
	private DownloadManager mDownloadManager;
	private DiskCache downloadedCache;
	private static final String DOWNLOADS_FILENAME = "downloads";
	private static final String DOWNLOADS_SHARED_PREFERENCES = "downloadsSharedPreferences";
	private SharedPreferences mSharedPreferences;
	/**
	 * The one tracked download; while it is non-null, beginDownload refuses new requests.
	 */
	private ItemBeingDownloaded mItemBeingDownloaded;
	IntentFilter mIntentFilter;
	BroadcastReceiver mReceiver;

	private GBDownloadManager() {
		// Below API 9 the constructor body is skipped, so the system manager, cache, directory,
		// preferences and receiver all stay null.
		if (Utils.hasGingerbread_API9()) {
			mDownloadManager = (DownloadManager) GBApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
			downloadedCache = new DiskCache("downloaded");
			mediaDir = GBApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
			GBLog.d(TAG, "path mediaFile: " + mediaDir.getAbsolutePath());
			refreshListOfDownloadedFiles();
			// When no saved map exists, this wipes mediaDir and writes an empty map, so files
			// without a record do not survive.
			initializeCorrespondancyFile();
			mIntentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (mItemBeingDownloaded != null) {
						long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
						// Completions of other downloads are ignored; -1 is the default when the
						// broadcast carries no id.
						if (id != -1 && id == mItemBeingDownloaded.downloadReference) {
							addDownloadedItem(mItemBeingDownloaded.item, mItemBeingDownloaded.sectionId);
							mItemBeingDownloaded = null;
							SharedPreferences.Editor edit = mSharedPreferences.edit();
							edit.putString(ITEM_ID, null);
							edit.putString(SECTION_ID, null);
							// Writes the same null/-1 sentinels that the restore check below
							// treats as no pending download.
							edit.putLong(REFERENCE_ID, -1);
							edit.commit();
							// The receiver removes itself, and beginDownload registers it again
							// for each new download.
							GBApplication.getAppContext().unregisterReceiver(this);
						}
					}
				}
			};
			// Must be set before any ItemBeingDownloaded is built, because that constructor writes
			// to these preferences.
			mSharedPreferences = GBApplication.getAppContext().getSharedPreferences(DOWNLOADS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
			String itemId = mSharedPreferences.getString(ITEM_ID, null);
			String sectionId = mSharedPreferences.getString(SECTION_ID, null);
			long reference = mSharedPreferences.getLong(REFERENCE_ID, -1);
			if (itemId != null && sectionId != null && reference != -1) {
				int status = returnStatus(reference);
				// A download still paused, pending or running is tracked again and the receiver
				// re-registered; one that finished while no instance existed is recorded directly.
				// Any other status, including -1 from returnStatus, is left as it is.
				if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
					mItemBeingDownloaded = new ItemBeingDownloaded(DataManager.instance().getItemByIdInCache(itemId), reference, sectionId);
					GBApplication.getAppContext().registerReceiver(mReceiver, mIntentFilter);
				} else if (status == DownloadManager.STATUS_SUCCESSFUL) {
					addDownloadedItem(DataManager.instance().getItemByIdInCache(itemId), sectionId);
				}
			}

			GBLog.d(TAG, "initializing");
		}
	}

	public synchronized static IDownloadManager instance() {
		if (instance == null) {
			instance = new GBDownloadManager();
		}
		return instance;
	}

	/**
	 * Returns the COLUMN_STATUS of the first matching row, or -1 when the id matches no row.
	 */
	private int returnStatus(long id) {
		DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
		myDownloadQuery.setFilterById(id);

		Cursor cursor = mDownloadManager.query(myDownloadQuery);
		int statusCode = -1;
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			statusCode = status;

			cursor.close();
		} else {
			cursor.close();
		}
		return statusCode;
	}
	
	@Override
	public int getDownloadProgress(long id) {

		if (id != -1) {
			DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
			myDownloadQuery.setFilterById(id);

			Cursor cursor = mDownloadManager.query(myDownloadQuery);
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (cursor.getInt(columnIndex) == DownloadManager.STATUS_RUNNING) {

					columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
					long totalSize = cursor.getLong(columnIndex);

					columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
					long bytesDownloaded = cursor.getLong(columnIndex);

					// Float division, then truncation by the cast: 1,500 of 4,000 bytes gives
					// 37.5, returned as 37.
					float progressF = ((float) bytesDownloaded / totalSize) * 100f;
					cursor.close();
					return (int) progressF;
				} else if (cursor.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
					cursor.close();
					return 100;
				} else if (cursor.getInt(columnIndex) == DownloadManager.STATUS_FAILED) {
					cursor.close();
					return -2;
				}
			}
			cursor.close();
		}
		return -1;
	}

	@Override
	public boolean beginDownload(GBItem item, String sectionId) {

		// One download at a time; only a GBSound or GBVideo with a non-empty download URL gets
		// enqueued, and every other case returns false.
		if (mItemBeingDownloaded == null && Utils.hasGingerbread_API9()) {
			String downloadUrl = null;
			if (item instanceof GBSound) {
				downloadUrl = ((GBSound) item).getDownloadUrl();
			} else if (item instanceof GBVideo) {
				downloadUrl = ((GBVideo) item).getDownloadUrl();
			}
			if (downloadUrl != null && downloadUrl.length() > 0) {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
				request.setDescription(item.getUrl());
				request.setTitle(item.getTitle());
				if (Utils.hasHoneycombMR2_API13()) {
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				}
				// The file is named by formatUrlToFileName, which lets isFileDownloaded and
				// getDataSource find it again from the same URL.
				request.setDestinationInExternalFilesDir(GBApplication.getAppContext(), Environment.DIRECTORY_PODCASTS,
						formatUrlToFileName(downloadUrl));

				long reference = mDownloadManager.enqueue(request);
				// Building ItemBeingDownloaded also writes the download to preferences, so a
				// restart can resume tracking it.
				mItemBeingDownloaded = new ItemBeingDownloaded(item, reference, sectionId);
				GBApplication.getAppContext().registerReceiver(mReceiver, mIntentFilter);
				GBLog.d(TAG, "receiver registered: downloading " + downloadUrl);
				return true;
			}
		}
		return false;
	}

	public boolean isFileDownloaded(GBItem media) {
		// Refreshes the listing first, so files added or removed since the last call are seen.
		refreshListOfDownloadedFiles();
		boolean filePresent = false;
		if (media instanceof GBSound) {
			GBSound sound = (GBSound) media;
			if (sound.getDownloadUrl() != null && sound.getDownloadUrl().length() > 0) {
				String name = formatUrlToFileName(sound.getDownloadUrl());
				for (int i = 0; i < filesInMediaDir.size(); i++) {
					if ((filesInMediaDir.get(i).getName()).contentEquals(name)) {

						filePresent = true;

					}
				}
				GBLog.d(TAG, "is present? " + String.valueOf(filePresent) + " " + sound.toString());
			}
		} else if (media instanceof GBVideo) {
			GBVideo video = (GBVideo) media;
			if (video.getDownloadUrl() != null && video.getDownloadUrl().length() > 0) {
				String name = formatUrlToFileName(video.getDownloadUrl());
				for (int i = 0; i < filesInMediaDir.size(); i++) {
					if ((filesInMediaDir.get(i).getName()).contentEquals(name)) {
						filePresent = true;
					}
				}
				GBLog.d(TAG, "is present? " + String.valueOf(filePresent) + " " + video.toString());
			}
		}
		// The item being downloaded is excluded, so a file still being written is not reported as
		// downloaded; other item types always give false.
		return filePresent && !isFileDownloading(media);
	}

	@Override
	public void deleteItemFromDownloadsDirectory(GBItem mediaItem) {
		refreshListOfDownloadedFiles();
		String fileName = "";
		switch (mediaItem.getItemType()) {
		case SOUND:
			fileName = formatUrlToFileName(((GBSound) mediaItem).getDownloadUrl());
			break;
		case VIDEO:
			fileName = formatUrlToFileName(((GBVideo) mediaItem).getDownloadUrl());
		default:
			break;
		}
		// An in-flight download is removed from the system manager and untracked instead of having
		// its file deleted.
		if (isFileDownloading(mediaItem)) {
			GBLog.d(TAG, "canceling " + mediaItem.toString());
			mDownloadManager.remove(mItemBeingDownloaded.downloadReference);
			mItemBeingDownloaded = null;
		} else {
			File[] listOfFiles = mediaDir.listFiles();
			for (File file : listOfFiles) {
				if (file.getName().contentEquals(fileName)) {
					GBLog.d(TAG, "deleting " + fileName);
					file.delete();
				}
			}
		}

	}

	@Override
	public boolean isItemDownloadedOrDownloading(GBItem mediaItem) {
		// Because isFileDownloaded excludes the in-flight item, the second test is what covers it.
		return isFileDownloaded(mediaItem) || isFileDownloading(mediaItem);
	}

	private void refreshListOfDownloadedFiles() {
		File[] listOfFiles = mediaDir.listFiles();
		// Cleared before refilling so deleted files drop out of the snapshot.
		filesInMediaDir.clear();
		for (File file : listOfFiles) {
			GBLog.d(TAG, "name file: " + file.getName());
			filesInMediaDir.add(file);
		}
	}

	public boolean isFileDownloading(GBItem mediaItem) {
		// Compared with GBItem.equals against the single tracked item.
		return mItemBeingDownloaded != null && mItemBeingDownloaded.item.equals(mediaItem);
	}

	/**
	 * Deletes every top-level file in mediaDir, then refreshes the snapshot so lookups see the
	 * empty directory.
	 */
	public void deleteAllItemFromDownloadsDirectory() {
		File[] listOfFiles = mediaDir.listFiles();
		for (File file : listOfFiles) {
			GBLog.d(TAG, "name file: " + file.getName());
			file.delete();
		}
		refreshListOfDownloadedFiles();
	}

	@Override
	public Map<GBItem, String> getMediasDownloaded() {
		// LinkedHashMap keeps the saved map's iteration order.
		Map<GBItem, String> map = new LinkedHashMap<GBItem, String>();
		Map<String, String> downloadedIds = getDownloadedIds();
		for (Map.Entry<String, String> id : downloadedIds.entrySet()) {
			GBItem item = DataManager.instance().getItemByIdInCache(id.getKey());
			// Entries whose item is no longer in the DataManager cache, or whose file is missing
			// or still downloading, are removed from the saved map rather than returned.
			if (item != null && isFileDownloaded(item)) {
				map.put(item, id.getValue());
			} else {
				removeDownloadedItem(id.getKey());
			}
		}
		return map;
	}

	private Map<String, String> getDownloadedIds() {
		Map<String, String> map;
		// A missing map file is treated as no downloads. The directory is wiped and a new empty
		// map is returned, but that map is not saved here.
		if (!downloadedCache.getFile(DOWNLOADS_FILENAME, false).exists()) {
			GBLog.w(TAG, "No downloads: files is maybe corrupt");
			deleteAllItemFromDownloadsDirectory();
			map = new LinkedHashMap<String, String>();
		} else {
			map = (Map<String, String>) downloadedCache.getObject(DOWNLOADS_FILENAME);
		}
		return map;
	}

	@Override
	public boolean addDownloadedItem(GBItem item, String sectionId) {
		Map<String, String> downloadedIds = getDownloadedIds();
		// A duplicate id leaves the saved map untouched and returns false; otherwise the whole map
		// is written back.
		if (!downloadedIds.containsKey(item.getId())) {
			downloadedIds.put(item.getId(), sectionId);
			GBLog.d(TAG, "item downloaded" + item.getId() + " in section " + sectionId);
			downloadedCache.saveObject(downloadedIds, DOWNLOADS_FILENAME);
			return true;
		} else {

			GBLog.w(TAG, "item will be downloaded again");
			return false;
		}
	}

	private void initializeCorrespondancyFile() {
		// Runs at construction so later reads find a saved map instead of wiping the directory
		// again.
		if (!downloadedCache.getFile(DOWNLOADS_FILENAME, false).exists()) {
			GBLog.d(TAG, "No downloads yet");
			deleteAllItemFromDownloadsDirectory();
			downloadedCache.saveObject(new LinkedHashMap<String, String>(), DOWNLOADS_FILENAME);
		}
	}

	private boolean removeDownloadedItem(String itemId) {
		Map<String, String> downloadedIds = getDownloadedIds();
		// Returns false without writing when the id is absent.
		if (downloadedIds.containsKey(itemId)) {
			downloadedIds.remove(itemId);
			GBLog.d(TAG, "item removed" + itemId);
			downloadedCache.saveObject(downloadedIds, DOWNLOADS_FILENAME);
			return true;
		} else {

			GBLog.w(TAG, "item doesn't exist in list");
			return false;
		}
	}

	/**
	 * The in-flight download: the item, the system download reference and the section it belongs
	 * to.
	 */
	private class ItemBeingDownloaded {
		public GBItem item;
		public long downloadReference;
		public String sectionId;

		public ItemBeingDownloaded(GBItem item, long downloadReference, String sectionId) {
			this.item = item;
			this.downloadReference = downloadReference;
			this.sectionId = sectionId;
			GBLog.d(TAG, "new ItemBeingDownloaded = " + this.toString());
			// Each construction overwrites the saved in-flight download, using commit so the write
			// completes before the constructor returns.
			SharedPreferences.Editor edit = mSharedPreferences.edit();
			edit.putString(ITEM_ID, item.getId());
			edit.putString(SECTION_ID, sectionId);
			edit.putLong(REFERENCE_ID, downloadReference);
			edit.commit();
		}

		@Override
		public String toString() {
			return "ITEM " + this.item.toString() + "," + "REFERENCE " + String.valueOf(this.downloadReference) + "," + "SECTION_ID " + this.sectionId;
		}
	}

	private String formatUrlToFileName(String url) {
		String filename = url.replaceAll("\\W+", "_");
		GBLog.i(TAG, "filename : " + filename);
		return filename;
	}

	@Override
	public String getDataSource(GBSound item) {
		// Defaults to the stream URL; the local file path replaces it only on API 9+ when the file
		// is fully downloaded.
		String dataSource = item.getStreamUrl();
		if (Utils.hasGingerbread_API9()) {
			if (isFileDownloaded(item)) {
				dataSource = mediaDir.getAbsolutePath() + "/" + formatUrlToFileName(item.getDownloadUrl());
			}
			GBLog.d(TAG, "dataSource: " + dataSource);
		}
		return dataSource;
	}

	@Override
	public GBItem getDownloadingItem() {
		return (mItemBeingDownloaded != null) ? mItemBeingDownloaded.item : null;
	}

	@Override
	public long getReferenceOfCurrentDownload() {
		// -1 when nothing is downloading, the same value getDownloadProgress treats as no
		// download.
		return (mItemBeingDownloaded != null) ? mItemBeingDownloaded.downloadReference : -1;
	}
}
