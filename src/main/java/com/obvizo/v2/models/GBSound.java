/*
 * Models a sound item built from one JSON object, adding comment links, content text, download,
 * stream and purchase links, counts and thumbnails to the fields GBItem parses. The same fields
 * also travel through an Android Parcel. writeToParcel appends them after the superclass data, and
 * getFromParcel reads them back in the identical order, so a field added to one method must go at
 * the same position in the other. The photo list is filled only from a parcel. Subtitle text is
 * built by putting this item's values into a template.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GBSound extends GBItem {

	private static final String TAG = GBSound.class.getSimpleName();

	/**
	 * Rebuilds instances through the protected Parcel constructor; newArray only allocates the
	 * typed array the framework asks for.
	 */
	public static final Parcelable.Creator<GBSound> CREATOR = new Creator<GBSound>() {

		@Override
		public GBSound createFromParcel(Parcel source) {
			return new GBSound(source);
		}

		@Override
		public GBSound[] newArray(int size) {
			return new GBSound[size];
		}
	};
	private static final long serialVersionUID = 63160726530977009L;
	public static final String SOUND_COMMENTSENABLED = "commentsEnabled";
	public static final String SOUND_COMMENTSPOSTURL = "commentsPostUrl";
	public static final String SOUND_CONTENT = "content";
	public static final String SOUND_DOWNLOADURL = "downloadUrl";
	public static final String SOUND_LENGTH = "length";
	public static final String SOUND_NBFAVORITINGS = "nbFavoritings";
	public static final String SOUND_NBCOMMENTS = "nbcomments";
	public static final String SOUND_PURCHASEURL = "purchaseUrl";
	public static final String SOUND_SMALLTHUMBNAIL = "smallThumbnail";
	public static final String SOUND_LARGETHUMBNAIL = "largeThumbnail";
	public static final String SOUND_THUMBNAIL = "thumbnail";
	public static final String SOUND_SUMMARY = "summary";
	public static final String SOUND_STREAMURL = "streamUrl";
	public static final String SOUND_COMMENTSURL = "commentsUrl";

	private boolean commentsEnabled;
	private String commentsUrl;
	private String commentsPostUrl;
	private String content;
	private String downloadUrl;
	private int length;
	private int nbFavoritings;
	private int nbcomments;
	private String purchaseUrl;
	private String smallThumbnail;
	private String largeThumbnail;
	private String streamUrl;
	private String summary;
	private String thumbnail;

	/**
	 * The JSON constructor never sets this, so it stays null for JSON-built items; after
	 * getFromParcel it is always non-null.
	 */
	private List<GBItemPhoto> images;

	/**
	 * Missing keys fall back to false, 0 or null, except content, which defaults to an empty
	 * string; that keeps it non-null when writeToParcel calls getBytes on it.
	 */
	public GBSound(JSONObject jsonObject) {
		super(jsonObject);
		this.commentsEnabled = jsonObject.optBoolean(SOUND_COMMENTSENABLED);
		this.commentsUrl = jsonObject.optString(SOUND_COMMENTSURL, null);
		this.commentsPostUrl = jsonObject.optString(SOUND_COMMENTSPOSTURL, null);
		this.content = jsonObject.optString(SOUND_CONTENT, "");
		this.downloadUrl = jsonObject.optString(SOUND_DOWNLOADURL, null);
		this.length = jsonObject.optInt(SOUND_LENGTH);
		this.nbFavoritings = jsonObject.optInt(SOUND_NBFAVORITINGS);
		this.nbcomments = jsonObject.optInt(SOUND_NBCOMMENTS);
		this.purchaseUrl = jsonObject.optString(SOUND_PURCHASEURL, null);
		this.streamUrl = jsonObject.optString(SOUND_STREAMURL, null);
		this.summary = jsonObject.optString(SOUND_SUMMARY, null);
		this.thumbnail = jsonObject.optString(SOUND_THUMBNAIL, null);
		this.smallThumbnail = jsonObject.optString(SOUND_SMALLTHUMBNAIL, null);
		this.largeThumbnail = jsonObject.optString(SOUND_LARGETHUMBNAIL, null);
	}

	/**
	 * Sets no fields here; this class's fields are restored by getFromParcel.
	 */
	protected GBSound(Parcel in) {
		super(in);
	}

	@Override
	public void getFromParcel(Parcel in) {
		super.getFromParcel(in);
		this.commentsEnabled = in.readByte() == 1;
		this.commentsUrl = in.readString();
		this.commentsPostUrl = in.readString();
		// The byte count written first sizes the array, since readByteArray fills a
		// caller-supplied array whose length must match what was written.
		int size = in.readInt();
		byte[] b = new byte[size];
		in.readByteArray(b);
		// Decodes with the platform default charset, the same one getBytes used when writing.
		this.content = new String(b);
		this.downloadUrl = in.readString();
		this.length = in.readInt();
		this.nbFavoritings = in.readInt();
		this.nbcomments = in.readInt();
		this.purchaseUrl = in.readString();
		this.streamUrl  = in.readString();
		this.summary = in.readString();
		this.thumbnail = in.readString();
		this.smallThumbnail = in.readString();
		this.largeThumbnail = in.readString();
		this.images = in.createTypedArrayList(GBItemPhoto.CREATOR);
		// createTypedArrayList returns null when a null list was written, as happens for
		// JSON-built items; an empty list is put in its place.
		if(this.images == null){
			this.images = new ArrayList<GBItemPhoto>();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte)(this.commentsEnabled ? 1 : 0));
		dest.writeString(this.commentsUrl);
		dest.writeString(this.commentsPostUrl);
		// content is written as raw bytes prefixed by their count, and the reader depends on that
		// count coming right before the array.
		byte[] b = this.content.getBytes();
		dest.writeInt(b.length);	//put equal size at first
		dest.writeByteArray(b);
		dest.writeString(this.downloadUrl);
		dest.writeInt(this.length);
		dest.writeInt(this.nbFavoritings);
		dest.writeInt(this.nbcomments);
		dest.writeString(this.purchaseUrl);
		dest.writeString(this.streamUrl);
		dest.writeString(this.summary);
		dest.writeString(this.thumbnail);
		dest.writeString(this.smallThumbnail);
		dest.writeString(this.largeThumbnail);
		dest.writeTypedList(this.images);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}

	public String getCommentsUrl() {
		return commentsUrl;
	}

	public String getContent() {
		return content;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getLength() {
		return length;
	}

	public int getNbFavoritings() {
		return nbFavoritings;
	}

	public int getNbcomments() {
		return nbcomments;
	}

	public String getPurchaseUrl() {
		return purchaseUrl;
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public String getSummary() {
		return summary;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getSmallThumbnail() {
		return smallThumbnail;
	}

	public List<GBItemPhoto> getImages() {
		return images;
	}

	@Override
	public GBItemType getItemType() {
		return GBItemType.SOUND;
	}

	/**
	 * Uses the per-section template from Settings, or the language default when none is set. It
	 * calls the superclass replacement directly, so the [CONTENT] and [URL_ITEM] substitutions of
	 * this class's override are not applied to the subtitle.
	 */
	public String formatSubtitle(int sectionIndex) {
		String subtitleFormat = Settings.getGbsettingsSectionsInfoscontenttype(sectionIndex);
		if(subtitleFormat == null){
			subtitleFormat = Languages.getSoundSubtitle();
		}
		return super.replaceTagsInString(subtitleFormat);
	}

	@Override
	public String replaceTagsInString(String text) {
		// Pattern.quote makes the brackets literal, and Matcher.quoteReplacement escapes $ and
		// backslashes. A content such as "Price $5" is therefore inserted as written instead of
		// being read as a group reference.
		text = text.replaceAll(Pattern.quote("[CONTENT]"), Matcher.quoteReplacement(this.getContent()));
		// String.replace is already literal, so the item URL needs no quoting.
		text = text.replace("[URL_ITEM]", this.getUrl());
		return super.replaceTagsInString(text);
	}
}
