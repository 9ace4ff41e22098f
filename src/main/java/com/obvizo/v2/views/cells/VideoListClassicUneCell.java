/*
 * A video list row in which the thumbnail's size and scaling depend on whether the row is flagged
 * by isUne. initUI records that flag and the thumbnail format, styles the title and the optional
 * info line, and sizes the thumbnail holder through getDimensions. It also reveals the chosen
 * overlay. refresh then fills the title, the info line, the thumbnail and, when the DURATION
 * overlay was chosen, the duration, and it skips any view that initUI left null. initUI must run
 * before refresh and before any outside call to getDimensions.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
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

public class VideoListClassicUneCell extends CommonCell {
    private static final int ID = R.layout.video_list_cell;
    private static final String TAG = VideoListClassicUneCell.class.getSimpleName();

    private TextView mTitle, mSubtitle;
    private ImageView mIcon;
    
    private TextView mDuration;

    private boolean mShowSummary;
    private int mCesureOffset;
    
    boolean mIsUne;
    private int mSectionIndex;
    SettingsConstants.ThumbFormat mThumbFormat;
    
    
    
    /**
     * Each constructor lets CommonCell build its frame first. It then inflates video_list_cell
     * into the view with id cell_content, which must be a ViewGroup for the cast to succeed.
     */
    public VideoListClassicUneCell(Context context) {
        super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public VideoListClassicUneCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public VideoListClassicUneCell(Context context, AttributeSet attrs) {
        super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public void initUI(Context context, boolean showInfos, boolean showSummary, boolean showThumb, Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, boolean isUne, SettingsConstants.VideoItem videoItem, int sectionIndex) {
    	// sectionIndex and backgroundColor go to CommonCell along with the border and separator
    	// settings, so this class sets no background colour itself.
    	super.initUI(context, borderColor, divider, separatorColor, sectionIndex, backgroundColor);
    	
    	addCommonPadding();

    	mSectionIndex = sectionIndex;

        this.mTitle = (TextView) findViewById(R.id.article_title);
        this.mTitle.setTextColor(titleColor);
        this.mTitle.setTypeface(titleTypeface);
        this.mTitle.setTextSize(titleSize);
        this.mShowSummary = showSummary;
        this.mCesureOffset = cesureOffset;
        
        // mIsUne and mThumbFormat must be set before the thumbnail block, because getDimensions,
        // called inside it, reads both.
        this.mIsUne = isUne;
        this.mThumbFormat = thumbFormat;
        
        if (showInfos) {
        	this.mSubtitle = (TextView) findViewById(R.id.article_infos);
        	this.mSubtitle.setTextColor(subtitleColor);
        	this.mSubtitle.setTypeface(subtitleTypeface);
        	this.mSubtitle.setTextSize(subtitleSize);
        }
        if (showThumb) {
        	this.mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
        			(ImageView)findViewById(R.id.article_icon_left) :
        				(ImageView)findViewById(R.id.article_icon_right);
        	// For the flagged row the image is centred without scaling. Other rows scale the image
        	// to fill the view and crop the overflow.
        	mIcon.setScaleType(mIsUne ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_CROP);
        	// The holder is chosen with the same left/right test as the icon, so the two always
        	// match.
        	View rl_icon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
					findViewById(R.id.rl_icon_left) :
						findViewById(R.id.rl_icon_right);
            rl_icon.setVisibility(View.VISIBLE);
        	ViewGroup.LayoutParams params = rl_icon.getLayoutParams();
        	
        	// Unlike the classic video cell, the holder is always resized here. If the format is
        	// neither SQUARE nor WIDE, the point is 0 by 0.
        	Point dimens = getDimensions();
        	params.width = dimens.x;
        	params.height = dimens.y;
        	
        	rl_icon.setLayoutParams(params);
        	
            // CAMERA reveals the camera icon, and DURATION reveals the duration label and keeps it
            // for refresh. Every other value reveals the play icon.
            switch (videoItem) {
            	case CAMERA:
            		findViewById((thumbPosition == SettingsConstants.ThumbPosition.LEFT) ? R.id.icon_camera_left : R.id.icon_camera_right).setVisibility(View.VISIBLE);
                    break;
            	case DURATION:
            		this.mDuration = (TextView) ((thumbPosition == SettingsConstants.ThumbPosition.LEFT) ? findViewById(R.id.duration_left) : findViewById(R.id.duration_right));
            		this.mDuration.setVisibility(View.VISIBLE);
            		break;
            	default:
            		findViewById((thumbPosition == SettingsConstants.ThumbPosition.LEFT) ? R.id.icon_play_left : R.id.icon_play_right).setVisibility(View.VISIBLE);
            		break;
            }
        	
        }
    }

    /**
     * Picks the dimension set by mIsUne first, then by mThumbFormat. SQUARE gives equal width and
     * height from one resource, and WIDE reads the two separately; for example, a flagged WIDE row
     * returns the first_icon_rectangle_w and _h sizes in pixels. Any other format leaves both at
     * 0. mThumbFormat must already be set, because a switch on a null enum throws
     * NullPointerException.
     */
    public Point getDimensions(){
    	int width = 0, height = 0;
    	if(mIsUne){
    		switch(mThumbFormat){
    		case SQUARE:
    			width = height = getResources().getDimensionPixelSize(R.dimen.video_classic_une_first_icon_square_size);
    			break;
    		case WIDE:
    			width = getResources().getDimensionPixelSize(R.dimen.video_classic_une_first_icon_rectangle_w);
    			height = getResources().getDimensionPixelSize(R.dimen.video_classic_une_first_icon_rectangle_h);
    		}
    	}else{
    		switch(mThumbFormat){
    		case SQUARE:
    			width = height = getResources().getDimensionPixelSize(R.dimen.video_classic_une_other_icon_square_size);
    			break;
    		case WIDE:
    			width = getResources().getDimensionPixelSize(R.dimen.video_classic_une_other_icon_rectangle_w);
    			height = getResources().getDimensionPixelSize(R.dimen.video_classic_une_other_icon_rectangle_h);
    		}
    	}
    	return new Point(width, height);
    }
    
    
    /**
     * The item must be a GBVideo, or the cast throws ClassCastException.
     */
    public void refresh(GBItem item, Bitmap defaultIcon) {
    	
    	GBVideo video = (GBVideo) item;
    	this.mTitle.setText(video.getTitle());
    	if (this.mSubtitle != null) {
    		this.mSubtitle.setText(video.formatSubtitle(mSectionIndex));
    	}
    	if (this.mIcon != null) {
    		DataManager.instance().loadItemImage(video.getThumbnail(), this.mIcon, defaultIcon);
    		// The duration is filled only under the icon check, because mDuration is assigned only
    		// when a thumbnail was enabled with the DURATION overlay.
    		if(this.mDuration != null){
    			this.mDuration.setText(video.getDuration());
    		}
    	}
    }
}
