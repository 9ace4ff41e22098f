/*
 * Compact video list cell that draws a title and optional subtitle over either a thumbnail
 * (picture mode) or a plain coloured block (colour mode). The MinimalMode passed to the
 * constructor chooses which layout is inflated. initUI then binds and styles the shared title,
 * subtitle and background views. The caller must use the fill method that matches the mode:
 * instantiatePictureModeCell loads the thumbnail and highlights the text with background spans,
 * while instantiateColorModeCell only paints the background colour.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBVideo;

/**
 * Minimal Mode cell for the Video List
 **/

public class VideoListMinimalCell extends CommonCell {
	private static final String TAG = VideoListMinimalCell.class.getSimpleName();

	private static final int ID_PICTURE = R.layout.article_list_minimal_cell;
	private static final int ID_COLOR = R.layout.article_list_minimal_colormode_cell;

	// layout
	protected TextView mTitle;
	protected TextView mSubtitle;
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	protected int mCesureOffset;

    /**
     * Set in initUI and used by both fill methods to format the subtitle for this section.
     */
    private int mSectionIndex;

	/**
	 * Serves both modes: it receives the thumbnail in picture mode and only a background colour in
	 * colour mode.
	 */
	public ImageView mIcon;

	public VideoListMinimalCell(Context context) {
		// Inflates no layout; only the constructors that take a MinimalMode add the views initUI
		// looks up.
		super(context);
	}

	public VideoListMinimalCell(Context context, CommonConstants.MinimalMode mode) {
		super(context);
		// Any mode other than PICTURE falls back to the colour-mode layout.
		int id = mode == CommonConstants.MinimalMode.PICTURE ? ID_PICTURE : ID_COLOR;
		LayoutInflater.from(context).inflate(id, mContent, true);
	}

	public VideoListMinimalCell(Context context, AttributeSet attrs, int defStyle, CommonConstants.MinimalMode mode) {
		super(context, attrs, defStyle);
		int id = mode == CommonConstants.MinimalMode.PICTURE ? ID_PICTURE : ID_COLOR;
		LayoutInflater.from(context).inflate(id, mContent, true);
	}

	public VideoListMinimalCell(Context context, AttributeSet attrs, CommonConstants.MinimalMode mode) {
		super(context, attrs);
		int id = mode == CommonConstants.MinimalMode.PICTURE ? ID_PICTURE : ID_COLOR;
		LayoutInflater.from(context).inflate(id, mContent, true);
	}

	public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb,
						Typeface titleTypeface, int titleSize, int titleColor, boolean isTitleUppercase,
						Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
						int backgroundColor, int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider,
						int separatorColor, int sectionIndex) {
		super.initUI(c, borderColor, divider, separatorColor, sectionIndex, backgroundColor);
		disableCellMargins();

        mSectionIndex = sectionIndex;
		mTitle = (TextView) findViewById(R.id.minimal_title);
		mSubtitle = (TextView) findViewById(R.id.minimal_subtitle);
		mIcon = (ImageView) findViewById(R.id.minimal_background);
		mShowInfos = showInfos;
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;

		// The icon is only ever made visible here, never hidden, so when showThumb is false its
		// visibility is whatever the inflated layout declares.
		if (showThumb)
			mIcon.setVisibility(View.VISIBLE);

		mTitle.setTextColor(titleColor);
		// Passing Typeface.BOLD forces a bold style regardless of the given typeface's own style.
		mTitle.setTypeface(titleTypeface, Typeface.BOLD);

		mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleSize);
	}

	public void instantiatePictureModeCell(GBVideo video, Bitmap defaultIcon, boolean uppercase, int titleBackgroundColor, int subtitleBackgroundColor) {

		String articleTitle;
		if (uppercase)
			articleTitle = video.getTitle().toUpperCase();
		else
			articleTitle = video.getTitle();
		Spannable titleToSpan = Spannable.Factory.getInstance().newSpannable(articleTitle);
		BackgroundColorSpan titleColorSpan = new BackgroundColorSpan(titleBackgroundColor);
		// The span covers the whole title, so the highlight colour sits behind the text itself,
		// line by line, rather than filling the view.
		titleToSpan.setSpan(titleColorSpan, 0, titleToSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mTitle.setText(titleToSpan);

		if (mShowInfos) {
			Spannable subtitleToSpan = Spannable.Factory.getInstance().newSpannable(
                video.formatSubtitle(mSectionIndex).replace("\n", " ")
            );
			BackgroundColorSpan subtitleColorSpan = new BackgroundColorSpan(subtitleBackgroundColor);
			subtitleToSpan.setSpan(subtitleColorSpan, 0, subtitleToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSubtitle.setText(subtitleToSpan);
			mSubtitle.setVisibility(View.VISIBLE);
		} else
			mSubtitle.setVisibility(View.GONE);

		// The thumbnail is loaded into the background image view, with defaultIcon used as the
		// fallback.
		DataManager.instance().loadItemImage(video.getThumbnail(), mIcon, defaultIcon);
	}

	/**
	 * Colour mode ignores thumbnails: the title is set as plain text and the background view is
	 * simply painted with backgroundColor.
	 */
	public void instantiateColorModeCell(GBVideo video, boolean uppercase, int backgroundColor) {
		String articleTitle;
		if (uppercase)
			articleTitle = video.getTitle().toUpperCase();
		else
			articleTitle = video.getTitle();
		mTitle.setText(articleTitle);

		if (mShowInfos) {
			mSubtitle.setText(video.formatSubtitle(mSectionIndex));
			mSubtitle.setVisibility(View.VISIBLE);
		} else
			mSubtitle.setVisibility(View.GONE);

		mIcon.setBackgroundColor(backgroundColor);
	}
}
