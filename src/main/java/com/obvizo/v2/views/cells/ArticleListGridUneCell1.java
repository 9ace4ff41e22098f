/*
 * Shows one article in a single cell using its own layout, which each constructor inflates into
 * CommonCell's cell_content. initUI looks up and styles the title, subtitle and icon views, and
 * refresh fills them from one article. initUI must come before refresh, which uses the views it
 * found. Unlike the two-column cells, this one loads the article's large thumbnail, and a single
 * subtitle TextView shows either the formatted infos or the summary cut by cesureOffset.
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

public class ArticleListGridUneCell1 extends CommonCell {

	private static final String TAG = ArticleListGridUneCell1.class
			.getSimpleName();
	private static final int ID = R.layout.article_list_5_gridune_cell_1;

	private TextView mTitle;
	private TextView mSubtitle;
	public ImageView mIcon;

	private boolean mShowInfos;
	private boolean mShowSummary;
	private int mCesureOffset;
	/**
	 * Saved by initUI and passed to formatSubtitle on each refresh.
	 */
	private int mSectionIndex;

	// /////////////////////////////
	// INSTANTIATION
	// /////////////////////////////

	public ArticleListGridUneCell1(Context context) {
		// super must run first so that cell_content exists before the layout is inflated into it.
		super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public ArticleListGridUneCell1(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public ArticleListGridUneCell1(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	/**
	 * Initialize the ui (base object)
	 */
	public void initUI(Context c, boolean showInfos, boolean showSummary,
			boolean showThumb, int cesureOffset, Typeface titleTypeface,
			int titleSize, int titleColor, Typeface subtitleTypeface,
			int subtitleSize, int subtitleColor, int backgroundColor,
			int borderColor, SettingsConstants.SeparatorType divider, int separatorColor,
			int sectionIndex) {

		// This is the six-argument CommonCell setup, so the section index and the cell background
		// are handled by the base class.
		super.initUI(c, borderColor, divider, separatorColor, sectionIndex,
				backgroundColor);
		mSectionIndex = sectionIndex;
		mTitle = (TextView) findViewById(R.id.article_title);
		mSubtitle = (TextView) findViewById(R.id.article_subtitle);
		mIcon = (ImageView) findViewById(R.id.article_icon);
		mShowInfos = showInfos;
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;

		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleSize);

		mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleSize);

		// GONE removes the thumbnail's space from the layout, not just its image.
		mIcon.setVisibility((showThumb ? View.VISIBLE : View.GONE));
	}

	/**
	 * Set a new item into the cell
	 * 
	 * @param item
	 *            The new article object to use.
	 * @param defaultIcon
	 *            The default thumbnail to use.
	 */
	public void refresh(GBItem item, Bitmap defaultIcon) {
		// The parameter is a GBItem, but anything other than a GBArticle throws ClassCastException
		// here, and a null item fails at getTitle.
		GBArticle article = (GBArticle) item;
		mTitle.setText(article.getTitle());
		// Infos win over the summary. With both flags false the subtitle is hidden and keeps its
		// old text.
		if (mShowInfos) {
			mSubtitle.setText(article.formatSubtitle(mSectionIndex));
			mSubtitle.setVisibility(View.VISIBLE);
		} else if (mShowSummary) {
			mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
			mSubtitle.setVisibility(View.VISIBLE);
		} else {
			mSubtitle.setVisibility(View.GONE);
		}
		// Here the large thumbnail is requested, with defaultIcon passed along to DataManager.
		DataManager.instance().loadItemImage(article.getLargeThumbnail(),
				mIcon, defaultIcon);
	}

}
