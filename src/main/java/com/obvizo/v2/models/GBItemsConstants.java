/*
 * Holds the JSON keys and literal values that the model factories compare against. Matching uses
 * exact, case-sensitive String.equals, so a server value must equal these strings character for
 * character.
 */
package com.obvizo.v2.models;

public class GBItemsConstants {
	
	public static final String ITEMS = "items";
	public static final String PAGEINFO = "page_info";
	public static final String NEXTPAGE = "next_page";
	public static final String STAT = "stat";
	public static final String STAT_OK = "ok";
	public static final String GENERATEDIN = "generated_in";
	
	public static final String TYPE_ARTICLE = "article";
	public static final String TYPE_PHOTO = "photo";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_LINK = "link";
	public static final String TYPE_STATUS = "status";
	public static final String TYPE_TWITTER = "twitter";
	public static final String TYPE_EVENT = "event";
	public static final String TYPE_SOUND = "sound";
	public static final String TYPE_COMMENT = "comment";
	
	/**
	 * These are page-info types, checked by GBPageInfosFactory rather than GBItemFactory.
	 */
	public static final String TYPE_FACEBOOK_PAGE = "facebook_page";
	public static final String TYPE_SOUNDCLOUD_ARTIST = "soundcloud_artist";
	
	public static final String TYPE_LIVE = "live";
	
	/**
	 * Subtypes refine a type: soundcloud picks GBSoundCloud over GBSound, and liveplus is the only
	 * live subtype that yields an item.
	 */
	public static final String SUBTYPE_SOUNDCLOUD = "soundcloud";
	public static final String SUBTYPE_PODCAST = "podcast";
	public static final String SUBTYPE_LIVEPLUS = "liveplus";
}
