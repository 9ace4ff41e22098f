/*
 * Pages a section's articles in a ViewPager, one article per page, in one of two minimal modes.
 * The constructor reads the section's styling from Settings, along with a list of per-article
 * color parameter sets. instantiateItem builds a fresh ArticleListMinimalCell for each page and
 * applies either COLOR or picture styling to it. It then adds the cell to the container and
 * returns the view itself as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListMinimalCell;

import java.util.ArrayList;

public class ArticlesListMinimalAdapter extends PagerAdapter {

	private SimpleNavbarListFragment mListFragment;
	private int mSectionIndex;

	private boolean mShowInfos;
	private boolean mShowSummary;
	private boolean mShowThumb;

	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private float mTitleOpacity;
	private int mTitleBackgroundColor;

	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private float mSubtitleOpacity;
	private int mSubtitleBackgroundColor;

	private int mCellBackgroundColor;

	private Bitmap mDefaultIcon;
	private int mCesureOffset;

	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	private boolean mShowUppercase;

	private CommonConstants.MinimalMode mMode;

	private int mMinimalParamsCountInColorMode;
	/**
	 * The list is filled in index order 0..count-1 and is read only in COLOR mode.
	 */
	public ArrayList<SettingsConstants.MinimalArticlesParams> params;

	public ArticlesListMinimalAdapter(int sectionIndex, SimpleNavbarListFragment listFragment, CommonConstants.MinimalMode mode) {
		mSectionIndex = sectionIndex;
		mMode = mode;
		mListFragment = listFragment;
		mShowInfos = Settings.getGbsettingsSectionsMinimalShowinfos(sectionIndex);
		mShowSummary = false; //Not used in minimal
		// Thumbnails are shown in every mode except COLOR.
		mShowThumb = mMode != CommonConstants.MinimalMode.COLOR;

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsMinimalTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsMinimalTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsMinimalTitlefontColor(sectionIndex);
		mTitleOpacity = Settings.getGbsettingsSectionsMinimalTitleopacity(sectionIndex);
		// The title background has its own opacity applied. It is passed to cells only in picture
		// mode, as is the subtitle background below.
		mTitleBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsMinimalTitlebackgroundcolor(sectionIndex), mTitleOpacity);

		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsMinimalSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsMinimalSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsMinimalSubtitlefontColor(sectionIndex);
		mSubtitleOpacity = Settings.getGbsettingsSectionsMinimalSubtitleopacity(sectionIndex);
		mSubtitleBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsMinimalSubtitlebackgroundcolor(sectionIndex), mSubtitleOpacity);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		// The divider is fixed to PLAIN with color 0. The cell background of 0 below is used in
		// picture mode only, because in COLOR mode the background comes from the parameter set
		// instead.
		mDividerType = SettingsConstants.SeparatorType.PLAIN;
		mDividerColor = 0;

		mShowUppercase = Settings.getGbsettingsSectionsMinimalShowuppercase(sectionIndex);
		mMinimalParamsCountInColorMode = Settings.getGbsettingsSectionsMinimalArticleparamsCount(sectionIndex);
		params = new ArrayList<SettingsConstants.MinimalArticlesParams>(mMinimalParamsCountInColorMode);
		mCellBackgroundColor = 0;

		for (int i = 0; i < mMinimalParamsCountInColorMode; i++)
			params.add(Settings.getGbsettingsSectionsMinimalArticleparamsClass(sectionIndex, i));
	}

	@Override
	public int getCount() {
		// There is one page per item in the fragment list. No views are kept, so each page is
		// built again whenever the pager asks for it.
		return mListFragment.getmItemsList().size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The removed page is thrown away rather than reused.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GBLog.v("ArticleListMinimalAdapter", "intantiating view");
		GBArticle gbArticle = (GBArticle) mListFragment.getmItemsList().get(position);
		 ArticleListMinimalCell v = new ArticleListMinimalCell(container.getContext(), mMode);

		if (mMode == CommonConstants.MinimalMode.COLOR) {
			// Parameter sets cycle over the pages. For example, with 3 sets, position 7 gives 7 %
			// 3 = 1, so it uses params[1]. COLOR mode needs a count of at least one, because a
			// count of zero makes this modulo throw ArithmeticException.
			int indexArticleIMinimalParams = position % mMinimalParamsCountInColorMode;
			SettingsConstants.MinimalArticlesParams articleParams = params.get(indexArticleIMinimalParams);
			// The per-article title, subtitle and background colors take the place of the
			// section-wide colors in this mode.
			v.initUI(container.getContext(), mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, articleParams.mTitleColor, true, mSubtitleTypeface, mSubtitleSize,
					articleParams.mSubtitleColor, articleParams.mBackgroundColor, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
			v.instantiateColorModeCell(gbArticle, mShowUppercase, articleParams.mBackgroundColor );
		} else {
			v.initUI(container.getContext(), mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, true, mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
					mCellBackgroundColor, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
			// Picture mode passes the default icon and the title and subtitle backgrounds that
			// already have opacity applied.
			v.instantiatePictureModeCell(gbArticle, mDefaultIcon,  mShowUppercase, mTitleBackgroundColor, mSubtitleBackgroundColor);
		}
		container.addView(v);
		
		return v;

	}

}
