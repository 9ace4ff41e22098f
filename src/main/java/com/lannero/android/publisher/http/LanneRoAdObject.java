/*
 * Copies six strings out of one JSON ad entry at construction. It keeps no reference to the JSON
 * and offers no setters, so the values never change afterwards.
 */
package com.lannero.android.publisher.http;

import org.json.JSONObject;

/**
 * One ad of a LanneRo campaign, read from one entry of the "ads" array the ad server answers:
 * "text", "imageUrl", "iconUrl", "clickUrl", "package" (the advertised app) and "creativePack".
 * A missing key reads as null.
 */
public class LanneRoAdObject {
	private String textAd;
	private String imageURL;
	private String appIconURL;
	private String clickURL;
	private String packageNameAdvertiser;
	private String creativePack;

	public LanneRoAdObject(JSONObject json) {
		// The null fallback leaves a field null when its key is absent, so every getter may return
		// null. openAd checks the click url and the package for this.
		textAd = json.optString("text", null);
		imageURL = json.optString("imageUrl", null);
		appIconURL = json.optString("iconUrl", null);
		clickURL = json.optString("clickUrl", null);
		packageNameAdvertiser = json.optString("package", null);
		creativePack = json.optString("creativePack", null);
	}

	public String getTextAd() {
		return textAd;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getAppIconURL() {
		return appIconURL;
	}

	public String getClickURL() {
		return clickURL;
	}

	public String getPackageNameAdvertiser() {
		return packageNameAdvertiser;
	}

	public String getCreativePack() {
		return creativePack;
	}
}
