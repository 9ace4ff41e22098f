/*
 * Status item built from JSON, with comment and like counts and content text on top of the GBItem
 * fields; it adds no parcel writing or reading of its own.
 */
package com.obvizo.v2.models;

import org.json.JSONObject;

public class GBStatus extends GBItem {

	private static final String TAG = GBStatus.class.getSimpleName();

	private static final long serialVersionUID = 5395817579097504121L;
	public static final String STATUS_NBCOMMENTS = "nbComments";
	public static final String STATUS_NBLIKES = "nbLikes";
	public static final String STATUS_CONTENT = "content";

	private int nbComments;
	private int nbLikes;
	private String content;

	/**
	 * Absent counts default to 0 and absent content to null.
	 */
	public GBStatus(JSONObject jsonObject){
		super(jsonObject);
		nbComments = jsonObject.optInt(STATUS_NBCOMMENTS);
		nbLikes  = jsonObject.optInt(STATUS_NBLIKES);
		content = jsonObject.optString(STATUS_CONTENT,null);


	}

	@Override
	public int describeContents() {
		return 0;
	}


	public int getNbLikes() {
		return nbLikes;
	}

	public int getNbComments() {
		return nbComments;
	}

	public String getContent() {
		return content;
	}

	@Override
	public GBItemType getItemType() {
		return GBItemType.STATUS;
	}
}
