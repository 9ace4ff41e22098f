/*
 * Models a track item parsed from JSON, adding comment links, content, counts, stream and purchase
 * links, thumbnails, image and cover URLs at several sizes, duration, genre, label and playback
 * count to the GBItem fields. writeToParcel appends these after the superclass data, and
 * getFromParcel reads them back in exactly the same order. The two sequences must stay aligned, or
 * every later field is misread. Unlike GBSound, content may be null after JSON parsing, and there
 * is no photo list.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GBSoundCloud extends GBItem {

	private static final String TAG = GBSoundCloud.class.getSimpleName();

	/**
	 * Parcel creator that rebuilds tracks through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<GBSoundCloud> CREATOR = new Creator<GBSoundCloud>() {

		@Override
		public GBSoundCloud createFromParcel(Parcel source) {
			return new GBSoundCloud(source);
		}

		@Override
		public GBSoundCloud[] newArray(int size) {
			return new GBSoundCloud[size];
		}
	};
	private static final long serialVersionUID = 7907403855411249345L;
	public static final String SOUND_COMMENTSENABLED = "commentsEnabled";
	public static final String SOUND_COMMENTSPOSTURL = "commentsPostUrl";
	public static final String SOUND_CONTENT = "content";
	public static final String SOUND_COVER100 = "cover100";
	public static final String SOUND_COVER300 = "cover300";
	public static final String SOUND_COVER500 = "cover500";
	public static final String SOUND_COVERORIGINAL = "coverOriginal";
	public static final String SOUND_DURATION = "duration";
	public static final String SOUND_GENRE = "genre";
	public static final String SOUND_IMAGE = "image";
	public static final String SOUND_LABEL = "label";
	public static final String SOUND_NBFAVORITINGS = "nbFavoritings";
	public static final String SOUND_NBCOMMENTS = "nbcomments";
	public static final String SOUND_PLAYBACKCOUNT = "playbackCount";
	public static final String SOUND_PURCHASEURL = "purchaseUrl";
	public static final String SOUND_SMALLTHUMBNAIL = "smallThumbnail";
	public static final String SOUND_LARGETHUMBNAIL = "largeThumbnail";
	public static final String SOUND_THUMBNAIL = "thumbnail";
	public static final String SOUND_STREAMURL = "streamUrl";
	public static final String SOUND_COMMENTSURL = "commentsUrl";

	private boolean commentsEnabled;
	private String commentsUrl;
	private String commentsPostUrl;
	private String content;
	private int nbFavoritings;
	private int nbcomments;
	private String purchaseUrl;
	private String smallThumbnail;
	private String largeThumbnail;
	private String streamUrl;
	private String thumbnail;
	private String image;
	private String cover100;
	private String cover300;
	private String cover500;
	private String coverOriginal;
	private int duration;
	private String genre;
	private String label;
	private int playbackCount;

	/**
	 * Absent keys become false, 0 or null; content also defaults to null here, which is why
	 * writeToParcel has to guard it.
	 */
	public GBSoundCloud(JSONObject jsonObject) {
		super(jsonObject);
		this.commentsEnabled = jsonObject.optBoolean(SOUND_COMMENTSENABLED);
		this.commentsUrl = jsonObject.optString(SOUND_COMMENTSURL, null);
		this.commentsPostUrl = jsonObject.optString(SOUND_COMMENTSPOSTURL, null);
		this.content = jsonObject.optString(SOUND_CONTENT, null);
		this.nbFavoritings = jsonObject.optInt(SOUND_NBFAVORITINGS);
		this.nbcomments = jsonObject.optInt(SOUND_NBCOMMENTS);
		this.purchaseUrl = jsonObject.optString(SOUND_PURCHASEURL, null);
		this.streamUrl = jsonObject.optString(SOUND_STREAMURL, null);
		this.thumbnail = jsonObject.optString(SOUND_THUMBNAIL, null);
		this.smallThumbnail = jsonObject.optString(SOUND_SMALLTHUMBNAIL, null);
		this.largeThumbnail = jsonObject.optString(SOUND_LARGETHUMBNAIL, null);
		this.image = jsonObject.optString(SOUND_IMAGE, null);
		this.cover100 = jsonObject.optString(SOUND_COVER100, null);
		this.cover300 = jsonObject.optString(SOUND_COVER300, null);
		this.cover500 = jsonObject.optString(SOUND_COVER500, null);
		this.coverOriginal = jsonObject.optString(SOUND_COVERORIGINAL, null);
		this.duration = jsonObject.optInt(SOUND_DURATION);
		this.genre = jsonObject.optString(SOUND_GENRE, null);
		this.label = jsonObject.optString(SOUND_LABEL, null);
		this.playbackCount = jsonObject.optInt(SOUND_PLAYBACKCOUNT);
	}

	/**
	 * Assigns no fields itself; this class's fields are read back in getFromParcel.
	 */
	protected GBSoundCloud(Parcel in) {
		super(in);
	}

	@Override
	public void getFromParcel(Parcel in) {
		super.getFromParcel(in);
		this.commentsEnabled = in.readByte() == 1;
		this.commentsUrl = in.readString();
		this.commentsPostUrl = in.readString();
		// Reads the byte count first so the array passed to readByteArray has the exact written
		// length.
		int size = in.readInt();
		byte[] b = new byte[size];
		in.readByteArray(b);
		// Always yields a non-null string. A null content was written as zero bytes, so it comes
		// back empty: null before a round trip becomes "" after it.
		this.content = new String(b);
		this.nbFavoritings = in.readInt();
		this.nbcomments = in.readInt();
		this.purchaseUrl = in.readString();
		this.streamUrl  = in.readString();
		this.thumbnail = in.readString();
		this.smallThumbnail = in.readString();
		this.largeThumbnail = in.readString();
		this.image = in.readString();
		this.cover100 = in.readString();
		this.cover300 = in.readString();
		this.cover500 = in.readString();
		this.coverOriginal = in.readString();
		this.duration = in.readInt();
		this.genre  = in.readString();
		this.label = in.readString();
		this.playbackCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte)(this.commentsEnabled ? 1 : 0));
		dest.writeString(this.commentsUrl);
		dest.writeString(this.commentsPostUrl);
		// A null content is written as an empty array, giving a length prefix of 0 followed by
		// that empty array, so the size and array the reader gets stay consistent.
		byte[] b = this.content != null ? this.content.getBytes() : new byte[0];
		dest.writeInt(b.length);	//put equal size at first
		dest.writeByteArray(b);
		// The remaining writes mirror getFromParcel one for one: ints for the counts, duration and
		// playback count, and strings for the URLs, genre and label.
		dest.writeInt(this.nbFavoritings);
		dest.writeInt(this.nbcomments);
		dest.writeString(this.purchaseUrl);
		dest.writeString(this.streamUrl);
		dest.writeString(this.thumbnail);
		dest.writeString(this.smallThumbnail);
		dest.writeString(this.largeThumbnail);
		dest.writeString(this.image);
		dest.writeString(this.cover100);
		dest.writeString(this.cover300);
		dest.writeString(this.cover500);
		dest.writeString(this.coverOriginal);
		dest.writeInt(this.duration);
		dest.writeString(this.genre);
		dest.writeString(this.label);
		dest.writeInt(this.playbackCount);
	}

	/**
	 * Returning 0 declares no special contents such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}

	public String getContent() {
		return content;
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

	public String getThumbnail() {
		return thumbnail;
	}

	public String getSmallThumbnail() {
		return smallThumbnail;
	}

	public String getLargeThumbnail() {
		return largeThumbnail;
	}

	public String getImage() {
		return image;
	}

	public String getCover100() {
		return cover100;
	}

	public String getCover300() {
		return cover300;
	}

	public String getCover500() {
		return cover500;
	}

	public String getCoverOriginal() {
		return coverOriginal;
	}

	/**
	 * The duration key's value as an int, or 0 when it is missing; this class sets no unit for it.
	 */
	public int getDuration() {
		return duration;
	}

	public String getGenre() {
		return genre;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Playback count from JSON, or 0 when the key is absent.
	 */
	public int getPlaybackCount() {
		return playbackCount;
	}

	/**
	 * Reports SOUNDCLOUD, which differs from the SOUND type that GBSound reports.
	 */
	@Override
	public GBItemType getItemType() {
		return GBItemType.SOUNDCLOUD;
	}

}
