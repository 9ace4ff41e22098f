/*
 * Adapter that shows one section's videos as a list of classic cells, with an optional search bar
 * as the first row. The constructor reads the section's display settings once and keeps them in
 * fields. getView then builds a cell from those fields only when no recycled view is supplied, and
 * fills it from the fragment's item list on every call. When search is enabled, each row position
 * is shifted by one to find its item.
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
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.VideoListClassicCell;

public class VideosListClassicAdapter extends SearchListAdapter {
	/**
	 * Style values are cached once per adapter, so getView never re-reads Settings and every new
	 * cell gets the same configuration.
	 */
	private boolean mShowInfos, mShowSummary, mShowThumb;
	private Typeface mTitleTypeface, mSubtitleTypeface;
	private int mTitleSize, mTitleColor, mSubtitleSize, mSubtitleColor,
			mCellBackgroundColor, mBorderColor, mDividerColor,
			mCesureOffset;
	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private SettingsConstants.SeparatorType mDividerType;
	private Bitmap mDefaultIcon;
	private SettingsConstants.VideoItem mVideoItem;

	public VideosListClassicAdapter(SearchNavbarListFragment searchFragment, int sectionIndex) {
		super(searchFragment, sectionIndex);

		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionIndex);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionIndex);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionIndex);

		mTitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionIndex);

		mSubtitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		// The configured opacity is merged into the background color here, so cells receive a
		// single color value.
		float op = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, op);

		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionIndex);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionIndex);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
		mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionIndex);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// view type 0 is the search bar row
		if (mSearchFragment.mSearchEnabled && getItemViewType(position) == 0) {
			// The search bar view is handed out only when nothing is recycled; a recycled view for
			// this row is returned as it is.
			if (convertView == null) {
				convertView = mSearchFragment.mSearchLL;
			}
		} else {

            // Styling is applied once, when a cell is created; a recycled cell keeps it and only
            // gets new content below.
            if(convertView == null){
    			VideoListClassicCell alc= new VideoListClassicCell(mContext);
    
    			alc.initUI( mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize,
    					mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat
    					, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mVideoItem
                                , mSectionIndex);
                convertView = alc;
            }

			// The search row takes position 0, so with search enabled position 3 maps to item 2.
			// The first item gets a top border, and the last item gets a bottom border and no
			// divider.
			int itemPos;
			if (mSearchFragment.mSearchEnabled) {
				itemPos = position - 1;
			} else {
				itemPos = position;
			}
			((VideoListClassicCell) convertView).refresh(
					(GBItem) mSearchFragment.getmItemsList().get(itemPos), mDefaultIcon);
			((VideoListClassicCell) convertView).showBorders(true, itemPos == 0, true,
					itemPos == mSearchFragment.getmItemsList().size() - 1);

			((VideoListClassicCell) convertView).showDivider(itemPos != mSearchFragment.getmItemsList().size() - 1);
		}
		return convertView;
	}

}
