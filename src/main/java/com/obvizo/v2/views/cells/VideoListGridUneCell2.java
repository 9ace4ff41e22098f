/*
 * Builds one grid row that shows two videos side by side. initUI must run first. It creates two
 * InnerCell halves, each inflating its own layout and styling its title, subtitle and optional
 * 16:9 thumbnail. It then lines the halves up in a horizontal row, with a fixed-width spacer
 * between them, inside the inherited cell_content container. refresh fills the left half and
 * either fills or hides the right half, passing each half the section index that initUI stored so
 * subtitles are formatted per section. Clicks go from each half straight to the shared
 * GridUneListener with that half's fixed position.
 */
package com.obvizo.v2.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBVideo;

public class VideoListGridUneCell2 extends CommonCell {

	private static final String TAG = VideoListGridUneCell2.class.getSimpleName();

	// layouts
	private InnerCell leftCell;
	private InnerCell rightCell;

    /**
     * Saved by initUI and handed to both halves on every refresh so their subtitles are formatted
     * for this section.
     */
    private int mSectionIndex;

	public VideoListGridUneCell2(Context context) {
		super(context);
	}

    @TargetApi(11)
	public VideoListGridUneCell2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoListGridUneCell2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb, int cesureOffset,
			Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor,
			int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, int spacingBetween, SettingsConstants.VideoItem videoItem, int margin, VideosListGridUneAdapter.GridUneListener listener, int sectionIndex) {
		// The outer cell is only a frame for the two halves, so it gets zero border and separator
		// colours and a plain separator. All visible styling is passed on to each InnerCell
		// instead.
		super.initUI(c, 0, SettingsConstants.SeparatorType.PLAIN, 0, sectionIndex, 0);

        mSectionIndex = sectionIndex;

		//horizontal linear layout to hold cell left & right
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		// inner left cell
		leftCell = new InnerCell(c);
		// The final argument 1 is the position this half reports to the listener when tapped; the
		// right half uses 2.
		leftCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset, titleTypeface, titleSize, titleColor, subtitleTypeface, subtitleSize, subtitleColor, backgroundColor, borderColor, divider, separatorColor, videoItem, margin, listener, 1);
		// Both halves get weight 1, so they split equally whatever width is left after the spacer.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		leftCell.setLayoutParams(llp);
		leftCell.addCommonPadding();
		ll.addView(leftCell);

		//blank view for spacing
		View spacer = new View(c);
		// The spacer is spacingBetween pixels wide and full height, so a value of 0 puts the two
		// halves edge to edge.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spacingBetween, LinearLayout.LayoutParams.MATCH_PARENT);
		spacer.setLayoutParams(lp);
		ll.addView(spacer);

		// inner right cell
		rightCell = new InnerCell(c);
		rightCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset, titleTypeface, titleSize, titleColor, subtitleTypeface, subtitleSize, subtitleColor, backgroundColor, borderColor, divider, separatorColor, videoItem, margin, listener, 2);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		rightCell.setLayoutParams(rlp);
		rightCell.addCommonPadding();
		ll.addView(rightCell);

		// add to parent layout
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.cell_content);
		rl.addView(ll);

		// A transparent background lets the gap left by the spacer show whatever is behind the
		// row, instead of a cell background.
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
		leftCell.showBorders(left, top, right, bottom);
		rightCell.showBorders(left, top, right, bottom);
	}

	/**
	 * 	Inner Cell Layout
	 */
	public static class InnerCell extends CommonCell {

	    private static final String TAG = InnerCell.class.getSimpleName();

	    private static final int ID = R.layout.video_cell_gridune_2;

	    // layout
	    private TextView mTitle;
	    private TextView mSubtitle;
	    private boolean mShowInfos;
	    private boolean mShowSummary;
	    private int mCesureOffset;

	    private View rlIcon;
	    private boolean rlIconSet;

	    //duration textview
	    private TextView mDuration;

	    /**
	     * Stays null unless initUI ran with showThumb true; refresh uses that null to skip the
	     * image load and the duration.
	     */
	    public ImageView mIcon;

	    public InnerCell(Context context) {
	        super(context);
	        // The layout is inflated into the inherited mContent, so the views initUI looks up
	        // exist as soon as construction finishes.
	        LayoutInflater.from(context).inflate(ID, mContent, true);
	    }

	    public InnerCell(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        LayoutInflater.from(context).inflate(ID, mContent, true);
	    }

	    public InnerCell(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        LayoutInflater.from(context).inflate(ID, mContent, true);
	    }

	    public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb, int cesureOffset,
	        Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor,
	        int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, SettingsConstants.VideoItem videoItem, int margin, final VideosListGridUneAdapter.GridUneListener listener, final int realPosition) {
	        super.initUI(c, borderColor, divider, separatorColor);

	        // All four borders start enabled; the outer cell's showBorders can change them
	        // afterwards.
	        showBorders(true, true, true, true);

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
	        // The handler captures the listener and this half's fixed position, so a tap reports 1
	        // for the left half and 2 for the right.
	        setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClickItem(realPosition);
				}
			});

	        setBackgroundColor(backgroundColor);

	        if (showThumb) {
	        	rlIcon = findViewById(R.id.rl_icon);

	        	Resources res = GBApplication.getAppResources();

	        	int padding = res.getDimensionPixelSize(R.dimen.common_padding);
	        	// The available width is the screen width minus three gaps of padding plus margin,
	        	// then one more padding is removed and the rest halved. For example, on a
	        	// 1080-pixel screen with padding 16 and margin 8: 1080 − 24·3 = 1008, then (1008 −
	        	// 16) / 2 = 496.
	        	int width = res.getDisplayMetrics().widthPixels - (padding + margin) * 3;
	        	width = (width - padding) / 2;

	        	// The height keeps a 16:9 ratio; width 496 gives 279.0, which the int cast below
	        	// turns into 279.
	        	float height = (float) (width * 9) / (float) 16;

	        	rlIcon.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) height));
	        	rlIcon.setVisibility(View.VISIBLE);
	            mIcon = (ImageView) findViewById(R.id.article_icon);

	            // Exactly one overlay is shown on the thumbnail: the camera icon, the duration
	            // label, or the play icon for any other VideoItem value. Only the DURATION case
	            // binds mDuration, which is how refresh knows whether to fill it.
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
	    }

	    /**
	     * Sets the title, then the subtitle formatted for the given section. Only when a thumbnail
	     * was enabled does it start loading the image, with defaultIcon as fallback, and set the
	     * duration if that label is bound.
	     */
	    public void refresh(GBVideo video, Bitmap defaultIcon, int sectionIndex) {

	        mTitle.setText(video.getTitle());

	        if (mSubtitle != null) {
	            mSubtitle.setText(video.formatSubtitle(sectionIndex));
	        }

	        if (mIcon != null) {
	            DataManager.instance().loadItemImage(video.getThumbnail(), mIcon, defaultIcon);

	            //Set duration for the cell
	            if(mDuration != null){
	            	mDuration.setText(video.getDuration());
	            }
	        }
	    }
	}

	/**
	 * video2 may be null when the list has an odd count; the right half is then hidden but keeps
	 * its space.
	 */
	public void refresh(GBVideo video1, GBVideo video2, Bitmap defaultIcon) {
		// video1 is used without a null check, so the left half must always receive a video.
		leftCell.refresh(video1, defaultIcon, mSectionIndex);

		if (video2 != null) {
			rightCell.refresh(video2, defaultIcon, mSectionIndex);
			rightCell.setVisibility(View.VISIBLE);
		} else {
			rightCell.setVisibility(View.INVISIBLE);
		}
	}
}
