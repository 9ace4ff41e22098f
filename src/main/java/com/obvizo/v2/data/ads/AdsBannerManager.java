/*
 * Each request runs on a new thread. Its results come back through a BannerListener tagged with
 * the strategy index and are passed to the screen on the UI thread. A failure moves mIndex forward
 * and asks the next network. The latest handler is kept so refreshBanner can reach it.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;
import android.view.View;

import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

/**
 * The banner of a list or detail screen. The strategy's networks offering a banner are tried in
 * order until one gives a banner; when none does, the screen is told the ad failed.
 */
public class AdsBannerManager {

	private static final String TAG = AdsBannerManager.class.getSimpleName();

	private Activity mActivity;
	private AdsManagerListener mListener;
	private boolean mBannerPosition;

	/** Index in the strategy of the network asked last. */
	private int mIndex = -1;

	/** Handler of the network asked last. */
	private AbstractAdHandler mHandler;

	/**
	 * Asks the first network for a banner.
	 * @param bannerPosition the banner's position on screen (true: top)
	 */
	public AdsBannerManager(Activity activity, AdsManagerListener listener, boolean bannerPosition) {
		mActivity = activity;
		mListener = listener;
		mBannerPosition = bannerPosition;
		// The first request starts from the constructor, so mListener and mActivity are set before
		// it.
		getNextBanner();
	}

	/**
	 * Asks the banner's network to refresh it, if there is one.
	 */
	public void refreshBanner(Activity activity) {
		if (mHandler != null) {
			mHandler.refreshAdViewBanner(activity);
		}
	}

	/**
	 * Asks, off the UI thread, the next network offering a banner.
	 */
	private void getNextBanner() {
		ArrayList<AdItem> items = AdsStrategy.getInstance().getItems();
		// Items without a banner are skipped, and starting from -1 makes the first check index 0.
		// Example: for items [splash-only, banner], mIndex goes to 0, then to 1, and stops.
		do {
			mIndex++;
		} while (mIndex < items.size() && !items.get(mIndex).hasBanner());

		// Past the end, mHandler is cleared so a later refreshBanner does nothing.
		if (mIndex >= items.size()) {
			GBLog.v(TAG, "no banner");
			mHandler = null;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mListener.onAdFailed();
				}
			});
			return;
		}
		final AbstractAdHandler handler = AdsStrategy.getInstance().getHandler(items.get(mIndex), new BannerListener(mIndex), mBannerPosition);
		mHandler = handler;
		// getBanner may do network work on its calling thread, so it runs on its own thread.
		new Thread() {
			@Override
			public void run() {
				handler.getBanner(mActivity);
			}
		}.start();
	}

	/**
	 * Results of the network asked at one index; those of a network given up are ignored.
	 */
	private class BannerListener implements AdsHandlerListener {
		private final int index;

		BannerListener(int index) {
			this.index = index;
		}

		@Override
		public void didGetBanner(final View v) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (index == mIndex) {
						mListener.onAdExists(v);
					}
				}
			});
		}

		@Override
		public void didFailGetBanner() {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (index == mIndex) {
						getNextBanner();
					}
				}
			});
		}

		@Override
		public void didGetSplash(View v, boolean needCustomCloseButton, boolean needTimer) {
		}

		@Override
		public void didFailGetSplash() {
		}

		@Override
		public void didClosed() {
		}
	}
}
