/*
 * A placeholder cell that fills the list area with one configured image on a background color. The
 * constructors inflate its layout straight into the base class's mContent container. initUI
 * applies a border and a plain divider, adds the common padding, and sets the image from the
 * disabled-image URL setting. It then gives the content at least the parent's measured height.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class GoneFishingCell extends CommonCell {

	@SuppressWarnings("unused")
	private static final String TAG = GoneFishingCell.class.getSimpleName();

	private static final int ID = R.layout.gone_fishing_cell;

	public ImageView mIcon;

	public GoneFishingCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout goes into the inherited mContent field rather than a container looked up by
		// id.
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public GoneFishingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public GoneFishingCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public void initUI(Context c, int backgroundColor, int borderColor, int sectionIndex, ViewGroup parent) {
		// A divider color of 0 is passed with the plain style; the section index and background go
		// to the base overload.
		super.initUI(c, borderColor, SettingsConstants.SeparatorType.PLAIN, 0, sectionIndex, backgroundColor);

		addCommonPadding();

		mIcon = (ImageView) findViewById(R.id.gone_fishing_imageview);
		String goneFishingImage = Settings.getDisabledimageImageurl();
		mIcon.setImageDrawable(DataManager.getDefaultDrawable(goneFishingImage, 0));

		// The parent should be measured first; before measurement its measured height is 0, which
		// sets no real minimum.
		mContent.setMinimumHeight(parent.getMeasuredHeight());
		mContent.setBackgroundColor(backgroundColor);
	}
}
