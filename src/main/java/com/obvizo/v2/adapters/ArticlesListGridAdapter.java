/*
 * Shows a section's articles two per row in a list run by a search fragment, with an optional
 * search layout as the first row. The constructor reads all of the section's styling from Settings
 * once. getView then builds cells with that styling and fills each new or recycled cell from the
 * fragment's item list. getCount and getView must agree on how rows map to items: row r, counted
 * after any search row, holds items 2r and 2r+1.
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
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListGridCell2;

public class ArticlesListGridAdapter extends SearchListAdapter {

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
	private int mCesureOffset;
	private int mBorderColor;
	private int mMarginLeft;

	public ArticlesListGridAdapter(SearchNavbarListFragment searchFragment, int sectionIndex) {
		super(searchFragment, sectionIndex);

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
		// The raw list background color is replaced by the same color with the section's opacity
		// applied, so cells only ever receive the combined value.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionIndex, true);
	}

	@Override
	public int getCount() {
		int i = mSearchFragment.getmItemsList().size();
		// Two articles per row, an odd count gets a last half-filled row.
		int r = Math.round(i/2f);
		// The search layout takes one extra row at position 0, so the count grows by one.
		if (mSearchFragment.mSearchEnabled)
			r ++;
		return r;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;
		// A recycled convertView is returned as it is here, so the search row is not rebuilt.
		if (mSearchFragment.mSearchEnabled && getItemViewType(position) == 0) {
			if (convertView == null) {
				v = mSearchFragment.mSearchLL;
			} else
				v = convertView;
		} else {
			if (convertView == null) {
				ArticleListGridCell2 vAlgC = new ArticleListGridCell2(mContext);
				vAlgC.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize,
						mSubtitleColor, mCellBackgroundColor, mBorderColor, SettingsConstants.SeparatorType.PLAIN, 0, mMarginLeft, (VideosListGridUneAdapter.GridUneListener) mSearchFragment, mSectionIndex);
				v = vAlgC;
			} else
				v = convertView;

			// Taking away the search row makes item indexes start at 0. For example, with search
			// on, position 3 is row 2 and shows items 4 and 5.
			int realPos = mSearchFragment.mSearchEnabled ? position - 1 : position;
			int idx1 = realPos * 2;
			int idx2 = idx1 + 1;

			GBArticle back = null;
			GBArticle first = (GBArticle) mSearchFragment.getmItemsList().get(idx1);
			// On an odd last row the second slot stays null, and the cell receives null for it.
			if ( mSearchFragment.getmItemsList().size() > idx2)
				back = (GBArticle) mSearchFragment.getmItemsList().get(idx2);
			
			((ArticleListGridCell2)v).refresh(first, back, mDefaultIcon, idx1, idx2);
		}
		return v;
	}

}
