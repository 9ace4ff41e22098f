/*
 * Builds the rows of a section's video list, where the first items share one slideshow cell and
 * each later item gets its own cell. The constructor reads the section's style values once from
 * Settings and DataManager and keeps them in fields, so every cell is built from the same values.
 * getCount, getItemViewType and getView share one row scheme: an optional search row at 0, then
 * the slideshow row, then one row per remaining item. getView maps each row back to an item index
 * through getCountSlideShow.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.VideoListSlideshowCell1;
import com.obvizo.v2.views.cells.VideoListSlideshowCell2;

public class VideosListSlideshowAdapter extends SearchListAdapter{
	
	/**
	 * Upper bound on how many items the slideshow cell shows; getCount and getView both derive
	 * their offsets from it, so changing it shifts the item index of every later row.
	 */
	private final int MAX_ARTICLES_IN_SLIDESHOW = 3;
	
	private boolean		mShowInfos;
	
	private boolean		mShowSummary;
	
	private boolean		mShowThumb;
	
	private Typeface	mTitleTypeface;

	private int        	mTitleSize;
	
	private int        	mTitleColor;
	
	private Typeface	mSubtitleTypeface;

	private int        	mSubtitleSize;
	
	private int        	mSubtitleColor;
	
	private int			mCellBackgroundColor;
	
	private SettingsConstants.ThumbFormat	mThumbFormat;
	
	private SettingsConstants.ThumbPosition mThumbPosition;
	
	private Bitmap 		mDefaultIcon;
	
	private int			mCesureOffset;

	private int			mBorderColor;
	
	private SettingsConstants.SeparatorType mDividerType;
	
	private int			mDividerColor;	
	
	private SettingsConstants.VideoItem mVideoItem;
	
	private int			mMarginLeft;
		
	private FragmentManager mFragmentManager;

	public VideosListSlideshowAdapter(SearchNavbarListFragment searchFragment, int section, FragmentManager pFragmentManager) {
		super(searchFragment, section);
		mFragmentManager = pFragmentManager;
		mSectionIndex = section;
		
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(section);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(section);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(section);
		
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(section));
		mTitleSize  = Settings.getGbsettingsSectionsTitlefontSize(section);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(section);
		
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(section));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(section);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(section);
		
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(section);
		float alpha = Settings.getGbsettingsSectionsListbackgroundopacity(section);
		// The stored colour is replaced by one that carries the section's list opacity, and both
		// cell kinds receive this combined value as their background.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, alpha);
		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(section);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(section);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(section));

		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(section);
		// Reads through mSectionIndex, which was assigned from section above, so this line must
		// stay after that assignment.
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(section);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(section);
		
		mVideoItem = Settings.getGbsettingsSectionsVideoitem(section);
		
		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(section, true);

	}
	
	/**
	 * Number of items shown in the slideshow: the item count capped at the maximum, e.g. 2 items
	 * give 2 and 7 items give 3. getView also uses it as the index of the first item that gets its
	 * own row.
	 */
	public int getCountSlideShow() {
		return Math.min(mSearchFragment.getmItemsList().size(), MAX_ARTICLES_IN_SLIDESHOW);
	}

	@Override
	public int getCount() {
		// Worked example: 5 items give 5 - 3 + 1 = 3 rows (the slideshow plus items 3 and 4), 2
		// items give a single slideshow row, and no items give no rows; the search row, when
		// enabled, adds one more.
		int count = mSearchFragment.getmItemsList().size();
		// The first few items are grouped into a single slideshow cell
		count = (count == 0) ? 0 : (count >= MAX_ARTICLES_IN_SLIDESHOW) ? count - MAX_ARTICLES_IN_SLIDESHOW + 1 : 1;

		if (mSearchFragment.mSearchEnabled)
			count++;
		
		return Math.max(count, 0);
	}
	
	@Override
	public int getItemViewType(int position) {
		// With search on, the search row is 0, the slideshow 1 and single-item rows 2; without
		// search, the slideshow is 0 and single-item rows are 1. A recycled view is then only
		// handed back for a row of the kind it was built for.
		int result = 0;
		if (mSearchFragment.mSearchEnabled) {
			switch (position) {
				case 0:
					result = 0;
					break;
				
				case 1:
					result = 1;
					break;
					
				default:
					result = 2;
					break;
			}
		}
		else {
			result = (position > 0) ? 1 : 0;
		}
		return result;
	}
	
	@Override
	public int getViewTypeCount() {
		// Adds one type to the parent's count to cover the extra kind of row this adapter uses.
		return super.getViewTypeCount() + 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View theView = convertView;
		// Row index once the search row is discounted: 0 is the slideshow and 1 is the first
		// single-item row.
		int realPosition = mSearchFragment.mSearchEnabled ? position - 1 : position;

		if (mSearchFragment.mSearchEnabled) {
			// A new view is built only when no recycled one is passed; a recycled view is reused
			// as is, which relies on getItemViewType giving the matching type for this position.
			if (theView == null) {
				if (position == 0) {
					// The search row is the fragment's own layout and gets no refresh, since it
					// matches neither cell class below.
					theView = mSearchFragment.mSearchLL;
				}
				else if (position == 1){
					theView = initCellSlideshow(realPosition);
				}
				else {
					theView = initOtherCells();
				}
			}
		} 
		else {
			if (theView == null) {
				if (position == 0)
					theView = initCellSlideshow(realPosition);
				else 
					theView = initOtherCells();
				
			}
		}
		
		// Binding runs for new and recycled views alike. The slideshow gets the first
		// getCountSlideShow items, and its divider is hidden only when the list holds a single
		// item. A single-item row shows item getCountSlideShow() + realPosition - 1: with 5 items
		// and search on, position 2 gives item 3 and position 3 gives item 4. Only the last item
		// hides its divider and gets true as the final showBorders flag.
		if (theView instanceof VideoListSlideshowCell1) {
			((VideoListSlideshowCell1) theView).refresh(mSearchFragment.getmItemsList().subList(0, getCountSlideShow()), mDefaultIcon, mSearchFragment.getActivity());
			((VideoListSlideshowCell1) theView).showDivider(realPosition != (mSearchFragment.getmItemsList().size() - 1));
		}
		else if (theView instanceof VideoListSlideshowCell2) {
			((VideoListSlideshowCell2) theView).refresh(mSearchFragment.getmItemsList().get(getCountSlideShow() + realPosition -1), mDefaultIcon);
			((VideoListSlideshowCell2) theView).showDivider(getCountSlideShow() + realPosition - 1 != (mSearchFragment.getmItemsList().size() - 1));
			((VideoListSlideshowCell2) theView).showBorders(true, false, true, getCountSlideShow() + realPosition - 1 == (mSearchFragment.getmItemsList().size() - 1));
		}
		return theView;
	}

	/**
	 * Builds an empty single-item cell with the section's text, thumbnail, border and divider
	 * settings; its content arrives later through refresh in getView.
	 */
	private View initOtherCells() {
		VideoListSlideshowCell2 view = new VideoListSlideshowCell2(mContext);
		view.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
				mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mVideoItem, mSectionIndex);
		return view;
	}
	
	/**
	 * Builds the slideshow cell. The fragment is cast to the slideshow listener, so the fragment
	 * given to the constructor must implement VideoListSlideshowCell1.SlideshowListener or this
	 * throws ClassCastException.
	 */
	private View initCellSlideshow(int position) {
		VideoListSlideshowCell1 view = new VideoListSlideshowCell1(mContext);
		view.initUI(mContext, mSectionIndex, mSearchFragment.getActivity(), mBorderColor, 
				mDividerType, mDividerColor, true, (VideoListSlideshowCell1.SlideshowListener) mSearchFragment, mFragmentManager, mVideoItem, mMarginLeft, mSectionIndex, mCellBackgroundColor);

		// A border colour of 0 turns all four borders off; otherwise the first three are on and
		// the last stays off.
		if (mBorderColor == 0) {
			view.showBorders(false, false, false, false);
		}
		else {
			view.showBorders(true, true, true, false);
		}
		
		return view;
	}
	

	
}
