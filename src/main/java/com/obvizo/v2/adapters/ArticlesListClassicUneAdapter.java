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
import com.obvizo.v2.views.cells.ArticleListClassicUneCell;

/**
 * An adapter for the classic listing of articles, which displays the first
 * article using a specific cell (ArticleListClassicUneCell).
 * 
 * 
 */
public class ArticlesListClassicUneAdapter extends SearchListAdapter {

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

	private int mMarginLeft;
	private int mMarginTop;
	private int mMarginRight;
	private int mMarginBottom;

	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	private int mUneBackgroundColor;
	private Typeface mUneTitleTypeface;
	private int mUneTitleSize;
	private int mUneTitleColor;

	// ***************************************
	// Public methods
	// ***************************************

	/**
	 * Default constructor
	 * 
	 * @param searchFragment the searchNavbarListFragment controlling the adapter
	 * @param sectionIndex the section index that the adapter is responsible for
	 */
	public ArticlesListClassicUneAdapter(SearchNavbarListFragment searchFragment, int sectionIndex) {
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
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, bgOpacity);

		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionIndex);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionIndex);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionIndex, true);
		mMarginTop = Settings.getGbsettingsSectionsMarginTop(sectionIndex, true);
		mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionIndex, true);
		mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(sectionIndex, true);

		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);

		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);

		mUneBackgroundColor = Settings.getGbsettingsSectionsBackgroundcolor(sectionIndex);
		mUneTitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsUnefontUrl(sectionIndex));
		mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(sectionIndex);
		mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(sectionIndex);
	}

	// ***************************************
	// Overriden methods
	// ***************************************
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getItemViewType(int position) {
		// View types: with search, 0 is the search bar, 1 the first article and 2 the rest.
		// Without search, 0 is the first article and 1 the rest. So row 0 is always type 0 even
		// though its content differs.
		int finalPosition= 0;

		//if the adapter also displays an EditText for search feature
		if (mSearchFragment.mSearchEnabled)
		{
			//we are at the 0 pos (search), 1 (first article) or later (other articles)
			switch (position) {
			case 0:
				//breaking as 0 is the search type, its already initialized
				break;
			case 1:
				finalPosition= 1;
				break;
			default:
				finalPosition= 2;
				break;
			}
		}

		//if there is no EditText for search feature, the first article has type 0 and the others type 1
		else {
			if (position != 0)
			{
				finalPosition= 1;
			}
		}

		return finalPosition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getViewTypeCount() {
		// One more type than the parent declares covers the separate cell used for the first
		// article.
		return super.getViewTypeCount() + 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Item index under the list. It is -1 for the search row and must not be used there.
		int finalPosition = mSearchFragment.mSearchEnabled ? position -1 : position ;

		if (mSearchFragment.mSearchEnabled) {
			// If there is no cell for the first article or search, we create
			// one.
			if (convertView == null) {
				if (position == 0) {
					// Recycled views are reused without reinitializing, so the per-type split in
					// getItemViewType is what stops a first-article cell from ever being reused
					// for a regular row.
					convertView = mSearchFragment.mSearchLL;
				} else {
					convertView = initCell(finalPosition);
				}
			}
		} else {
			// If there is no cell for the article, we create one.
			if (convertView == null) {
				convertView = initCell(finalPosition);
			}
		}

		// The instanceof check skips the search layout, whose position would map to item -1.
		if (convertView instanceof ArticleListClassicUneCell) {

			((ArticleListClassicUneCell) convertView)
					.refresh((GBItem) mSearchFragment.getmItemsList().get(finalPosition), mDefaultIcon);
			((ArticleListClassicUneCell) convertView).showBorders(true, finalPosition == 0, true, position == getCount() - 1);
			((ArticleListClassicUneCell) convertView).showDivider(position == getCount() - 1 ? false : true);
		}

		return convertView;
	}

	/**
	 * This method is called to initialize a cell.
	 * 
	 * @param position The index of the cell.
	 * @return The initialized cell
	 */
	private View initCell(int position) {
		// Item 0 uses the front-article title font, size and color, the others the regular title
		// style. The last flag, true for item 0, also makes the first article's cell different.
		View convertView = new ArticleListClassicUneCell(mContext);
		((ArticleListClassicUneCell) convertView).initUI(mContext, mShowInfos, mShowSummary, mShowThumb,
				position == 0 ? mUneTitleTypeface : mTitleTypeface, position == 0 ? mUneTitleSize : mTitleSize,
				position == 0 ? mUneTitleColor : mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
				mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType,
				mDividerColor, position == 0, mSectionIndex);
		return convertView;
	}
}
