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
import com.obvizo.v2.views.cells.ArticleListClassicCell;

/**
 * An adapter for the classic listing of articles.
 * 
 * 
 */
public class ArticlesListClassicAdapter extends SearchListAdapter {

	// ***************************************
	// Private attributes
	// ***************************************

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

	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;

	private Bitmap mDefaultIcon;

	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	// ***************************************
	// Public methods
	// ***************************************

	/**
	 * Default constructor
	 *
	 * @param searchFragment the searchNavbarListFragment controlling the adapter
	 * @param sectionIndex the section index that the adapter is responsible for
	 */
	public ArticlesListClassicAdapter(SearchNavbarListFragment searchFragment, int sectionIndex) {
		super(searchFragment, sectionIndex);

		// Texts properties
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionIndex);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionIndex);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionIndex);

		// Title style
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionIndex);

		// Subtitle style
		mSubtitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex);

		// Background color
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float bgOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		// The configured list opacity is folded into the background color once, so every cell gets
		// the same blended color.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, bgOpacity);

		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionIndex);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionIndex);

		// The default thumbnail bitmap is loaded once and shared by every cell for items that have
		// no image of their own.
		mDefaultIcon = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
	}
	
	// ***************************************
	// Overriden methods
	// ***************************************
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// View type 0 is the search bar
		if(mSearchFragment.mSearchEnabled && getItemViewType(position)== 0)
		{
			// If there is no cell for the search bar, we use the fragment's one.
			if (convertView == null) {
				// The search row always reuses the fragment's single search layout, so a recycled
				// view for type 0 is kept as it is.
				convertView = mSearchFragment.mSearchLL;
			}
		}
		// If the cell doesn't exist, we create one
		else
		{
			if (convertView == null) {
				ArticleListClassicCell cell = new ArticleListClassicCell(mContext);
				cell.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor,
						mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat,
						mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
				convertView = cell;
			}

			//if the currentAdapter also displays a searchBar, the first row is not an item so we decrement position by 1
			int finalPosition = mSearchFragment.mSearchEnabled ? position - 1 : position;

			((ArticleListClassicCell) convertView).refresh(
					(GBItem) mSearchFragment.getmItemsList().get(finalPosition), mDefaultIcon);
			((ArticleListClassicCell) convertView).showBorders(true,
					mSearchFragment.mSearchEnabled ? position == 1 : position == 0, true, position == getCount() - 1);
			// If last item, do not show the divider
			((ArticleListClassicCell) convertView).showDivider(position != getCount() - 1);

		}
		return convertView;
	}
}
