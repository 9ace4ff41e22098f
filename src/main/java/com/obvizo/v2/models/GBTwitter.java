/*
 * Tweet item parsed from JSON, with an author account, a since value, content and thumbnail on top
 * of GBItem. The four fields are appended to the parcel after the superclass data and read back in
 * the same order. Setters let callers change them after construction.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GBTwitter extends GBItem {

	private static final String TAG = GBTwitter.class.getSimpleName();

	/**
	 * Creator calling the private Parcel constructor, which is the only way to build an instance
	 * from a parcel.
	 */
	public static final Parcelable.Creator<GBTwitter> CREATOR = new Parcelable.Creator<GBTwitter>() {

		@Override
		public GBTwitter createFromParcel(Parcel source) {
			return new GBTwitter(source);
		}

		@Override
		public GBTwitter[] newArray(int size) {
			return new GBTwitter[size];
		}
	};
	private static final long serialVersionUID = 3581436399374898806L;
	public static final String TWITTER_AUTHORACCOUNT = "authorAccount";
	public static final String TWITTER_THUMBNAIL = "thumbnail";
	public static final String TWITTER_SINCE = "since";
	public static final String TWITTER_CONTENT = "content";
	
	private String authorAccount;
	private double since;
	private String content;
	private String thumbnail;

	public GBTwitter(JSONObject jsonObject) {
		super(jsonObject);
		this.authorAccount = jsonObject.optString(TWITTER_AUTHORACCOUNT, null);
		// optDouble returns NaN when the key is missing or not numeric, and writeDouble keeps NaN,
		// so that value survives parceling.
		this.since = jsonObject.optDouble(TWITTER_SINCE);
		this.content = jsonObject.optString(TWITTER_CONTENT, null);
		this.thumbnail = jsonObject.optString(TWITTER_THUMBNAIL, null);
	}

	/**
	 * Private, so parcels become instances only through CREATOR; it sets none of this class's
	 * fields itself.
	 */
	private GBTwitter(Parcel in) {
		super(in);
	}

	@Override
	public void getFromParcel(Parcel in) {
		super.getFromParcel(in);
		// Must follow the write order in writeToParcel: account, since, content, thumbnail.
		this.authorAccount = in.readString();
		this.since = in.readDouble();
		this.content = in.readString();
		this.thumbnail = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.authorAccount);
		dest.writeDouble(this.since);
		dest.writeString(this.content);
		dest.writeString(this.thumbnail);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAuthorAccount() {
		return authorAccount;
	}

	public void setAuthorAccount(String authorAccount) {
		this.authorAccount = authorAccount;
	}

	public double getSince() {
		return since;
	}

	public void setSince(double since) {
		this.since = since;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	public GBItemType getItemType() {
		return GBItemType.TWITTER;
	}
}
