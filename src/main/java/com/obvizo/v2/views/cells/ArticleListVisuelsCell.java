/*
 * Shows an article as a cell with a title, its large thumbnail in an AspectRatioImageView and a
 * tinted arrow image. The constructors inflate the layout into cell_content. initUI must run once
 * to style the title and to tint the arrow with the cell background color. Each later refresh call
 * only sets the title and loads the large thumbnail.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.AspectRatioImageView;

public class ArticleListVisuelsCell extends CommonCell {
    private static final int ID = R.layout.article_list_6_visuels_cell;
    private static final String TAG = ArticleListVisuelsCell.class.getSimpleName();

    public AspectRatioImageView mIcon;

    protected TextView mTitle;

    public ArticleListVisuelsCell(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_cell, vg, true);
    }

    public ArticleListVisuelsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_cell, vg, true);
    }

    public ArticleListVisuelsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_cell, vg, true);
    }

    public void initUI(Context pContext, Typeface pTitleTypeFace, int pTitleSize, int pTitleColor, int pCellBackgroundcolor, int pBordersColor, SettingsConstants.SeparatorType pSeparatorType, int pSeparatorColor, int pSectionIndex) {

        super.initUI(pContext, pBordersColor, pSeparatorType, pSeparatorColor, pSectionIndex, pCellBackgroundcolor);

        mTitle = (TextView) findViewById(R.id.article_title);
        mIcon = (AspectRatioImageView) findViewById(R.id.article_icon);
        // Switches the icon view into the mode chosen by setIs169 before any image is loaded.
        mIcon.setIs169(true);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);

        mTitle.setTextColor(pTitleColor);
        mTitle.setTypeface(pTitleTypeFace);
        mTitle.setTextSize(pTitleSize);
        // The title background and the arrow tint below both use pCellBackgroundcolor, so the two
        // match.
        mTitle.setBackgroundColor(pCellBackgroundcolor);

        // The arrow bitmap is read from resources and recolored on each initUI call, not on each
        // refresh.
        Bitmap arrowBM = DataManager.instance().getBitmapFromResources(R.drawable.arrow_visuels);
        Bitmap arrowBMTinted = UiUtils.createColoredBitmap(arrowBM, pCellBackgroundcolor);

        arrow.setImageBitmap(arrowBMTinted);
    }

    public void refresh(GBItem pArticle, Bitmap pDefaultIcon) {
        // pArticle must be a GBArticle, or this cast throws ClassCastException.
        GBArticle article = (GBArticle) pArticle;

        mTitle.setText(article.getTitle());

        // Logs the large-thumbnail value at debug level; the same value is passed to the loader
        // below.
        GBLog.d(TAG, article.getLargeThumbnail());

        // The load goes through DataManager together with the target view and pDefaultIcon.
        DataManager.instance().loadItemImage(article.getLargeThumbnail(), mIcon, pDefaultIcon);

    }
}
