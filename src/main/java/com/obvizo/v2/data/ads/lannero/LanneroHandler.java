/*
 * Requests a banner or interstitial from the Lannero SDK on the UI thread using the item's pool
 * id, and passes the SDK's callbacks on to the AdsHandlerListener. The handler is itself the SDK
 * listener. In onLoadAdSucceeded, the banner and interstitial fields set by the requests decide
 * whether a loaded ad is handed over as a banner or shown as an interstitial. The refresh hooks do
 * nothing.
 */
package com.obvizo.v2.data.ads.lannero;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;
import com.lannero.android.publisher.http.LanneRoAdCampaign;
import com.lannero.android.publisher.http.LanneRoAdObject;
import com.lannero.android.publisher.views.LanneRoAdBanner;
import com.lannero.android.publisher.views.LanneRoAdInterstitial;
import com.lannero.android.publisher.views.LanneRoAdListener;
import com.lannero.android.publisher.views.LanneRoAdView;

public class LanneroHandler extends AbstractAdHandler implements IAdsHandler, LanneRoAdListener {

	private static final String TAG = LanneroHandler.class.getSimpleName();
	
	private LanneRoAdBanner mBanner;
	private LanneRoAdInterstitial mInterstitial;
	
	/**
	 * Holds this handler so the anonymous Runnables can pass it to the SDK, because inside them
	 * `this` names the Runnable.
	 */
	private LanneRoAdListener lanneRoAdListener;

	private LanneroAdItem mItem = null;
	
	private AdsHandlerListener mListener;

	public LanneroHandler(LanneroAdItem item, AdsHandlerListener pListener) {
		mItem = item;
		mListener = pListener;
		lanneRoAdListener = this;
	}

	@Override
	public void getBanner(final Activity c) {
		c.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The view is built inside the Runnable because Android views must be created on
				// the UI thread.
				mBanner = new LanneRoAdBanner(c, mItem.getPoolId());
				mBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mBanner.setLanneRoAdListener(lanneRoAdListener);
				mBanner.getLanneRoAd();
			}
		});
	}

	@Override
	public void getSplash(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mInterstitial = new LanneRoAdInterstitial(activity, mItem.getPoolId());
				mInterstitial.fetchAds();
				mInterstitial.setLanneRoAdListener(lanneRoAdListener);
			}
		});
	}

	@Override
	public void refresh() {

	}

	@Override
	protected void refreshAdViewBanner(Context c) {

	}

	@Override
	public void onAdChanged(LanneRoAdView adView, LanneRoAdObject adObject) {
		GBLog.v(TAG, "onAdChanged");
	}

	@Override
	public void onAdClicked(LanneRoAdView adView, LanneRoAdObject adObject) {
		GBLog.v(TAG, "onAdClicked");
	}

	@Override
	public void onAdDisappeared(LanneRoAdView adView) {
		GBLog.v(TAG, "onAdDisappeared");
		// Disappearance is reported as a close for both banner and interstitial views.
		mListener.didClosed();
	}

	@Override
	public void onLoadAdFailed(LanneRoAdView adView, String error) {
		GBLog.v(TAG, "onLoadAdFailed " + error);
		// Every load failure is reported as a banner failure, even when an interstitial was
		// requested.
		mListener.didFailGetBanner();
	}

	@Override
	public void onLoadAdSucceeded(LanneRoAdView adView, LanneRoAdCampaign campaign) {
		GBLog.v(TAG, "onLoadAdSucceeded");

		// A non-null banner wins, so if both getBanner and getSplash ran, a success is reported as
		// the banner. Otherwise the interstitial is shown without any listener call. With neither
		// requested, the success is reported as a failure.
		if (mBanner != null)
			mListener.didGetBanner(mBanner);
		else if (mInterstitial != null)
			mInterstitial.show();
		else
			mListener.didFailGetBanner();
	}

	@Override
	public void onStartDownloadAds(LanneRoAdView adView) {
		GBLog.v(TAG, "onStartDownloadAds");
	}

}
