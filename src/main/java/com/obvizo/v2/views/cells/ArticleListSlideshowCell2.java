/*
 * Shows one article as a cell with a title, an optional subtitle and a thumbnail placed on the
 * left or on the right. The constructors inflate the layout into cell_content. initUI then picks
 * the icon view for the thumb position, sizes it for the thumb format and styles both text views.
 * Each refresh call fills the views from an article and asks DataManager to load the thumbnail.
 * The subtitle shows the info line when infos are enabled, otherwise the summary when summaries
 * are enabled, and otherwise it is hidden.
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

public class ArticleListSlideshowCell2 extends CommonCell {
    private static final int ID = R.layout.article_list_4_slideshow_cell_2;
    private static final String TAG = ArticleListSlideshowCell2.class.getSimpleName();

    public ImageView mIcon;

    private TextView mTitle;
    private TextView mSubtitle;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;
    private int mSectionIndex;

    int j = 0;

    public ArticleListSlideshowCell2(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_cell_2, vg, true);
    }

    public ArticleListSlideshowCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_cell_2, vg, true);
    }

    public ArticleListSlideshowCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_cell_2, vg, true);
    }

    public void initUI(Context pContext, boolean pHasInfos, boolean pHasSummary, boolean pHasThumb, Typeface pTitleTypeFace, int pTitleSize, int pTitleColor, Typeface pSubtTitleTypeFace, int pSubtTitleSize, int pSubtTitleColor, int pCellBackgroundcolor, SettingsConstants.ThumbFormat pThumbFormat,
                       SettingsConstants.ThumbPosition pThumbPosition, int pCesureOffset, int pBordersColor, SettingsConstants.SeparatorType pSeparatorType, int pSeparatorColor, int pSectionIndex) {
        super.initUI(pContext, pBordersColor, pSeparatorType, pSeparatorColor, pSectionIndex, pCellBackgroundcolor);
        addCommonPadding();

        mSectionIndex = pSectionIndex;

        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_infos);
        // Only the icon on the chosen side is stored and made visible; the icon on the other side
        // keeps the visibility set in the layout.
        mIcon = (pThumbPosition == SettingsConstants.ThumbPosition.LEFT) ? (ImageView) findViewById(R.id.article_icon_left) : (ImageView) findViewById(R.id.article_icon_right);
        mIcon.setVisibility(View.VISIBLE);
        mShowInfos = pHasInfos;
        mShowSummary = pHasSummary;
        mCesureOffset = pCesureOffset;

        // These layout params are changed in place and then set back with setLayoutParams, so that
        // the new size takes effect.
        ViewGroup.LayoutParams lp = mIcon.getLayoutParams();

        if (pHasThumb) {
            // SQUARE and WIDE each map to a width and height from dimension resources, and any
            // other format keeps the layout's size; pThumbFormat must not be null here, because a
            // switch on a null enum throws NullPointerException.
            switch (pThumbFormat) {
                case SQUARE:
                    lp.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_w);
                    lp.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h);
                    break;
                case WIDE:
                    lp.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_w);
                    lp.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_h);
                    break;
                default:
                    break;
            }

            mIcon.setLayoutParams(lp);

        } else {
            // Without a thumbnail, the icon made visible above is hidden again.
            mIcon.setVisibility(View.GONE);
        }

        mTitle.setTextColor(pTitleColor);
        mTitle.setTypeface(pTitleTypeFace);
        // setTextSize with a bare int treats the value as scaled pixels (sp).
        mTitle.setTextSize(pTitleSize);

        mSubtitle.setTextColor(pSubtTitleColor);
        mSubtitle.setTypeface(pSubtTitleTypeFace);
        mSubtitle.setTextSize(pSubtTitleSize);
    }

    public void refresh(GBItem pItem, Bitmap pDefaultIcon) {
        // pItem must be a GBArticle, or this cast throws ClassCastException.
        GBArticle article = (GBArticle) pItem;

        mTitle.setText(article.getTitle());

        // Infos take priority over the summary, matching the flags stored by initUI.
        if (mShowInfos) {
            mSubtitle.setText(article.formatSubtitle(mSectionIndex));
            mSubtitle.setVisibility(View.VISIBLE);
        } else if (mShowSummary) {
            mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }

        // The thumbnail load is handed to DataManager together with the target view and
        // pDefaultIcon.
        DataManager.instance().loadItemImage(article.getThumbnail(), mIcon, pDefaultIcon);

    }
}
