/*
 * Adapter that shows one section's videos as classic cells, where the first video uses its own
 * title font settings. A search bar row can come first. The adapter reports an extra view type for
 * the first video, so the list recycles it apart from the other cells. getView maps each position
 * to an item, creates a cell only when nothing is recycled, and refreshes any cell with its item.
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
import com.obvizo.v2.views.cells.VideoListClassicUneCell;

public class VideosListClassicUneAdapter extends SearchListAdapter {
	/**
	 * Values are read once from this section's settings. The Une title font replaces the regular
	 * title font, which this adapter does not read.
	 */
	private boolean mShowInfos, mShowSummary, mShowThumb;
	private Typeface  mSubtitleTypeface;
	private int mSubtitleSize, mSubtitleColor, mCellBackgroundColor,
			mBorderColor, mDividerColor;
	private int mCesureOffset;
	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private SettingsConstants.SeparatorType mDividerType;
	private Bitmap mDefaultIcon;
	private Typeface mUneTitleTypeface;
	private int mUneTitleSize, mUneTitleColor;
	private SettingsConstants.VideoItem mVideoItem;

	public VideosListClassicUneAdapter(SearchNavbarListFragment searchFragment, int sectionIndex) {
		super(searchFragment, sectionIndex);

		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionIndex);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionIndex);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionIndex);

		mSubtitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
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

		mUneTitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsUnefontUrl(sectionIndex));
		mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(sectionIndex);
		mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(sectionIndex);
		mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionIndex);
	}

	@Override
	public int getItemViewType(int position) {
		// With search enabled, type 0 is the search bar, 1 is the first video and 2 is every later
		// video. Without search, type 0 is the first video and 1 covers the rest.
		if (mSearchFragment.mSearchEnabled) {
			switch (position) {
			case 0:
				return 0;
			case 1:
				return 1;

			default:
				return 2;
			}
		} else {
			if (position == 0) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	/**
	 * One more than the superclass reports, to make room for the separate type of the first video.
	 */
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With search enabled, position 0 gives -1. That index is only read when the view is a
		// cell, which the search row never is.
		int itemPos;
		if (mSearchFragment.mSearchEnabled) {
			itemPos = position - 1;
		} else {
			itemPos = position;
		}

		// With search enabled, the first row is the search bar
		if (mSearchFragment.mSearchEnabled) {
			if (convertView == null) {
				if (position == 0) {
					convertView = mSearchFragment.mSearchLL;
				} else {
					convertView = initCell(itemPos);
				}
			}
		} else {
			if (convertView == null) {
				convertView = initCell(itemPos);
			}
		}

		// The search bar row fails this check and is returned untouched. The border and divider
		// tests use the adapter's last position, so the final row gets a bottom border and no
		// divider.
		if (convertView instanceof VideoListClassicUneCell) {
			((VideoListClassicUneCell) convertView).refresh(
					(GBItem) mSearchFragment.getmItemsList().get(itemPos), mDefaultIcon);
			((VideoListClassicUneCell) convertView).showBorders(true, itemPos == 0,
					true, position == getCount() - 1);

			((VideoListClassicUneCell) convertView). showDivider(position == getCount() - 1 ? false
					: true);
		}

		return convertView;
	}

	/**
	 * Passes pos == 0 so the cell knows it is the first video. Since recycling stays within a view
	 * type, that flag stays correct for reused cells.
	 */
	private View initCell(int pos) {
		VideoListClassicUneCell alc = new VideoListClassicUneCell(mContext);
		alc.initUI(mContext, mShowInfos, mShowSummary, mShowThumb,  mUneTitleTypeface, mUneTitleSize,
				mUneTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
				mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset,
				mBorderColor, mDividerType, mDividerColor, pos == 0, mVideoItem,
                mSectionIndex);
		return alc;
	}
}
