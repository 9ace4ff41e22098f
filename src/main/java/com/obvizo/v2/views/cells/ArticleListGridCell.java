/*
 * Renders one article tile for a grid. A constructor inflates the tile layout into the CommonCell
 * content container. initUI fixes the tile height, which text blocks and thumbnail are visible,
 * colours and fonts, and a four-sided border. refresh fills in the article's title, infos, summary
 * and image. Visibility is decided once in initUI, and refresh sets every text regardless of it.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;

public class ArticleListGridCell extends CommonCell {
	@SuppressWarnings("unused")
	private static final String TAG = ArticleListGridCell.class.getSimpleName();
	private static final int ID = R.layout.article_list_3_grid_cell;

	private ImageView mIcon;
	private TextView mTitle;
	private TextView mInfos;
	private TextView mSummary;
	private int mCesureOffset;

	public ArticleListGridCell(Context context) {
	    super(context);
	    
	    ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
	    LayoutInflater.from(context).inflate(R.layout.article_list_3_grid_cell, vg, true);
	}

	public ArticleListGridCell(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    
	    ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
	    LayoutInflater.from(context).inflate(R.layout.article_list_3_grid_cell, vg, true);
	}

	public ArticleListGridCell(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    
	    ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
	    LayoutInflater.from(context).inflate(R.layout.article_list_3_grid_cell, vg, true);
	}

	public void initUI(Context context, boolean showInfos, boolean showSummary, boolean showThumb, Typeface titleTypeface, int titleSize,
	        int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, int cesureOffset, int borderColor) {
	    // Uses the CommonCell overload without section index or background, passing a PLAIN
	    // separator and colour 0. The background colour is applied to the text area further down
	    // instead.
	    super.initUI(context, borderColor, SettingsConstants.SeparatorType.PLAIN, 0);
		

        // Tiles without a thumbnail use the shorter nothumb height dimension.
        int cellHeight = context.getResources().getDimensionPixelSize(showThumb ? R.dimen.article_grid_cell_h : R.dimen.article_grid_cell_nothumb_h);
        
        // AbsListView.LayoutParams is the params type an AbsListView, such as a grid, expects from
        // its child views.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight);
        
        setLayoutParams(lp);
		
		mTitle = (TextView) findViewById(R.id.article_title);
		
		mInfos = (TextView) findViewById(R.id.article_infos);
		// Unlike the classic cells, infos and summary are separate views here, so both can show at
		// once. They share the subtitle font, size and colour.
		mInfos.setVisibility((showInfos ? View.VISIBLE : View.GONE));
		
		mSummary = (TextView) findViewById(R.id.article_summary);
		mSummary.setVisibility((showSummary ? View.VISIBLE : View.GONE));
		
		mIcon = (ImageView) findViewById(R.id.article_icon);
		mIcon.setVisibility((showThumb ? View.VISIBLE : View.GONE));
		
		mCesureOffset = cesureOffset;
		
		findViewById(R.id.cell_content_text).setBackgroundColor(backgroundColor);
		
		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleSize);
		mInfos.setTextColor(subtitleColor);
		mInfos.setTypeface(subtitleTypeface);
		mInfos.setTextSize(subtitleSize);
		mSummary.setTextColor(subtitleColor);
		mSummary.setTypeface(subtitleTypeface);
		mSummary.setTextSize(subtitleSize);
		
		// All four border strips take the same colour that was passed to CommonCell above.
		findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
	}

	/**
	 * Takes the article directly and the section index per call, instead of a stored index. Texts
	 * are set even on views that initUI hid, and the image loads into the icon whether or not it
	 * is visible.
	 */
	public void refresh(final GBArticle article, Bitmap defaultIcon, int sectionIndex) {
		mTitle.setText(article.getTitle());
		mInfos.setText(article.formatSubtitle(sectionIndex));
		mSummary.setText(article.getSummaryWithCesure(mCesureOffset));
		DataManager.instance().loadItemImage(article.getThumbnail(), mIcon, defaultIcon);
	}
	
}
