/*
 * Shows one video as a grid cell. The constructors inflate the cell layout into the base cell's
 * content container, initUI sets the size, styling and optional parts, and refresh binds a GBVideo
 * into the views. initUI must run before refresh: refresh writes to the title view that initUI
 * looks up, and it relies on the subtitle, icon and duration references staying null when those
 * parts are off.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBVideo;

/**
 * Grid cell showing a video item, with an optional thumbnail, title and infos
 */
public class VideoListGridCell extends CommonCell {
	
	private static final int ID = R.layout.video_grid_cell;
	private static final String TAG = VideoListGridCell.class.getSimpleName();
	private TextView mTitle;
	private TextView mSubtitle;
	private ImageView mIcon;
	private boolean rlIconSet;
	private View rlIcon;
	private int mCesureOffset;
	private TextView mDuration;
	
	public VideoListGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}
	
	public VideoListGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public VideoListGridCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public void initUI(Context c, boolean showInfos, boolean showSummary,
			boolean showThumb, Typeface titleTypeface, int titleSize, int titleColor,
			Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
			int backgroundColor, int cesureOffset, int borderColor,
			SettingsConstants.VideoItem videoItem, int mMargin) {
		super.initUI(c, borderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		// Row height comes from one of two dimension resources, so turning thumbnails off gives a
		// shorter row.
		int h = c.getResources().getDimensionPixelSize(showThumb? R.dimen.video_grid_cell_h : R.dimen.video_grid_cell_nothumb_h);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
		setLayoutParams(lp);
		
		mTitle = (TextView) findViewById(R.id.article_title);
		// mSubtitle is assigned only here, so with showInfos false it stays null and refresh skips
		// the subtitle text.
		if (showInfos) {
			mSubtitle = (TextView) findViewById(R.id.article_infos);
			mSubtitle.setVisibility(View.VISIBLE);
			mSubtitle.setTextColor(subtitleColor);
			mSubtitle.setTypeface(subtitleTypeface);
			mSubtitle.setTextSize(subtitleSize);
		}
		
		if (showThumb) {
			rlIcon = findViewById(R.id.rl_icon);
			Resources res = GBApplication.getAppResources();
			// The thumbnail width is half of the screen width left after three margins, truncated
			// by integer division; a 1080 px screen with a 20 px margin gives (1080 - 60) / 2 =
			// 510 px.
			int rlWidth = res.getDisplayMetrics().widthPixels - 3*mMargin;
			rlWidth /= 2;
			// The height keeps a 16:9 ratio and is truncated by the cast, so a width of 510 px
			// gives 286.875, set as 286 px.
			float rlHeight = rlWidth * 9f/16f;
			rlIcon.setLayoutParams(new RelativeLayout.LayoutParams(rlWidth, (int)rlHeight));
			rlIcon.setVisibility(View.VISIBLE);
			
			mIcon = (ImageView) findViewById(R.id.article_icon);
			// Exactly one overlay becomes visible: the camera icon, the duration text, or the play
			// icon for any other item type. Only the DURATION case keeps a reference, which
			// refresh fills in.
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
		
		mCesureOffset = cesureOffset;
		findViewById(R.id.cell_content_text).setBackgroundColor(backgroundColor);
		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleSize);
		findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
		
	}
	
	public void refresh(GBVideo video, Bitmap defaultIcon, int mSectionIndex) {
		mTitle.setText(video.getTitle());
		if (mSubtitle != null)
			mSubtitle.setText(video.formatSubtitle(mSectionIndex));
		// The thumbnail loads through the shared DataManager with defaultIcon as the fallback. The
		// duration can only be set here because mDuration is assigned only inside the thumbnail
		// branch of initUI.
		if (mIcon != null) {
			DataManager.instance().loadItemImage(video.getThumbnail(), mIcon, defaultIcon);
			if (mDuration != null)
				mDuration.setText(video.getDuration());
		}
	}

}
