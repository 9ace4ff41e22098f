/*
 * Contract for a media download store: starting downloads, checking and deleting stored media,
 * listing finished downloads with their section ids, and choosing a local or streamed playback
 * source.
 */
package com.obvizo.v2.data.downloads;

import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBSound;

import java.util.Map;

public interface IDownloadManager {
	public boolean beginDownload(GBItem item, String sectionId);

	public void deleteItemFromDownloadsDirectory(GBItem mediaItem);

	public boolean addDownloadedItem(GBItem item, String sectionId);

	public boolean isItemDownloadedOrDownloading(GBItem mediaItem);

	public Map<GBItem, String> getMediasDownloaded();

	/**
	 * Takes a download reference such as getReferenceOfCurrentDownload returns.
	 */
	public int getDownloadProgress(long downloadId);
	
	public String getDataSource(GBSound item);
	
	public GBItem getDownloadingItem();
	
	public long getReferenceOfCurrentDownload();
}
