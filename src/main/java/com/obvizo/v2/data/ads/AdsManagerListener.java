/*
 * What the ad managers report to a screen. AdsBannerManager calls the outer methods on the UI
 * thread, while the nested interface's methods may arrive on any thread.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

/**
 * Results of AdsBannerManager, on the UI thread.
 */
public interface AdsManagerListener {

	/** The banner to show in the ad space. */
	public void onAdExists(View adView);

	/** No network gave a banner. */
	public void onAdFailed();

	/**
	 * Results of AdsSplashManager, from any thread.
	 */
	public interface AdsSplashManagerListener {

		/** The splash; v is null when the network shows it itself. */
		public void onSplashExists(View v, boolean needCustomCloseButton, boolean needTimer);

		/** No network gave a splash. */
		public void onSplashFailed();

		public void onClosedAd();
	}
}
