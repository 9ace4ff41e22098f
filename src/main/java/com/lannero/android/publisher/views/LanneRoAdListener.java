/*
 * Events of a LanneRo view: download start, success with the campaign or failure with a text, a
 * change of the ad shown, a click, and an interstitial's closing.
 */
package com.lannero.android.publisher.views;

import com.lannero.android.publisher.http.LanneRoAdCampaign;
import com.lannero.android.publisher.http.LanneRoAdObject;

/**
 * Callbacks of a LanneRo view, all on the UI thread.
 */
public interface LanneRoAdListener {
	/** The view started downloading its campaign. */
	public void onStartDownloadAds(LanneRoAdView adView);

	public void onLoadAdSucceeded(LanneRoAdView adView, LanneRoAdCampaign campaign);

	/**
	 * error is the exception's text, or "no ad" when the campaign came back empty.
	 */
	public void onLoadAdFailed(LanneRoAdView adView, String error);

	/** The view shows another ad of the campaign. */
	public void onAdChanged(LanneRoAdView adView, LanneRoAdObject adObject);

	public void onAdClicked(LanneRoAdView adView, LanneRoAdObject adObject);

	/** The interstitial was closed. */
	public void onAdDisappeared(LanneRoAdView adView);
}
