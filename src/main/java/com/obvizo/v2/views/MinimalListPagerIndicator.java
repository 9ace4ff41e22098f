package com.obvizo.v2.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.nineoldandroids.view.ViewHelper;

/**
 * Custom view made foe displaying a pager indicator in the Minimal List page
 * view fragment. The representation is a succesion of colored circles, the
 * current one being highlighted
 * 
 */
public class MinimalListPagerIndicator extends RelativeLayout {

	@SuppressWarnings("unused")
	private static final String TAG = MinimalListPagerIndicator.class
			.getSimpleName();

	// The layout used for this view
	private static int ID = R.layout.article_detail_toolbarup_pager;
	// The on/off color applied to the indicator circles
	private int mOnColor, mOffColor;
	// The complete container
	private ViewGroup mContainer;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	@SuppressLint("NewApi")
	public MinimalListPagerIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public MinimalListPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public MinimalListPagerIndicator(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	/**
	 * Inits the UI of the Pager Indicator according to the proper section
	 * config
	 * 
	 * @param context
	 * @param pSectionIndex
	 *            The current section index
	 * @param nbItems
	 *            The number of articles
	 */
	public void refreshUI(Context context, int pSectionIndex, int nbItems) {

		// The indicator's background
		View background = findViewById(R.id.pager_background);
		int backgroundColor = Settings
				.getGbsettingsSectionsMinimalPagerBackgroundcolor(pSectionIndex);
		// Opacity is fixed at fully opaque; only the color comes from the section settings.
		float backgroundOpacity = 1.0f;
		background.setBackgroundColor(backgroundColor);
		ViewHelper.setAlpha(background, backgroundOpacity);

		// Getting the image views container
		mContainer = (LinearLayout) findViewById(R.id.pager_container);

		// Getting the on/off colors
		mOffColor = Settings
				.getGbsettingsSectionsMinimalPagerOffcolor(pSectionIndex);
		mOnColor = Settings
				.getGbsettingsSectionsMinimalPagerOncolor(pSectionIndex);

		// Clearing the layout
		mContainer.removeAllViews();

		// Adding each circle indicator depending on nb pages && diameter/spacing from resources
		for (int i = 0; i < nbItems; ++i) {
			// Both dimensions are fetched again on every pass; each circle gets the same diameter
			// and a right margin of the spacing, so the last circle also carries a trailing gap.
			int diameter = context.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_diameter);
			int space = context.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_spacing);
			// Each circle owns its ShapeDrawable, so setSelection can recolor one without touching
			// the others.
			ShapeDrawable circle = new ShapeDrawable(new OvalShape());
			circle.setIntrinsicHeight(diameter);
			circle.setIntrinsicWidth(diameter);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(diameter, diameter);
			lp.setMargins(0, 0, space , 0);
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			iv.setImageDrawable(circle);
			mContainer.addView(iv);
		}

		// Setting the initial selection : no selection at init
		setSelection(-1);
	}

	/**
	 * Sets the current selection
	 * 
	 * @param pageIndex
	 *            The currently selected page
	 */
	public void setSelection(int pageIndex) {
		// Must be called after refreshUI, which sets mContainer and the colors. An index outside
		// 0..count-1 leaves all circles off.
		for (int i = 0; i < mContainer.getChildCount(); ++i) {

			ImageView iv = (ImageView) mContainer.getChildAt(i);
			// Relies on every child being an ImageView holding a ShapeDrawable, as refreshUI
			// builds them.
			ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();
			int color = i == pageIndex ? mOnColor : mOffColor;
			circle.getPaint().setColor(color);
			iv.invalidate();
		}
	}

}
