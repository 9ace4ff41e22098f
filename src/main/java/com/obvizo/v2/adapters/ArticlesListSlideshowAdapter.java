/*
 * Builds a search-results list whose first content row is a slideshow cell showing up to three
 * items, while every later row shows one further item. The constructor reads all styling for one
 * section from Settings once and keeps it in fields that both cell builders hand to new cells.
 * When the fragment's search row is enabled, getCount, getItemViewType and getView all count it as
 * position 0 and shift every other row down by one. getView creates a cell only when none is
 * recycled, then populates it according to whether it is a slideshow cell or a single-item cell.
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
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell1;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell2;

public class ArticlesListSlideshowAdapter extends SearchListAdapter {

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
	
	private FragmentManager mFragmentManager;

	public ArticlesListSlideshowAdapter(SearchNavbarListFragment searchFragment, int sectionIndex, FragmentManager pFragmentManager){
		super(searchFragment, sectionIndex);

		mFragmentManager = pFragmentManager;

		mSectionIndex = sectionIndex;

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
		// The list background colour is merged with its configured opacity, and only the merged
		// value is passed to cells.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionIndex);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionIndex);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);

		// mSectionIndex was set from sectionIndex above, so this reads the same section as the
		// other lookups.
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);

		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
	}

	/**
	 * This cap drives both the row count in getCount and the offset at which single-item rows
	 * start reading the list in getView.
	 */
	private final int MAX_ARTICLES_IN_SLIDESHOW = 3;

	@Override
	public int getCount() {
		int listSize = mSearchFragment.getmItemsList().size();

		int nbCells;
		// With three or more items the first three go into the slideshow row and the rest get one
		// row each, e.g. 5 items give 5 - 3 + 1 = 3 rows. An empty list gives 0 - 3 + 1 = -2,
		// which is raised to 0 here so the search row can still be added below.
		if(listSize == 0 || listSize >= MAX_ARTICLES_IN_SLIDESHOW){
			nbCells = Math.max(listSize - MAX_ARTICLES_IN_SLIDESHOW + 1, 0);
		} else {
			// One or two items fit entirely in the slideshow row, so there is exactly one content
			// row.
			nbCells = 1;
		}

		if(mSearchFragment.mSearchEnabled){
			++nbCells;
		}

		return Math.max(nbCells, 0);
	}

	/**
	 * Gives the number of items in the slideshow, e.g. 5 items give 3, 2 give 2 and 0 give 0.
	 * getView uses it both as the end of the slideshow sublist and as the index of the first
	 * single-item row.
	 */
	public int getCountSlideShow(){
		return Math.min(mSearchFragment.getmItemsList().size(), MAX_ARTICLES_IN_SLIDESHOW);
	}

	@Override
	public int getItemViewType(int position) {
		int res;
		if(mSearchFragment.mSearchEnabled){
			switch (position) {
			case 0:
				res = 0;
				break;
			case 1:
				res = 1;
				break;
			default:
				res = 2;
				break;
			}
		} else {
			if(position == 0){
				res = 0;
			} else {
				res = 1;
			}
		}
		return res;
	}

	@Override
	public int getViewTypeCount() {
		// One type is added to the parent's count to cover the extra slideshow type this adapter
		// returns.
		return super.getViewTypeCount() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// itemPosition drops the search row so the slideshow row is always 0. A single-item row
		// reads index getCountSlideShow() + itemPosition - 1. For example, with 5 items and no
		// search, position 1 shows index 3 and position 2 shows index 4. Index 4 is the last item,
		// so its divider is hidden and its final border flag is set. The slideshow row hides its
		// divider only when the list holds a single item.
		int itemPosition = position;
		if(mSearchFragment.mSearchEnabled){
			--itemPosition;
		}

		// ----------------------------
		// -------- Init view
		if(mSearchFragment.mSearchEnabled){
			// A recycled convertView is kept as is, and its class decides how it is populated.
			// This relies on getItemViewType so that recycling hands back a cell of the matching
			// kind.
			if(null == convertView){
				if(position == 0){
					// The search row reuses the fragment's own search layout instance rather than
					// building a cell.
					convertView = mSearchFragment.mSearchLL;
				} else if(position == 1){
					convertView = initCellSlideshow(itemPosition);
				} else {
					convertView = initOtherCells();
				}
			}
		} else {
			if(null == convertView){
				if(position == 0){
					convertView = initCellSlideshow(itemPosition);
				} else {
					convertView = initOtherCells();
				}
			}
		}

		// ----------------------------
		// -------- Populate
		if(convertView instanceof ArticleListSlideshowCell1){
			((ArticleListSlideshowCell1) convertView).refresh(mSearchFragment.getmItemsList().subList(0, getCountSlideShow()), mDefaultIcon, mSearchFragment.getActivity());
			((ArticleListSlideshowCell1) convertView).showDivider(itemPosition != (mSearchFragment.getmItemsList().size() - 1));
		} else if(convertView instanceof ArticleListSlideshowCell2){
			((ArticleListSlideshowCell2) convertView).refresh((GBItem) mSearchFragment.getmItemsList().get(getCountSlideShow() + itemPosition - 1), mDefaultIcon);
			((ArticleListSlideshowCell2) convertView).showDivider((getCountSlideShow() + itemPosition - 1) != (mSearchFragment.getmItemsList().size() - 1));
			((ArticleListSlideshowCell2) convertView).showBorders(true, false, true, (getCountSlideShow() + itemPosition - 1) == (mSearchFragment.getmItemsList().size() - 1));
		}

		return convertView;
	}


	/**
	 * A single-item cell is created with every stored styling value, and getView's refresh fills
	 * in its content afterwards.
	 */
	private View initOtherCells(){
		ArticleListSlideshowCell2 cell;
		cell = new ArticleListSlideshowCell2(mContext);
		cell.initUI(	mContext, 
				mShowInfos, mShowSummary, mShowThumb,
				mTitleTypeface, mTitleSize, mTitleColor,
				mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
				mCellBackgroundColor,
				mThumbFormat, mThumbPosition, 
				mCesureOffset,
				mBorderColor,  mDividerType,  mDividerColor, mSectionIndex);

		return cell;
	}


	/**
	 * The fragment is cast to SlideshowListener, so a fragment that does not implement it makes
	 * this throw ClassCastException.
	 */
	private View initCellSlideshow(final int itemPosition){
		ArticleListSlideshowCell1 cell;
		cell = new ArticleListSlideshowCell1(mContext);
		cell.initUI(mContext, mSectionIndex,mSearchFragment.getActivity(),
				mBorderColor,  mDividerType,  mDividerColor,
				true, (ArticleListSlideshowCell1.SlideshowListener)mSearchFragment, mFragmentManager, mSectionIndex, mCellBackgroundColor);

		// A border colour of 0 turns off all four border flags. Any other colour sets the first
		// three flags and leaves the last one off.
		if(mBorderColor == 0){
			cell.showBorders(false, false, false, false);
		} else {
			cell.showBorders(true, true, true, false);
		}

		return cell;	
	}
	
}
