/*
 * Declares the data layer the app talks to: settings and language JSON, images from settings or
 * resources, item lists and single items, favorites, plugin data and cache clearing. Fetches
 * report back through the nested listener interfaces rather than return values. Item lists arrive
 * wrapped in an ItemsContainer.
 */
package com.obvizo.v2.data;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBPageinfos;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IDataManager {

	/**
	 * Receives the result of an item list fetch: itemsRetrieved with the filled container, or
	 * itemsNotRetrieved otherwise.
	 */
	public static interface ItemsListener {
		public void itemsRetrieved(ItemsContainer container);
		public void itemsNotRetrieved();
	}

	public static interface ImageListener {
		public void imageRetrieved(String url, String localFilePath);
	}

	/**
	 * Result of getItemByUrl: either the item, or the requested url when no item came back.
	 */
	public static interface OneItemListener {
		public void itemRetrieved(GBItem item);
		public void itemNotRetrieved(String url);
	}

	/**
	 * Passed to init; onInitProgress reports intermediate progress, and onInitDone tells whether
	 * new data arrived.
	 */
	public static interface InitListener {
		public void onInitDone(boolean newDataAvailable);
		public void onInitProgress(int progress);
	}

	/**
	 * One fetched batch of items, together with the nextPage string, the page infos and the isRTLM
	 * flag that go with it.
	 */
	public static class ItemsContainer {
		public List<GBItem> items;
		public String nextPage;
		public GBPageinfos infos;
		public boolean isRTLM;
	}

	public JsonNode getSettings();

	public JsonNode getLanguage(String lang);

	void init(InitListener listener);

	Bitmap getSettingsBitmap(String urlEnd);
	Drawable getSettingsDrawable(String urlEnd);

	/**
	 * Overloads that add minimum sizes to the plain variants above, which take only the url
	 * ending.
	 */
	Bitmap     getSettingsBitmap(String urlEnd, int minWidth, int minHeight);
	Drawable   getSettingsDrawable(String urlEnd, int minWidth, int minHeight);

	void 	   loadItemImage(String url, ImageView image, Bitmap defaultImage);
	void 	   loadItemImage(String url, ImageView image, Bitmap defaultImage, boolean doFading);
	void 	   setPauseWork(boolean pauseWork);

	GBItem getItemByIdInCache(String id);

	public List<GBItem> getItemsFromCacheForDetails(ArrayList<String> ids, int sectionIndex, int subsectionIndex);

	Bitmap 	getBitmapFromResources(int id);
	Bitmap 	getBitmapFromResources(int id, int maxWidth, int maxHeight);
	String 	getStringFromResources(int id);
	Drawable 	getDrawableFromResources(int id);

	Drawable 	getDrawableFromResources(int id, int maxWidth, int maxHeight);
	public Typeface getTypeface(String name);

	String 	getItemsAbsoluteUrl(String relUrl);


	public boolean addFavorite(GBItem item, int sectionIndex);
	public boolean deleteFavorite(GBItem item);
	public boolean isFavorite(GBItem item);

	/**
	 * Two ways to fetch items for a section and subsection: the first takes only the indexes, the
	 * second an explicit url plus flags; both answer through ItemsListener.
	 */
	void getItems(ItemsListener listener, int sectionIndex, int subsectionIndex, boolean useCache);
	void getItems(ItemsListener listener, String url, int sectionIndex, int subsectionIndex, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList);
	void getComments(ItemsListener itemListener, String url, boolean forceReload);
	void getItemByUrl(OneItemListener listener, String url, String doActionUrl);

	void getItemPhoto(String photoId, String photoUrl, ImageListener listener, int maxWidth, int maxHeight);

	boolean isAppDeactivate();

	String 	getHTML(String url);
	
	Map<GBItem, String> getFavorites();
	
	public String getPluginsBaseUrl(String sectionId);
	public String getPluginAbsoluteMediaPath(String path);
	
	boolean setSettingsTimestamp(long timestamp);
	long getSettingsTimestamp();

	byte[] getPluginDataRequest(String path);
	
	void savePluginDataRequest(InputStream content, String uri);
	void savePluginDataMedia(InputStream content, String path);
	
	void clearMemoryCache();
	void clearItemsCache();

}
