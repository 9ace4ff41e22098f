/*
 * Covers its activity with a black frame that holds the ad image, scaled to fit, and an X button
 * at the top right. The ad to open must be given with setAd before a click. show attaches the view
 * over the activity's content, and the X button's dismiss detaches it and tells the listener.
 */
package com.lannero.android.publisher.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannero.android.publisher.http.LanneRoAdObject;

/**
 * Interstitial of a LanneRo pool: the ad's image over the whole activity, with a close button.
 * A click on the image opens the ad.
 */
public class LanneRoAdInterstitial extends LanneRoAdView {
	/** Creative pack of the ad the interstitial is about to show: the referrer tag of its click. */
	public static String lastInterstitialCreativePack;

	private ImageView mImage;
	private LanneRoAdObject mAd;

	public LanneRoAdInterstitial(Context context, String poolId) {
		super(context, poolId);
		setBackgroundColor(Color.BLACK);
		mImage = new ImageView(context);
		// FIT_CENTER keeps the image's proportions, so the black background fills the space left
		// on the sides.
		mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView close = new TextView(context);
		close.setText("X");
		close.setTextColor(Color.WHITE);
		close.setTextSize(24);
		close.setPadding(24, 12, 24, 12);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/**
	 * Downloads the pool's campaign, then fills the interstitial with its ads.
	 */
	public void fetchAds() {
		loadCampaign();
	}

	public void setImageBitmap(Bitmap image) {
		mImage.setImageBitmap(image);
	}

	public void setAd(LanneRoAdObject ad) {
		mAd = ad;
	}

	/**
	 * Shows the interstitial over the content of its activity.
	 */
	public void show() {
		((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void dismiss() {
		// The removal is guarded, so a second dismiss after the view has left its parent only
		// notifies the listener again.
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
		if (getAdListener() != null)
			getAdListener().onAdDisappeared(this);
	}

	@Override
	public void onClick(View v) {
		// The tag is the shared static field, not mAd's own creative pack, so it carries whatever
		// value was last stored there.
		openAd(mAd, lastInterstitialCreativePack);
	}
}
