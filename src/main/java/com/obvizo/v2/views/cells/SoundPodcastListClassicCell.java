/*
 * Renders one sound item as a list row with a title, an optional subtitle and a thumbnail on the
 * left or right. The constructors inflate the row layout into the base cell's content container.
 * initUI, which must run first, picks the views, sizes or hides the thumbnail, applies the text
 * styles and keeps the section index and infos flag that refresh later reads. refresh binds one
 * item at a time, so the same cell can be reused for different rows.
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
import com.obvizo.v2.models.GBSound;

public class SoundPodcastListClassicCell extends CommonCell {
    private static final int ID = R.layout.sound_podcast_list_cell;
    private static final String TAG = SoundPodcastListClassicCell.class.getSimpleName();

    protected TextView mTitle;
    
    protected TextView mSubtitle;
    
    /**
     * The icon and its container are public, so code outside this class can reach the views picked
     * for the configured side.
     */
    public ImageView mIcon;
    public ViewGroup mIconContainer;
    
    protected int mCesureOffset;
    protected boolean mShowInfos;
    private int mSectionIndex;
    
    public SoundPodcastListClassicCell(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public SoundPodcastListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public SoundPodcastListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }
    
    public void initUI(Context c, 
            boolean showInfos,
            boolean showThumb,
            Typeface titleTypeface, int titleSize, int titleColor, 
            Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
            int backgroundColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition,
            int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider,
            int separatorColor, int sectionIndex) 
    {
        // This overload hands the section index and background colour to the base cell, so no
        // separate setBackgroundColor call follows here.
        super.initUI(c, borderColor, divider, separatorColor, sectionIndex, backgroundColor);        
        addCommonPadding();
        
        mSectionIndex = sectionIndex;
        
        mTitle = (TextView) findViewById(R.id.sound_title);
        mSubtitle = (TextView) findViewById(R.id.sound_infos);

        mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
                (ImageView) findViewById(R.id.sound_icon_left) :
                (ImageView) findViewById(R.id.sound_icon_right);
                
        // The container is chosen on the same side as the icon; hiding the container, not the
        // icon, is what removes the thumbnail and its space from the row.
        mIconContainer = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
                (ViewGroup) findViewById(R.id.sound_icon_left_container) :
                (ViewGroup) findViewById(R.id.sound_icon_right_container);                
                
        mIcon.setVisibility(View.VISIBLE);
        
        mShowInfos = showInfos;
        mCesureOffset = cesureOffset;
        
        ViewGroup.LayoutParams p = mIcon.getLayoutParams();

        if (showThumb) {
            // SQUARE and WIDE set width and height from dimension resources; any other format
            // keeps the sizes from the layout. A null thumbFormat throws here when showThumb is
            // true, since Java cannot switch on null.
            switch (thumbFormat) {
                case SQUARE:
                    p.width = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_square_w);
                    p.height = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_square_h);           
                break;
                case WIDE:
                    p.width = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_rectangle_w);
                    p.height = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_rectangle_h);
                break;
                default:
                    break;
            }
            mIcon.setLayoutParams(p);
            mIconContainer.setVisibility(View.VISIBLE);
        } else {
            mIconContainer.setVisibility(View.GONE);
        }
        
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        
        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
    }
    
    /**
     * The item must be a GBSound, or the cast throws ClassCastException. The subtitle text comes
     * from the sound itself, formatted for the section index stored by initUI.
     */
    public void refresh(GBItem item, Bitmap defaultIcon) {
        GBSound sound = (GBSound) item;

        mTitle.setText(sound.getTitle());
        
        if (mShowInfos) {
            mSubtitle.setText(sound.formatSubtitle(mSectionIndex));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }

        // The thumbnail is loaded on every refresh with defaultIcon passed along; if thumbnails
        // were turned off in initUI, the container stays gone and the image is not seen.
        DataManager.instance().loadItemImage(
                sound.getThumbnail(), mIcon, defaultIcon);          
    }
}
