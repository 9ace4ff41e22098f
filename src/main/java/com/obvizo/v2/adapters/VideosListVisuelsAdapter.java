/*
 * Builds a section's list in which each item gets its own visual cell, with an optional search row
 * in front. The constructor reads the section's title font, background colour with opacity,
 * default thumbnail, border, divider and margin once. getView uses these values to build cells and
 * then binds the item for the row, while row count and view types are inherited from
 * SearchListAdapter.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.VideoListVisuelsCell;

public class VideosListVisuelsAdapter extends SearchListAdapter{
	
	private Bitmap 		mDefaultIcon;
	
	private Typeface	mTitleTypeface;

	private int        	mTitleSize;
	
	private int        	mTitleColor;
	
	private int			mCellBackgroundColor;
	
	private int			mBorderColor;

	private SettingsConstants.SeparatorType mDividerType;
	
	private int			mDividerColor;	
	
	private SettingsConstants.VideoItem mVideoItem;
	
	private int			mMarginLeft;
	

	public VideosListVisuelsAdapter(SearchNavbarListFragment searchFragment, int section) {
		super(searchFragment, section);

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(section));
		mTitleSize  = Settings.getGbsettingsSectionsTitlefontSize(section);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(section);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(section);
		float alpha = Settings.getGbsettingsSectionsListbackgroundopacity(section);
		// The background colour is replaced by one carrying the section's list opacity before it
		// reaches any cell.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, alpha);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(section));

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(section);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(section);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(section);
		
		mVideoItem = Settings.getGbsettingsSectionsVideoitem(section);
		
		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(section,true);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View theView = convertView;
		// The search row is the fragment's own layout and is returned without binding any item.
		if (mSearchFragment.mSearchEnabled && getItemViewType(position) == 0) {
			if (theView == null) {
				theView = mSearchFragment.mSearchLL;
			}
			
		}
		else {
			// Cells are built and styled only when nothing is recycled; a recycled view is reused
			// as is and cast to VideoListVisuelsCell below, so it must be of that class.
			if (theView == null) {
				VideoListVisuelsCell view = new VideoListVisuelsCell(mContext);
				view.initUI(mContext, mTitleTypeface, mTitleSize, mTitleColor, mCellBackgroundColor, mBorderColor, 
						mDividerType, mDividerColor, mVideoItem, mMarginLeft,mSectionIndex);
				view.showBorders(true, true, true, true);
				theView = view;
			}
			
			// Skips past the search row: with search on, position 1 shows item 0, and without it
			// position 0 shows item 0.
			int realPosition = mSearchFragment.mSearchEnabled ? position - 1 : position;
			
			((VideoListVisuelsCell) theView).refresh(mSearchFragment.getmItemsList().get(realPosition), mDefaultIcon);
		}
		return theView;
	}
}
