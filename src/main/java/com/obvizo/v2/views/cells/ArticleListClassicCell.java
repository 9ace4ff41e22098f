/*
 * Renders one article row in the classic list style. A constructor inflates the row layout into
 * the content container provided by CommonCell. initUI applies the list's styling once, and
 * refresh fills in an article's data each time the row is bound. initUI stores the display flags,
 * cesure offset and section index that refresh reads, and it assigns the views refresh writes to,
 * so it must run first.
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

public class ArticleListClassicCell extends CommonCell {
	@SuppressWarnings("unused")
	private static final String TAG = ArticleListClassicCell.class.getSimpleName();
	private static final int ID = R.layout.article_list_1_classic_cell;

	protected TextView mTitle;
	protected TextView mSubtitle;
	public ImageView mIcon;
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	protected int mCesureOffset;
	private int mSectionIndex;

	public ArticleListClassicCell(Context context) {
	    super(context);
	    LayoutInflater.from(context).inflate(R.layout.article_list_1_classic_cell, mContent, true);
	}

	public ArticleListClassicCell(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    LayoutInflater.from(context).inflate(R.layout.article_list_1_classic_cell, mContent, true);
	}

	public ArticleListClassicCell(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    LayoutInflater.from(context).inflate(R.layout.article_list_1_classic_cell, mContent, true);
	}

	/**
	 * Hands border, divider, separator colour, section index and background to CommonCell, then
	 * adds the common padding and styles this row's own views.
	 */
	public void initUI(Context context, boolean showInfos, boolean showSummary, boolean showThumb, Typeface titleTypeface, int titleSize,
	        int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition,
	        int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, int sectionIndex) {
	    
	    super.initUI(context, borderColor, divider, separatorColor, sectionIndex, backgroundColor);
	    
	    addCommonPadding();
	    
	    mSectionIndex = sectionIndex;
		mTitle = (TextView) findViewById(R.id.article_title);
		mSubtitle = (TextView) findViewById(R.id.article_infos);
		// The layout holds a thumbnail slot on each side. LEFT picks the left slot and any other
		// position picks the right one. Only the chosen slot is styled, sized and loaded; the
		// other keeps the layout's settings.
		mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT ? (ImageView)findViewById(R.id.article_icon_left) : (ImageView)findViewById(R.id.article_icon_right));
		mShowInfos = showInfos;
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;

		ViewGroup.LayoutParams params = mIcon.getLayoutParams();
		// When showThumb is false, the chosen slot keeps the visibility and size from the layout,
		// since nothing here changes them, and refresh still loads an image into it.
		if (showThumb) {
		    mIcon.setVisibility(View.VISIBLE);
		    
		    // Formats other than SQUARE and WIDE keep the width and height taken from the layout.
		    switch (thumbFormat) {
		    case SQUARE:
		        params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_w);
		        params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h);
		        break;
		    case WIDE:
		        params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_w);
		        params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_h);
		        break;
		    default:
		        break;
		    }
		    
		    mIcon.setLayoutParams(params);
		} 

		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		// setTextSize with a single argument treats the size as scaled pixels.
		mTitle.setTextSize(titleSize);
		mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleSize);
	}

    /**
     * Casts the item to GBArticle, so any other GBItem throws ClassCastException. The subtitle
     * shows the formatted infos when mShowInfos is set, or else getSummaryWithCesure with
     * mCesureOffset when mShowSummary is set. With both flags off, GONE removes the subtitle from
     * the layout, and with both on, the infos win.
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
		
		// Image loading goes to the DataManager singleton along with the target slot and the
		// default icon.
		DataManager.instance().loadItemImage(article.getThumbnail(), mIcon, defaultIcon);
	}
}
