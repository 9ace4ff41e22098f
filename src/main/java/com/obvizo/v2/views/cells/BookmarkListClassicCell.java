/*
 * Shows one bookmarked item as a list row: title, optional date subtitle, a thumbnail and a badge
 * logo that depends on the item's type. Each constructor inflates the bookmark layout into the
 * content area that CommonCell provides. initUI must then run once to bind the views, choose the
 * left- or right-hand icon set and apply colors, fonts and thumbnail size. refresh fills those
 * views from a GBItem, so calling it before initUI would use unbound fields. The thumbnail URL
 * picked for the item's type goes to DataManager together with the default bitmap the caller
 * passes.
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
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.models.GBVideo;

public class BookmarkListClassicCell extends CommonCell
{    
    private static final String  TAG = BookmarkListClassicCell.class.getSimpleName();
    /**
     * Inflated by every constructor into mContent, which the CommonCell constructor has already
     * set, so inflation has to follow the super call.
     */
    private static final int ID = R.layout.bookmark_list_classic_cell;
    
    protected TextView mTitle;
    protected TextView mSubtitle;
    
    // Icon container & icon within it
    public ImageView mIcon;
    /**
     * mIcon, mIconContainer and mIconLogo all point into the left or the right icon set, chosen in
     * initUI; the other set's views are not bound by this class.
     */
    public ViewGroup mIconContainer;
    public ImageView mIconLogo;

    /**
     * Set by initUI and read on every refresh to decide whether the subtitle is shown.
     */
    protected boolean mShowInfos;
    protected int mCesureOffset;
    
    
    public BookmarkListClassicCell(Context context)
    {
        super(context);

        // Inflate the cell layout into the common cell content
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }
    
    public BookmarkListClassicCell(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);        

        // Inflate the cell layout into the common cell content
    	LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public BookmarkListClassicCell(Context context, AttributeSet attrs)
    {
    	super(context, attrs);        

        // Inflate the cell layout into the common cell content
    	LayoutInflater.from(context).inflate(ID, mContent, true);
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
        
        // Looked up here rather than in the constructor; the ids resolve against the layout the
        // constructor inflated.
        mTitle = (TextView) findViewById(R.id.bookmark_title);
        mSubtitle = (TextView) findViewById(R.id.bookmark_infos);
        
        // Any value other than LEFT, null included, selects the right-hand views.
        if (thumbPosition == SettingsConstants.ThumbPosition.LEFT)
        {
            mIcon          = (ImageView) findViewById(R.id.bookmark_icon_left_image);
            mIconContainer = (ViewGroup) findViewById(R.id.bookmark_icon_left_container);
            mIconLogo      = (ImageView) findViewById(R.id.bookmark_icon_left_logo);
        }
        else
        {
            mIcon          = (ImageView) findViewById(R.id.bookmark_icon_right_image);
            mIconContainer = (ViewGroup) findViewById(R.id.bookmark_icon_right_container);
            mIconLogo      = (ImageView) findViewById(R.id.bookmark_icon_right_logo);
        }
        
        mShowInfos = showInfos;
        mCesureOffset = cesureOffset;
        
        setBackgroundColor(backgroundColor);
        
        // When showThumb is false nothing here hides the container, so its visibility stays
        // whatever the layout or an earlier call left it.
        ViewGroup.LayoutParams params = mIconContainer.getLayoutParams();
        if (showThumb)
        {
            mIconContainer.setVisibility(View.VISIBLE);
            // Switching on a null thumbFormat throws NullPointerException; formats other than
            // SQUARE and WIDE keep the container's current size.
            switch (thumbFormat)
            {
                case SQUARE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_square_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_square_h);

                    break;
                case WIDE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_rectangle_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.bookmark_classic_icon_rectangle_h);

                    break;
                default:
                    break;
            }
            // Setting the params back is what applies the new width and height to the layout.
            mIconContainer.setLayoutParams(params);
        }
        
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        // The int size is read as scaled pixels (sp), so 14 gives 14sp text.
        mTitle.setTextSize(titleSize);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);        
    }
    
    /**
     * The title and date are always refreshed. The badge logo is set for photo, video and
     * sound items and cleared for articles.
     */
    public void refresh(GBItem bookmark,Bitmap defaultIcon)
    {
            // Title
            mTitle.setText(bookmark.getTitle());

            // For a GBItem that matches none of the four types below, thumbnail stays null and
            // mIconLogo keeps whatever badge an earlier refresh set.
            String thumbnail = null;
            
            // Thumbnail
            if (bookmark instanceof GBArticle)
            {
                GBArticle item = (GBArticle)bookmark; 
                thumbnail = item.getThumbnail();
                // A cell refreshed earlier with a photo, video or sound would otherwise still show
                // that badge.
                mIconLogo.setImageDrawable(null);
            }
            else if (bookmark instanceof GBPhoto)
            {
                GBPhoto item = (GBPhoto)bookmark;
                // For photos the photo image's own URL is what gets loaded into the icon.
                thumbnail = item.getPhotoImage().getUrl();
                mIconLogo.setImageResource(R.drawable.fav_photo);                        
            }
            else if (bookmark instanceof GBVideo)
            {
                GBVideo item = (GBVideo)bookmark;
                thumbnail = item.getThumbnail();
                mIconLogo.setImageResource(R.drawable.fav_video);
            }
            else if (bookmark instanceof GBSound)
            {
                GBSound item = (GBSound)bookmark;
                thumbnail = item.getSmallThumbnail();
                mIconLogo.setImageResource(R.drawable.fav_sound);
            }

            // Visibility is set in both branches because the same cell can be refreshed again;
            // GONE also gives up the subtitle's space.
            if (mShowInfos)
            {
                mSubtitle.setText(bookmark.getPostedOnString());
                mSubtitle.setVisibility(View.VISIBLE);
            }
            else
            {
                mSubtitle.setVisibility(View.GONE);
            }
            
            // Runs last, after the badge and text are set; thumbnail may still be null here.
            DataManager.instance().loadItemImage(thumbnail, mIcon, defaultIcon);     
    }
    
}
