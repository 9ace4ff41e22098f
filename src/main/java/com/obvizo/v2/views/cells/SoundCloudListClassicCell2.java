/*
 * Renders one SoundCloud track as a list row. The constructors inflate the row layout into the
 * base cell's content container. initUI looks up the child views once and applies the fonts,
 * colours, icons and thumbnail side. refresh then fills those views from a GBSoundCloud each time
 * the row is bound. initUI must run before refresh, because refresh reads the view fields and the
 * two visibility flags that only initUI sets; refresh reapplies visibility on every call, so a
 * reused row never keeps the previous track's state.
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
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.utils.Utils;

public class SoundCloudListClassicCell2 extends CommonCell {
    private static final int ID = R.layout.sound_cloud_list_cell2;
    private static final String TAG = SoundCloudListClassicCell2.class.getSimpleName();

    private TextView mTitle;
    private ImageView mIcon;
    private ViewGroup mInfosContainer;
    private TextView mPlayCount;
    private TextView mSeparator1;
    private TextView mLikeCount;
    private TextView mSeparator2;
    private TextView mDuration;
    private TextView mSeparator3;
    private TextView mAgo;
    private ImageView mPlayIcon;
    private ImageView mLikeIcon;

    private boolean mShowInfos;
    private boolean mShowThumb;
    
    private GBSoundCloud mCurrentSound;

    /**
     * Each constructor inflates the row layout and attaches it to the cell_content view found
     * after the superclass constructor has run, so that container has to exist by then.
     */
    public SoundCloudListClassicCell2(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public SoundCloudListClassicCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public SoundCloudListClassicCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }
    
    public void initUI(
            Context c, 
            Typeface titleTypeface, int titleSize, int titleColor, 
            Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
            Bitmap nbPlayDrawable,
            Bitmap nbLikeDrawable, boolean showInfos, boolean showThumb,
            int backgroundColor, SettingsConstants.ThumbPosition thumbPosition,
            int borderColor, SettingsConstants.SeparatorType divider, int separatorColor) 
    {
        super.initUI(c,borderColor,divider,separatorColor);
        addCommonPadding();
        mShowInfos = showInfos;
        mShowThumb = showThumb;
        
        mTitle = (TextView) findViewById(R.id.soundcloud_title);
        mInfosContainer = (ViewGroup) findViewById(R.id.soundcloud_infos);
        mPlayCount = (TextView) findViewById(R.id.soundcloud_play_count);
        mSeparator1 = (TextView) findViewById(R.id.soundcloud_separator1);
        mLikeCount = (TextView) findViewById(R.id.soundcloud_like_count);
        mSeparator2 = (TextView) findViewById(R.id.soundcloud_separator2);
        mDuration = (TextView) findViewById(R.id.soundcloud_duration);
        mSeparator3 = (TextView) findViewById(R.id.soundcloud_separator3);
        mAgo = (TextView) findViewById(R.id.soundcloud_ago);
        // Only the icon on the configured side is taken and made visible; the view on the other
        // side is left as the layout declares it, and refresh only ever touches the chosen one.
        mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
                (ImageView) findViewById(R.id.soundcloud_icon_left) :
                (ImageView) findViewById(R.id.soundcloud_icon_right);
        mIcon.setVisibility(View.VISIBLE);

        mPlayIcon = (ImageView) findViewById(R.id.soundcloud_play_icon);
        mLikeIcon = (ImageView) findViewById(R.id.soundcloud_like_icon);

        setBackgroundColor(backgroundColor);

        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);

        // The three separators get the subtitle style so they look like the rest of the info line
        // they belong to.
        mSeparator1.setTextColor(subtitleColor);
        mSeparator1.setTypeface(subtitleTypeface);
        mSeparator1.setTextSize(subtitleSize);
        mSeparator2.setTextColor(subtitleColor);
        mSeparator2.setTypeface(subtitleTypeface);
        mSeparator2.setTextSize(subtitleSize);
        mSeparator3.setTextColor(subtitleColor);
        mSeparator3.setTypeface(subtitleTypeface);
        mSeparator3.setTextSize(subtitleSize);
        mPlayCount.setTextColor(subtitleColor);
        mPlayCount.setTypeface(subtitleTypeface);
        mPlayCount.setTextSize(subtitleSize);
        mLikeCount.setTextColor(subtitleColor);
        mLikeCount.setTypeface(subtitleTypeface);
        mLikeCount.setTextSize(subtitleSize);
        mDuration.setTextColor(subtitleColor);
        mDuration.setTypeface(subtitleTypeface);
        mDuration.setTextSize(subtitleSize);
        mAgo.setTextColor(subtitleColor);
        mAgo.setTypeface(subtitleTypeface);
        mAgo.setTextSize(subtitleSize);

        // The play and like icons are set once here; refresh changes only the texts beside them.
        mPlayIcon.setImageBitmap(nbPlayDrawable);
        mLikeIcon.setImageBitmap(nbLikeDrawable);
    }

    /**
     * Expects a non-null sound whose fields were set up by initUI; the title is set
     * unconditionally, whatever the flags say.
     */
    public void refresh(GBSoundCloud sound, Bitmap defaultIcon) 
    {
        // Title supposed to exists
        mTitle.setText(sound.getTitle());

        // With infos on, the counts are shown as plain decimal strings without grouping, e.g. a
        // playback count of 1500 gives "1500"; with infos off, the whole container is gone, so the
        // icons and separators inside it vanish too.
        if (mShowInfos) {
            mPlayCount.setText(Integer.toString(sound.getPlaybackCount())); 
            mLikeCount.setText(Integer.toString(sound.getNbFavoritings())); 
            mDuration.setText(Utils.milliSecondsToTimer(sound.getDuration())); 
            mAgo.setText(sound.getAgoString()); 
            mInfosContainer.setVisibility(View.VISIBLE);
        } else {
            mInfosContainer.setVisibility(View.GONE);
        }
        
        // The cover is requested through the shared DataManager with defaultIcon passed along;
        // with thumbnails off no load is started and the icon is collapsed so it takes no space.
        if (mShowThumb) {
            DataManager.instance().loadItemImage(
                    sound.getCover300(), mIcon, defaultIcon);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
        
        mCurrentSound = sound;
    }
}
