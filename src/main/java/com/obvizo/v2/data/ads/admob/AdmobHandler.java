package com.obvizo.v2.data.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

/**
 * 
 * AdmobHandler is used to manage Admob advertisements.
 *
 */
public class AdmobHandler extends AbstractAdHandler implements IAdsHandler, AdListener {

	private final static String TAG = AdmobHandler.class.getSimpleName();

	/** Admob representation on which ads could be loaded */
	private AdmobAdItem mItem = null;
	
	/** AdView for banner creation. (Initislised on getBanner()) */
	private AdView mAdView;
	/** Interstitial representation for splash creation. (Initislised on getSplash()) */
	private InterstitialAd mInterstitial;
	/** Adlistener pointing on this designed for overload default listener. */
	private final AdListener adListener = this;
	/** Listener to callback results to factory needer */
	private AdsHandlerListener mListener;
	
	public AdmobHandler(AdmobAdItem item, AdsHandlerListener pListener){
		mItem = item;
		mListener = pListener;
	}

	@Override
	public void getBanner(final Activity c) {
		c.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest();
				// Runs on the UI thread because AdView is a view; mAdView is only assigned here,
				// so onReceiveAd can match a banner only after this runnable has run.
				mAdView = new AdView(c, AdSize.SMART_BANNER, mItem.getPublisherId());
				mAdView.setAdListener(adListener);
				mAdView.loadAd(adRequest);
			}
		});
	}

	@Override
	protected void refreshAdViewBanner(Context c) {
		//nothing to do here
		return;
	}

	@Override
	public void getSplash(final Activity c) {
		c.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Create the interstitial.
				mInterstitial = new InterstitialAd(c, mItem.getPublisherId());

				// Create the ad request.
				AdRequest adRequest = new AdRequest();

				// Begin loading your interstitial.
				mInterstitial.loadAd(adRequest);
				
				// The listener is set after loadAd; onReceiveAd relies on it to show the
				// interstitial, since nothing else calls show().
				mInterstitial.setAdListener(adListener);
			}
		});
		
	}
	
	@Override
	public void onDismissScreen(Ad ad) {
		GBLog.v(TAG, "onDismissCreen");
		mListener.didClosed();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		GBLog.w(TAG, "failed to receive ad (" + errorCode + ")");
		// Called for both banner and interstitial failures, so a failed splash is reported as a
		// failed banner.
		mListener.didFailGetBanner();
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		GBLog.v(TAG, "onLeaveApplication");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		GBLog.v(TAG, "onPresentScreen");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		
		GBLog.v(TAG, "onReceiveAd");
		
		// The same listener serves both ad kinds; comparing by identity tells which request
		// completed. An ad matching neither field is ignored.
		if ((mAdView != null) && (mAdView == ad)){
			mAdView.setGravity(Gravity.CENTER_HORIZONTAL);
			mListener.didGetBanner(mAdView);
		}else if ((mInterstitial != null) && (mInterstitial == ad)){
			mInterstitial.show();
			// The interstitial shows itself, so no view is passed back.
			mListener.didGetSplash(null, false, false);
		}
	}

	@Override
	public void refresh() {
		//nothing to refresh here
	}

	
}
