/*
 * Loads Smaato banners and interstitials on the UI thread and passes their callbacks on to the
 * AdsHandlerListener. Each request first checks the item's ids and fails at once if either is -1.
 * Otherwise it builds the SDK object, attaches this handler as its listener and starts an
 * asynchronous load. Banner results arrive in onReceiveAd and are reported as the RelativeLayout
 * wrapper. Interstitial results arrive through the InterstitialAdListener methods. The refresh
 * hooks do nothing.
 */
package com.obvizo.v2.data.ads.smaato;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

public class SmaatoHandler extends AbstractAdHandler implements IAdsHandler, AdListenerInterface, InterstitialAdListener {

	private static final String TAG = SmaatoHandler.class.getSimpleName();
	
	private SmaatoItem mItem = null;
	
	private RelativeLayout mAdView;
	private Interstitial mInterstitial;
	/**
	 * References to this for the anonymous Runnables, where `this` would mean the Runnable. They
	 * are final because the constructor sets them once.
	 */
	private final InterstitialAdListener adListener;
	private final AdListenerInterface bannerListener;
	
	private AdsHandlerListener mListener;

	public SmaatoHandler(SmaatoItem item, AdsHandlerListener pListener) {
		mItem = item;
		mListener = pListener;
		
		this.adListener = this;
		this.bannerListener = this;
	}

	@Override
	public void getBanner(final Activity c) {
		final int publisherId = mItem.getPublisherId();
		final int adSpaceId = mItem.getListAdSpaceId();

		// A value of -1 marks an unset id. The failure is reported right away on the caller's
		// thread, without posting to the UI thread.
		if (publisherId == -1 || adSpaceId == -1)
			mListener.didFailGetBanner();
		else {
			c.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The listener receives this wrapper rather than the BannerView, so the layout
					// params below fix the banner's size inside it.
					mAdView = new RelativeLayout(c);

					BannerView mBanner = new BannerView(c);
					mBanner.getAdSettings().setPublisherId(publisherId);
					mBanner.getAdSettings().setAdspaceId(adSpaceId);
					mBanner.setAutoReloadFrequency(15);
					mBanner.addAdListener(bannerListener);
					mBanner.getAdSettings().setAdDimension(AdDimension.DEFAULT);

					// Full width and 60 dp tall, converted to pixels for the current display
					// density.
					mAdView.addView(mBanner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.convertDpToPixel(60, c)));

					mBanner.asyncLoadNewBanner();
				}
			});
		}
	}

	@Override
	public void getSplash(final Activity c) {
		final int publisherId = mItem.getPublisherId();
		final int adSpaceId = mItem.getSplashAdSpaceId();

		if (publisherId == -1 || adSpaceId == -1)
			mListener.didFailGetSplash();
		else {
			c.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mInterstitial = new Interstitial(c);
					mInterstitial.setInterstitialAdListener(adListener);
					mInterstitial.getAdSettings().setPublisherId(publisherId);
					mInterstitial.getAdSettings().setAdspaceId(adSpaceId);
					mInterstitial.asyncLoadNewBanner();
				}
			});
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	protected void refreshAdViewBanner(Context c) {

	}

	@Override
	public void onReceiveAd(AdDownloaderInterface arg0, ReceivedBannerInterface banner) {
		GBLog.d(TAG, "onReceiveAd");
		// The same callback carries both success and error, so the status must be checked before
		// the view is handed over.
		if (banner.getStatus() == BannerStatus.ERROR) {
			GBLog.w(TAG, "Error code: " + banner.getErrorCode() + ", error message: " + banner.getErrorMessage());
			mListener.didFailGetBanner();
		} else {
			mListener.didGetBanner(mAdView);
		}
	}

	@Override
	public void onFailedToLoadAd() {
		GBLog.d(TAG, "onFailedToLoadAd");
		// Only the interstitial listener receives this callback, so it is reported as a splash
		// failure.
		mListener.didFailGetSplash();
	}

	@Override
	public void onReadyToShow() {
		GBLog.d(TAG, "onReadyToShow");
		// Received an Ad to show -> so show the Interstitial
		mListener.didGetSplash(null, true, true);
		mInterstitial.show();
	}

	@Override
	public void onWillClose() {
		GBLog.d(TAG, "onWillClose");
		mListener.didClosed();
	}

	@Override
	public void onWillOpenLandingPage() {
		GBLog.d(TAG, "onWillOpenLandingPage");
	}

	@Override
	public void onWillShow() {
		GBLog.d(TAG, "onWillShow");
	}
}
