/*
 * Shows a section's videos in a ViewPager, building a new cell for every page, in a mode fixed at
 * construction. In COLOR mode cells have no thumbnail and take their title, subtitle and
 * background colors from a list of style entries that repeats in a cycle across pages. Otherwise
 * cells show the thumbnail, with the default icon as a fallback, and the section's title and
 * subtitle colors with opacity applied to their backgrounds. Styles are read from settings once,
 * while the page count and the videos come live from the fragment's list.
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
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.VideoListMinimalCell;

import java.util.ArrayList;

public class VideosListMinimalAdapter extends PagerAdapter {

	private SimpleNavbarListFragment mListFragment;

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
	private Bitmap mDefaultIcon;
	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	private CommonConstants.MinimalMode mMode;
	private boolean mShowUppercase;
	/**
	 * Number of style entries cycled in COLOR mode. It is the divisor in instantiateItem, so a
	 * value of zero in that mode throws ArithmeticException.
	 */
	private int mMinimalParamsCountInColorMode;


	public ArrayList<SettingsConstants.MinimalArticlesParams> params;
	/**
	 * Stays 0 and is passed as the cell background only in non-COLOR mode; COLOR mode uses each
	 * style entry's background instead.
	 */
	private int mCellBackgroundColor;
	private int mSectionIndex;

	public VideosListMinimalAdapter(int sectionIndex, SimpleNavbarListFragment frag,
			CommonConstants.MinimalMode pMinimalMode)
	{
		mMode = pMinimalMode;
		mListFragment = frag;
		mShowInfos = Settings.getGbsettingsSectionsMinimalShowinfos(sectionIndex);
		// Summaries are never shown in this layout, and the divider is fixed to a plain one with
		// color 0 further down.
		mShowSummary = false;
		// Thumbnails are shown in every mode except COLOR.
		mShowThumb = (mMode != CommonConstants.MinimalMode.COLOR);


		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsMinimalTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsMinimalTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsMinimalTitlefontColor(sectionIndex);
		mTitleOpacity = Settings.getGbsettingsSectionsMinimalTitleopacity(sectionIndex);
		mTitleBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsMinimalTitlebackgroundcolor(sectionIndex), mTitleOpacity);

		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsMinimalSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsMinimalSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsMinimalSubtitlefontColor(sectionIndex);
		mSubtitleOpacity = Settings.getGbsettingsSectionsMinimalSubtitleopacity(sectionIndex);
		mSubtitleBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsMinimalSubtitlebackgroundcolor(sectionIndex), mSubtitleOpacity);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		mDividerType = SettingsConstants.SeparatorType.PLAIN;
		mDividerColor = 0;
		mSectionIndex = sectionIndex;

		mShowUppercase = Settings.getGbsettingsSectionsMinimalShowuppercase(sectionIndex);

		mMinimalParamsCountInColorMode = Settings.getGbsettingsSectionsMinimalArticleparamsCount(sectionIndex);
		// The style entries are loaded whatever the mode, though only COLOR mode reads them.
		params = new ArrayList<SettingsConstants.MinimalArticlesParams>(mMinimalParamsCountInColorMode);
		mCellBackgroundColor = 0;
		for(int i = 0; i< mMinimalParamsCountInColorMode; i++){
			params.add(Settings.getGbsettingsSectionsMinimalArticleparamsClass(sectionIndex, i));
		}
	}

	@Override
	public int getCount() {
		return mListFragment.getmItemsList().size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Identity comparison works because instantiateItem returns the cell view itself as the
		// page key.
		return view == obj;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; nothing is cached, so a page that comes back is rebuilt from
		// scratch.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GBLog.v("ArticleListMinimalAdapter", "intantiating view");
		// The list must hold GBVideo entries, or this cast throws.
		final GBVideo video = (GBVideo)mListFragment.getmItemsList().get(position);

		VideoListMinimalCell v = new VideoListMinimalCell(container.getContext(), mMode);

		if (mMode == CommonConstants.MinimalMode.COLOR) {
			// Pages reuse the style entries in a cycle, e.g. with 3 entries page 4 uses entry 4 %
			// 3 = 1 and page 3 uses entry 0.
			int indexArticleIMinimalParams = position%mMinimalParamsCountInColorMode;
			SettingsConstants.MinimalArticlesParams articleParams = params.get(indexArticleIMinimalParams);
			v.initUI(container.getContext(), mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, articleParams.mTitleColor, true, 
					mSubtitleTypeface, mSubtitleSize, articleParams.mSubtitleColor, articleParams.mBackgroundColor, 
					mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
			v.instantiateColorModeCell(video, mShowUppercase, articleParams.mBackgroundColor);
		}
		else {


			v.initUI(container.getContext(), mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, true, 
					mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, 
					mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionIndex);
			// Picture mode gets the default icon for a missing thumbnail and the opacity-adjusted
			// title and subtitle background colors.
			v.instantiatePictureModeCell(video, mDefaultIcon, mShowUppercase, mTitleBackgroundColor, mSubtitleBackgroundColor);
		}
		// The cell is added to the pager here and removed again in destroyItem.
		container.addView(v);
		return v;


	}
}
