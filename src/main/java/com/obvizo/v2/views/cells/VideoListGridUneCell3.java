/*
 * Single-video cell for the grid layout. Each constructor inflates video_cell_gridune_3 into the
 * inherited cell_content container. initUI binds and styles the title and info text and can reveal
 * the thumbnail with one overlay. refresh writes a video's title, section-formatted subtitle,
 * thumbnail and duration into those bound views, so initUI must run before it.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBVideo;

public class VideoListGridUneCell3 extends CommonCell {

    private static final String TAG = VideoListGridUneCell3.class.getSimpleName();

    private static final int ID = R.layout.video_cell_gridune_3;

    // layout
    private TextView mTitle;
    private TextView mSubtitle;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;
    /**
     * Stored by initUI so refresh can format subtitles for the section this cell belongs to.
     */
    private int mSectionIndex;

    //duration textview
    private TextView mDuration;

    /**
     * Only set when showThumb was true; while it is null, refresh skips both the image load and
     * the duration.
     */
    public ImageView mIcon;

    public VideoListGridUneCell3(Context context) {
        super(context);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        // Inflating in every constructor means the child views already exist when initUI searches
        // for them.
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public VideoListGridUneCell3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public VideoListGridUneCell3(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb,
        Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, int cesureOffset,
        int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, SettingsConstants.VideoItem videoItem, int sectionIndex) {
        super.initUI(c, borderColor, divider, separatorColor, sectionIndex, backgroundColor);

        mSectionIndex = sectionIndex;
        mTitle = (TextView) findViewById(R.id.article_title);
        // The subtitle is read from the article_infos view of this layout.
        mSubtitle = (TextView) findViewById(R.id.article_infos);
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
            findViewById(R.id.rl_icon).setVisibility(View.VISIBLE);
            mIcon = (ImageView) findViewById(R.id.article_icon);

            // Picks one overlay: the camera icon, the visible duration label, or the play icon for
            // any other value. Only the DURATION case binds mDuration, so the duration is written
            // only in that mode.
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

    public void refresh(GBItem item, Bitmap defaultIcon) {

        // The cast requires a GBVideo; any other GBItem throws ClassCastException here.
        GBVideo video = (GBVideo) item;

        mTitle.setText(video.getTitle());

        if (mSubtitle != null) {
            mSubtitle.setText(video.formatSubtitle(mSectionIndex));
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
