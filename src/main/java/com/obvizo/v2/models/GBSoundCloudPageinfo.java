/*
 * Holds page details parsed from one JSON object: content, thumbnail and cover URLs, plus like and
 * track counts, added to what GBPageinfos reads. Values are fixed at construction and exposed only
 * through getters.
 */
package com.obvizo.v2.models;

import org.json.JSONObject;

public class GBSoundCloudPageinfo extends GBPageinfos {

	private static final String TAG = GBSoundCloudPageinfo.class.getSimpleName();

	private static final long serialVersionUID = -3880487844194624174L;
	public static final String PAGEINFO_CONTENT = "content";
	public static final String PAGEINFO_THUMBNAIL = "thumbnail";
	public static final String PAGEINFO_COVER = "cover";
	public static final String PAGEINFO_NBLIKES = "nbLikes";
	public static final String PAGEINFO_NBTRACKS = "nbTracks";

	private String content;
	private String thumbnail;
	private String cover;
	private int nbLikes;
	private int nbTracks;

	/**
	 * Missing string keys become null and missing counts become 0.
	 */
	public GBSoundCloudPageinfo(JSONObject jsonObject) {
		super(jsonObject);
		this.content = jsonObject.optString(PAGEINFO_CONTENT, null);
		this.cover = jsonObject.optString(PAGEINFO_COVER, null);
		this.nbLikes = jsonObject.optInt(PAGEINFO_NBLIKES);
		this.nbTracks = jsonObject.optInt(PAGEINFO_NBTRACKS);
		this.thumbnail = jsonObject.optString(PAGEINFO_THUMBNAIL, null);
	}

	public String getContent() {
		return content;
	}

	public String getCover() {
		return cover;
	}

	public int getNbLikes() {
		return nbLikes;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getNbTracks() {
		return nbTracks;
	}

}
