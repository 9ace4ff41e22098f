/*
 * Lays out one selectable item per subsection of a section in a horizontally scrolling strip, with
 * one-pixel borders between items, styled from per-section settings. initUI builds the items and
 * their click listeners. When the items' total width is below the screen width, it widens them to
 * fill the screen exactly. A click marks only the clicked item selected and reports its subsection
 * index to the SubsectionChangeListener. selectSubsection lets callers mark an item from outside.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.RootActivity.SubsectionChangeListener;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;
import java.util.List;

public class CircleBand extends HorizontalScrollView {
	
	/** Tag for the logs */
	private static final String TAG					= CircleBand.class.getSimpleName();

	/** Border Side Width. */
	private static final int	BORDER_WIDTH	= 1;

	/** View Id in order to inflate the view **/
	private static final int ID = R.layout.circle_band;
	

	/**
	 * Holds the items in subsection order, so a position in this list equals the subsection index.
	 * Border views live only in the container.
	 */
	private List<CircleBandItem> mItems;

	private LinearLayout container;
		/** ----------------------------------------------------------------
		 *  INITIALIZATION 
		 *  ---------------------------------------------------------------- */
	
	/** Drawable unselected background. */
	private Drawable	drawableBackgroundOff;

	/** Drawable selected background. */
	private Drawable	drawableBackgroundOn;

	public CircleBand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public CircleBand(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public CircleBand(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}
	
	public void initUI(Context c, int sectionIndex, SubsectionChangeListener listener) {
		container = (LinearLayout) findViewById(R.id.circle_band_container);
		setFadingEdgeLength(0);
		
		// ----------------------------------------------------------------
		// 		--- BACKGROUND --- 
		// ----------------------------------------------------------------
		
		// Border color
		int borderColor = Settings.getGbsettingsSectionsCategoriesCircleBordercolor(sectionIndex);
		
		// Unselected
		int backgroundColorOff = Settings.getGbsettingsSectionsCategoriesCircleNormalbackgroundcolor(sectionIndex);
		String backgroundImageOff = Settings.getGbsettingsSectionsCategoriesCircleNormalbackgroundimageImageurl(sectionIndex);
		// Each background drawable is built once per initUI call and handed to every item.
		drawableBackgroundOff = DataManager.getDefaultDrawable(backgroundImageOff, backgroundColorOff);
		
		// Selected
		int backgroundColorOn = Settings.getGbsettingsSectionsCategoriesCircleSelectedbackgroundcolor(sectionIndex);
		String backgroundImageOn = Settings.getGbsettingsSectionsCategoriesCircleSelectedbackgroundimageImageurl(sectionIndex);
		drawableBackgroundOn = DataManager.getDefaultDrawable(backgroundImageOn, backgroundColorOn);
		
		
		// ----------------------------------------------------------------
		// 		--- TITLE --- 
		// ----------------------------------------------------------------
		int titleColorOn = Settings.getGbsettingsSectionsCategoriesCircleTitleselectedcolor(sectionIndex);
		int titleColorOff = Settings.getGbsettingsSectionsCategoriesCircleTitlefontColor(sectionIndex);
        int titleSize = Settings.getGbsettingsSectionsCategoriesCircleTitlefontSize(sectionIndex);
        Typeface titleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsCategoriesCircleTitlefontUrl(sectionIndex));
		
		// ----------------------------------------------------------------
		// 		--- CONTENT --- 
		// ----------------------------------------------------------------
		int nbCategories = Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex);	
		mItems = new ArrayList<CircleBandItem>(nbCategories);
		
		// Cumulate widths in order to determine if the container must be filled
		int widthItemsSum = 0;

		// Add all circles
		for (int i = 0; i < nbCategories; i++) {
			String title = Settings.getGbsettingsSectionsSubsectionsTitle(sectionIndex, i);
			CircleBandItem item = new CircleBandItem(c);
			item.initUI(sectionIndex, i, title, drawableBackgroundOn, drawableBackgroundOff, titleColorOn, titleColorOff, titleSize, titleTypeface);
			// Relies on each item's layout params holding a pixel width after its initUI; this sum
			// decides whether the widening below runs.
			widthItemsSum += item.getLayoutParams().width;
			item.setOnClickListener(new CircleClickListener(i, listener));
			container.addView(item);
			mItems.add(item);
			
			// Add border between circles
			if (i < nbCategories - 1) {
				// Adds one pixel per border, matching BORDER_WIDTH, so the sum matches what the
				// container actually holds.
				widthItemsSum++;
				View border = new View(c);
				border.setLayoutParams(new LinearLayout.LayoutParams(BORDER_WIDTH, LayoutParams.MATCH_PARENT));
				border.setBackgroundColor(borderColor);
				container.addView(border);
			}
		}
		
		int screenWidth = GBApplication.getAppResources().getDisplayMetrics().widthPixels;	
		
		// When there are no subsections the sum is 0 and mItems is empty, so the widening below
		// is skipped.
		if (!mItems.isEmpty() && widthItemsSum < screenWidth) {
			
			int delta = screenWidth - widthItemsSum;
			
			// Integer division, so the remainder goes to the last item. Example: a 1080 screen
			// with three 200-pixel items and two borders gives a sum of 602, a delta of 478 and an
			// adding of 159.
			int adding = delta / mItems.size();
			
			// Width left for items once the borders are taken out; in the example, 1080 - 2 =
			// 1078.
			widthItemsSum = screenWidth - (mItems.size()-1) * BORDER_WIDTH;
			
			int widthItems = 0;
			
			for (int i = 0; i< mItems.size(); i++) {
				
				CircleBandItem item = mItems.get(i);
				
				int width = item.getLayoutParams().width + adding;
				// The last item takes whatever is left, so rounding leaves no gap. In the example
				// the first two become 359 and the last 1078 - 718 = 360, which makes 1080 with
				// the borders.
				if (i == nbCategories - 1) {
					width = widthItemsSum - widthItems;
				}
				widthItems += width;
				
				// The new params replace the item's old ones and also make it fill the strip's
				// height.
				item.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
			}
		}
	}
	
	
	/**
	 * Selects the category at the index given in parameter
	 * 
	 * @param index
	 */
	public void selectSubsection(int index) {
		// Any failure, such as an out-of-range index or initUI not yet having run, is logged
		// instead of thrown. Items already selected stay selected.
		try {
			mItems.get(index).setSelected(true);
		} catch (Exception e) {
			GBLog.w(TAG, "Impossible to select category " + index);
		}
	}



	/** ----------------------------------------------------------------
	 *  NAVIGATION 
	 *  ---------------------------------------------------------------- */
	
	private class CircleClickListener implements OnClickListener {

		int mSubsectionIndex;
		SubsectionChangeListener mListener;

		public CircleClickListener(int pSubsectionIndex, SubsectionChangeListener pListener) {
			mSubsectionIndex = pSubsectionIndex;
			mListener = pListener;
		}

		@Override
		public void onClick(View v) {

			// Clears every other item so only the clicked one stays selected, then notifies the
			// listener.
			for (CircleBandItem item : mItems) {
				item.setSelected(item == v);
			}
			mListener.notifyChangeSubsection(mSubsectionIndex);


		}
	}}
