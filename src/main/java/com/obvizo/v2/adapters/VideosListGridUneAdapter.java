/*
 * Feeds a list with a section's items in a fixed layout: item 0 gets a first cell type, items 1
 * and 2 share one paired cell, and each later item gets its own standard cell, optionally below a
 * search bar row. The constructor reads every style value once from the section settings, and each
 * cell receives them only when it is created. getCount and getItemViewType turn the item count
 * into rows. getView builds a cell only when no recycled view is given, maps the row back to list
 * indices and refreshes the cell from the fragment's list, which is read live on every call.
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
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.VideoListGridUneCell1;
import com.obvizo.v2.views.cells.VideoListGridUneCell2;
import com.obvizo.v2.views.cells.VideoListGridUneCell3;

public class VideosListGridUneAdapter extends SearchListAdapter {

	protected int realPosition;

	/**
	 * Style values for this one section, captured in the constructor and handed unchanged to every
	 * cell built afterwards, so later settings changes do not reach this adapter.
	 */
	private boolean mShowInfos;
	private boolean mShowSummary;
	private boolean mShowThumb;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private Bitmap mDefaultIcon;
	private int mMarginLeft;
	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	/**
	 * Title style for the first and paired cells; the standard cells built by initCell3 use the
	 * mTitle fields instead.
	 */
	private Typeface mUneTitleTypeface;
	private int mUneTitleSize;
	private int mUneTitleColor;
	private SettingsConstants.VideoItem mVideoItem;

	private int margin;

	public VideosListGridUneAdapter(SearchNavbarListFragment frag, int sectionIndex)
	{
		super(frag, sectionIndex);

		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionIndex);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionIndex);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionIndex);
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionIndex);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex);
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		// The configured opacity is merged into the background color here, so cells receive a
		// single color that already carries its alpha.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));
		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionIndex, true);
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
		mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(sectionIndex));
		mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(sectionIndex);
		mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(sectionIndex);
		mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionIndex);
	}

	@Override
	public int getCount() {

		// Row count: one row for item 0, one for items 1 and 2, then one per remaining item, so n
		// items need n-1 rows once n is at least 3, e.g. 5 items give 4 rows (0 | 1,2 | 3 | 4).
		// Two items would give 1 row by that formula, so they are forced to 2, leaving the paired
		// cell with one item. An empty list gives 0 rows.
		int totalSize = 0;
		int realSize = mSearchFragment.getmItemsList().size();

		if (realSize == 1)					totalSize = 1;
		else if (realSize == 2 || realSize == 3)	totalSize = 2;
		else										totalSize = Math.max(realSize - 1, 0); // at least 0 element

		// The search bar takes an extra row above all item rows.
		if (mSearchFragment.mSearchEnabled)
			totalSize += 1;

		return totalSize;
	}

	@Override
	public int getItemViewType (int position) {

		int type = 0;

		// If search is enabled, we display the search bar, and then, the normal cells
		if (mSearchFragment.mSearchEnabled) {
			// With the search bar shown there are four types: 0 for the bar, 1 for the first cell,
			// 2 for the paired cell and 3 for every standard cell.
			switch (position) { // first cells are particular, then all others have same type
			case 0:
				type = 0;
				break;
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			default:
				type = 3;
				break;
			}
		} else {
			// Without the search bar the types shift down to 0, 1 and 2, matching the cell choices
			// in getView.
			switch (position) { // first cells are particular, then all others have same type
			case 0:
				type = 0;
				break;
			case 1:
				type = 1;
				break;
			default:
				type = 2;
				break;
			}
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {

		// ListView requires every getItemViewType value to be below this count, so the total has
		// to reach 4 when the search bar is shown.
		return super.getViewTypeCount() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int currentPosition = position;

		if (mSearchFragment.mSearchEnabled) {
			// A cell is built only when nothing is recycled. A recycled view is reused as it is,
			// since ListView only passes back views of the type reported for that position.
			// Borders are set only when a cell is first created.
			if (convertView == null) {
				if (position == 0) {
					// The search bar row returns the fragment's own view. It matches none of the
					// cell classes below, so it is never refreshed, and the -1 index computed for
					// it is never used.
					convertView = mSearchFragment.mSearchLL;
				} else {
					if (position == 1) // first normal cell
						convertView = initCell1();
					else if (position == 2)	 // second normal cell
						convertView = initCell2();
					else // other cells
						convertView = initCell3();
					((CommonCell) convertView).showBorders(true, true, true, true);
				}
			}
		} else {
			if (convertView == null) {
				if (position == 0) // first normal cell
					convertView = initCell1();
				else if (position == 1) // second normal cell
					convertView = initCell2();
				else // other cells
					convertView = initCell3();
				((CommonCell) convertView).showBorders(true, true, true, true);
			}
		}

		// Here we refresh content cell

		// First we recalculate the real position in the item list, without considering the search bar
		if (mSearchFragment.mSearchEnabled)
			currentPosition = currentPosition - 1;

		// Cell class selects the list indices: the first cell shows item p, the paired cell shows
		// items p and p+1, and a standard cell shows item p+1, where p is the row without the
		// search bar. For example, with search on, row 3 becomes p = 2, a standard cell showing
		// item 3.
		if (convertView instanceof VideoListGridUneCell1) {

			((VideoListGridUneCell1) convertView).refresh((GBItem) mSearchFragment.getmItemsList().get(currentPosition), mDefaultIcon);

		} else if (convertView instanceof VideoListGridUneCell2) {

			int currentPositionCell1 = currentPosition;
			int currentPositionCell2 = currentPosition + 1;
			// The paired cell's items are cast to GBVideo, while the other cells take plain
			// GBItem, so the list must hold videos at indices 1 and 2.
			GBVideo item1 = (GBVideo) mSearchFragment.getmItemsList().get(currentPositionCell1);
			GBVideo item2 = null;
			// The second item is absent when the list has only two entries, and the cell is then
			// refreshed with null for it.
			if (mSearchFragment.getmItemsList().size() > currentPositionCell2)
				item2 = (GBVideo) mSearchFragment.getmItemsList().get(currentPositionCell2);
			((VideoListGridUneCell2) convertView).refresh(item1, item2, mDefaultIcon);

		} else if (convertView instanceof VideoListGridUneCell3) {

			((VideoListGridUneCell3) convertView).refresh((GBItem) mSearchFragment.getmItemsList().get(currentPosition + 1), mDefaultIcon);
		}
		return convertView;
	}

	private View initCell3() {

		final VideoListGridUneCell3 view = new VideoListGridUneCell3(mContext);

		// Standard cells get the regular title style plus the common padding, which the other two
		// cell types do not receive.
		view.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mVideoItem, mSectionIndex);
		view.addCommonPadding();

		return view;
	}

	private View initCell2() {

		final VideoListGridUneCell2 view = new VideoListGridUneCell2(mContext);

		// The fragment is cast to GridUneListener and handed to the paired cell, so a fragment
		// that does not implement it throws ClassCastException here.
		view.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, mUneTitleTypeface, mUneTitleSize, mUneTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor, mMarginLeft, mVideoItem, margin, (GridUneListener) mSearchFragment, mSectionIndex);

		return view;
	}

	private View initCell1() {

		final VideoListGridUneCell1 view = new VideoListGridUneCell1(mContext);

		view.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, mUneTitleTypeface, mUneTitleSize, mUneTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor, mVideoItem, margin, mSectionIndex);

		return view;
	}



	/**
	 * Callback type the paired cell receives, implemented by the list fragment passed to
	 * initCell2.
	 */
	public interface GridUneListener {
		void onClickItem(int pos);
	}
}
