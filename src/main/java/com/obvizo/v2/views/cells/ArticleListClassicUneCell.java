/*
 * Renders an article row for the classic list with a per-row isUne flag. Each constructor inflates
 * the row layout into the cell_content container of the CommonCell layout. initUI styles the row
 * and records the flag and thumbnail format, getDimensions turns those two into a thumbnail size,
 * and refresh binds an article's text and image. initUI must precede refresh and getDimensions,
 * since both read fields it sets.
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
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;

public class ArticleListClassicUneCell extends CommonCell {
	private static final String TAG = ArticleListClassicUneCell.class.getSimpleName();
	private static final int ID = R.layout.article_list_2_classicune_cell;

	private TextView mTitle;
	private TextView mSubtitle;
	private ImageView mIcon;
	private boolean mShowInfos;
	private boolean mShowSummary;
	private int mCesureOffset;
	private int mSectionIndex;
	boolean mIsUne;
	SettingsConstants.ThumbFormat mThumbFormat;

	public ArticleListClassicUneCell(Context context) {
		super(context);
		
		// The content container belongs to the layout set up by the superclass, which Java has
		// fully constructed before this line runs.
		ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_2_classicune_cell, vg, true);
	}

	public ArticleListClassicUneCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_2_classicune_cell, vg, true);
	}

	public ArticleListClassicUneCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_2_classicune_cell, vg, true);
	}

	public void initUI(Context context, boolean showInfos, boolean showSummary, boolean showThumb, Typeface titleTypeface, int titleSize,
	        int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition,
	        int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, boolean isUne, int sectionIndex) {

	    super.initUI(context, borderColor, divider, separatorColor, sectionIndex, backgroundColor);
		
	    addCommonPadding();
	    
	    mSectionIndex = sectionIndex;
        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_infos);
        mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView)findViewById(R.id.article_icon_left) : (ImageView)findViewById(R.id.article_icon_right));
        // The chosen slot is made visible first and hidden again below when thumbnails are off, so
        // its final visibility always follows showThumb. The other slot keeps whatever the layout
        // defines.
        mIcon.setVisibility(View.VISIBLE);
        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;
        
        // mIsUne and mThumbFormat must be set before getDimensions is called below, because it
        // reads both.
        mIsUne = isUne;
        
        mThumbFormat = thumbFormat;
        
        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
        if (showThumb) {
            
            // With isUne true and SQUARE, the slot takes the article_une_classic_une_icon_square
            // sizes. A format other than SQUARE or WIDE yields a 0 by 0 size.
            Point dimensions = getDimensions();
            params.width = dimensions.x;
            params.height = dimensions.y;
            
            mIcon.setLayoutParams(params);
            mIcon.setLayoutParams(params);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
	}
	
	/**
	 * Chooses the thumbnail size from four dimension pairs, split by mIsUne and by SQUARE or WIDE;
	 * any other format returns (0, 0). It must run after initUI, since a switch on a null
	 * mThumbFormat throws NullPointerException.
	 */
	public Point getDimensions() {
	    int width = 0;
	    int height = 0;
	    
	    if (mIsUne) {
	        switch (mThumbFormat) {
	        case SQUARE:
	            width = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_square_w);
	            height = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_square_h);
	            break;
	        case WIDE:
	            width = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_rectangle_w);
	            height = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_rectangle_h);
	            break;
	        default:
	            break;
	        }
	    } else {
	        switch (mThumbFormat) {
	        case SQUARE:
	            width = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_square_w);
	            height = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_square_h);
	            break;
	        case WIDE:
	            width = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_rectangle_w);
	            height = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_rectangle_h);
	            break;
	        default:
	            break;
	        }
	    }
	    
	    return new Point(width, height);
	}

    /**
     * Casts to GBArticle, so any other GBItem throws ClassCastException. Infos take precedence
     * over the summary, and with both flags off the subtitle is set to GONE. The thumbnail is
     * loaded even when its slot was hidden in initUI.
     */
    public void refresh(final GBItem item, Bitmap defaultIcon) {
        final GBArticle article = (GBArticle)item;
		mTitle.setText(article.getTitle());
		
		if (mShowInfos) {
            mSubtitle.setText(article.formatSubtitle(mSectionIndex));
            mSubtitle.setVisibility(View.VISIBLE);
		} else if (mShowSummary) {
		    mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
		    mSubtitle.setVisibility(View.VISIBLE);
		} else {
		    mSubtitle.setVisibility(View.GONE);
		}	
		
		GBLog.d(null, "!!! thumbnail = " + article.getThumbnail() + " & icon = " + mIcon);
		DataManager.instance().loadItemImage(article.getThumbnail(), mIcon, defaultIcon);
	}
	
	/**
	 * Both return the laid-out size of the thumbnail view, which stays 0 until the view has been
	 * through a layout pass. getDimensions gives the intended size without that wait.
	 */
	public int getIconWidth() {
	    return mIcon.getWidth();
	}
	
	public int getIconHeight() {
	    return mIcon.getHeight();
	}
}
