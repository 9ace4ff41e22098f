/*
 * Shows one video across the full row width with a large 16:9 thumbnail, title and subtitle.
 * initUI passes the border, divider, section and background settings to the base cell, adds common
 * padding, styles the text and sizes the thumbnail. It also chooses one overlay among camera icon,
 * duration text and play icon. refresh must follow initUI; it fills in the text, loads the large
 * thumbnail and sets the duration when that overlay was chosen.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.GBLog;

/**
 * Contains a video item, with a thumbnail and title
 */
public class VideoListGridUneCell1 extends CommonCell {
	
	private static final int ID = R.layout.video_cell_gridune_1;
	private static final String TAG = VideoListGridUneCell1.class.getSimpleName();
	private TextView mTitle;
	private TextView mSubtitle;
	public ImageView mIcon;
	private boolean rlIconSet;
	private View rlIcon;
	private int mSectionIndex;
	private int mCesureOffset;
	private TextView mDuration;
	private boolean mShowInfos;
	private boolean mShowSummary;
	
	public VideoListGridUneCell1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}
	
	public VideoListGridUneCell1(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public VideoListGridUneCell1(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb, int cesureOffset,
			Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
			int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor,
			SettingsConstants.VideoItem videoItem, int mMargin, int sectionIndex) {
		// Unlike the two grid cells, this one passes its background color to the base initUI. The
		// thumbnail width below subtracts common_padding on each side.
		super.initUI(c, borderColor, divider, separatorColor, sectionIndex, backgroundColor);
		addCommonPadding();
		mSectionIndex = sectionIndex;
		
		mTitle = (TextView) findViewById(R.id.article_title);
		mSubtitle = (TextView) findViewById(R.id.article_subtitle);
		mShowInfos = showInfos;
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;
		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleSize);
		mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleSize);
		
		if (showThumb) {
			rlIcon = findViewById(R.id.rl_icon);
			Resources res = GBApplication.getAppResources();
			int innerPadding = res.getDimensionPixelSize(R.dimen.common_padding);
			// The full-width thumbnail is the screen width minus the margin and common_padding on
			// both sides. A 1080 px screen with a 20 px margin and 16 px padding gives 1080 - 72 =
			// 1008 px wide and 1008 * 9 / 16 = 567 px high.
			int rlWidth = res.getDisplayMetrics().widthPixels - 2*(mMargin+innerPadding);
			float rlHeight = rlWidth * 9f/16f;
			rlIcon.setLayoutParams(new RelativeLayout.LayoutParams(rlWidth, (int)rlHeight));
			rlIcon.setVisibility(View.VISIBLE);
			
			mIcon = (ImageView) findViewById(R.id.article_icon);
			// Only the DURATION case keeps a view reference; refresh checks that reference before
			// it writes the duration.
			switch (videoItem) {
			case CAMERA:
				findViewById(R.id.icon_camera).setVisibility(View.VISIBLE);
				break;
			case DURATION:
				mDuration = (TextView) findViewById(R.id.duration);
				mDuration.setVisibility(View.VISIBLE);
				break;
			default:
				findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
			}
		}
		
	}

	public void refresh(GBItem gbItem, Bitmap defaultIcon) {
		// The cast requires the item to be a GBVideo; any other GBItem type throws
		// ClassCastException.
		GBVideo video = (GBVideo) gbItem;
		mTitle.setText(video.getTitle());
		// initUI always looks up the subtitle, so its text is set whatever showInfos was, and this
		// method leaves its visibility unchanged.
		if (mSubtitle != null)
			mSubtitle.setText(video.formatSubtitle(mSectionIndex));
		// rlIcon is set only when showThumb was true, and mIcon is set in the same branch. Unlike
		// the half-width grid cells, this cell requests the large thumbnail.
		if (rlIcon != null) {
			// This logs the container's current size, which View.getWidth and getHeight report as
			// 0 before the first layout pass.
			GBLog.d(null, "rlIcon = " + rlIcon.getWidth() + "/" + rlIcon.getHeight());
			DataManager.instance().loadItemImage(video.getLargeThumbnail(), mIcon, defaultIcon);
			if (mDuration != null)
				mDuration.setText(video.getDuration());
		}
	}

}
