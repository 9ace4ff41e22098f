package com.obvizo.v2.data.ads.dfp;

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
import com.google.ads.doubleclick.DfpAdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

/**
 * 
 * DfpHandler is used to manage DoubleClickForPublisher advertisements.
 *
 */
public class DfpHandler extends AbstractAdHandler implements IAdsHandler, AdListener {
	
	private final static String TAG = DfpHandler.class.getSimpleName();

	/** DoubleClick representation on which ads could be loaded */
	private DfpAdItem mItem = null;
	
	/** AdView for banner managment. (Initislised on getBanner()) */
	private DfpAdView mAdView;
	/** Interstitial representation for splash creation. (Initislised on getSplash()) */
	private DfpInterstitialAd mInterstitial;
	/** Adlistener pointing on this designed for overload default listener. */
	private final AdListener adListener = this;
	/** Listener to callback results to factory needer */
	private AdsHandlerListener mListener;
	
	public DfpHandler(DfpAdItem item, AdsHandlerListener pListener){
		mItem = item;
		mListener = pListener;
	}
	

	@Override
	public void getBanner(final Activity c) {
		
		// An empty or missing banner id fails at once, without touching the UI thread or creating
		// a view.
		if ((mItem.getListPublisherId() == null) || (mItem.getListPublisherId().length() <= 0)){
			mListener.didFailGetBanner();
			return;
		}
		
		c.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest();
				mAdView = new DfpAdView(c, AdSize.SMART_BANNER, mItem.getListPublisherId());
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
		
		// Same guard for the splash id; reports didFailGetSplash, not the banner failure.
		if ((mItem.getSplashscreenPublisherId() == null) || (mItem.getSplashscreenPublisherId().length() <= 0)){
			mListener.didFailGetSplash();
			return;
		}
		
		c.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Create the interstitial.
				mInterstitial = new DfpInterstitialAd(c, mItem.getSplashscreenPublisherId());

				// Create the ad request.
				AdRequest adRequest = new AdRequest();

				// Begin loading your interstitial.
				mInterstitial.loadAd(adRequest);
				
				// The listener is attached after loadAd; an ad that completes before this line
				// would not reach onReceiveAd.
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
		// Reports didFailGetBanner even when the failed ad was the interstitial.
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
		
		// Identity comparison decides whether the received ad is the banner or the interstitial;
		// others are ignored.
		if ((mAdView != null) && (mAdView == ad)){
			mAdView.setGravity(Gravity.CENTER_HORIZONTAL);
			mListener.didGetBanner(mAdView);
		}else if ((mInterstitial != null) && (mInterstitial == ad)){
			mInterstitial.show();
			mListener.didGetSplash(null, false, false);
		}
	}

	@Override
	public void refresh() {
		//nothing to refresh here
	}
}
