/*
 * Wraps the list it is given; getAds returns that same list, so changes made through either
 * reference show in both.
 */
package com.lannero.android.publisher.http;

import java.util.List;

/**
 * A loaded campaign: the view checks its ads and LanneRoManager shows them.
 */
public class LanneRoAdCampaign {
	private List<LanneRoAdObject> mAds;

	public LanneRoAdCampaign(List<LanneRoAdObject> ads) {
		mAds = ads;
	}

	public List<LanneRoAdObject> getAds() {
		return mAds;
	}
}
