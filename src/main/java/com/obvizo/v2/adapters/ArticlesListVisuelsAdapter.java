/*
 * Shows each search result as a visual cell, with an optional search row at position 0 taken from
 * the fragment. Title font, colours, borders and divider for one section are read from Settings
 * once in the constructor. getView treats view type 0 as the search row while search is enabled,
 * and it shifts item positions down by one in that case.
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
import com.obvizo.v2.views.cells.ArticleListVisuelsCell;

public class ArticlesListVisuelsAdapter extends SearchListAdapter {

	private Typeface mTitleTypeface;

	private int mTitleSize;

	private int mTitleColor;

	private int mCellBackgroundColor;

	private Bitmap mDefaultIcon;

	private int mBorderColor;

	private SettingsConstants.SeparatorType mDividerType;

	private int mDividerColor;

	public ArticlesListVisuelsAdapter(SearchNavbarListFragment searchFragment, int sectionIndex){
		super(searchFragment, sectionIndex);

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionIndex);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		// The list background colour is combined with its configured opacity before it reaches any
		// cell.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);

		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// An item cell is used unless search is enabled and the inherited getItemViewType reports
		// 0 for this position.
		if(!mSearchFragment.mSearchEnabled || getItemViewType(position) != 0){
			if(null == convertView){
				ArticleListVisuelsCell alc = new ArticleListVisuelsCell(mContext);
				alc.initUI(mContext, mTitleTypeface, mTitleSize, mTitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor, mSectionIndex);

				// Every visual cell has all four border flags on, whatever its position, and this
				// is set only when the cell is created.
				alc.showBorders(true, true, true, true);

				convertView = alc;
			}

			// The search row occupies position 0, so with search enabled position 3 shows list
			// item 2.
			int i = mSearchFragment.mSearchEnabled ? position - 1 : position;

			((ArticleListVisuelsCell) convertView).refresh((GBItem) mSearchFragment.getmItemsList().get(i), mDefaultIcon);

		} else {
			if(null == convertView){
				// The search row is the fragment's own search layout instance.
				convertView = mSearchFragment.mSearchLL;
			}
		}

		return convertView;
	}

}
