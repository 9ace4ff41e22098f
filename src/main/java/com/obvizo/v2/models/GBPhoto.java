/*
 * Photo item model parsed from JSON. Besides text, counts, comment URLs, coordinates and tags, it
 * keeps a list of image variants in which each index is the ordinal of a PhotoSizes value. The
 * constructor fills that list in the order of PHOTO_IMAGES_TYPES and puts null where a size is
 * missing, and the size getters pick an index from the screen density reported by GBApplication.
 * Part of the state can be written to and restored from a Parcel, and the nested GBPhotoImage
 * holds one variant's URL plus its height and width as strings.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.obvizo.v2.GBApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GBPhoto extends GBItem {

	public static final String PHOTO_CONTENT = "content";
	public static final String PHOTO_NBLIKES = "likes";
	public static final String PHOTO_NBCOMMENTS = "comments";
	public static final String PHOTO_COMMENTSENABLED = "commentsEnabled";
	public static final String PHOTO_COMMENTSURL = "commentsUrl";
	public static final String PHOTO_COMMENTSPOSTURL = "commentsPostUrl";
	public static final String PHOTO_LONGITUDE = "longitude";
	public static final String PHOTO_LATITUDE = "latitude";
	public static final String PHOTO_TAGS = "tags";
	public static final String PHOTO_IMAGES = "images";
	public static final String PHOTO_URLPHOTO = "urlPhoto";
	private static final String CONTENT_NULL = "null";

	private static final String TAG = GBPhoto.class.getSimpleName();
	private static final long serialVersionUID = -1553277870691323529L;

	/**
	 * The order of these constants must match PHOTO_IMAGES_TYPES, because each ordinal is used as
	 * an index into images; for example, MEDIUM is ordinal 2 and the third key is "medium".
	 */
	public static enum PhotoSizes {
		LARGE, LARGESQUARE, MEDIUM, SMALL, SQUARE, VERYLARGE, ORIGINAL;
	}

	public static final String PHOTO_LARGE = "large";
	public static final String PHOTO_LARGESQUARE = "largesquare";
	public static final String PHOTO_MEDIUM = "medium";
	public static final String PHOTO_SMALL = "small";
	public static final String PHOTO_SQUARE = "square";
	public static final String PHOTO_VERYLARGE = "veryLarge";
	public static final String PHOTO_ORIGINAL = "original";

	/**
	 * This is the parsing order for the images object: entry i becomes images.get(i), so
	 * reordering this array or the enum without the other makes the getters return the wrong size.
	 */
	public static final String[] PHOTO_IMAGES_TYPES = { PHOTO_LARGE, PHOTO_LARGESQUARE, PHOTO_MEDIUM, PHOTO_SMALL, PHOTO_SQUARE, PHOTO_VERYLARGE, PHOTO_ORIGINAL };

	/**
	 * Android uses this factory to rebuild a GBPhoto from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<GBPhoto> CREATOR = new Parcelable.Creator<GBPhoto>() {
		public GBPhoto createFromParcel(Parcel in) {
			return new GBPhoto(in);
		}

		public GBPhoto[] newArray(int size) {
			return new GBPhoto[size];
		}
	};

	/**
	 * Holds one size variant of the photo. GBPhoto's writeTypedList and createTypedArrayList use
	 * its Parcelable side.
	 */
	public static class GBPhotoImage implements Serializable, Parcelable {

		public static final String PHOTO_IMAGE_URL = "url";
		public static final String PHOTO_IMAGE_HEIGHT = "height";
		public static final String PHOTO_IMAGE_WIDTH = "width";
		@SuppressWarnings("unused")
		private static final String TAG = GBItemPhoto.class.getSimpleName();
		private static final long serialVersionUID = 21L;

		public static final Parcelable.Creator<GBPhotoImage> CREATOR = new Parcelable.Creator<GBPhotoImage>() {
			public GBPhotoImage createFromParcel(Parcel in) {
				return new GBPhotoImage(in);
			}

			public GBPhotoImage[] newArray(int size) {
				return new GBPhotoImage[size];
			}
		};

		private String url;
		private String height;
		private String width;

		public GBPhotoImage(Parcel in) {
			getFromParcel(in);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Reads url, height and width in the same order writeToParcel writes them.
		 */
		public void getFromParcel(Parcel in) {
			this.url = in.readString();
			this.height = in.readString();
			this.width = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.url);
			dest.writeString(this.height);
			dest.writeString(this.width);
		}

		/**
		 * Height and width are kept as the raw JSON strings without parsing or checks, and any of
		 * the three may be null.
		 */
		public GBPhotoImage(String url, String height, String width) {
			this.url = url;
			this.height = height;
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			return "URL " + url + " SIZE : " + width + "/" + height;
		}
	}

	private String content;
	private int nbLikes;
	private int nbComments;
	private boolean commentsEnabled;
	private String commentsUrl;
	private String commentsPostUrl;
	private String longitude;
	private String latitude;
	private String urlPhoto;

	private List<String> tags;
	private List<GBPhotoImage> images;

	public GBPhoto(JSONObject o) {
		super(o);

		content = o.optString(PHOTO_CONTENT, null);
		// A content value that reads as the text "null" is stored as an empty string, while an
		// absent key still leaves content null.
		content = CONTENT_NULL.equals(content) ? "" : content;
		// Counts and the flag default to 0 and false when the key is missing.
		nbLikes = o.optInt(PHOTO_NBLIKES);
		nbComments = o.optInt(PHOTO_NBCOMMENTS);
		commentsEnabled = o.optBoolean(PHOTO_COMMENTSENABLED);
		commentsUrl = o.optString(PHOTO_COMMENTSURL, null);
		commentsPostUrl = o.optString(PHOTO_COMMENTSPOSTURL, null);
		longitude = o.optString(PHOTO_LONGITUDE, null);
		latitude = o.optString(PHOTO_LATITUDE, null);
		urlPhoto = o.optString(PHOTO_URLPHOTO, null);

		// tags stays null, not an empty list, when the array is absent.
		JSONArray tags = o.optJSONArray(PHOTO_TAGS);
		if (tags != null) {
			this.tags = new ArrayList<String>(tags.length());
			for (int i = 0; i < tags.length(); ++i) {
				this.tags.add(tags.optString(i, null));
			}
		}

		// If "images" is absent, every slot is filled with null so the size getters return
		// null.
		images = new ArrayList<GBPhoto.GBPhotoImage>();
		// Either branch leaves exactly seven entries, one per PhotoSizes value, which the
		// index-based getters rely on.
		JSONObject imgs = o.optJSONObject(PHOTO_IMAGES);
		if (imgs != null) {
			for (String type : PHOTO_IMAGES_TYPES) {
				addPhotoImage(imgs, type);		
			}
		} else {
			for (int i = 0; i < PHOTO_IMAGES_TYPES.length; ++i) {
				images.add(null);
			}
		}
	}

	protected GBPhoto(Parcel in) {
		super(in);
	}

	@Override
	public void getFromParcel(Parcel in) {
		super.getFromParcel(in);

		// The order here must mirror writeToParcel after the superclass part, or every later field
		// reads the wrong bytes.
		this.nbComments = in.readInt();
		this.commentsEnabled = in.readByte() == 1;
		this.commentsUrl = in.readString();
		this.commentsPostUrl = in.readString();
		// content was written as a byte count followed by the bytes. The count sizes the buffer,
		// and readByteArray needs a buffer of exactly the written length.
		int size = in.readInt();
		byte[] b = new byte[size];
		in.readByteArray(b);
		this.content = new String(b);

		// Null entries written for missing sizes come back as null, which keeps each index aligned
		// with its size.
		this.images = in.createTypedArrayList(GBPhotoImage.CREATOR);
		if (this.images == null) {
			this.images = new ArrayList<GBPhoto.GBPhotoImage>();
		}

		this.urlPhoto = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeInt(this.nbComments);
		dest.writeByte((byte) (this.commentsEnabled ? 1 : 0));
		dest.writeString(this.commentsUrl);
		dest.writeString(this.commentsPostUrl);
		// A null content is written as zero bytes, so after a round trip it comes back as an empty
		// string.
		byte[] b = this.content != null ? this.content.getBytes() : new byte[0];
		dest.writeInt(b.length);
		dest.writeByteArray(b);

		dest.writeTypedList(this.images);
		dest.writeString(this.urlPhoto);

	}

	/**
	 * Parse image item and add in the list of photo images.
	 */
	private void addPhotoImage(JSONObject imgs, String type) {
		// A size key that is absent or not an object still adds a null entry, which holds that
		// size's position in the list.
		JSONObject img = imgs.optJSONObject(type);
		if (img != null) {
			String url = img.optString(GBPhotoImage.PHOTO_IMAGE_URL, null);
			String height = img.optString(GBPhotoImage.PHOTO_IMAGE_HEIGHT, null);
			String width = img.optString(GBPhotoImage.PHOTO_IMAGE_WIDTH, null);
			images.add(new GBPhotoImage(url, height, width));
		} else {
			images.add(null);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getContent() {
		return content;
	}

	public List<GBPhotoImage> getImages() {
		return images;
	}

	public int getNbLikes() {
		return nbLikes;
	}

	public int getNbComments() {
		return nbComments;
	}

	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}

	public String getCommentsUrl() {
		return commentsUrl;
	}

	public String getCommentsPostUrl() {
		return commentsPostUrl;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public List<String> getTags() {
		return tags;
	}

	/**
	 * Low and medium densities get the SQUARE variant and every other density gets LARGESQUARE;
	 * the result is null when that size was missing from the JSON.
	 */
	public GBPhotoImage getPhotoImageSquare() {
		GBPhotoImage image = null;
		final int deviceDensity = GBApplication.getAppResources().getDisplayMetrics().densityDpi;
		switch (deviceDensity) {
		case DisplayMetrics.DENSITY_LOW:
		case DisplayMetrics.DENSITY_MEDIUM:
			image = images.get(PhotoSizes.SQUARE.ordinal());
			break;
		default:
			image = images.get(PhotoSizes.LARGESQUARE.ordinal());
			break;
		}
		return image;

	}

	/**
	 * Example: 160 dpi maps to MEDIUM, 120 dpi to SMALL, and a 240 or 480 dpi screen falls to the
	 * default LARGE entry.
	 */
	public GBPhotoImage getPhotoImage() {
		GBPhotoImage image = null;
		final int deviceDensity = GBApplication.getAppResources().getDisplayMetrics().densityDpi;
		switch (deviceDensity) {
		case DisplayMetrics.DENSITY_MEDIUM:
			image = images.get(PhotoSizes.MEDIUM.ordinal());
			break;
		case DisplayMetrics.DENSITY_LOW:
			image = images.get(PhotoSizes.SMALL.ordinal());
			break;
		default:
			image = images.get(PhotoSizes.LARGE.ordinal());
			break;
		}
		return image;
	}
	
	/**
	 * Get photo image from photo object according to the app resolution.
	 */
	public GBPhotoImage getPhotoImagePinterest() {
		// Only low density steps down to SMALL; every other density, medium included, uses MEDIUM.
		GBPhotoImage image = null;
		final int deviceDensity = GBApplication.getAppResources().getDisplayMetrics().densityDpi;
		switch (deviceDensity) {
		case DisplayMetrics.DENSITY_LOW:
			image = images.get(PhotoSizes.SMALL.ordinal());
			break;
		default:
			image = images.get(PhotoSizes.MEDIUM.ordinal());
			break;
		}
		return image;
	}

	/**
	 * Original photo size
	 */
	public GBPhotoImage getOriginalImage() {
		// This does not depend on density, and it returns null when the original size was not in
		// the JSON.
		return images.get(PhotoSizes.ORIGINAL.ordinal());
	}

	/**
	 * VeryLarge photo size
	 */
	public GBPhotoImage getVerylargeImage() {
		// Low density steps down to LARGE, and all others get VERYLARGE.
		GBPhotoImage image = null;
		final int deviceDensity = GBApplication.getAppResources().getDisplayMetrics().densityDpi;
		switch (deviceDensity) {
		case DisplayMetrics.DENSITY_LOW:
			image = images.get(PhotoSizes.LARGE.ordinal());
			break;
		default:
			image = images.get(PhotoSizes.VERYLARGE.ordinal());
			break;
		}
		return image;
	}

	public String getUrlPhoto() {
		return urlPhoto;
	}

	@Override
	public GBItemType getItemType() {
		return GBItemType.PHOTO;
	}

}
