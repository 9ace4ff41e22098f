/*
 * Base of the banner and the interstitial. It loads the pool's campaign off the UI thread, hands a
 * campaign that has ads to a LanneRoManager, and turns a click into an intent. Subclasses call
 * loadCampaign to start and implement onClick, usually through openAd. The listener is optional:
 * every callback is skipped while it is null.
 */
package com.lannero.android.publisher.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.lannero.android.publisher.http.AdLanneRoLoader;
import com.lannero.android.publisher.http.LanneRoAdCampaign;
import com.lannero.android.publisher.http.LanneRoAdObject;
import com.lannero.android.publisher.service.LanneRoManager;
import com.obvizo.v2.R;

/**
 * A view showing the ads of one LanneRo pool. The campaign is read from the ad server at
 * base_url + "/lannero/getAds?poolId=" + pool id.
 */
public abstract class LanneRoAdView extends FrameLayout implements View.OnClickListener {
	protected String mPoolId;
	protected LanneRoManager mManager;
	private LanneRoAdListener mAdListener;

	public LanneRoAdView(Context context, String poolId) {
		super(context);
		mPoolId = poolId;
		// Every click on the frame reaches the subclass's onClick.
		setOnClickListener(this);
	}

	/**
	 * Downloads the campaign on a thread; back on this thread, a campaign with ads starts the
	 * manager that shows them, anything else is reported as a failure.
	 */
	protected void loadCampaign() {
		if (mAdListener != null)
			mAdListener.onStartDownloadAds(this);
		// The Handler binds to the calling thread, which must have a Looper (the UI thread). The
		// result is posted back there, so the listener and the manager may touch views.
		final Handler handler = new Handler();
		// Uri.encode escapes the pool id (a space becomes %20), so no id can break the query
		// string.
		final String url = getContext().getString(R.string.base_url) + "/lannero/getAds?poolId=" + Uri.encode(mPoolId);
		new Thread() {
			@Override
			public void run() {
				LanneRoAdCampaign campaign = null;
				String error = null;
				try {
					campaign = new AdLanneRoLoader().loadCampaign(url);
				} catch (Exception e) {
					// Any failure, from the network or from JSON, is kept as the exception's text
					// for onLoadAdFailed.
					error = e.toString();
				}
				final LanneRoAdCampaign loaded = campaign;
				final String message = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loaded == null || loaded.getAds().isEmpty()) {
							if (mAdListener != null)
								mAdListener.onLoadAdFailed(LanneRoAdView.this, message != null ? message : "no ad");
						} else {
							// A new manager replaces any one already held in mManager.
							mManager = new LanneRoManager(getContext(), loaded, LanneRoAdView.this);
							if (mAdListener != null)
								mAdListener.onLoadAdSucceeded(LanneRoAdView.this, loaded);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Opens the store page of the advertised app with the referrer of the tag, after recording
	 * the click; an ad naming no app opens its click url.
	 */
	protected void openAd(LanneRoAdObject ad, String tag) {
		if (ad == null)
			return;
		if (mAdListener != null)
			mAdListener.onAdClicked(this, ad);
		String url = ad.getClickURL();
		String advertiser = ad.getPackageNameAdvertiser();
		// An empty package counts as none, and then the click url is used as it is. When a package
		// is named, the store url replaces the click url.
		if (advertiser != null && advertiser.length() > 0) {
			LanneRoReferrer.writeMobTag(tag, advertiser);
			url = "market://details?id=" + advertiser + "&" + LanneRoReferrer.constructReferrer(tag);
		}
		// With neither a package nor a clickUrl nothing opens, but onAdClicked has already been
		// called.
		if (url == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets startActivity work even when the view's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			android.util.Log.w(LanneRoManager.MOB_PARTNER_TAG, "no activity for " + url);
		}
	}

	public void setLanneRoAdListener(LanneRoAdListener listener) {
		mAdListener = listener;
	}

	public LanneRoAdListener getAdListener() {
		return mAdListener;
	}
}
