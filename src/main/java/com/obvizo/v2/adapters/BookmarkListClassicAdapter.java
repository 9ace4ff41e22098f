/*
 * Lists the favourites held by a BookmarkListClassic, reading its list on every call so that
 * counts and rows follow its current contents. Styling for one section is read from Settings once
 * in the constructor and handed to each new cell. getView refreshes a new or recycled cell with
 * the favourite at that position, then sets its borders and divider from whether the row is first
 * or last.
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
import com.obvizo.v2.fragments.bookmark.BookmarkListClassic;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.BookmarkListClassicCell;

public class BookmarkListClassicAdapter extends BaseAdapter {
	
	/**
	 * The owning list supplies the favourites that getCount, getItem and getView read.
	 */
	private final BookmarkListClassic bookmarkListClassic;
	private Context c;

	private boolean mShowInfos;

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
	
	public BookmarkListClassicAdapter(BookmarkListClassic bookrmarkListClassic, Context c, int sectionIndex){
		this.bookmarkListClassic=bookrmarkListClassic;
		this.c=c;

		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionIndex);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionIndex);

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionIndex);

		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		// The background colour is merged with the section's list opacity before cells receive it.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionIndex);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionIndex);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionIndex);

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);

		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
	}

	@Override
	public int getCount() {
		return bookmarkListClassic.getFavoritesList().size();
	}

	@Override
	public Object getItem(int position) {
		return bookmarkListClassic.getFavoritesList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so an item's id changes whenever the favourites list shifts.
		return position;
	}

	/**
	 * Styling is passed only when a cell is created, while content, borders and divider are reset
	 * on every call. For example, with 3 favourites, row 0 sets the second border flag, and row 2
	 * sets the fourth flag and hides its divider, so dividers appear only between rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(null == convertView){
			BookmarkListClassicCell alc = new BookmarkListClassicCell(c);
			alc.initUI(c, 
					mShowInfos, mShowThumb, 
					mTitleTypeface, mTitleSize, mTitleColor, 
					mSubtitleTypeface, mSubtitleSize, mSubtitleColor, 
					mCellBackgroundColor, 
					mThumbFormat, mThumbPosition, 
					mCesureOffset,
					mBorderColor,  mDividerType,  mDividerColor);

			convertView = alc;
		}

		((BookmarkListClassicCell) convertView).refresh((GBItem) bookmarkListClassic.getFavoritesList().get(position), mDefaultIcon);

		((BookmarkListClassicCell) convertView).showBorders(true, position == 0, true, position == (bookmarkListClassic.getFavoritesList().size() - 1));
		
		((BookmarkListClassicCell) convertView).showDivider(position != (bookmarkListClassic.getFavoritesList().size() - 1));

		return convertView;
	}

}
