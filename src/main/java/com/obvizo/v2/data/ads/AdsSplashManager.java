/*
 * Unlike AdsBannerManager, this class does not post results to the UI thread, so listener calls
 * happen on whatever thread the network answers on. getNextSplash and the failure path both lock
 * the manager, so two advances of mIndex cannot interleave.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;
import android.view.View;

import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

/**
 * The splash ad of AdInterstitialActivity. The strategy's networks offering a splash are tried in
 * order until one gives a splash; when none does, the activity is told the splash failed. A
 * network may answer a splash request through the banner callbacks: a view it gives is shown as
 * the splash, a failure passes to the next network.
 */
public class AdsSplashManager {

	private static final String TAG = AdsSplashManager.class.getSimpleName();

	private Activity mActivity;
	private AdsManagerListener.AdsSplashManagerListener mListener;

	/** Index in the strategy of the network asked last. */
	private int mIndex = -1;

	public AdsSplashManager(Activity activity, AdsManagerListener.AdsSplashManagerListener listener) {
		mActivity = activity;
		mListener = listener;
		// When no network offers a splash, onSplashFailed runs inside this constructor, before it
		// returns.
		getNextSplash();
	}

	/**
	 * Asks, off the UI thread, the next network offering a splash.
	 */
	private synchronized void getNextSplash() {
		ArrayList<AdItem> items = AdsStrategy.getInstance().getItems();
		do {
			mIndex++;
		} while (mIndex < items.size() && !items.get(mIndex).hasSplash());

		if (mIndex >= items.size()) {
			GBLog.v(TAG, "no splash");
			mListener.onSplashFailed();
			return;
		}
		// false is passed as the banner position, which only the handlers that place banners read.
		final AbstractAdHandler handler = AdsStrategy.getInstance().getHandler(items.get(mIndex), new SplashListener(mIndex), false);
		new Thread() {
			@Override
			public void run() {
				handler.getSplash(mActivity);
			}
		}.start();
	}

	/**
	 * Results of the network asked at one index; those of a network given up are ignored.
	 */
	private class SplashListener implements AdsHandlerListener {
		private final int index;

		SplashListener(int index) {
			this.index = index;
		}

		@Override
		public void didGetSplash(View v, boolean needCustomCloseButton, boolean needTimer) {
			if (index == mIndex) {
				mListener.onSplashExists(v, needCustomCloseButton, needTimer);
			}
		}

		@Override
		public void didGetBanner(View v) {
			// An answer that arrives as a banner is shown as the splash, with
			// needCustomCloseButton and needTimer both true.
			didGetSplash(v, true, true);
		}

		@Override
		public void didFailGetSplash() {
			synchronized (AdsSplashManager.this) {
				if (index == mIndex) {
					getNextSplash();
				}
			}
		}

		@Override
		public void didFailGetBanner() {
			didFailGetSplash();
		}

		@Override
		public void didClosed() {
			if (index == mIndex) {
				mListener.onClosedAd();
			}
		}
	}
}
