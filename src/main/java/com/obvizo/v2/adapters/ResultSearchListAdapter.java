/*
 * Shows the search results of one section as a list of ResultSearchCell rows. The constructor
 * reads that section's fonts, colors, opacity, default thumbnail, border color and separator
 * settings into fields once. getView hands these values to each new cell through initUI. For every
 * position it shows, getView then refreshes the cell with its GBItem and sets borders and divider
 * from where the row sits in the list.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ResultSearchCell;

import java.util.ArrayList;

public class ResultSearchListAdapter extends BaseAdapter {

	private ArrayList<GBItem> items;
	private Context context;

	/**
	 * Section the styles were read from; it is also passed to every cell refresh.
	 */
	private int mSectionIndex;

	private Typeface mTitleTypeface;
	private int mTitleSize, mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize, mSubtitleColor;
	private int mCellBackgroundColor;
	private Bitmap mDefaultIcon;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	public ResultSearchListAdapter(ArrayList<GBItem> items, Context context, int section) {
		this.items = items;
		this.context = context;

		mSectionIndex = section;

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(section));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(section);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(section);

		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(section));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(section);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(section);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(section);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(section);
		// The section's opacity is folded into the background color once here, so each cell gets a
		// single color value rather than a color and an opacity.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(section));

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(section);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(section);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(section);
	}
	
	@Override
	public int getCount() {
		// The list is held by reference, so the size reported is whatever the caller's list holds
		// when the list view asks.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already carries this adapter's fixed styling, so initUI runs only when a
		// cell is first created, while refresh, borders and divider run on every bind. With three
		// items, the second showBorders flag is true only at position 0, the fourth only at
		// position 2, and only position 2 hides its divider.
		if (convertView == null) {
			convertView = new ResultSearchCell(context);
			((ResultSearchCell) convertView).initUI(context, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor);			
		}

		((ResultSearchCell) convertView).refresh(items.get(position), mDefaultIcon, mSectionIndex);
		((ResultSearchCell) convertView).showBorders(true, position==0, true, position==items.size()-1);
		((ResultSearchCell) convertView).showDivider(position!=items.size()-1);

		return convertView;
	}
}
