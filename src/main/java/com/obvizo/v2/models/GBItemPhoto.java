/*
 * A plain value holder that can travel in an Intent or a Bundle either as Serializable or as
 * Parcelable.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An image attached to an item (article or sound): its id and its url.
 */
public class GBItemPhoto implements Serializable, Parcelable {

	/**
	 * Kept fixed so that serialized objects still read back after the class is recompiled.
	 */
	private static final long serialVersionUID = 22L;

	/**
	 * Parcelable needs this static CREATOR to rebuild objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<GBItemPhoto> CREATOR = new Parcelable.Creator<GBItemPhoto>() {
		public GBItemPhoto createFromParcel(Parcel in) {
			return new GBItemPhoto(in);
		}

		public GBItemPhoto[] newArray(int size) {
			return new GBItemPhoto[size];
		}
	};

	private String id;
	private String url;

	public GBItemPhoto(String id, String url) {
		this.id = id;
		this.url = url;
	}

	/**
	 * Reads id, then url, in the order writeToParcel writes them; changing one order without the
	 * other swaps the fields.
	 */
	public GBItemPhoto(Parcel in) {
		this.id = in.readString();
		this.url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.url);
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}
}
