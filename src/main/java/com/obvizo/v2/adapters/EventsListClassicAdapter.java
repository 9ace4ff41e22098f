/*
 * Feeds a list view with one cell per event from the owning events fragment, styling cells from
 * per-section settings read once in the constructor, including the timeline header's font, color
 * and background. A row shows its timeline header only when its getWhenString differs from the
 * previous row's, so the list must keep events that share a when-string next to each other.
 * Borders are drawn only when a nonzero border color is configured. Every row but the last gets a
 * divider.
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
import com.obvizo.v2.fragments.events.EventListClassic;
import com.obvizo.v2.models.GBEvent;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.EventListClassicCell;

public class EventsListClassicAdapter extends BaseAdapter{
	
	/**
	 * Fragment whose list supplies the row count and every event; positions index into it with no
	 * offset.
	 */
	private final EventListClassic eventListClassic;
	
	private Context context;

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
	/**
	 * The five timeline fields below style the header a cell shows above the first event of each
	 * when-string group.
	 */
	private int mTimelineBackgroundColor;
	private String mTimelineBackgroundImageUrl;
	private Typeface mTimelineTypeface;
	private int mTimelineSize;
	private int mTimelineColor;
	
	/**
	 * Cached when a cell is first built; a border color of 0 turns border drawing off for every
	 * row.
	 */
	private boolean showBorder;
	
	/**
	 * Reads all style values for the section once, the same way as the other list adapters plus
	 * the summary flag and timeline styling; later settings changes are not seen by this adapter.
	 */
	public EventsListClassicAdapter(EventListClassic _eventListClassic, Context _context, int index) {
		eventListClassic = _eventListClassic;
		context = _context;
		
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(index);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(index);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(index);
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(index));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(index);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(index);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(index));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(index);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(index);
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(index);
		float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(index);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, backgroundOpacity);
		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(index);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(index);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(index));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(index);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(index);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(index);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(index);
		mTimelineBackgroundColor = Settings.getGbsettingsSectionsTimelinebackgroundcolor(index);
		mTimelineBackgroundImageUrl = Settings.getGbsettingsSectionsTimelinebackgroundimageImageurl(index);
		mTimelineTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTimelinefontFonturl(index));
		mTimelineSize = Settings.getGbsettingsSectionsTimelinefontSize(index);
		mTimelineColor = Settings.getGbsettingsSectionsTimelinefontColor(index);
	}

	@Override
	public int getCount() {
		return eventListClassic.getmListItems().size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null for every position, so any caller that needs the event must read the
		// fragment's list directly, as getView does.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null){
			convertView = new EventListClassicCell(context);
			((EventListClassicCell) convertView).initUI(context, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor,
				mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset,
				mBorderColor, mDividerType, mDividerColor, mTimelineBackgroundColor, mTimelineBackgroundImageUrl, mTimelineColor, mTimelineSize, mTimelineTypeface);
			// Depends only on mBorderColor, so setting it again for each new cell always gives the
			// same value.
			showBorder = mBorderColor != 0;
		}
		
		// The cast requires every entry in the fragment's list to be a GBEvent; any other entry
		// throws ClassCastException here.
		GBEvent currentEvent = (GBEvent) eventListClassic.getmListItems().get(position);
		
		// The timeline header is shown only for the first event of each date group
		boolean timelineEnabled = true;
		// Row 0 always shows the header; later rows show it only on a change of when-string. With
		// when-strings A, A, B, rows 0 and 2 show it and row 1 does not.
		if(position > 0){
			GBEvent previousEvent = (GBEvent) eventListClassic.getmListItems().get(position-1);
			timelineEnabled = !previousEvent.getWhenString().equals(currentEvent.getWhenString());
		}
		
		((EventListClassicCell) convertView).refresh(currentEvent, mDefaultIcon, timelineEnabled);
		
		// When borders are off, showBorders is not called at all, so the cell keeps the border
		// state initUI gave it.
		if(showBorder){
			// Show borders :
			((EventListClassicCell) convertView).showBorders(true, position == 0, true, position == (eventListClassic.getmListItems().size() - 1));
		}
		// Show divider :
		((EventListClassicCell) convertView).showDivider(position != (eventListClassic.getmListItems().size() - 1));
		
		// With 3 events, rows 0 and 1 get a divider and row 2, the last, gets none.
		return convertView;
	}
}
