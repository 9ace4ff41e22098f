package com.lannero.android.publisher.http;

import java.util.List;

/**
 * The campaign last loaded: its ads are kept statically, so the views and LanneRoManager read the
 * same list through getAds.
 */
public class LanneRoAdCampaign {
	private static List<LanneRoAdObject> sAds;

	public LanneRoAdCampaign(List<LanneRoAdObject> ads) {
		sAds = ads;
	}

	public static List<LanneRoAdObject> getAds() {
		return sAds;
	}
}
