/*
 * Shows one downloadable video or sound item as a list row and, while it is the current download,
 * polls its progress. Constructors take an Activity, inflate the downloads layout into mContent
 * and keep the activity so code running on the timer thread can post view changes to the UI
 * thread. initUI must run first to bind views and apply styling. refresh then fills title, badge,
 * subtitle and thumbnail, and for the current download starts a Timer whose tasks call
 * refreshProgressBar. Each refresh cancels the previous Timer, and every poll compares its own
 * timer with mTimer, so work left over from an earlier refresh does nothing.
 */
package com.obvizo.v2.views.cells;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.models.GBVideo;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadsListClassicCell extends CommonCell
{
    private static final int ID = R.layout.downloads_list_classic_cell;
    
    protected TextView mTitle;
    protected TextView mSubtitle;

    
    // Icon container & icon within it
    public ImageView mIcon;
    public ViewGroup mIconContainer;
    public ImageView mIconLogo;
    /**
     * Made visible for the current download and INVISIBLE otherwise, so it keeps its space in the
     * row.
     */
    private ViewGroup mProgressContainer;

    protected boolean mShowInfos;
    protected int mCesureOffset;
    
    private ProgressBar mProgressBar;
    /**
     * Created by refresh while this cell's item is the current download and cancelled when polling
     * stops. Poll tasks are rescheduled on it every 800 ms while a download is in progress.
     */
    private volatile Timer mTimer;
    /**
     * -1 whenever this cell's item is not the current download; otherwise the reference that every
     * poll passes to GBDownloadManager.
     */
    private long mReferenceIfDownload = -1;
    
    /**
     * Used to post view changes to the UI thread from the polling Timer.
     */
    private Activity currentActivity;
        
    
    public DownloadsListClassicCell(Activity activity)
    {
        super(activity);
        // mContent is set by the CommonCell constructor, so inflation must follow the super call.
        LayoutInflater.from(activity).inflate(ID, mContent, true);
        currentActivity = activity;
    }
    
    public DownloadsListClassicCell(Activity activity, AttributeSet attrs)
    {
    	super(activity, attrs);        
        LayoutInflater.from(activity).inflate(ID, mContent, true);
        currentActivity = activity;
    }
	
    public DownloadsListClassicCell(Activity activity, AttributeSet attrs, int defStyle)
    {
    	super(activity, attrs, defStyle);        
        LayoutInflater.from(activity).inflate(ID, mContent, true);
	    currentActivity = activity;
	}
	
	public void initUI(Context c, boolean showInfos, boolean showThumb,
	        Typeface titleTypeface, int titleSize, int titleColor,
	        Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
            int backgroundColor, SettingsConstants.ThumbFormat thumbFormat,
            SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, int borderColor,
            SettingsConstants.SeparatorType divider, int separatorColor) {
	    super.initUI(c, borderColor, divider, separatorColor);
	    
	    // Apply default padding
	    addCommonPadding();
	    
	    mTitle = (TextView) findViewById(R.id.download_title);
	    mSubtitle = (TextView) findViewById(R.id.download_infos);

	    // Any value other than LEFT, null included, selects the right-hand views.
	    if (thumbPosition == SettingsConstants.ThumbPosition.LEFT)
	    {
    	    mIcon          = (ImageView) findViewById(R.id.download_icon_left_image);
    	    mIconContainer = (ViewGroup) findViewById(R.id.download_icon_left_container);
    	    mIconLogo      = (ImageView) findViewById(R.id.download_icon_left_logo);
	    }
	    else
	    {
	        mIcon          = (ImageView) findViewById(R.id.download_icon_right_image);
	        mIconContainer = (ViewGroup) findViewById(R.id.download_icon_right_container);
	        mIconLogo      = (ImageView) findViewById(R.id.download_icon_right_logo);
	    }
	    
	    mShowInfos = showInfos;
	    mCesureOffset = cesureOffset;
	    // The progress views are the same whichever side the thumbnail is on.
	    mProgressContainer = (ViewGroup)findViewById(R.id.download_progress_container);
	    mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
	    
	    setBackgroundColor(backgroundColor);

	    ViewGroup.LayoutParams params = mIconContainer.getLayoutParams();
	    if (showThumb)
	    {
	        mIconContainer.setVisibility(View.VISIBLE);
	        // Switching on a null thumbFormat throws NullPointerException; formats other than
	        // SQUARE and WIDE keep the current size.
	        switch (thumbFormat)
            {
                case SQUARE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.downloads_classic_icon_square_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.downloads_classic_icon_square_h);
        
                    break;
                case WIDE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.downloads_classic_icon_rectangle_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.downloads_classic_icon_rectangle_h);
        
                    break;
                default:
                    break;
            }
            mIconContainer.setLayoutParams(params);
	    }
        
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);        
    }
    
    public void refresh(GBItem item,Bitmap defaultIcon, boolean isCurrentDownload)
    {
            // Title
            mTitle.setText(item.getTitle());

            String thumbnail = null;
            
            // Thumbnail
            if (item instanceof GBVideo)
            {
                GBVideo video = (GBVideo)item;
                thumbnail = video.getThumbnail();
                mIconLogo.setImageResource(R.drawable.fav_video);
            }
            else if (item instanceof GBSound)
            {
                GBSound sound = (GBSound)item;
                thumbnail = sound.getSmallThumbnail();
                mIconLogo.setImageResource(R.drawable.fav_sound);
            }

            if (mShowInfos)
            {
                mSubtitle.setText(item.getPostedOnString());
                mSubtitle.setVisibility(View.VISIBLE);
            }
            else
            {
                mSubtitle.setVisibility(View.GONE);
            }
            
            DataManager.instance().loadItemImage(thumbnail, mIcon, defaultIcon);
            
            // A poll that returned -2 hides the whole cell, so each refresh makes it visible again
            // before deciding about progress.
            setVisibility(View.VISIBLE);
            // The old timer is cancelled and replaced first; any of its callbacks still pending
            // then see timer != mTimer and do nothing.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            mReferenceIfDownload = -1;
            //Update progress bar if download is running
            if(isCurrentDownload){
                mProgressContainer.setVisibility(View.VISIBLE);
                // The reference is read once here; every later poll uses this value.
                mReferenceIfDownload = GBDownloadManager.instance().getReferenceOfCurrentDownload();
                mTimer = new Timer("progress");
                // The first poll runs right here on the caller's thread; later ones run on the
                // Timer's background thread.
                refreshProgressBar(mTimer);
            } else {
                mProgressContainer.setVisibility(View.INVISIBLE);
            }
    }
    
    /**
     * Does one poll: reads the progress and either ends polling or updates the bar and schedules
     * the next poll on the same timer.
     */
    private void refreshProgressBar(final Timer timer){
        // A timer that refresh has replaced stops here without touching any view.
        if (timer != mTimer) {
            return;
        }
        // 100 hides the progress views, -2 hides the whole cell, -1 ends polling, and any other
        // value is shown: 42 sets the bar to 42 and polls again 800 ms later.
        int percent = GBDownloadManager.instance().getDownloadProgress(mReferenceIfDownload);
        if(percent == 100){
            // The change runs on the UI thread and checks mTimer again there, because refresh may
            // have replaced the timer between posting and running.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (timer == mTimer) {
                        mProgressContainer.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Cancelling ends this timer, so no further poll is scheduled on it.
            timer.cancel();
        }else if (percent == -2){
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (timer == mTimer) {
                        setVisibility(View.GONE);
                    }
                }
            });
           timer.cancel();
        } else if (percent != -1){ //check if the download is actually running
            mProgressBar.setProgress(percent);
            try {
            // A one-shot task: each poll schedules the next, so 800 ms is measured from the end of
            // one poll to the start of the next.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // purge drops cancelled tasks from this timer's queue before the next poll
                    // runs.
                    timer.purge();
                    refreshProgressBar(timer);
                }
            }, 800);
            } catch (IllegalStateException e) {
                // refresh cancelled this timer meanwhile: its polling has ended
            }
        } else {
            // Only -1 reaches here: polling stops and the progress container stays as refresh left
            // it.
            timer.cancel();
        }
    }
}
