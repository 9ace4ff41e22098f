/*
 * Adapter that lays out one section's videos as a grid with two videos per row, after an optional
 * search bar row. The constructor reads style settings once. getCount turns the item count into a
 * row count. getView then finds the pair of items for each row and hands both to one cell, or the
 * left item alone when the count is odd.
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
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.VideoListGridCell2;

public class VideosListGridAdapter extends SearchListAdapter {
	private boolean mShowInfos, mShowSummary, mShowThumb;
	private Typeface mTitleTypeface, mSubtitleTypeface;
	private int mTitleSize, mTitleColor, mSubtitleSize, mSubtitleColor,
			mCellBackgroundColor, mBorderColor;
	private Bitmap mDefaultIcon;
	private int mCesureOffset;
	private SettingsConstants.VideoItem mVideoItem;
	private int mMarginLeft;

	public VideosListGridAdapter(SearchNavbarListFragment searchFragment, int sectionIndex) {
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
		float op = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, op);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));
		GBLog.w("DEBUG", Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionIndex);
		mMarginLeft=Settings.getGbsettingsSectionsMarginLeft(sectionIndex, true);

	}

	// Two videos per row, plus the search bar row when enabled
	@Override
	public int getCount() {
		// Math.round on half the size rounds up for odd counts: 5 videos give 2.5, which becomes 3
		// rows, and 4 give 2. With search enabled one row is added, so an empty list still shows
		// the search bar.
		int i = Math.round((float)mSearchFragment.getmItemsList().size() / 2);
		if (mSearchFragment.mSearchEnabled) {
			++i;
		}
		return i;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view type 0 is the search bar row
        if (mSearchFragment.mSearchEnabled && getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = mSearchFragment.mSearchLL;
            }
        } else {
            if(convertView == null){
                VideoListGridCell2 alc = new VideoListGridCell2(mContext);
                // The separator is fixed to PLAIN with color 0, whatever the section settings say.
                // The fragment is cast to GridUneListener, so a fragment that doesn't implement it
                // throws ClassCastException when the first cell is built.
                alc.initUI(mContext, mShowInfos, mShowSummary, mShowThumb,  mCesureOffset, mTitleTypeface, mTitleSize,
                        mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor,
                        mBorderColor, SettingsConstants.SeparatorType.PLAIN, 0, mMarginLeft, mVideoItem, mMarginLeft,
                        (VideosListGridUneAdapter.GridUneListener) mSearchFragment,
                        mSectionIndex);
                convertView = alc;
            }

            // Each row starts at twice its item-row index. With search enabled, position 2 covers
            // items 2 and 3.
            int itemPos;
            if (mSearchFragment.mSearchEnabled) {
                itemPos = (position - 1)*2;
            } else {
                itemPos = (position)*2;
            }

            // The right slot is filled only if a next item exists. With 5 videos and search
            // enabled, row 3 starts at index 4; the size is not above 5, so the right slot stays
            // null. Both item indices go to refresh along with the pair.
            GBVideo leftArticle = (GBVideo) mSearchFragment.getmItemsList().get(itemPos);
            GBVideo rightArticle = null;
            if (mSearchFragment.getmItemsList().size() > itemPos + 1) {
                rightArticle = (GBVideo) mSearchFragment.getmItemsList().get(itemPos + 1);
            }
            
            ((VideoListGridCell2) convertView).refresh(leftArticle,rightArticle,mDefaultIcon,itemPos, itemPos+1);
        }
        return convertView;
    }

}
