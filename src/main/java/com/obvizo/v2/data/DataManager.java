/*
 * Acts as the app's single data layer: it downloads settings, referenced files and language JSON
 * into disk caches at launch, then loads items, comments, single items and images on demand. At
 * launch, LaunchAsyncTask fetches a token, sets basic auth on the shared HttpClient2, and checks
 * the settings timestamp. If the server copy is newer, it downloads the images, fonts, HTML,
 * plugin and controller files the settings JSON names, then deletes stale files and repeats the
 * timestamp check for languages. Later requests run as runnables on one four-thread priority
 * executor and post results through mHandler to weakly held listeners. Items are stored one object
 * per id in itemsCache, beside per-section id lists ("correspondancy"), page infos and the
 * favorites map. Image views are bound to their pending load through an AsyncDrawable, and a
 * lock-guarded pause flag holds finished image loads before they touch the UI.
 */
package com.obvizo.v2.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBItemFactory;
import com.obvizo.v2.models.GBItemPhoto;
import com.obvizo.v2.models.GBLink;
import com.obvizo.v2.models.GBPageInfosFactory;
import com.obvizo.v2.models.GBPageinfos;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.BitmapCache;
import com.obvizo.v2.utils.CryptoHelper;
import com.obvizo.v2.utils.DiskCache;
import com.obvizo.v2.utils.DownloadRunnable;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.utils.network.AbstractHttpClient;
import com.obvizo.v2.utils.network.HttpClient2;
import com.obvizo.v2.utils.network.HttpResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only reachable through instance(), since the constructor is private; the three disk caches and
 * the bitmap memory cache are created once there and shared by every runnable below.
 */
public class DataManager implements IDataManager {

	private static final String TAG = DataManager.class.getSimpleName();

	public static final int TYPE_ITEMS = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_THUMB = 2;
	public static final int TYPE_HTML = 3;

	/**
	 * Passed to BitmapCache.ImageCacheParams.setMemCacheSizePercent in the constructor.
	 */
	private static final float MEM_CACHE_PERCENT                = 0.2f; // 20% of app memory

	/**
	 * Compared with ActivityManager.getMemoryClass(), which is in megabytes; only a memory class
	 * strictly above 64 allows the batched POST downloads in processSettings.
	 */
	private static final int MIN_MEMORY_APP_FOR_NEW_DOWNLOAD = 64; // if app has less -> old download

	/**
	 * The batched download is used only when strictly more than this many URLs remain: 6 uncached
	 * images go through one POST, 5 are fetched one by one.
	 */
	private static final int MIN_NB_ITEMS_BEFORE_NEW_DOWNLOAD_TYPE = 5; // number of items before starting the new downloading API

	public static final String FAVORITES_FILENAME = "favorites";
	/**
	 * Suffix of the object holding a section's ordered list of item ids, e.g.
	 * "section_7_News.correspondancy".
	 */
	public static final String CACHE_CORRESPONDANCY_SUFFIX = ".correspondancy";
	/**
	 * Each item is stored under its id plus this suffix, so id "42" lives in "42.item"; favorites,
	 * correspondancy lists and cleanup all rebuild names this way.
	 */
	public static final String CACHE_ITEMS_SUFFIX = ".item";
	public static final String CACHE_PAGEINFO_SUFFIX = ".pageinfo";

	/**
	 * Created lazily inside the synchronized instance(), so concurrent first calls still get one
	 * object.
	 */
	private static IDataManager instance;

	/**
	 * Holds item objects, correspondancy lists, page infos, the favorites map and downloaded item
	 * images and photos.
	 */
	private DiskCache itemsCache;
	/**
	 * Holds the settings and language JSON, their timestamps, the saved plugin URL list, and every
	 * file those settings reference, including the /plugins/<section>/ tree.
	 */
	private DiskCache settingsCache;
	/**
	 * Receives data and media saved on behalf of plugins through the savePlugin* methods.
	 */
	private DiskCache pluginCache;

	/**
	 * Keys passed to it are always paired with a width and height, so one name decoded at two
	 * sizes is cached separately.
	 */
	private BitmapCache memCache = null;

	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls instance(); every
	 * notify* method and image update posts here, so that thread decides where listener callbacks
	 * run.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Core and maximum sizes are both 4, so at most four downloads run at once; the
	 * PriorityBlockingQueue is unbounded despite its initial capacity of 1, so execute never
	 * rejects, and waiting tasks are taken in DownloadRunnable.COMPARATOR order.
	 */
	private ExecutorService PRIMARY_EXECUTOR = new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>(1, DownloadRunnable.COMPARATOR));

	/**
	 * Sets the Pause/Resume object lock
	 */
	private final Object mPauseWorkLock = new Object();

	/**
	 * Sets the update UI object lock
	 */
	private final Object mUpdateUiLock = new Object();

	/**
	 * Sets the pause state of the runnables
	 */
	protected boolean mPauseWork = false;


	/**
	 * Set to true when an items request answers HTTP 410 and set back to false by the next
	 * itemsRetrieved notification, including one served from cache.
	 */
	private boolean isAppDeactivate = false;

	/**
	 * Private constructor for the Singleton
	 */
	private DataManager() {
		// The memory cache is sized before the disk caches are opened; the disk cache names
		// "items", "settings" and "plugins" are what every get/save call below resolves against.
		BitmapCache.ImageCacheParams cacheParams = new BitmapCache.ImageCacheParams();
		cacheParams.setMemCacheSizePercent(MEM_CACHE_PERCENT);
		memCache = new BitmapCache(cacheParams);

		itemsCache = new DiskCache("items");
		settingsCache = new DiskCache("settings");
		pluginCache = new DiskCache("plugins");
	}

	/**
	 * Gets the Singleton instance
	 */
	public static synchronized IDataManager instance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	@Override
	public boolean isAppDeactivate() {
		return isAppDeactivate;
	}

	/**
	 * Runs the launch sequence off the UI thread: optional cache seeding, then settings, then
	 * languages. It reports percentage progress and the final result to a weakly held
	 * InitListener.
	 */
	private class LaunchAsyncTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Both flags only record the outcome of each step; the result reported to the listener
		 * comes from the cache check at the end of doInBackground instead.
		 */
		private boolean initSettingsOk = false;
		private boolean initLanguagesOk = false;

		/**
		 * A weak reference so a pending task does not keep its listener alive; progress and
		 * completion are simply dropped if it has been collected.
		 */
		private WeakReference<InitListener> listener = null;

		public LaunchAsyncTask(InitListener listener){
			this.listener = new WeakReference<InitListener>(listener);
		}

		private void showProgression(int current, int total){
			// Integer percentage: 7 of 20 gives 35. Callers only call this after at least one
			// download was counted, so total is never zero here.
			int percentage = current * 100 / total;
			GBLog.i(TAG, String.format("Progression %d/%d (%d%%)", current, total, percentage));
			// Called from the background thread in doInBackground, so onInitProgress runs on that
			// worker thread, not the UI thread.
			InitListener l = listener.get();
			if(l != null)
				l.onInitProgress(percentage);
		}

		/**
		 * GETs /apps/getToken, passes the body through CryptoHelper.decrypt and expects exactly
		 * two '|'-separated parts. These are stored in the static GBApplication login and password
		 * that later requests use for basic auth.
		 */
		private boolean retrieveAndStoreToken(){
			boolean success = false;
			HttpResult r = HttpClient2.instance().get(CommonConstants.BASE_URL + "/apps/getToken", null);
			if(!r.is2XX()){
				GBLog.e(TAG, "Token impossible to get");
			}
			else {
				String token = Utils.getTextFromStream(r.getDownloadStream());
				GBLog.d(TAG, "Token retrieved");
				// A decrypted value such as "user|pass" yields login "user" and password "pass";
				// "a|b|c" or a value without '|' has a length other than 2 and is rejected.
				String[] tab = CryptoHelper.decrypt(token).split("\\|");
				if (tab != null && tab.length == 2) {
					GBApplication.httpLogin = tab[0];
					GBApplication.httpPassword = tab[1];

					GBLog.d(TAG, "Login and password retrieved");
					success = true;
				} else {
					GBLog.e(TAG, "Token and password are malformed");
				}
			}
			return success;
		}

		/**
		 * Removes from urls every URL whose file already exists in settingsCache, so the set ends
		 * up holding only what must still be downloaded. The returned list names the on-disk files
		 * of all URLs, cached or not, and feeds the keep list used by the cleanup in
		 * processSettings.
		 */
		private ArrayList<String> removeFilesInCacheAndRetrieveAllFilesName(Set<String> urls){
			// remove all files allready in cache and list urls
			String[] array = new String[urls.size()];
			// The loop runs over an array copy because urls is modified inside it; removing from a
			// set while iterating that set would throw ConcurrentModificationException.
			urls.toArray(array);
			ArrayList<String> filesName = new ArrayList<String>();
			for(String url : array){
				File file = settingsCache.getFile(url, false);
				filesName.add(file.getName());
				if(file.exists()){
					urls.remove(url);
				}
			}
			return filesName;
		}

		/**
		 * Plugin variant: a URL is dropped from the download set only if it also appears in the
		 * URL list saved by the previous run. Without that list, every plugin file is downloaded
		 * again.
		 */
		private ArrayList<String> removePluginsFilesInCacheAndRetrieveAllFileNames(Set<String> urls)
				throws UnsupportedEncodingException{
			// remove all files allready in cache and list urls
			String[] array = new String[urls.size()];
			urls.toArray(array);

			// Null when the saved list file is missing, unreadable or empty; the null check below
			// then keeps every URL in the set.
			Set<String> oldPluginsList = getPluginsUrlFromTextFileInCache();

			ArrayList<String> filesName = new ArrayList<String>();
			for(String url : array){
				// Only a URL already listed in the saved plugin URL file, and whose file is in the
				// cache, is dropped from the download set; its name is still added to the keep list
				// so the cleanup step does not delete it.
				String filename = getPluginFilenameFromUrl(url);
				if(oldPluginsList != null && oldPluginsList.contains(url)
						&& (filename == null || settingsCache.getFile(filename, false, false).exists())){
					urls.remove(url);
				}
				if (filename != null) {
					// substring(1) strips the leading '/' of "/plugins/<section>/<name>" before
					// the name joins the keep list compared against cache file names.
					filesName.add(filename.substring(1));
				}
			}

			return filesName;
		}

		/**
		 * Builds the cache-relative plugin path. The first pattern takes the last path segment up
		 * to any '?', and the second requires a "section/<digits>/" part. For
		 * ".../section/12/files/app%20main.js?v=3", the path is "/plugins/12/app main.js". Returns
		 * null if either pattern fails or the decoded name is rejected.
		 */
		private String getPluginFilenameFromUrl(String pluginFileUrl) throws UnsupportedEncodingException {
			String filename = null;
			Pattern p = Pattern.compile(".*/([^\\?]+)");
			Matcher m = p.matcher(pluginFileUrl);
			Pattern pSection = Pattern.compile("section/(\\d+)/");
			Matcher mSection = pSection.matcher(pluginFileUrl);
			if (m.find() && mSection.find()) {
				String decodedName = URLDecoder.decode(m.group(1), "UTF-8");
				// Checked after decoding because an encoded separator such as %2F only becomes '/'
				// at this point; a decoded name with a ".." segment would resolve outside the
				// section's plugin folder.
				if (isRelativeNameInsideFolder(decodedName)) {
					filename = "/plugins/" + mSection.group(1) + "/" + decodedName;
				} else {
					GBLog.w(TAG, "Plugin file name rejected: " + pluginFileUrl);
				}
			}
			return filename;
		}

		/**
		 * Rejects empty names, names containing a NUL character and any name with a segment
		 * exactly equal to "..", splitting on both '/' and '\'. "a/../b" is rejected, but "..a"
		 * and "a..b" pass.
		 */
		private boolean isRelativeNameInsideFolder(String name) {
			if (name.length() == 0 || name.indexOf('\0') >= 0) {
				return false;
			}
			for (String segment : name.split("[/\\\\]")) {
				if ("..".equals(segment)) {
					return false;
				}
			}
			return true;
		}


		/**
		 * Lists the settings cache root as removal candidates, minus the bookkeeping files: the
		 * current language's timestamp and JSON, the settings JSON and timestamp, and the saved
		 * plugin URL list.
		 */
		private ArrayList<String> getAllSettingsFilesInCachesWithoutJsonsAndTimestamps(){
			ArrayList<String> filesInSettingsCache = settingsCache.getAllFilesNamesInCacheRootDirectory();
			if(filesInSettingsCache.size() != 0){
				//we remove all timestamp file names and json file names from list
				String[] jsonsAndTimestampFilenames = new String[] { Settings.getLang() + "_timestamp",
						Settings.getLang() + "__json", "settings_json", "settings_timestamp", "settings_plugin_urls"};
				for(String filename: jsonsAndTimestampFilenames){
					// The names go through getFile(...).getName() so they are compared in the same
					// on-disk form that getAllFilesNamesInCacheRootDirectory returns.
					String hashedName = settingsCache.getFile(filename, false).getName();
					if(filesInSettingsCache.contains(hashedName)){
						filesInSettingsCache.remove(hashedName);
					}
				}
			}
			return filesInSettingsCache;
		}

		/**
		 * Null entries are skipped; every other name is passed to settingsCache.deleteFile with
		 * false, the same flag used when these names were produced by getFile.
		 */
		private void deleteAllSettingsUnusedFiles(ArrayList<String> filesToDelete){
			for(String filename: filesToDelete){
				if(filename != null)
					settingsCache.deleteFile(filename, false);
			}
		}

		/**
		 * Reads the URL list written by the previous run, one URL per line. A read error is only
		 * logged, and whatever was read before it is kept.
		 */
		private Set<String> getPluginsUrlFromTextFileInCache(){
			File f = settingsCache.getFile("settings_plugin_urls", false);
			Set<String> pluginsUrlsInCache = new HashSet<String>();
			if(f.exists()){
				try{
					BufferedReader reader = new BufferedReader(new FileReader(f));
					String s = null;
					while((s = reader.readLine()) != null){
						pluginsUrlsInCache.add(s);
					}
					reader.close();
				}
				catch(Exception e){
					GBLog.e(TAG,"problem while reading plugins urls in cache", e);
				}
			}
			// An empty result is turned into null, so callers cannot distinguish "no file" from
			// "empty file" and treat both as having no known plugins.
			if(pluginsUrlsInCache.size() == 0){
				pluginsUrlsInCache = null;
			}
			return pluginsUrlsInCache;
		}

		/**
		 * Overwrites settings_plugin_urls with one URL per line; a write failure is only logged,
		 * and the next run then sees no plugin as already known.
		 */
		private void savePluginfilesUrlsInCachesettingsCache(Set<String> newPluginsUrls){
			String[] array = new String[newPluginsUrls.size()];
			newPluginsUrls.toArray(array);
			try{
				FileWriter writer = new FileWriter(settingsCache.getFile("settings_plugin_urls", true));
				for(String url: newPluginsUrls){
					writer.write(url + "\n");
				}
				writer.close();
			}
			catch(Exception e){
				GBLog.e(TAG, "Can't writing plugins url in text file", e);
			}
		}

		private void startNewDownloadSettingsImages(Set<String> imagesUrls){

			GBLog.d(TAG, "New Download process with  " + imagesUrls.size() + " images");
			// A null entity only happens when form encoding fails; the method then returns and the
			// per-URL loop in processSettings downloads everything.
			HttpEntity entity = getEntityForPublishFiles(imagesUrls);
			if(entity == null){
				GBLog.e(TAG, "entity for getPublishedFiles is null");
			}
			else {
				try{
					HttpResult r = HttpClient2.instance().post(CommonConstants.BASE_URL + "/apps/getPublishedFiles", entity);
					if(r.is2XX()){
						BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));
						String s = null;
						String imageUrl = null;
						// imagesUrls is not modified here; processSettings' per-image loop
						// afterwards checks the disk again and fetches any image the batch
						// response did not cover.
						while((s = reader.readLine()) != null){
							if(s.startsWith("http://")){
								imageUrl = s;
							}
							else if(s.contentEquals("----------------")){
								imageUrl = null;
							}
							else if(imageUrl != null){
								// The decoded bytes are saved under the URL itself, so the
								// per-image loop's getFile(imageUrl, false).exists() check finds
								// them.
								settingsCache.saveData(Base64.decode(s, Base64.DEFAULT), imageUrl);
							}
						}
						reader.close();
					}
					else{
						GBLog.w(TAG, "Impossible to submit POST request");
					}
				}
				catch (Exception e){
					GBLog.e(TAG, "Eror while posting UploadTicket ", e);
				}
			}
		}

		private boolean startNewDownloadSettingsPlugins(Set<String> pluginUrls){
			boolean success = false;

			GBLog.d(TAG, "New Download process with  " + pluginUrls.size() + " plugin files");
			HttpEntity entity = getEntityForPublishFiles(pluginUrls);
			if(entity == null){
				GBLog.e(TAG, "entity for getPublishedFiles is null");
			}
			else {
				try{
					HttpResult r = HttpClient2.instance().post(CommonConstants.BASE_URL + "/apps/getPublishedFiles", entity);
					if(!r.is2XX()){
						GBLog.w(TAG, "Impossible to submit POST request");
					}
					else {
						BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));
						// Starts with an empty string rather than null so the loop runs once
						// before the first readLine; the empty line matches no branch and is
						// ignored.
						String s = "";
						String filename = null;
						while(s != null){
							if(s.startsWith("http://")){
								// A URL rejected by getPluginFilenameFromUrl gives null here, so
								// the data lines that follow it are skipped until the next URL
								// line.
								filename = getPluginFilenameFromUrl(s);
							}
							else if(s.contentEquals("----------------")){
								filename = null;
							}
							else if(filename != null){
								// Saved with the extra false flag, the same getFile/saveData
								// variant used for the plugin tree elsewhere.
								settingsCache.saveData(Base64.decode(s, Base64.DEFAULT), filename, false);
							}
							s = reader.readLine();
						}
						reader.close();
						success = true;
					}
				}
				catch (Exception e){
					GBLog.e(TAG, "Eror while posting UploadTicket ", e);
				}
			}
			return success;
		}

		/**
		 * Form body with format=text and one files[] pair per URL, in set iteration order; for two
		 * URLs it holds three pairs.
		 */
		private HttpEntity getEntityForPublishFiles(Set<String> imagesUrls){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("format", "text"));
			for(String imageUrl: imagesUrls){
				nameValuePairs.add(new BasicNameValuePair("files[]", imageUrl));
			}
			UrlEncodedFormEntity entity = null;
			try {
				entity = new UrlEncodedFormEntity(nameValuePairs);
			} catch (UnsupportedEncodingException e) {
				GBLog.e(TAG, "Impossible to create entity", e);
			}
			return entity;
		}

		/**
		 * Runs the settings update and returns false on any abort. The settings JSON is saved and
		 * the new timestamp written only after all downloads have run, so an aborted update is
		 * retried at the next launch. Stale-file cleanup runs only after a completed update.
		 */
		private boolean processSettings(){
			boolean success = true;
			try{
				JsonNode tempSettings = null;
				// -1 when no timestamp file exists, so on a fresh install any server Last-Modified
				// value forces a download.
				long oldSettingsTimestamp = DataManager.this.getSettingsTimestamp();
				boolean settingsDownloadOk = false;
				ArrayList<String> listOfOldListOfFilesInCacheToRemove = new ArrayList<String>();

				// Retrieve settings
				for (int i = 1; i <= CommonConstants.NB_AUTHENT_RETRY; i++) {
					// Each attempt fetches a fresh token. A 401 clears the credentials and moves
					// to the next attempt, and any other non-2XX status aborts. If every attempt
					// fails on the token or on 401, the loop ends with settingsDownloadOk still
					// false.
					GBLog.d(TAG, "Attempt #" + i + " to get settings");
					if (retrieveAndStoreToken()) {
						// The credentials go into the shared HttpClient2 params, so every later
						// request in this task and elsewhere sends the same basic auth.
						AbstractHttpClient.HTTPParams params = HttpClient2.instance().getParams();
						params.BASIC_AUTH = new Pair<String, String>(GBApplication.httpLogin,
								GBApplication.httpPassword);
						HttpClient2.instance().setParams(params);

						HashMap<String, String> settingsParams = new HashMap<String, String>(1);
						settingsParams.put("platform", "android");
						HttpResult r = HttpClient2.instance().get(CommonConstants.BASE_URL + "/apps/getSettings",
								settingsParams);

						if (r.getHTTPCode() == 401) {
							GBApplication.httpPassword = null;
							GBApplication.httpLogin = null;
						} else if (!r.is2XX()) {
							GBLog.e(TAG, "Settings impossible to download");
							return false;
						} else {
							GBLog.d(TAG, "Old settings timestamp : " + oldSettingsTimestamp + ", new : "
									+ r.getLastModifiedTimestamp());
							// The stored value is the device clock in seconds when the last update
							// finished, so the server must report a later modification to trigger
							// a download. An up-to-date answer returns true right away, skipping
							// downloads and cleanup.
							if (oldSettingsTimestamp < r.getLastModifiedTimestamp()) {
								GBLog.i(TAG, "According to timestamp, settings need update");
								String settings = Utils.getTextFromStream(r.getDownloadStream());
								tempSettings = new ObjectMapper().readValue(settings, JsonNode.class);
								settingsDownloadOk = true;
								break;
							} else {
								GBLog.i(TAG, "According to timestamp, settings up to date");
								return true;
							}
						}
					}
				}
				if (!settingsDownloadOk) {
					GBLog.e(TAG, "Impossible to download settings");
					return false;
				} else {
					// Each set gathers the string values of one key found in the settings JSON;
					// because they are sets, a file referenced in several places is downloaded
					// once.
					Set<String> imagesUrls = Settings.getStringValuesFromJson(tempSettings, "imageUrl");
					Set<String> fontsUrls = Settings.getStringValuesFromJson(tempSettings, "urlFont");
					// Fonts from urlFont and localFont share one set and one download loop.
					fontsUrls.addAll(Settings.getStringValuesFromJson(tempSettings, "localFont"));
					Set<String> htmlFilesUrls = Settings.getStringValuesFromJson(tempSettings, "sectionUrl");
					Set<String> pluginFiles = Settings.getArrayStringValuesFromJson(tempSettings, "files");
					Set<String> controllerUrl = Settings.getStringValuesFromJson(tempSettings, "controllerUrl");

					// retrieve list of all filenames in cache and remove all
					//filenames corresponding to jsons and timestamps
					listOfOldListOfFilesInCacheToRemove = getAllSettingsFilesInCachesWithoutJsonsAndTimestamps();

					// we create an array to add all found in urls which is the list we need to keep.
					ArrayList<String> fileNamesOfObjectsInJson = new ArrayList<String>();
					// we add to this array all found hashed nameFiles per key
					fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(imagesUrls));
					// Each call prunes already-cached URLs from its set and adds the on-disk names
					// of all its URLs to the keep list.
					fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(fontsUrls));
					fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(controllerUrl));
					fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(htmlFilesUrls));
					// copy of all plugin urls, pluginFiles gets pruned of the cached ones below
					Set<String> originalPluginFiles = new HashSet<String>(pluginFiles.size());
					// pluginFiles is pruned by the next call, and the full list must still be
					// saved for the next run's comparison, so it is copied first.
					for(String pluginUrl: pluginFiles){
						originalPluginFiles.add(pluginUrl);
					}
					fileNamesOfObjectsInJson.addAll(removePluginsFilesInCacheAndRetrieveAllFileNames(pluginFiles));

					// we remove all filenames in hashedFileNames from listOfOldListOfFilesInCacheToRemove
					for(String filename: fileNamesOfObjectsInJson){
						// Whatever remains in the removal list after this loop is a root-level
						// settings file that no current key references.
						if(listOfOldListOfFilesInCacheToRemove.contains(filename)){
							listOfOldListOfFilesInCacheToRemove.remove(filename);
						}
					}
					// Download size calculation
					int totalDownloads = imagesUrls.size() + fontsUrls.size() + htmlFilesUrls.size()
							+ pluginFiles.size() + controllerUrl.size();

					// Counts only what is still to fetch: with 10 images of which 4 are cached, 2
					// new fonts, 3 HTML files, no plugins and 1 controller, the total is 6 + 2 + 3
					// + 0 + 1 = 12.
					int currentDownloadIndex = 0;

					// Download images
					ActivityManager am = (ActivityManager) GBApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
					GBLog.important(TAG, "memory of app :" + am.getMemoryClass());
					boolean phoneCanProcessNewDownload;
					// Memory class 64 keeps the one-by-one path; 128 allows the batched POSTs.
					if(am.getMemoryClass() > MIN_MEMORY_APP_FOR_NEW_DOWNLOAD){
						phoneCanProcessNewDownload = true;
					}
					else{
						phoneCanProcessNewDownload = false;
					}

					// Both conditions must hold. The batch only pre-fills the cache, and the loop
					// below still runs for every remaining URL.
					if(phoneCanProcessNewDownload && (imagesUrls.size() > MIN_NB_ITEMS_BEFORE_NEW_DOWNLOAD_TYPE)){
						startNewDownloadSettingsImages(imagesUrls);
					}

					for (String imageUrl : imagesUrls) {
						// Images the batch already saved are found here and only counted toward
						// progress.
						if (settingsCache.getFile(imageUrl, false).exists()) {
							GBLog.d(TAG, "Image " + imageUrl.replaceAll(".*/", "") + " already exists in cache, no need to download");
						} else {
							GBLog.d(TAG, "Downloading " + imageUrl);
							HttpResult r = HttpClient2.instance().get(imageUrl, null);
							// One failed image aborts the whole update with false, before the
							// settings JSON or timestamp are written.
							if (!r.is2XX()) {
								GBLog.e(TAG, "Fail to download mImage");
								return false;
							}
							settingsCache.saveDataStream(r.getDownloadStream(), imageUrl);
						}
						showProgression(++currentDownloadIndex, totalDownloads);
					}

					// Fonts download
					for (String fontUrl : fontsUrls) {
						// Fonts follow the image rule: a download failure aborts the update, but
						// progress only advances for fonts actually fetched.
						if (settingsCache.getFile(fontUrl, false).exists()) {
							GBLog.d(TAG, "Font " + fontUrl.replaceAll(".*/", "") + " already exists in cache, no need to download");
						} else {
							GBLog.d(TAG, "Downloading " + fontUrl);
							HttpResult r = HttpClient2.instance().get(fontUrl, null);
							if (!r.is2XX()) {
								GBLog.e(TAG, "Fail to download font");
								return false;
							}
							settingsCache.saveDataStream(r.getDownloadStream(), fontUrl);
							showProgression(++currentDownloadIndex, totalDownloads);
						}
					}

					// HTML files download
					GBLog.d(TAG, htmlFilesUrls.size() + " Html file(s) to download");
					// HTML files are always fetched again, since cached ones were pruned from the
					// set earlier. A failure is logged and skipped without aborting, but still
					// counts toward progress.
					for (String htmlFileUrl : htmlFilesUrls) {
						GBLog.d(TAG, "Downloading " + htmlFileUrl);
						HttpResult r = HttpClient2.instance().get(htmlFileUrl, null);
						if (!r.is2XX()) {
							GBLog.w(TAG, String.format("Fail to download HTML file %s, error %d. Still we continue" +
									" initialization...", htmlFileUrl, r.getHTTPCode()));
						} else {
							String content = Utils.getTextFromStream(r.getDownloadStream());
							// A body containing "goto_error" is treated as an error page and not
							// saved, leaving any older copy in place.
							if (content == null || content.contains("goto_error")) {
								GBLog.e(TAG, "Error in HTML file " + htmlFileUrl);
							} else {
								settingsCache.saveText(content, htmlFileUrl);
							}
						}
						showProgression(++currentDownloadIndex, totalDownloads);
					}

					// Plugin files download
					GBLog.d(TAG, pluginFiles.size() + " Plugin file(s) to download");
					boolean newDownloadPluginSuccess = false;
					// Batched only under the same memory and count rule as images.
					if(phoneCanProcessNewDownload && (pluginFiles.size() > MIN_NB_ITEMS_BEFORE_NEW_DOWNLOAD_TYPE)){
						newDownloadPluginSuccess = startNewDownloadSettingsPlugins(pluginFiles);
					}
					if(newDownloadPluginSuccess){
						// After a successful batch, all remaining plugin files are counted at once
						// and progress jumps in one step.
						currentDownloadIndex += pluginFiles.size();
						showProgression(currentDownloadIndex, totalDownloads);
					}
					else{
						for (String pluginFileUrl : pluginFiles) {

							// Names rejected by getPluginFilenameFromUrl are skipped without a
							// request, but still counted so progress reaches 100%.
							String filename = getPluginFilenameFromUrl(pluginFileUrl);
							if (filename != null) {
								GBLog.d(TAG, "Downloading " + pluginFileUrl);
								HttpResult r = HttpClient2.instance().get(pluginFileUrl, null);
								if (!r.is2XX()) {
									GBLog.w(TAG, String.format("Fail to download HTML file %s, error %d. Still we continue" +
											" initialization...", pluginFileUrl, r.getHTTPCode()));
								} else {
									byte[] content = Utils.getBinaryFromStream(r.getDownloadStream());
									if (content == null) {
										GBLog.e(TAG, "Error in plugin file " + pluginFileUrl);
									} else {
										if (filename != null) {
											settingsCache.saveData(content, filename, false);
										}
									}
								}
							}
							showProgression(++currentDownloadIndex, totalDownloads);
						}
					}

					// save the complete list of plugin urls, not only the downloaded ones
					savePluginfilesUrlsInCachesettingsCache(originalPluginFiles);

					// Appcontroller download
					GBLog.d(TAG, controllerUrl.size() + " Controller from scratch file(s) to download");

					// Controller files follow the HTML rules: failures and "goto_error" bodies are
					// logged and skipped without aborting.
					for (String controllerFileUrl : controllerUrl) {
						GBLog.d(TAG, "Downloading " + controllerFileUrl);
						HttpResult r = HttpClient2.instance().get(controllerFileUrl, null);
						if (!r.is2XX()) {
							GBLog.w(TAG, String.format("Fail to download HTML file %s, error %d. Still we continue" +
									" initialization...", controllerFileUrl, r.getHTTPCode()));
						} else {
							String content = Utils.getTextFromStream(r.getDownloadStream());
							if (content == null || content.contains("goto_error")) {
								GBLog.e(TAG, "Error in HTML file " + controllerFileUrl);
							} else {
								settingsCache.saveText(content, controllerFileUrl);
							}
						}
						showProgression(++currentDownloadIndex, totalDownloads);
					}

					// The JSON is stored before Settings.invalidateSettings so the next Settings
					// read parses the new copy. The timestamp written after it marks the update as
					// complete.
					saveSettings(tempSettings);
					Settings.invalidateSettings();
					//real new Timestamp
					long currentTimestamp = System.currentTimeMillis() / 1000;
					// FYI : this call is synchronous ...
					DataManager.this.setSettingsTimestamp(currentTimestamp);
				}
				// Only reached after the full download path, since the up-to-date and failure
				// cases returned earlier; an exception anywhere inside skips it and returns false.
				GBLog.important(TAG, "nb files to delete from settings cache = " + listOfOldListOfFilesInCacheToRemove.size());
				if(listOfOldListOfFilesInCacheToRemove.size() != 0){
					deleteAllSettingsUnusedFiles(listOfOldListOfFilesInCacheToRemove);
				}
			}
			catch (Exception e) {
				GBLog.e(TAG, "Settings failed to update", e);
				success = false;
			}
			return success;
		}


		/**
		 * Same retry shape as processSettings, for the language chosen by Settings.getLang(). That
		 * value is read after processSettings may have replaced the settings.
		 */
		private boolean processLanguages(){
			boolean success = true;
			try{
				JsonNode tempLanguage = null;
				String lang = Settings.getLang();
				// -1 when the language has no timestamp yet, which forces a download.
				long oldLanguageTimestamp = DataManager.this.getLanguagesTimestamp(lang);
				boolean languagesDownloadOk = false;

				// Retrieve languages
				for (int i = 1; i <= CommonConstants.NB_AUTHENT_RETRY; i++) {
					GBLog.d(TAG, "Attempt #" + i + " to get languages");

					// A token is requested only when neither credential is set. Credentials left
					// by processSettings are reused, and a 401 clears both so the next attempt
					// fetches a new token.
					if (GBApplication.httpLogin != null || GBApplication.httpPassword != null || retrieveAndStoreToken()) {
						HashMap<String, String> params = new HashMap<String, String>(1);
						params.put("lg", lang);
						HttpResult r = HttpClient2.instance().get(CommonConstants.BASE_URL + "/apps/getLanguage", params);
						if (r.getHTTPCode() == 401) {
							GBApplication.httpPassword = null;
							GBApplication.httpLogin = null;
						} else if (!r.is2XX()) {
							GBLog.e(TAG, "Languages impossible to download");
							return false;
						} else {
							GBLog.d(TAG, "Old language timestamp : " + oldLanguageTimestamp + ", new : "
									+ r.getLastModifiedTimestamp());
							if (oldLanguageTimestamp < r.getLastModifiedTimestamp()) {
								GBLog.i(TAG, "According to timestamp, language needs update");
								String data = Utils.getTextFromStream(r.getDownloadStream());
								tempLanguage = new ObjectMapper().readValue(data, JsonNode.class);
								languagesDownloadOk = true;
								break;
							} else {
								GBLog.i(TAG, "According to timestamp, language up to date");
								return true;
							}
						}
					}
				}
				if (!languagesDownloadOk) {
					GBLog.e(TAG, "Impossible to download languages");
					return false;
				} else {
					//Saves each language file
					Iterator<Map.Entry<String, JsonNode>> languagesIt = tempLanguage.fields();
					// The response object maps language codes to language JSON: {"fr": {...},
					// "en": {...}} saves "fr__json" and "en__json".
					while (languagesIt.hasNext()) {
						Map.Entry<String, JsonNode> aLanguage = languagesIt.next();
						saveLanguage(aLanguage.getValue(), aLanguage.getKey());
					}
					// Invalidated after all files are written; only the current language's
					// timestamp is updated below.
					Languages.invalidateLanguage();
					long currentTimestamp = System.currentTimeMillis() / 1000;
					// FYI : this call is synchronous ...
					settingsCache.saveText(String.valueOf(currentTimestamp), lang + "_timestamp");
				}
			}
			catch (Exception e) {
				GBLog.e(TAG, "Languages failed to update", e);
				success = false;
			}
			return success;
		}

		/**
		 * If the settings cache does not exist yet, it is emptied and initialised before any
		 * network step.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			//init the settings directory with the defaut json at first launch
			if(!settingsCache.cacheExists())
			{
				GBLog.d(TAG, "Copying settings from assets to cache");
				settingsCache.emptyCache();
				settingsCache.initCache();
			}
			// Settings must run before languages: their token and credentials are reused, and
			// getLang may depend on the new settings.
			initSettingsOk= processSettings();
			if(!initSettingsOk)
			{
				GBLog.w(TAG, "Settings init KO");
			}
			initLanguagesOk = processLanguages();
			if(!initLanguagesOk)
			{
				GBLog.w(TAG, "Languages init KO");
			}

			// The listener receives whether a settings cache exists, not the two update flags, so
			// launch still succeeds offline when an older or seeded cache is present.
			return settingsCache.cacheExists();
		}

		@Override
		protected void onPostExecute(Boolean initOk) {
			// onPostExecute runs on the UI thread, so onInitDone is delivered there.
			InitListener l = listener.get();
			if(l != null)
				l.onInitDone(initOk);
		}
	}

	/**
	 * Starts a new task on each call; AsyncTask.execute must be called on the UI thread.
	 */
	public void init(final InitListener listener) {

		(new LaunchAsyncTask(listener)).execute();
	}

	/**
	 * fontName is resolved in the settings cache, where processSettings saved fonts under their
	 * URL. Any failure to build the typeface falls back to Typeface.DEFAULT.
	 */
	public Typeface getTypeface(String fontName) {
		try {
			String url = settingsCache.getFile(fontName, false).getAbsolutePath();
			return Typeface.createFromFile(url);
		} catch(Exception e) {
			GBLog.w(TAG, "Typeface impossible to get "+fontName);
		}
		return Typeface.DEFAULT;
	}

	/**
	 * Returns null on any read error; HTML files are stored under their source URL.
	 */
	public String getHTML(String filename) {
		try {
			return settingsCache.getText(filename);
		} catch(Exception e) {
			GBLog.w(TAG, "HTML file impossible to get "+filename);
		}
		return null;
	}

	public String getPluginsBaseUrl(String sectionId) {
		return "file://" + settingsCache.getFile("/plugins/" + sectionId + "/", false, false).getAbsolutePath();
	}

	/**
	 * Absolute path of a settings-cache file, or null for a null name.
	 */
	public String getItemsAbsoluteUrl(String name) {
		return name != null ? settingsCache.getFile(name, false).getAbsolutePath() : null;
	}

	/**
	 * Looks in memory first with the requested size, then decodes from the settings cache. The
	 * decoded bitmap is stored under the same name and size. A null or empty name, or any
	 * exception, gives null.
	 */
	public Bitmap getSettingsBitmap(String fileName, int width, int height) {
		Bitmap cachedBitmap = null;
		if (fileName != null && !"".equals(fileName)) {
			try {
				cachedBitmap = memCache.getBitmapFromMemCache(fileName, width, height);
				if (cachedBitmap == null) {
					cachedBitmap = ImageResizer.decodeSampledBitmapFromFile(settingsCache.getFile(fileName, false)
						.getAbsolutePath(), width, height);
					memCache.addBitmapToCache(fileName, cachedBitmap, width, height);
				}
			}
			catch (Exception e) {
				GBLog.w(TAG, "Cannot load bitmap " + fileName);
				cachedBitmap = null;
			}
		}
		else {
			GBLog.w(TAG, "Empty bitmap requested");
		}
		return cachedBitmap;
	}

	public Drawable getSettingsDrawable(String fileName, int width, int height) {
		// The bitmap may be null, in which case the BitmapDrawable has nothing to draw.
		return new BitmapDrawable(GBApplication.getAppResources(), getSettingsBitmap(fileName, width, height));
	}

	/**
	 * -1 for both sizes is passed through to the memory cache and ImageResizer.
	 */
	public Bitmap getSettingsBitmap(String fileName) {
		return getSettingsBitmap(fileName, -1, -1);
	}

	public Drawable getSettingsDrawable(String fileName) {
		return getSettingsDrawable(fileName, -1, -1);
	}

	/**
	 * Returns the last time a list of language was modified
	 * @param lang The lange to look for
	 * @return the timestamp
	 */
	public long getLanguagesTimestamp(String lang) {
		// Stays -1 when the file is missing or its content is not a number.
		long timestamp = -1;
		try {
			String content = settingsCache.getText(lang + "_timestamp");
			if (content != null) {
				timestamp = Long.parseLong(content);
			}
		}
		catch (Exception e) {
			GBLog.w(TAG, "Fail to get settings timestamp from file");
		}
		return timestamp;
	}

	@Override
	public void getItems(ItemsListener listener, int sectionIndex, int subsectionIndex, boolean useCache) {
		String url = null;
		// -1 selects the section's own content URL; any other value selects that subsection's URL.
		if (subsectionIndex == -1) {
			url = Settings.getGbsettingsSectionsContentUrl(sectionIndex);
		}
		else {
			url = Settings.getGbsettingsSectionsSubsectionsContentUrl(sectionIndex, subsectionIndex);
		}
		GBLog.d(TAG, "Section " + sectionIndex + " subsection " + subsectionIndex + " url = " + url);
		// Screen loads never use RTLM mode and always save the correspondancy list.
		getItems(listener, url, sectionIndex, subsectionIndex, useCache, false, true);
	}

	@Override
	public void getItems(ItemsListener listener, String url, int sectionIndex, int subsectionIndex, boolean useCache,
			boolean isRTLM, boolean saveCorrespondancyList) {
		// Weight 0 is the priority value DownloadRunnable.COMPARATOR orders the queue by.
		PRIMARY_EXECUTOR.execute(new ItemsDownloadRunnable(url, listener, sectionIndex, subsectionIndex, 0,
				useCache, isRTLM, saveCorrespondancyList));
	}

	@Override
	public List<GBItem> getItemsFromCacheForDetails(ArrayList<String> ids, int sectionIndex, int subsectionIndex) {
		return getItemsInCacheWithIdsList(ids);
	}

	@Override
	public void getComments(ItemsListener listener, String commentsUrl, boolean videCache) {
		// videCache makes the runnable append "?vide_cache=1" to the URL.
		PRIMARY_EXECUTOR.execute(new CommentsDownloadRunnable(commentsUrl, listener, 0, videCache));
	}

	private List<GBItem> getItemsInCache(int sectionIndex, int subsectionIndex) {
		// A section with exactly one subsection, asked for with -1, reads subsection 0's files
		// instead.
		if(subsectionIndex == -1 && (Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex) == 1)) {
			subsectionIndex = 0;
		}

		String correspondancyListName = getCorrespondancyFilename(sectionIndex, subsectionIndex);
		if (!itemsCache.getFile(correspondancyListName, false).exists()) {
			GBLog.d(TAG, "No correspondancy file for section " + sectionIndex + " and subsection " + subsectionIndex);
			return null;
		}

		// Returns null when the list file is missing or empty, so callers can tell "nothing
		// cached" apart from a list.
		List<String> ids = (List<String>) itemsCache.getObject(correspondancyListName);
		if (ids == null || ids.isEmpty()) {
			GBLog.d(TAG, "Correspondancy file " + correspondancyListName + " is empty");
			return null;
		}

		List<GBItem> list = new ArrayList<GBItem>(ids.size());
		GBLog.d(TAG, "Correspondancy file " + correspondancyListName + " contains " + ids.size() + " items");
		for (String id : ids) {
			list.add((GBItem) itemsCache.getObject(id + CACHE_ITEMS_SUFFIX));
		}
		// Ids whose item file could not be read give null entries, which are all removed here
		// while the order is kept.
		list.removeAll(Collections.singleton(null));
		return list;
	}

	/**
	 * Ids without a readable item are skipped and logged, so the list can be shorter than ids.
	 */
	private List<GBItem> getItemsInCacheWithIdsList(ArrayList<String> ids) {
		List<GBItem> list;
		if (ids != null && !ids.isEmpty()) {
			list = new ArrayList<GBItem>(ids.size());
			for (String id : ids) {
				GBItem item = (GBItem) itemsCache.getObject(id + CACHE_ITEMS_SUFFIX);
				if (item != null) {
					list.add(item);
				}
			}
			if (list.size() != ids.size()) {
				GBLog.i(TAG, "some items were not saved");
			}
		} else {
			GBLog.d(TAG, "getItemsInCacheWithIdsList Problem");
			return null;
		}
		return list;
	}

	private GBPageinfos getPageinfosInCache(int sectionIndex, int subsectionIndex) {
		// Uses the same -1 to 0 mapping as getItemsInCache, so items and page infos come from the
		// same subsection.
		if(subsectionIndex == -1 && (Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex) == 1)) {
			subsectionIndex = 0;
		}

		String pageInfosName = getPageInfosFilename(sectionIndex, subsectionIndex);
		if (!itemsCache.getFile(pageInfosName, false).exists()) {
			GBLog.d(TAG, "No page infos for section " + sectionIndex + " and subsection " + subsectionIndex);
			return null;
		}
		return (GBPageinfos) itemsCache.getObject(pageInfosName);
	}


	@Override
	public void setPauseWork(boolean pauseWork) {
		// Setting true makes image runnables wait in setImageBitmap before touching the view.
		// Setting false wakes every waiting runnable through notifyAll.
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	@Override
	public void loadItemImage(String url, ImageView iv, Bitmap defaultBitmap) {
		loadItemImage(url, iv, defaultBitmap, true);
	}

	@Override
	public void loadItemImage(String url, ImageView iv, Bitmap defaultBitmap, boolean doFading) {
		// Null, empty and the literal text "null" in any letter case all show defaultBitmap
		// without loading.
		if (url != null && !"null".equalsIgnoreCase(url) && !"".equals(url)) {
			Bitmap bitmap = null;

			if (memCache != null) {
				// The memory key includes the view's current size, which is 0x0 for a view not yet
				// laid out.
				bitmap = memCache.getBitmapFromMemCache(url, iv.getWidth(), iv.getHeight());
			}

			if (bitmap != null) {
				synchronized (mUpdateUiLock) {
					iv.setImageBitmap(bitmap);
				}
			} else {
				// A false result means this view is already loading the same URL, so no second
				// download starts.
				if (cancelPotentialWork(url, iv)) {
					GBLog.v(TAG, "No thumb " + url + " in cache, start fetching from disk or network");
					// Width and height are read from the view at this point and used for both
					// decoding and the memory cache key.
					DownloadRunnable r = new ImageDownloadRunnable(url, iv, 0, doFading);
					// Wrapped in a FutureTask so a later cancelPotentialWork can cancel and
					// interrupt it through the Future.
					FutureTask<Void> f = new FutureTask<Void>(r, null);
					AsyncDrawable asyncDrawable = new AsyncDrawable(GBApplication.getAppResources(), defaultBitmap, f, r);
					// The AsyncDrawable is set before the task is queued. The runnable's
					// getAttachedImageView only accepts a view whose drawable points back to it.
					iv.setImageDrawable(asyncDrawable);
					PRIMARY_EXECUTOR.execute(f);
				}
			}
		} else {
			// The null check on iv applies only to this branch.
			if(iv != null) {
				iv.setImageBitmap(defaultBitmap);
			}
		}
	}

	/**
	 * Reads the complete content of a raw resource to a string.
	 */
	public String getStringFromResources(int resourceId) {
		// Null when the resource cannot be opened or read.
		String textFromStream = null;

		try {
			InputStream is = GBApplication.getAppResources().openRawResource(resourceId);
			textFromStream = Utils.getTextFromStream(is);
		}
		catch (Exception e) {
			GBLog.e(TAG, "Impossible to get static file", e);
		}

		return textFromStream;
	}

	public Drawable getDrawableFromResources(int resourceId, int width, int height) {
		// Null when building the drawable throws; a null bitmap from getBitmapFromResources still
		// yields an empty BitmapDrawable.
		BitmapDrawable drawable = null;
		try {
			Resources res = GBApplication.getAppResources();
			drawable = new BitmapDrawable(res, getBitmapFromResources(resourceId, width, height));
		}
		catch (Exception e) {
			GBLog.e(TAG, "Impossible to get drawable from resources", e);
		}
		return drawable;
	}

	public Bitmap getBitmapFromResources(int resourceId, int width, int height) {
		Bitmap cachedBitmap = null;
		try {
			Resources res = GBApplication.getAppResources();
			// The memory cache key is the string Resources.getString returns for the id, paired
			// with the requested size.
			String filename = res.getString(resourceId);
			cachedBitmap = memCache.getBitmapFromMemCache(filename, width, height);
			if (cachedBitmap == null) {
				// Decoded only on a cache miss; any exception makes the method return null.
				cachedBitmap = ImageResizer.decodeSampledBitmapFromResource(res, resourceId, width, height);
				memCache.addBitmapToCache(filename, cachedBitmap, width, height);
			}
		}
		catch (Exception e) {
			GBLog.e(TAG, "Impossible to get bitmap from resources", e);
			cachedBitmap = null;
		}
		return cachedBitmap;
	}

	public Drawable getDrawableFromResources(int resourceId) {
		return getDrawableFromResources(resourceId, -1, -1);
	}

	public Bitmap getBitmapFromResources(int resourceId) {
		return getBitmapFromResources(resourceId, -1, -1);
	}

	@Override
	public boolean addFavorite(GBItem i, int sectionIndex) {
		// récupère la liste des favoris
		Map<String, String> favoritesIds = getFavoritesIds();

		// The event is tracked before the duplicate check, so a rejected add is tracked too.
		GBApplication.mStatsManager.trackEvent("Item", "Bookmarked", i.getTitle());

		// ajoute seulement si l'id ne s'y trouve pas
		if (!favoritesIds.containsKey(i.getId())) {
			// ajoute i l'id de l'item.
			favoritesIds.put(i.getId(), Settings.getGbsettingsSectionsId(sectionIndex));
			GBLog.d(TAG, "Ajout du favoris " + i.getId() +
					" dans section " + Settings.getGbsettingsSectionsId(sectionIndex));
			// sauvegarde la liste mise à jour
			itemsCache.saveObject(favoritesIds, FAVORITES_FILENAME);
			return true;
		} else {
			GBLog.w(TAG, "Can't add an item already in favorites!");
			return false;
		}
	}

	/**
	 * Returns a new empty LinkedHashMap when no favorites file exists. Callers that change the map
	 * must save it back, as addFavorite and deleteFavorite do.
	 */
	private Map<String, String> getFavoritesIds() {
		Map<String, String> favoritesIds = null;
		if (!itemsCache.getFile(FAVORITES_FILENAME, false).exists()) {
			GBLog.d(TAG, "No favorites yet");
			favoritesIds = new LinkedHashMap<String, String>();
		} else {
			// Favorites are stored as a LinkedHashMap, so getFavorites returns them in insertion
			// order.
			favoritesIds = (LinkedHashMap<String, String>) itemsCache.getObject(FAVORITES_FILENAME);
		}
		return favoritesIds;
	}

	@Override
	public Map<GBItem, String> getFavorites() {
		LinkedHashMap<GBItem, String> favorites = new LinkedHashMap<GBItem, String>();
		// Maps each cached item to its section id; favorites whose item file is missing are left
		// out.
		for (Map.Entry<String, String> favorite : getFavoritesIds().entrySet()) {
			String filename = favorite.getKey() + CACHE_ITEMS_SUFFIX;
			GBItem i = (GBItem) itemsCache.getObject(filename);
			if (i != null) {
				favorites.put(i, favorite.getValue());
			}
		}
		return favorites;
	}

	@Override
	public boolean deleteFavorite(GBItem i) {
		// récupère la liste des favoris
		Map<String, String> favoritesIds = getFavoritesIds();

		// Tracked before the check, as in addFavorite.
		GBApplication.mStatsManager.trackEvent("Item", "Unbookmarked", i.getTitle());

		// supprime seulement si l'id s'y trouve
		if (favoritesIds.containsKey(i.getId())) {
			// supprime l'id
			favoritesIds.remove(i.getId());
			// sauvegarde la liste mise à jour
			itemsCache.saveObject(favoritesIds, FAVORITES_FILENAME);
			return true;
		} else {
			GBLog.w(TAG, "Can't remove an item missing from favorites!");
			return false;
		}
	}

	@Override
	public boolean isFavorite(GBItem i) {
		GBLog.d(TAG, "Is favorite ? " + getFavoritesIds().containsKey(i.getId()));
		// Reads the favorites map from disk on each call.
		return getFavoritesIds().containsKey(i.getId());
	}

	@Override
	public long getSettingsTimestamp() {
		// -1 when there is no timestamp file or its content is not a number; processSettings
		// relies on this to force the first download.
		long timestamp = -1;
		try {
			String content = settingsCache.getText("settings_timestamp");
			if (content != null) {
				timestamp = Long.parseLong(content);
			}
		}
		catch (Exception e) {
			GBLog.e(TAG, "Fail to get settings timestamp from file", e);
		}
		return timestamp;
	}

	@Override
	public boolean setSettingsTimestamp(long newTimestamp) {
		Log.d(TAG, "New timestamp " + newTimestamp);
		// Stored as plain decimal text, which getSettingsTimestamp parses back with
		// Long.parseLong.
		return settingsCache.saveText(String.valueOf(newTimestamp), "settings_timestamp");
	}

	public void saveSettings(JsonNode settings) {
		settingsCache.saveText(settings.toString(), "settings_json");
	}

	@Override
	public JsonNode getSettings() {
		String settings = settingsCache.getText("settings_json");
		try {
			// Any failure, including no stored text, returns null instead of throwing.
			return new ObjectMapper().readValue(settings, JsonNode.class);
		} catch (Exception e) {
			GBLog.e(TAG, "Impossible to get settings");
			return null;
		}
	}

	/**
	 * Writes the language JSON in a file.
	 */
	public void saveLanguage(JsonNode language, String lang) {
		// Language files are named "<code>__json", a name
		// getAllSettingsFilesInCachesWithoutJsonsAndTimestamps protects only for the current
		// language.
		String filename = lang + "__json";
		settingsCache.saveText(language.toString(), filename);
	}

	/**
	 * Returns the asked language as a JsonNode, or null if it can't be read.
	 */
	public JsonNode getLanguage(String lang) {
		// Null when the language file is missing or not valid JSON.
		String languages = settingsCache.getText(lang + "__json");
		try {
			return new ObjectMapper().readValue(languages, JsonNode.class);
		} catch (Exception e) {
			GBLog.e(TAG, "Impossible to get languages");
			return null;
		}
	}

	private String getCorrespondancyFilename(int sectionIndex, int subsectionIndex) {
		String sectionId = Settings.getGbsettingsSectionsId(sectionIndex);
		String subsectionTitle = Settings.getGbsettingsSectionsSubsectionsTitle(sectionIndex, subsectionIndex);
		// Section id "7" with subsection title "News" gives "section_7_News.correspondancy"; a
		// null title gives "section_7.correspondancy".
		String name = (subsectionTitle != null ? "section_" + sectionId + "_" + subsectionTitle : "section_" + sectionId)
				+ CACHE_CORRESPONDANCY_SUFFIX;

		GBLog.d(TAG, "Correspondancy name is " + name);

		return name;
	}

	private String getPageInfosFilename(int sectionIndex, int subsectionIndex) {
		String sectionId = Settings.getGbsettingsSectionsId(sectionIndex);
		String subsectionTitle = Settings.getGbsettingsSectionsSubsectionsTitle(sectionIndex, subsectionIndex);
		// Same naming as getCorrespondancyFilename, with the ".pageinfo" suffix.
		String name = (subsectionTitle != null ? "section_" + sectionId + "_" + subsectionTitle : "section_" + sectionId)
				+ CACHE_PAGEINFO_SUFFIX;

		GBLog.d(TAG, "Pageinfos name is " + name);

		return name;
	}

	/**
	 * Cancels the current download of the ImageView if it is for another url
	 *
	 * @param url
	 *            The URL of the image that will be loaded into this view
	 * @param imageView
	 *            The image view that will be used
	 * @return true if a new download should be started
	 */
	private boolean cancelPotentialWork(String url, ImageView imageView) {

		// Stays true when the view has no AsyncDrawable or its weak references were cleared.
		boolean shouldLoad = true;

		Future<Void> future = getFuture(imageView);
		DownloadRunnable runnable = getRunnable(imageView);

		if (future != null && runnable != null) {
			String runnableUrl = runnable.getUrl();
			// Same URL: the running load is kept and no new one starts. Different URL: the old
			// Future is cancelled with interruption, which ImageDownloadRunnable checks before
			// each step.
			if (url != null && url.equals(runnableUrl)) {
				shouldLoad = false;
			} else {
				future.cancel(true);
				Log.d(TAG,"cancelPotentialWork - cancelled work for " + url);
			}

		}
		return shouldLoad;
	}

	/**
	 * Retrieve the underlying Future
	 *
	 * @param imageView
	 * @return the future, or null if none
	 */
	private static Future<Void> getFuture(ImageView imageView) {
		// Null for a null view or any drawable other than an AsyncDrawable, such as a finished
		// bitmap.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getFuture();
			}

		}
		return null;
	}

	/**
	 * Retrieve the runnable currently associated with the loading of the
	 * ImageView's future
	 *
	 * @param imageView
	 * @return the runnable, or null if none
	 */
	private static DownloadRunnable getRunnable(ImageView imageView) {
		// Same lookup as getFuture; ImageDownloadRunnable uses it to check that its view is still
		// bound to it.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getRunnable();
			}

		}
		return null;
	}

	@Override
	public void getItemPhoto(final String photoId, final String photoUrl,
			ImageListener il, int width, int height) {
		// The listener is held weakly, so a collected listener simply gets no callback.
		final WeakReference<ImageListener> listener = new WeakReference<DataManager.ImageListener>(il);
		// Created on the calling thread, so that thread must have a Looper; the callback is posted
		// back to it.
		final Handler h = new Handler();
		Runnable r = new Runnable() {

			@Override
			public void run() {
				boolean existsOnDisk = false;

				// The photo is kept in itemsCache under its URL, so a second request for the same
				// URL needs no network.
				if (itemsCache.getFile(photoUrl, false).exists()) {
					existsOnDisk = true;
				} else {
					HttpResult r = HttpClient2.instance().get(photoUrl, null);
					if (!r.is2XX()) {
						GBLog.e(TAG, "Image download went wrong");
						return;
					} else {
						// On a failed download or save, the method returns without calling the
						// listener at all.
						existsOnDisk = itemsCache.saveDataStream(r.getDownloadStream(), photoUrl);
					}
				}

				final ImageListener l = listener.get();
				if (!existsOnDisk || l == null) {
					return;
				}

				// The listener receives the absolute file path rather than a bitmap.
				h.post(new Runnable() {

					@Override
					public void run() {
						l.imageRetrieved(photoId, itemsCache.getFile(photoUrl, false).getAbsolutePath());
					}
				});

			}
		};
		PRIMARY_EXECUTOR.execute(r);
	}

	@Override
	public void clearItemsCache() {
		if (itemsCache != null) {
			itemsCache.emptyCache();
		}
	}

	@Override
	public void clearMemoryCache() {
		if (memCache != null) {
			memCache.clearCache();
		}
	}

	/**
	 * Runnable that asynchronously downloads an image into an ImageView.
	 */
	public class ImageDownloadRunnable extends DownloadRunnable{

		/**
		 * Tag of the class for debug
		 */
		private final String TAG = ImageDownloadRunnable.class.getSimpleName();

		/**
		 * Time of the fading effect for image appearance
		 */
		private int mFadingTime = 300;

		/**
		 * A weak ref to the ImageView used
		 */
		private WeakReference<ImageView> mImage;

		/**
		 * The decoded width of the image to load
		 */
		private int mDecodedWidth;

		/**
		 * The decoded height of the image to load
		 */
		private int mDecodedHeight;

		/**
		 * If the image appears with a fading transition.
		 */
		private boolean mDoFading;


		public ImageDownloadRunnable(String url, ImageView iv, int weight, boolean doFading) {
			super(weight, url);
			mImage = new WeakReference<ImageView>(iv);
			// The view's size is read once here, so a view resized later still gets a bitmap
			// decoded for the old size.
			mDecodedWidth = iv.getWidth();
			mDecodedHeight = iv.getHeight();
			mDoFading = doFading;
		}

		/**
		 * Tries the disk cache, then the network, then stores the bitmap in memory and hands it to
		 * setImageBitmap. Each stage runs only while the view is still bound to this runnable.
		 */
		@Override
		public void run() {

			Bitmap bmp = null;
			// An interrupt at this point means cancelPotentialWork cancelled the Future before the
			// task started running.
			if (Thread.currentThread().isInterrupted()) {
				return;
			}

			// Disque
			if (bmp == null && getAttachedImageView() != null) {
				// The disk file name comes from the image URL, the same key ImageDownloadRunnable
				// and removeOldItemsFromCacheWithList use.
				if (itemsCache.getFile(getUrl(), false).exists()) {
					String absolutePath = itemsCache.getFile(getUrl(), false).getAbsolutePath();
					bmp = ImageResizer.decodeSampledBitmapFromFile(absolutePath, mDecodedWidth, mDecodedHeight);
					GBLog.d(TAG, "Thumb " + getUrl() + " retrieved from disk cache");
				}
			}

			// Web
			if (bmp == null && getAttachedImageView() != null) {
				GBLog.d(TAG, "[" + getUrl() + "]");
				HttpResult r = HttpClient2.instance().get(getUrl(), null);
				// A failed download returns silently, so the view keeps the default bitmap of its
				// AsyncDrawable.
				if(!r.is2XX()) {
					GBLog.e(TAG, "Thumb download went wrong");
					return;
				} else {
					itemsCache.saveDataStream(r.getDownloadStream(), getUrl());
					// The stream is saved first and then decoded back from disk at the requested
					// size, so the network result is cached for later loads.
					bmp = itemsCache.getBitmap(getUrl(), mDecodedWidth, mDecodedHeight);
				}
			}

			// In the end, saves it in memory
			if (bmp != null) {
				// Stored under the same URL and size that loadItemImage checks, so the next bind
				// of this URL is served from memory.
				memCache.addBitmapToCache(getUrl(), bmp, mDecodedWidth, mDecodedHeight);
				setImageBitmap(bmp);
			}
		}

		/**
		 * Set the final bitmap on the image view
		 */
		private void setImageBitmap(final Bitmap bitmap) {

			// An interrupt here drops the result after decoding; the bitmap stays in the memory
			// cache for later use.
			if (Thread.currentThread().isInterrupted()) {
				GBLog.d(TAG,"INTERRUPTED");
			} else {

				// CHECKS PAUSE//RESUME
				try {
					synchronized (mPauseWorkLock) {
						// Waits in a loop while paused, since wait can return without
						// setPauseWork(false) having been called.
						while (mPauseWork) {
							GBLog.d(TAG,"WAIT");
							mPauseWorkLock.wait();
						}
					}
				} catch (InterruptedException e) {
					GBLog.d(TAG,"Interrupted");
					return;
				}

				// The binding is checked again after any pause, because the view may have been
				// rebound to another URL while waiting.
				final ImageView imageView = getAttachedImageView();
				if (imageView != null) {
					GBLog.v(TAG,"Drawable set!");
					synchronized (mUpdateUiLock) {
						// The view is only changed on mHandler's thread; this worker thread only
						// posts.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								if (mDoFading) {

									Resources res = GBApplication.getAppResources();
									// The fade starts from the current drawable, normally the
									// AsyncDrawable placeholder.
									Drawable drawable = imageView.getDrawable() != null ? imageView.getDrawable() : new ColorDrawable(android.R.color.transparent);
									Drawable endDrawable = new BitmapDrawable(res, bitmap);

									TransitionDrawable td = new TransitionDrawable(new Drawable[] { drawable, endDrawable });
									imageView.setImageDrawable(td);
									// mFadingTime is passed in milliseconds, so the fade lasts 300
									// ms.
									td.startTransition(mFadingTime);
								} else {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					}
				}
			}
		}

		/**
		 * Returns the attached ImageView if any
		 *
		 * @return the image view, or null if it is bound to another runnable
		 */
		private ImageView getAttachedImageView() {
			// Returns null when the view was collected or now belongs to another runnable, so a
			// reused view never gets a stale image.
			final ImageView imageView = mImage.get();
			final DownloadRunnable bitmapWorkerTask = getRunnable(imageView);

			if (this == bitmapWorkerTask) {
				return imageView;
			}

			return null;
		}
	}

	/**
	 * A placeholder drawable keeping weak references to the download of its
	 * ImageView
	 */
	private static class AsyncDrawable extends BitmapDrawable {
		/**
		 * Weak references let the drawable point to its load without keeping the task alive; the
		 * executor holds the task while it is queued or running.
		 */
		private final WeakReference<Future<Void>> mFuture;
		private final WeakReference<DownloadRunnable> mRunnable;

		public AsyncDrawable(Resources res, Bitmap bitmap, Future<Void> future,
				DownloadRunnable runnable) {
			// The default bitmap passed in is drawn as the placeholder until the real image
			// replaces this drawable.
			super(res, bitmap);
			mFuture = new WeakReference<Future<Void>>(future);
			mRunnable = new WeakReference<DownloadRunnable>(runnable);
		}

		public Future<Void> getFuture() {
			return mFuture.get();
		}

		public DownloadRunnable getRunnable() {
			return mRunnable.get();
		}
	}


	/**
	 * A non-null URL yields a drawable from the settings cache, which may hold a null bitmap; a
	 * null URL yields a plain colour.
	 */
	public static Drawable getDefaultDrawable(String drawableUrl, int defaultColor){
		Drawable d = null;
		if(drawableUrl != null){
			d = new BitmapDrawable(GBApplication.getAppResources(),
					((IDataManager)DataManager.instance()).getSettingsBitmap(drawableUrl));
		}
		else{
			d = new ColorDrawable(defaultColor);
		}
		return d;
	}

	public static Drawable getDefaultDrawableRecized(String drawableUrl, int defaultColor, int x, int y, int width, int height){
		Drawable d = null;
		if(drawableUrl != null){
			Bitmap b = ((IDataManager)DataManager.instance()).getSettingsBitmap(drawableUrl);
			// Crops only when the rectangle fits: for a 200x100 bitmap, x=50, y=0, width=100,
			// height=100 fits (150 ≤ 200, 100 ≤ 100), while width=200 needs 250 and falls back to
			// the whole bitmap.
			if(b != null && b.getHeight() >= y+height && b.getWidth() >= x+width){
				d = new BitmapDrawable(GBApplication.getAppResources(),
						Bitmap.createBitmap(b,x,y,width,height));
			}
			else{
				d = new BitmapDrawable(GBApplication.getAppResources(),
						((IDataManager)DataManager.instance()).getSettingsBitmap(drawableUrl));
			}
		}
		else{
			d = new ColorDrawable(defaultColor);
		}
		return d;
	}


	@Override
	public void savePluginDataRequest(InputStream data, String filename) {
		pluginCache.saveDataStream(data, filename);
	}

	@Override
	public byte[] getPluginDataRequest(String filename) {
		// Reads back what savePluginDataRequest stored; the true flag is passed through to
		// DiskCache.getData.
		return pluginCache.getData(filename, true);
	}

	@Override
	public void savePluginDataMedia(InputStream data, String filename) {
		pluginCache.saveDataStream(data, filename);
	}

	@Override
	public String getPluginAbsoluteMediaPath(String filename) {
		// Gives the path whether or not the file exists.
		String path = pluginCache.getFile(filename, false).getAbsolutePath();
		GBLog.d(TAG, "path of Plugin file = " + path);
		return path;
	}

	@Override
	public GBItem getItemByIdInCache(String id) {
		// Null when no item with this id was saved.
		String filename = id + CACHE_ITEMS_SUFFIX;
		return (GBItem) itemsCache.getObject(filename);
	}

	@Override
	public void getItemByUrl(OneItemListener listener, String url, String doActionUrl) {
		getItem(listener, url, doActionUrl);
	}

	private void getItem(OneItemListener listener, String url, String doActionUrl) {
		// Runs on the shared executor and reports back through mHandler to the weakly held
		// listener.
		PRIMARY_EXECUTOR.execute(new OneItemDownloadRunnable(url, listener, doActionUrl));
	}

	/**
	 * Loads a section's items. It can first serve cached items, then downloads the list, saves
	 * each item, rewrites the section's id list and page infos, and deletes files of items that
	 * dropped out.
	 */
	private class ItemsDownloadRunnable extends DownloadRunnable {

		private final String TAG = ItemsDownloadRunnable.class.getSimpleName();

		private WeakReference<ItemsListener> mListener;

		private int mSectionIndex;

		private int mSubsectionIndex;

		private boolean useCache;

		/**
		 * RTLM mode appends new ids to the stored correspondancy list instead of replacing it, and
		 * skips stale-item deletion.
		 */
		private boolean isRTLM;

		/**
		 * When false, neither the id list is saved nor stale items deleted; the items themselves
		 * are still cached.
		 */
		private boolean saveCorrespondancyList;

		public ItemsDownloadRunnable(String url, ItemsListener li, int sectionIndex, int subsectionIndex, int weight,
				boolean pUseCache, boolean pIsRTLM, boolean pSaveCorrespondancyList) {
			super(weight, url);
			mListener = new WeakReference<DataManager.ItemsListener>(li);
			mSectionIndex = sectionIndex;
			mSubsectionIndex = subsectionIndex;
			useCache = pUseCache;
			isRTLM = pIsRTLM;
			saveCorrespondancyList = pSaveCorrespondancyList;
		}

		@Override
		public void run() {
			// RLTM means that we can re-use the same correspondancy list so we don't delete anything
			if (mUrl == null) {
				// A section without a content URL ends here with no listener callback.
				GBLog.w(TAG, "No items to download" + " for section " + mSectionIndex + " and subsection " + mSubsectionIndex);
			} else {

				// First, attempt to read the data from the cache
				if (useCache) {
					// With useCache, the listener can receive itemsRetrieved twice: once from
					// cache, then again with fresh data or once with itemsNotRetrieved.
					ItemsContainer container = new ItemsContainer();

					container.items = getItemsInCache(mSectionIndex, mSubsectionIndex);
					container.infos = getPageinfosInCache(mSectionIndex, mSubsectionIndex);

					// if items in cache found, send an update
					if (container.items != null && !container.items.isEmpty()) {
						GBLog.d(TAG, container.items.size() + " items retrieved from cache");
						container.isRTLM = isRTLM;
						notifyItemsRetrieved(container);
					}
				}

				// Now, loads the data from the network
				GBLog.d(TAG, "Refreshing items");
				HttpResult r = HttpClient2.instance().get(getUrl(), null);
				if (!r.is2XX()) {
					GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
					// 410 marks the app as deactivated for isAppDeactivate(); the listener still
					// only gets itemsNotRetrieved.
					if(r.getHTTPCode() == 410){
						isAppDeactivate = true;
					}
					notifyItemsNotRetrieved();
				} else {
					String correspondancyListName = getCorrespondancyFilename(mSectionIndex, mSubsectionIndex);

					List<String> correspondancyList = null;
					// The stored list is loaded even outside RTLM mode, because it becomes the
					// baseline for finding stale items.
					if (!itemsCache.getFile(correspondancyListName, false).exists()) {
						correspondancyList = new ArrayList<String>();
					} else {
						correspondancyList = (List<String>) itemsCache.getObject(correspondancyListName);
					}

					// A copy taken before the list is changed; after the new ids are subtracted,
					// it holds the items that dropped out.
					List<String> oldCorrespondancyList = new ArrayList<String>(correspondancyList.size());
					oldCorrespondancyList.addAll(correspondancyList);
					JSONObject o = null;

					try {
						try {
							o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
						} catch(Exception e) {
							// An unreadable body is replaced by a "ko" status so it takes the
							// itemsNotRetrieved path below.
							o = new JSONObject("{\"stat\" : \"ko\"}");
						}

						String stat = o.getString("stat");
						if ("ok".equals(stat)) {
							ItemsContainer container = new ItemsContainer();
							container.isRTLM = isRTLM;
							JSONArray items = o.getJSONArray("items");
							List<GBItem> itemsList = new LinkedList<GBItem>();

							// in RTLM, we only have one correspondancy list
							if (!isRTLM) {
								// Outside RTLM mode the new list replaces the old one, so its
								// order matches the downloaded page.
								correspondancyList = new ArrayList<String>();
							}

							// Extract all items from json and save them independently in cache
							for (int i = 0; i < items.length(); i++) {
								GBItem item = GBItemFactory.createItem(items.getJSONObject(i));
								// Entries the factory cannot build are skipped, neither listed nor
								// cached.
								if (item != null) {
									correspondancyList.add(item.getId());
									itemsList.add(item);
									// Each item is saved on its own, so getItemsInCache, favorites
									// and detail screens can reload it by id.
									itemsCache.saveObject(item, item.getId() + CACHE_ITEMS_SUFFIX);
								}
							}

							if (saveCorrespondancyList) {
								itemsCache.saveObject(correspondancyList,getCorrespondancyFilename(mSectionIndex,
											mSubsectionIndex));

							}

							container.items = itemsList;

							// Search for a next_page and save to cache and container
							if (o.has("next_page")) {
								// Compared in lower case: "null", "false" and "no" in any case, or
								// an empty page, mean no next page. Otherwise the value as sent is
								// kept, e.g. "/items?page=2".
								String nextPage = o.getString("next_page").toLowerCase();
								if (!nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no")
										&& itemsList.size() != 0) {
									container.nextPage = o.getString("next_page");
								}
							}

							// Search for page infos and save to cache
							try {
								if(o.has("page_info")) {
									// Saved only when the factory builds an object, but
									// container.infos is set even to null, replacing any cached
									// page info sent earlier.
									GBPageinfos item = GBPageInfosFactory.createItem(o.getJSONObject("page_info"));
									if (item != null) {
										itemsCache.saveObject(item, getPageInfosFilename(mSectionIndex, mSubsectionIndex));
									}
									container.infos = item;
								} else {
									GBLog.i(TAG, "No page infos for these items");
								}
							} catch (JSONException jse) {
								GBLog.e(TAG, "Error retrieving page infos for these items", jse);
							}

							//Save the correpondant filenames in a list
							// Then all the files we won't have to remove will be the new list

							GBLog.i(TAG, "Flush cache START");
							// Deletion needs a non-RTLM load whose list is being saved, with both
							// old and new lists non-empty. An empty response therefore never wipes
							// the section's cache.
							if (!isRTLM && saveCorrespondancyList && correspondancyList.size() != 0 &&
									oldCorrespondancyList.size() != 0){

								//we delete from oldCorrespondancyList all the elements
								// in correspondancyList
								for (String idToDelete : correspondancyList) {
									if (oldCorrespondancyList.contains(idToDelete)) {
										oldCorrespondancyList.remove(idToDelete);
									}
								}

								// check if items to delete are not items in favorites
								// in this case we stop deletion.
								for (Map.Entry<String, String> favorite : getFavoritesIds().entrySet()) {
									// Stale items that are favorites are kept on disk so
									// getFavorites can still load them.
									if (oldCorrespondancyList.contains(favorite.getKey())) {
										oldCorrespondancyList.remove(favorite.getKey());
									}
								}

								// at this stage oldCorrespondancyList is the list of items to delete
								if (oldCorrespondancyList.size() != 0) {
									removeOldItemsFromCacheWithList(oldCorrespondancyList);
								}
							}

							GBLog.i(TAG, "Flush cache END");

							notifyItemsRetrieved(container);
						} else {
							notifyItemsNotRetrieved();
						}
					} catch (Exception e) {
						GBLog.e(TAG, "Problem downloading items", e);
						notifyItemsNotRetrieved();
					}
				} // end else
			}
		}

		/**
		 * Method to delete all items in cache with a list
		 * It suppresses all pictures related to and the item
		 *
		 * @param itemsToRemove is the list of items to clean from cache
		 */
		private void removeOldItemsFromCacheWithList(List<String> itemsToRemove) {
			// Collects each stale item's image files by type, plus its own ".item" file, then
			// deletes them; ids with no readable item are skipped.
			ArrayList<String> filesToDelete = new ArrayList<String>();

			// Retrieve all items to delete
			for (String id : itemsToRemove) {
				GBItem item = getItemByIdInCache(id);
				if (item != null) {
					// Types are matched by their exact string, and any other type deletes only the
					// item file.
					if (item.getType().equals("article")) {
						GBArticle article = (GBArticle) item;
						List<GBItemPhoto> photoList = article.getImages();
						for (GBItemPhoto photo : photoList) {
							if (photo != null) {
								filesToDelete.add(photo.getUrl());
							}
						}
						filesToDelete.add(article.getThumbnail());
						filesToDelete.add(article.getLargeThumbnail());
					} else if (item.getType().equals("photo")) {
						GBPhoto photo = (GBPhoto) item;
						List<GBPhoto.GBPhotoImage> photoList = photo.getImages();
						for (GBPhoto.GBPhotoImage image : photoList) {
							if (image != null) {
								filesToDelete.add(image.getUrl());
							}
						}
					} else if (item.getType().equals("sound")) {
						GBSound sound = (GBSound) item;
						List<GBItemPhoto> photoList = sound.getImages();
						for (GBItemPhoto photo : photoList) {
							if (photo != null) {
								filesToDelete.add(photo.getUrl());
							}
						}
						filesToDelete.add(sound.getThumbnail());
					} else if (item.getType().equals("video")) {
						GBVideo video = (GBVideo) item;
						filesToDelete.add(video.getThumbnail());
						filesToDelete.add(video.getLargeThumbnail());
						filesToDelete.add(video.getImage());
					} else if (item.getType().equals("link")) {
						GBLink link = (GBLink) item;
						filesToDelete.add(link.getThumbnail());
					}
					// The item's own file is added last, after its image URLs.
					filesToDelete.add(id + CACHE_ITEMS_SUFFIX);
				}
			}

			//now we have the list of the files we need to delete
			GBLog.i(TAG, "number items to delete " + filesToDelete.size());

			deleteItemsInCache(filesToDelete);
		}

		/**
		 * Method to delete all items in ArrayList in the cache
		 *
		 * @param filesToDelete is the list of the files to delete
		 */
		private void deleteItemsInCache(ArrayList<String> filesToDelete) {
			for (String filename : filesToDelete) {
				if (filename != null) {
					// Entries may be null, e.g. an article without a large thumbnail, so they are
					// skipped.
					itemsCache.deleteFile(filename, true);
				}
			}
		}

		private void notifyItemsRetrieved(final ItemsContainer container) {
			// Reset on every success, including cache-only results, so one good load clears the
			// 410 state.
			isAppDeactivate = false;
			final ItemsListener il = mListener.get();
			if (il != null) {
				// Posted to mHandler so the listener runs on the thread that owns it, not on the
				// executor thread.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						GBLog.d(TAG, "Notify items retrieved");
						il.itemsRetrieved(container);
					}
				});
			}
		}

		private void notifyItemsNotRetrieved() {
			final ItemsListener il = mListener.get();
			if (il != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						GBLog.d(TAG, "Notify items not retrieved");
						il.itemsNotRetrieved();
					}
				});
			}
		}
	}

	/**
	 * Downloads one item from its URL, caches it under its id and reports it to a weakly held
	 * listener. doActionUrl is not used for the download; it is only handed back on failure.
	 */
	private class OneItemDownloadRunnable extends DownloadRunnable {

		private final String TAG = OneItemDownloadRunnable.class.getSimpleName();

		private WeakReference<OneItemListener> mListener;

		private String mDoActionUrl;

		public OneItemDownloadRunnable(String url, OneItemListener li, String doActionUrl) {
			super(0, url);
			mListener = new WeakReference<DataManager.OneItemListener>(li);
			mDoActionUrl = doActionUrl;
		}

		@Override
		public void run() {
			if (mUrl == null) {
				GBLog.w(TAG, "No item to download");
			} else {
				GBLog.d(TAG, "Downloading one item");
				// The HTTP status is not checked; the outcome depends only on whether the body
				// parses and its stat is "ok".
				HttpResult r = HttpClient2.instance().get(getUrl(), null);
				JSONObject o;
				try {
					o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
					String stat = o.getString("stat");
					GBLog.i(TAG, o.toString());
					if ("ok".equals(stat)) {
						GBLog.i(TAG, "stats are ok");
						// Only the first element of "items" is used; an empty array throws and is
						// reported as not retrieved.
						JSONObject itemJson = o.getJSONArray("items").getJSONObject(0);
						GBItem item = GBItemFactory.createItem(itemJson);
						if(item != null) {
							GBLog.d(TAG, "item well created");
							// Cached under the same "<id>.item" name as section items, so
							// getItemByIdInCache finds it afterwards.
							itemsCache.saveObject(item, item.getId() + CACHE_ITEMS_SUFFIX);
							notifyItemRetrieved(item);
						}
					} else {
						notifyItemNotRetrieved(mDoActionUrl);
					}
				} catch (Exception e) {
					GBLog.e(TAG, "Problem downloading items", e);
					notifyItemNotRetrieved(mDoActionUrl);
				}
			}
		}

		private void notifyItemRetrieved(final GBItem item) {
			final OneItemListener il = mListener.get();
			if (il != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						GBLog.d(TAG, "Notify item retrieved");
						il.itemRetrieved(item);
					}
				});
			}
		}

		private void notifyItemNotRetrieved(final String doActionUrl) {
			final OneItemListener il = mListener.get();
			if (il != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						GBLog.d(TAG, "Notify item not retrieved");
						il.itemNotRetrieved(doActionUrl);
					}
				});
			}
		}
	}

	/**
	 * Downloads a comment list and hands it to the listener without touching any cache: no item
	 * files, id list or page infos are written.
	 */
	private class CommentsDownloadRunnable extends DownloadRunnable {

		private final String TAG = ItemsDownloadRunnable.class.getSimpleName();

		private WeakReference<ItemsListener> mListener;

		private boolean mVideCache;

		public CommentsDownloadRunnable(String url, ItemsListener li, int weight, boolean videCache) {
			super(weight, url);
			mVideCache = videCache;
			mListener = new WeakReference<DataManager.ItemsListener>(li);
		}

		@Override
		public void run() {
			if (mUrl == null) {
				GBLog.w(TAG, "No comments to download");
			} else {
				// With videCache, "?vide_cache=1" is appended to the URL.
				HttpResult r = HttpClient2.instance().get(getUrl() + (mVideCache ? "?vide_cache=1" : ""),
						null);
				if (!r.is2XX()) {
					GBLog.e(TAG, "Comments download went wrong, HTTP code " + r.getHTTPCode());
					notifyItemsNotRetrieved();
				} else {
					try {
						// Malformed JSON, a missing "items" array or a stat other than "ok" all
						// end in itemsNotRetrieved.
						JSONObject o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
						String stat = o.getString("stat");
						if ("ok".equals(stat)) {
							ItemsContainer container = new ItemsContainer();

							JSONArray items = o.getJSONArray("items");
							List<GBItem> itemsList = new LinkedList<GBItem>();

							for (int i = 0; i < items.length(); i++) {
								GBItem item = GBItemFactory.createItem(items.getJSONObject(i));
								if (item != null) {
									itemsList.add(item);
								}
							}

							// Only items is filled; nextPage, infos and isRTLM keep
							// ItemsContainer's default values.
							container.items = itemsList;
							notifyItemsRetrieved(container);
						} else {
							notifyItemsNotRetrieved();
						}
					} catch (Exception e) {
						GBLog.e(TAG, "Problem downloading comments", e);
						notifyItemsNotRetrieved();
					}
				}
			}
		}

		/**
		 * Unlike the items runnable's version, this one leaves isAppDeactivate unchanged.
		 */
		private void notifyItemsRetrieved(final ItemsContainer container) {
			final ItemsListener il = mListener.get();
			if (il != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						GBLog.d(TAG, "Notify items retrieved");
						il.itemsRetrieved(container);
					}
				});
			}
		}

		private void notifyItemsNotRetrieved() {
			final ItemsListener il = mListener.get();
			if (il != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						GBLog.d(TAG, "Notify items not retrieved");
						il.itemsNotRetrieved();
					}
				});
			}
		}
	}
}
