/*
 * Lists the subsection titles of one section as category cells. The titles and all styling are
 * copied from Settings once in the constructor, so the list stays fixed for the adapter's
 * lifetime. getView fills a new or recycled cell with the title at that position, then sets the
 * second border flag on the first row and the fourth on the last.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.views.cells.CategoryCell;

public class CategoriesListAdapter extends BaseAdapter {

	private Context c;

	private Typeface mTitleTypeface;

	private int mTitleSize;

	private int mTitleColor;

	private int mCellBackgroundColor;

	private int mBorderColor;

	private SettingsConstants.SeparatorType mDividerType;

	private int mDividerColor;

	private String[] mSubsections;

	public CategoriesListAdapter(Context c, int sectionIndex) {
		this.c = c;

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsCategoriesListTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsCategoriesListTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsCategoriesListTitlefontColor(sectionIndex);
		// The background colour is used exactly as read, with no opacity merge.
		mCellBackgroundColor = Settings.getGbsettingsSectionsCategoriesListListBackgroundColor(sectionIndex);

		mBorderColor = Settings.getGbsettingsSectionsCategoriesListBorderColor(sectionIndex);

		// The divider type and colour come from the section's general separator settings, not from
		// the categories-list settings used above.
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);

		// Titles are read for indices 0 to count - 1, and a count of 0 gives an empty list.
		int nbSubsections = Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex);
		mSubsections = new String[nbSubsections];
		for(int i = 0; i < nbSubsections; ++i){
			mSubsections[i] = Settings.getGbsettingsSectionsSubsectionsTitle(sectionIndex, i);
		}

	}

	@Override
	public int getCount() {
		return mSubsections.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * For example, with 4 subsections, row 0 sets the second border flag, and row 3 sets the
	 * fourth flag and is the only row without a divider.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			CategoryCell cc = new CategoryCell(c);
			cc.initUI(c, mTitleTypeface, mTitleSize, mTitleColor,
					mCellBackgroundColor, mBorderColor, mDividerType,
					mDividerColor);
			convertView = cc;
		}

		((CategoryCell) convertView).refresh(mSubsections[position]);

		((CategoryCell) convertView).showBorders(true, position == 0, true,
				position == (mSubsections.length - 1));

		((CategoryCell) convertView).showDivider(position != (mSubsections.length - 1));

		return convertView;
	}

}
