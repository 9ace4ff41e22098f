/*
 * Builds a Mobfox banner AdView or interstitial AdManager on the UI thread from the item's
 * publisher id, and passes the SDK callbacks on to the AdsHandlerListener. A successful banner
 * load also stamps mLastTimeAdHasBeenRefreshed. refreshAdViewBanner reads that stamp to allow at
 * most one reload per 15 seconds.
 */
package com.obvizo.v2.data.ads.mobfox;

import android.app.Activity;
import android.content.Context;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;
import com.adsdk.sdk.banner.AdView;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;

public class MobfoxHandler extends AbstractAdHandler implements IAdsHandler, AdListener {

	private static final String TAG = MobfoxHandler.class.getSimpleName();
	
	private MobfoxAdItem mItem = null;
	
	private AdView mAdView;
	private AdManager mInterstitial;
	private AdListener mAdListener;
	
	private AdsHandlerListener mListener;
	
	/**
	 * Milliseconds of the last successful banner load or of the first refresh check, and -1 until
	 * either happens.
	 */
	private long mLastTimeAdHasBeenRefreshed = -1;

	public MobfoxHandler(MobfoxAdItem item, AdsHandlerListener pListener) {
		
		this.mAdListener = this;
		
		mItem = item;
		mListener = pListener;
	}
	
	@Override
	public void getBanner(Activity c) {
		
		c.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mAdView = new AdView(c, "http://my.mobfox.com/request.php", mItem.getPublisherId(), false, false);
				mAdView.setAdListener(mAdListener);
				mAdView.loadNextAd();
			}
		});
	}

	@Override
	public void getSplash(Activity c) {

		c.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mInterstitial = new AdManager(c, "http://my.mobfox.com/vrequest.php", mItem.getPublisherId(), false);
				mInterstitial.setListener(mAdListener);
				mInterstitial.requestAd();
			}
		});
	}

	@Override
	public void refresh() {
	}

	@Override
	protected void refreshAdViewBanner(Context c) {
		// Reload the banner only if at least 15 seconds passed since the last successful load
		if (mLastTimeAdHasBeenRefreshed != -1) {
			// Example: a banner loaded at 100000 ms is not reloaded by a call at 110000, since
			// 10000 is not above 15000, but a call at 116000 reloads it.
			if ((System.currentTimeMillis() - mLastTimeAdHasBeenRefreshed) > 15000L) {
				GBLog.v(TAG, "refreshing ad");
				mAdView.loadNextAd();
			} else {
				GBLog.v(TAG, "Ad refresh : not yet");
			}
		} else {
			// The first call only starts the clock, so no reload happens on it.
			mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();
		}
	}

	@Override
	public void adClicked() {
		GBLog.d(TAG, "adClicked");
	}

	@Override
	public void adClosed(Ad arg0, boolean arg1) {
		GBLog.d(TAG, "adClosed");
		mListener.didClosed();
	}

	@Override
	public void adLoadSucceeded(Ad arg0) {
		GBLog.d(TAG, "adLoadSucceeded");
		
		// The banner takes precedence. With no AdView, the success belongs to the interstitial,
		// which is shown and then reported with a null argument and two false flags.
		if (mAdView != null) {
			mListener.didGetBanner(mAdView);
			mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();
		} else {
			mInterstitial.showAd();
			mListener.didGetSplash(null, false, false);
		}
	}

	@Override
	public void adShown(Ad arg0, boolean arg1) {
		GBLog.d(TAG, "adShown");
	}

	@Override
	public void noAdFound() {
		GBLog.d(TAG, "noAdFound");
		// This covers both kinds of request but is always reported as a banner failure.
		mListener.didFailGetBanner();
	}
}
