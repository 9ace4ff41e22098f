/*
 * Live-plus item model that reads a duration, a purchase URL and up to four artwork URLs of
 * different sizes from JSON. It can be written to and restored from an Android Parcel.
 * getSongImage maps the screen density to a preferred size, and the private getArtwork chain then
 * steps down to smaller sizes until it finds a non-null URL.
 */
package com.obvizo.v2.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.utils.GBLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GBLivePlus extends GBItem {

	public static final String LIVEPLUS_IMAGES = "images";
	public static final String LIVEPLUS_DURATION = "duration";
	public static final String LIVEPLUS_PURCHASEURL = "purchaseUrl";

	public static final String LIVEPLUS_ARTWORKURL600 = "artworkUrl600";
	public static final String LIVEPLUS_ARTWORKURL400 = "artworkUrl400";
	public static final String LIVEPLUS_ARTWORKURL200 = "artworkUrl200";
	public static final String LIVEPLUS_ARTWORKURL100 = "artworkUrl100";

	private static final long serialVersionUID = 3950558144215189426L;

	private int duration;
	private String purchaseUrl;

	private String artworkUrl600;
	private String artworkUrl400;
	private String artworkUrl200;
	private String artworkUrl100;

	/**
	 * Android uses this factory to rebuild instances from a Parcel; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<GBLivePlus> CREATOR = new Parcelable.Creator<GBLivePlus>() {
		public GBLivePlus createFromParcel(Parcel in) {
			return new GBLivePlus(in);
		}

		public GBLivePlus[] newArray(int size) {
			return new GBLivePlus[size];
		}
	};

	public GBLivePlus(JSONObject o) {
		super(o);

		duration = o.optInt(LIVEPLUS_DURATION);
		purchaseUrl = o.optString(LIVEPLUS_PURCHASEURL, null);

		// Artwork URLs are read from the nested images object. When that object is missing,
		// getJSONObject throws and the warning is logged, but o still points at the top-level
		// object, so the four artwork keys are then looked up there.
		try {
			o = o.getJSONObject(LIVEPLUS_IMAGES);
		} catch (JSONException e) {
			GBLog.w("GBLivePLus", e.getMessage());
		}
		artworkUrl600 = o.optString(LIVEPLUS_ARTWORKURL600, null);
		artworkUrl400 = o.optString(LIVEPLUS_ARTWORKURL400, null);
		artworkUrl200 = o.optString(LIVEPLUS_ARTWORKURL200, null);
		artworkUrl100 = o.optString(LIVEPLUS_ARTWORKURL100, null);
	}

	protected GBLivePlus(Parcel in) {
		super(in);
	}

	@Override
	public void getFromParcel(Parcel in) {
		// The fields are read in exactly the order writeToParcel writes them, after the superclass
		// part; changing one side without the other shifts every later value.
		super.getFromParcel(in);
		duration = in.readInt();
		purchaseUrl = in.readString();
		artworkUrl600 = in.readString();
		artworkUrl400 = in.readString();
		artworkUrl200 = in.readString();
		artworkUrl100 = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeInt(duration);
		dest.writeString(purchaseUrl);
		dest.writeString(artworkUrl600);
		dest.writeString(artworkUrl400);
		dest.writeString(artworkUrl200);
		dest.writeString(artworkUrl100);
	}

	@Override
	public GBItemType getItemType() {
		return GBItemType.LIVE;
	}

	public int getDuration() {
		return duration;
	}

	public String getPurchaseUrl() {
		return purchaseUrl;
	}

	public String getSongImage() {
		String artwork100 = "";
		// A low-density screen starts at the 100 size, a medium one at 200, and any other density
		// at 600. Example: with only artworkUrl200 set, a 320 dpi device gets that URL by falling
		// through 600, 400 and 200, while a low-density device gets null.
		switch (GBApplication.getAppResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			artwork100 = getArtwork200();
			break;
		case DisplayMetrics.DENSITY_LOW:
			artwork100 = getArtwork100();
			break;
		default:
			artwork100 = getArtwork600();
			break;
		}
		return artwork100;
	}

	/**
	 * Each getter falls back to the next smaller size when its own URL is null, and ends in null
	 * when none of the four is set.
	 */
	private String getArtwork600() {
		return (artworkUrl600 != null) ? artworkUrl600 : getArtwork400();
	}

	private String getArtwork400() {
		return (artworkUrl400 != null) ? artworkUrl400 : getArtwork200();
	}

	private String getArtwork200() {
		return (artworkUrl200 != null) ? artworkUrl200 : getArtwork100();
	}

	private String getArtwork100() {
		return (artworkUrl100 != null) ? artworkUrl100 : null;
	}
}
