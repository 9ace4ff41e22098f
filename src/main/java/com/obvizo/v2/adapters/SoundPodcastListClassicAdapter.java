/*
 * Shows the podcast items of a SearchNavbarListFragment as SoundPodcastListClassicCell rows. When
 * search is enabled, the fragment's own search layout is the first row. Section styling, thumbnail
 * format and position, mCesureOffset and the default thumbnail are read once in the constructor.
 * getView either returns the search layout or builds a cell once and refreshes it from the
 * fragment's item list on every bind.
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
import com.obvizo.v2.views.cells.SoundPodcastListClassicCell;

public class SoundPodcastListClassicAdapter extends SearchListAdapter {

	private boolean mShowInfos;
	private boolean mShowThumb;

	private Typeface mTitleTypeface;
	private int mTitleSize, mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize, mSubtitleColor;
	private int mCellBackgroundColor;
	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private Bitmap mDefaultIcon;
	private int mCesureOffset;

	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	public SoundPodcastListClassicAdapter(SearchNavbarListFragment search, int section) {
		super(search, section);

		mShowInfos = Settings.getGbsettingsSectionsShowinfos(section);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(section);

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(section));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(section);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(section);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(section));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(section);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(section);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(section);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(section);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(section);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(section);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(section));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(section);

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(section);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(section);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(section);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The search row reuses the fragment's mSearchLL view; a recycled type 0 view is returned
		// unchanged.
		if (mSearchFragment.mSearchEnabled && getItemViewType(position) == 0) {
			if(convertView == null) {
				convertView = mSearchFragment.mSearchLL;
			}
		}
		else {
			if (convertView == null) {
				// initUI runs only for new cells because the styling is fixed for each adapter.
				convertView = new SoundPodcastListClassicCell(mContext);
				((SoundPodcastListClassicCell) convertView).
					initUI(mContext, mShowInfos, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface,
						mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition,
						mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
			}

			// Borders and divider use the item index rather than the row position. So the first
			// item gets the second showBorders flag even below the search row, and the last item
			// hides its divider.
			int refreshIndex = position;
			// Removes the search row offset: with search on, position 1 reads item 0.
			refreshIndex -= mSearchFragment.mSearchEnabled ? 1 : 0;
			((SoundPodcastListClassicCell) convertView).refresh((GBItem) mSearchFragment.getmItemsList().get(refreshIndex), mDefaultIcon);

			((SoundPodcastListClassicCell)convertView).showBorders(true, refreshIndex==0, true, refreshIndex==mSearchFragment.getmItemsList().size()-1);
			((SoundPodcastListClassicCell)convertView).showDivider(refreshIndex!=mSearchFragment.getmItemsList().size()-1);
		}

		return convertView;
	}
}
