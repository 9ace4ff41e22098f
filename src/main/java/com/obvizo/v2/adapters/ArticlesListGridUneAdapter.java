/*
 * Lays out a section's articles as one lead item, then a row of two, then one item per row, below
 * an optional search layout. The constructor reads the section's styling once, including a
 * separate "une" title font used by the lead and pair cells. The initCell methods build the three
 * cell kinds from that styling. getCount, getItemViewType and getView share one position mapping:
 * the lead row is item 0, the pair row is items 1 and 2, and each later row p (without search) is
 * item p+1. Recycled views are refreshed according to their cell class, so the type given for a
 * position has to match the cell getView would build there.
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
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListGridUneCell1;
import com.obvizo.v2.views.cells.ArticleListGridUneCell2;
import com.obvizo.v2.views.cells.ArticleListGridUneCell3;
import com.obvizo.v2.views.cells.CommonCell;

public class ArticlesListGridUneAdapter extends SearchListAdapter {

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

	private Typeface mUneTitleTypeface;
	private int mUneTitleSize;
	private int mUneTitleColor;

	public ArticlesListGridUneAdapter(SearchNavbarListFragment searchFragment, int sectionIndex) {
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
	}
	
	@Override
	public int getCount() {
		int i = mSearchFragment.getmItemsList().size();
		// The first row shows one item, the second row two, then one item per row.
		int r;
		if ( i == 1)
			r = 1;
		else if ( i == 2 || i ==3)
			r = 2;
		else 
			r = Math.max(i - 1, 0);

		if (mSearchFragment.mSearchEnabled)
			r ++;
		return r;
	}

	@Override
	public int getItemViewType(int position) {
		int pos;
		// With search on, position 0 is the search layout and every other type moves up by one: 1
		// is the lead, 2 is the pair, and 3 is every single row.
		if (mSearchFragment.mSearchEnabled) {
			switch (position) {
			case 0:
				pos = 0;
				break;
			case 1:
				pos = 1;
				break;
			case 2: 
				pos = 2;
				break;
			default:
				pos = 3;
				break;
			}
		} else {
			// Without search the types run 0, 1, 2 for the lead, pair and single cells, matching
			// the cell getView builds for each position.
			pos = position == 0 ? 0 : position == 1 ? 1 : 2;
		}
		return pos;
	}

	@Override
	public int getViewTypeCount() {
		// Two types are added to the parent's count to cover the extra cell kinds this layout
		// uses.
		return super.getViewTypeCount() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		
		if (mSearchFragment.mSearchEnabled) {
			if (convertView == null) {
				// Only newly built cells get their four borders turned on here; recycled views
				// keep their earlier setup.
				if (position == 0)
					v = mSearchFragment.mSearchLL;
				else {
					if (position == 1)
						v = initCell1();
					else if (position == 2)
						v = initCell2();
					else
						v = initCell3();		
					((CommonCell)v).showBorders(true, true, true, true);
				} 
			} else 
				v = convertView;
		} else {
			//don't show search layout
			if (convertView == null) {

				if (position == 0)
					v = initCell1();
				else if (position == 1) 
					v = initCell2();
				else
					v = initCell3();

				((CommonCell)v).showBorders(true, true, true, true);
			} else
				v = convertView;
		}

		// The search row is taken away so item indexes start at 0.
		int realPos = mSearchFragment.mSearchEnabled ? position - 1 : position;
		// The refresh is chosen by the view's actual class. The search layout matches none of
		// these cases and is returned without change.
		if (v instanceof ArticleListGridUneCell1) {
			((ArticleListGridUneCell1) v).refresh((GBItem) mSearchFragment.getmItemsList().get(realPos), mDefaultIcon);
		} else if (v instanceof ArticleListGridUneCell2){
			int idx1 = realPos;
			int idx2 = idx1 + 1;
			
			GBArticle first = (GBArticle) mSearchFragment.getmItemsList().get( idx1);
			GBArticle back = null;
			// With exactly two items, the pair row's second slot stays null.
			if ( mSearchFragment.getmItemsList().size() > idx2)
				back = (GBArticle) mSearchFragment.getmItemsList().get( idx2);
			
			((ArticleListGridUneCell2) v).refresh(first, back, mDefaultIcon);
		} else if (v instanceof ArticleListGridUneCell3) {
			((ArticleListGridUneCell3) v).refresh((GBItem) mSearchFragment.getmItemsList().get(realPos+1), mDefaultIcon);
		}
		return v;
	}
	
	/**
	 * Single-row cells use the regular title font rather than the une font. Like lead cells, and
	 * unlike pair cells, they get addCommonPadding.
	 */
	private View initCell3() {
		ArticleListGridUneCell3 vAlgUn = new ArticleListGridUneCell3(mContext);
		vAlgUn.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
		vAlgUn.addCommonPadding();
		return vAlgUn;
	}
	
	private View initCell2() {
		ArticleListGridUneCell2 vAlgC = new ArticleListGridUneCell2(mContext);
		vAlgC.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, mUneTitleTypeface, mUneTitleSize, mUneTitleColor, mSubtitleTypeface, mSubtitleSize,
				mSubtitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor, mMarginLeft, (VideosListGridUneAdapter.GridUneListener) mSearchFragment, mSectionIndex);
		return vAlgC;
	}
	
	private View initCell1() {
		ArticleListGridUneCell1 vAlgun = new ArticleListGridUneCell1(mContext);
		vAlgun.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, mUneTitleTypeface, mUneTitleSize, mUneTitleColor, mSubtitleTypeface, mSubtitleSize,
				mSubtitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
		vAlgun.addCommonPadding();
		return vAlgun;
	}

}
