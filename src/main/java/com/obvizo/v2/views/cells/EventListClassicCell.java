/*
 * Builds one row of an event list, with a date header, a title, a subtitle and an optional
 * thumbnail. Each constructor inflates the event layout into the base cell's content container.
 * initUI then looks up the text views, applies colors, fonts and sizes, and picks and sizes the
 * thumbnail view. refresh fills those views from a GBEvent. initUI must run before refresh,
 * because the view fields stay null until initUI assigns them. The date header is shown only for
 * the first event of a section, so events on the same date share one header.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBEvent;

public class EventListClassicCell extends CommonCell {

	/**
	 * Assigned only inside initUI when summary_width is true, to either the left or the right icon
	 * view depending on thumbPos.
	 */
	public ImageView mIcon;
	protected TextView mTimeline;
	protected TextView mTitle;
	protected TextView mSubtitle;
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	protected int mCesureOffset;
	
	private static final int ID = R.layout.event_list_cell;
	private static final String TAG = SoundPodcastListClassicCell.class.getSimpleName();

	public EventListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With attachToRoot set to true, the inflated views become children of mContent, so the
		// findViewById calls in initUI can reach them through this cell.
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}
	
	public EventListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}
	
	public EventListClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public void initUI(final Context c, boolean show_infos, boolean show_summary, boolean summary_width, Typeface titleFont, int titleFontSize, int titleFontColor,
			Typeface subtitleFont, int subtitleFontSize, int subtitleFontColor, int backgroundColor, 
			SettingsConstants.ThumbFormat thumbForm, SettingsConstants.ThumbPosition thumbPos, int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider, int dividerColor, int dateBackground, String dateBackgroundImage, int dateColor, int dateSize, Typeface dateFont) {
		// Hands the border and divider settings to CommonCell before this cell styles its own
		// views.
		super.initUI(c, borderColor, divider, dividerColor);

		Resources mRes = getResources();
		mTimeline = (TextView) findViewById(R.id.event_date);
		mTitle = (TextView) findViewById(R.id.event_title);
		mSubtitle = (TextView) findViewById(R.id.event_subtitle);		
		mShowInfos = show_infos;
		mShowSummary = show_summary;
		mCesureOffset = cesureOffset;
		
		setBackgroundColor(backgroundColor);
		
		// The date badge background is built by DataManager from both the configured image name
		// and the configured color.
		Drawable dateBackgroundDrawable = DataManager.getDefaultDrawable(dateBackgroundImage, dateBackground);
		mTimeline.setBackgroundDrawable(dateBackgroundDrawable);
		mTimeline.setTextColor(dateColor);
		mTimeline.setTypeface(dateFont);
		// TextView.setTextSize takes scaled pixels, so a dateSize of 14 gives 14sp text that
		// follows the user's font-scale setting.
		mTimeline.setTextSize(dateSize);
		
		// Only in this branch is an icon view made visible and resized. The other icon view keeps
		// whatever visibility the layout gives it.
		if (summary_width) {			
			mIcon = thumbPos == SettingsConstants.ThumbPosition.LEFT ? (ImageView) findViewById(R.id.event_icon_left) : (ImageView) findViewById(R.id.event_icon_right);
			mIcon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams iconParams = mIcon.getLayoutParams();			
			// SQUARE uses one dimension for both sides, while WIDE uses separate width and height
			// dimensions. getDimensionPixelSize converts these to pixels for the screen density.
			// Any other ThumbFormat value leaves the layout's own size in place.
			switch (thumbForm) {
    			case SQUARE :              		
            		iconParams.width = mRes.getDimensionPixelSize(R.dimen.event_classic_icon_size);
            		iconParams.height = mRes.getDimensionPixelSize(R.dimen.event_classic_icon_size);
            		break;
    			case WIDE :            		
            		iconParams.width = mRes.getDimensionPixelSize(R.dimen.event_classic_icon_rectangle_w);
            		iconParams.height = mRes.getDimensionPixelSize(R.dimen.event_classic_icon_rectangle_h);
            		break;
    		}
			// Setting the modified params back on the view makes it relayout with the new size.
			mIcon.setLayoutParams(iconParams);
		} 
		
		mTitle.setTextColor(titleFontColor);
		mTitle.setTypeface(titleFont);
		mTitle.setTextSize(titleFontSize);
		
		mSubtitle.setTextColor(subtitleFontColor);
		mSubtitle.setTypeface(subtitleFont);
		mSubtitle.setTextSize(subtitleFontSize);
		
	}
	
	public void refresh(GBEvent event, Bitmap mPlaceholderEventThumb, boolean is_first_event_in_section) {
		String date = event.getWhenString();
		mTimeline.setText(date);
		// GONE, unlike INVISIBLE, removes the header from layout. Later rows in a section
		// therefore take no space for it.
		mTimeline.setVisibility(is_first_event_in_section ? View.VISIBLE : View.GONE );
		
		mTitle.setText(event.getTitle());

		mSubtitle.setText(event.getSubtitle());
		// An empty subtitle hides the view, and a non-empty one makes it visible again, so a
		// reused cell shows the subtitle for later events that do have one.
		if (mSubtitle.getText().length() == 0 )
			mSubtitle.setVisibility(View.GONE);
		else
			mSubtitle.setVisibility(View.VISIBLE);
		
		// The thumbnail is loaded into whichever icon view initUI chose, with the caller's
		// placeholder bitmap passed along.
		DataManager.instance().loadItemImage(event.getThumbnail(), mIcon, mPlaceholderEventThumb, false);
	}
}
