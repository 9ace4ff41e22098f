/*
 * Shows a row of dot page indicators over a tinted background, coloured from per-section settings.
 * initUI must run first: it sets the background colour and opacity, stores the on and off colours,
 * and adds one oval ImageView per page. setSelection then repaints every dot, giving the on colour
 * only to the dot at the given index.
 */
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

public class ArticleDetailToolbarUpViewPager extends RelativeLayout {
	
	/** Tag for the logs */
	private static final String TAG					= ArticleDetailToolbarUpViewPager.class.getSimpleName();

	/** View Id in order to inflate the view **/
	private static int ID = R.layout.article_detail_toolbarup_pager;
	
	private ViewGroup mContainer;
	
	private int mOnColor;
	private int mOffColor;

	/** ----------------------------------------------------------------
	 *  INITIALIZATION 
	 *  ---------------------------------------------------------------- */
	
	/**
	 * Instantiates a new article pager up.
	 *
	 * @param pContext
	 *            the context
	 * @param pAttrs
	 *            the attributes
	 * @param pDefStyle
	 *            the def style
	 */
	@SuppressLint("NewApi")
	public ArticleDetailToolbarUpViewPager(Context pContext, AttributeSet pAttrs,
			int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		LayoutInflater.from(pContext).inflate(ID, this, true);
	}

	/**
	 * Instantiates a new article pager up.
	 *
	 * @param pContext
	 *            the context
	 * @param pAttrs
	 *            the attributes
	 */
	public ArticleDetailToolbarUpViewPager(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		LayoutInflater.from(pContext).inflate(ID, this, true);
	}

	/**
	 * Instantiates a new article pager up.
	 *
	 * @param pContext
	 *            the context
	 */
	public ArticleDetailToolbarUpViewPager(Context pContext) {
		super(pContext);
		LayoutInflater.from(pContext).inflate(ID, this, true);
	}

	/**
	 * Initialize the UI.
	 *
	 * @param pContext the context
	 * @param pSectionIndex section index in settings
	 * @param nbItems number of dots to display
	 */
	public void initUI(Context pContext, int pSectionIndex, int nbItems) {
		/* ----------------------------------------------------------------------------------
		 * BACKGROUND
		 * ---------------------------------------------------------------------------------- */
		View vBackgroundView = findViewById(R.id.pager_background);
		int vBackgroundColor = Settings.getGbsettingsSectionDetailToolbarPagerBackgroundcolor(pSectionIndex);
		float vBackgroundOpacity = Settings.getGbsettingsSectionDetailToolbarOpacity(pSectionIndex);
		vBackgroundView.setBackgroundColor(vBackgroundColor);
		// Opacity goes through ViewHelper and is applied to the background view only, so the dots
		// keep full opacity.
		ViewHelper.setAlpha(vBackgroundView, vBackgroundOpacity);

		/* ----------------------------------------------------------------------------------
		 * ITEMS
		 * ---------------------------------------------------------------------------------- */
		mContainer = (LinearLayout) findViewById(R.id.pager_container);
		mOffColor = Settings.getGbsettingsSectionDetailToolbarPagerOffcolor(pSectionIndex);
		mOnColor = Settings.getGbsettingsSectionDetailToolbarPagerOncolor(pSectionIndex);
		
		// Dots are appended to whatever the container already holds; an nbItems of zero or less
		// adds none.
		for (int i = 0; i< nbItems; i++) {
			
			int diameter = pContext.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_diameter);
			int space = pContext.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_spacing);
			
			// Each dot gets its own ShapeDrawable, so setSelection can recolour one dot's paint
			// without affecting the others.
			ShapeDrawable dot = new ShapeDrawable(new OvalShape());
			dot.setIntrinsicHeight(diameter);
			dot.setIntrinsicWidth(diameter);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(diameter, diameter);
			// Only a right margin is set, so the last dot also carries trailing space.
			lp.setMargins(0, 0, space, 0);
			
			ImageView iv = new ImageView(pContext);
			iv.setLayoutParams(lp);
			iv.setImageDrawable(dot);
			
			mContainer.addView(iv);
		}
		
		// No dot has index -1, so every dot starts in the off colour.
		setSelection(-1);
	}
	
	
	/**
	 * Needs initUI to have run, because it reads mContainer and casts every child to an ImageView
	 * holding a ShapeDrawable. An out-of-range index such as -1 leaves all dots off.
	 */
	public void setSelection(int pageIndex) {
		for (int i = 0; i< mContainer.getChildCount(); i++) {
			
			ImageView iv = (ImageView) mContainer.getChildAt(i);
			ShapeDrawable dot = (ShapeDrawable) iv.getDrawable();
			
			int color = i == pageIndex ? mOnColor : mOffColor;
			
			dot.getPaint().setColor(color);
			
			// Changing the paint colour does not trigger a redraw by itself, so each view is
			// invalidated.
			iv.invalidate();
		}	
	}
}
