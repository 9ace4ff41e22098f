/*
 * Builds two alternative layouts in the frame and keeps only one of them visible: a full-width
 * image, or a row of icon, text and flag. setText shows the row and setImageBitmap shows the
 * image. getLanneRoAd only starts the inherited campaign load. A click reads the ad from the
 * view's tag and opens it, using that ad's own creative pack as the tag.
 */
package com.lannero.android.publisher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannero.android.publisher.http.LanneRoAdObject;

/**
 * Banner of a LanneRo pool. A text banner (the default) shows the ad's text beside the app icon,
 * with a flag when the ad is an app to download; an image banner shows the ad's image. A click
 * opens the ad shown (held in the view's tag).
 */
public class LanneRoAdBanner extends LanneRoAdView {
	public boolean isImageBanner = false;

	private ImageView mImage;
	private LinearLayout mTextLayout;
	private ImageView mIcon;
	private TextView mText;
	private TextView mFlag;

	public LanneRoAdBanner(Context context, String poolId) {
		super(context, poolId);
		// 48 dp is converted to pixels for this screen (96 px at density 2.0), so the icon keeps
		// the same physical size on every device.
		int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

		mImage = new ImageView(context);
		mImage.setAdjustViewBounds(true);
		// The image starts hidden, so a new banner shows the text row until an image is set.
		mImage.setVisibility(View.GONE);
		addView(mImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mTextLayout = new LinearLayout(context);
		mTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		mIcon = new ImageView(context);
		mTextLayout.addView(mIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
		mText = new TextView(context);
		// Zero width with weight 1 gives the text all the width the icon and flag leave over.
		mTextLayout.addView(mText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mFlag = new TextView(context);
		mTextLayout.addView(mFlag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mTextLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Downloads the pool's campaign, then shows its ads one after the other.
	 */
	public void getLanneRoAd() {
		loadCampaign();
	}

	/**
	 * Shows a text ad; a null icon or flag is hidden.
	 */
	public void setText(String text, Bitmap icon, String flag) {
		mImage.setVisibility(View.GONE);
		mTextLayout.setVisibility(View.VISIBLE);
		mText.setText(text);
		mIcon.setImageBitmap(icon);
		mIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
		mFlag.setText(flag);
		mFlag.setVisibility(flag != null ? View.VISIBLE : View.GONE);
	}

	public void setImageBitmap(Bitmap image) {
		mTextLayout.setVisibility(View.GONE);
		mImage.setVisibility(View.VISIBLE);
		mImage.setImageBitmap(image);
	}

	@Override
	public void onClick(View v) {
		// The tag must be a LanneRoAdObject or null: any other type throws ClassCastException
		// here, and null makes openAd return without doing anything.
		LanneRoAdObject ad = (LanneRoAdObject) getTag();
		openAd(ad, ad != null ? ad.getCreativePack() : null);
	}
}
