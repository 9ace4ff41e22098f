/*
 * Wraps a Swelen ad view as a banner or splash source and reports its outcome to an
 * AdsHandlerListener. A slot id from SwelenItem decides the path: without one, the failure is
 * reported at once; with one, a SwelenAdView is built on the UI thread with this handler as its
 * listener. After that, the onAd* callbacks drive the result: load, error and close are forwarded
 * to the listener, while click and show are only logged.
 */
package com.obvizo.v2.data.ads.swelen;

import android.app.Activity;
import android.content.Context;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;
import com.swelen.ads.SwelenAdListener;
import com.swelen.ads.SwelenAdView;

public class SwelenHandler extends AbstractAdHandler implements IAdsHandler, SwelenAdListener {
	private static final String TAG = SwelenHandler.class.getSimpleName();

	private AdsHandlerListener mListener;

	private SwelenItem mItem = null;
	private SwelenAdView mAdView;

	public SwelenHandler(SwelenItem item, AdsHandlerListener pListener) {
		mItem = item;
		mListener = pListener;
	}

	@Override
	public void getBanner(final Activity c) {

		// A null list slot id fails synchronously; otherwise the result arrives later through
		// onAdLoaded or onAdError.
		if (mItem.getListSlotId() != null) {

			// The view is created inside a posted Runnable, so mAdView is assigned asynchronously
			// and may still be unset when getBanner returns.
			c.runOnUiThread(new Runnable() {
				public void run() {
					mAdView = new SwelenAdView(c, mItem.getListSlotId());
					mAdView.setAdListener(SwelenHandler.this);
					// Only the banner path turns on auto refresh; the splash view does not.
					mAdView.setAutoRefresh(true);
				}
			});

		} else {
			mListener.didFailGetBanner();
		}

	}

	@Override
	public void getSplash(final Activity c) {
		if (mItem.getSplashSlotId() != null) {

			c.runOnUiThread(new Runnable() {
				public void run() {
					mAdView = new SwelenAdView(c, mItem.getSplashSlotId());
					mAdView.setAdListener(SwelenHandler.this);
				}
			});

		} else {
			mListener.didFailGetSplash();
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	protected void refreshAdViewBanner(Context c) {
	}

	@Override
	public void onAdClick(SwelenAdView arg0) {
		GBLog.v(TAG, "onAdClick");

	}

	@Override
	public void onAdClose(SwelenAdView arg0) {
		GBLog.v(TAG, "onAdClose");

		mListener.didClosed();

	}

	@Override
	public void onAdError(SwelenAdView arg0, int arg1) {
		GBLog.v(TAG, "onAdError :" + arg1);

		// Errors from either the banner or the splash view are reported as a banner failure.
		mListener.didFailGetBanner();
	}

	@Override
	public boolean onAdLoaded(SwelenAdView arg0) {
		GBLog.v(TAG, "onAdLoaded");

		// Hands over the field mAdView, which is the view most recently built by getBanner or
		// getSplash, not the arg0 parameter.
		mListener.didGetBanner(mAdView);

		return true;
	}

	@Override
	public void onAdShow(SwelenAdView arg0) {
		GBLog.v(TAG, "onAdShow");

	}

}
