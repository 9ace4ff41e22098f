/*
 * Adapts the article visuels cell for videos. initUI runs the parent's setup, then makes one
 * overlay visible according to the video item setting. refresh fills in the title, the large
 * thumbnail and, only when the duration overlay was chosen, the duration text.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBVideo;

/**
 * Large-visual video cell: the article visuels cell (16:9 image, title, tinted arrow) with the
 * video overlay on the image.
 */
public class VideoListVisuelsCell extends ArticleListVisuelsCell {

	/**
	 * Stays null unless initUI was called with DURATION, which is how refresh knows whether to
	 * write a duration.
	 */
	private TextView mDuration;

	public VideoListVisuelsCell(Context context) {
		super(context);
	}

	public VideoListVisuelsCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoListVisuelsCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The image keeps its 16:9 ratio on the width the list gives it, so the margin needs no
	 * further sizing here.
	 */
	public void initUI(Context c, Typeface titleTypeface, int titleSize, int titleColor, int backgroundColor, int borderColor,
			SettingsConstants.SeparatorType divider, int separatorColor, SettingsConstants.VideoItem videoItem, int margin, int sectionIndex) {
		// Of the extra arguments, only videoItem is read below, to pick the overlay.
		super.initUI(c, titleTypeface, titleSize, titleColor, backgroundColor, borderColor, divider, separatorColor, sectionIndex);

		// Exactly one overlay is shown: a camera, a duration, or, for any other value, a play icon.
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
			break;
		}
	}

	/**
	 * The item must be a GBVideo, otherwise the cast throws a ClassCastException.
	 */
	@Override
	public void refresh(GBItem item, Bitmap defaultIcon) {
		GBVideo video = (GBVideo) item;
		// mTitle and mIcon come from the parent cell.
		mTitle.setText(video.getTitle());
		// Uses the large thumbnail because this cell shows the image at full width.
		DataManager.instance().loadItemImage(video.getLargeThumbnail(), mIcon, defaultIcon);
		// Non-null only after initUI chose DURATION, so the camera and play overlays never get
		// text.
		if (mDuration != null) {
			mDuration.setText(video.getDuration());
		}
	}
}
