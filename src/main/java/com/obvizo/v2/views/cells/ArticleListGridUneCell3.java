/*
 * Shows one article in a single cell using its own layout, which each constructor inflates into
 * CommonCell's cell_content. initUI looks up and styles the title, info and icon views, and
 * refresh fills them from one article. initUI must come before refresh. Unlike
 * ArticleListGridUneCell1, the text line lives under the article_infos id, the regular thumbnail
 * is loaded, and cesureOffset comes later in initUI's parameter list.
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

public class ArticleListGridUneCell3 extends CommonCell {

	private static final String TAG = ArticleListGridUneCell3.class
			.getSimpleName();
	private static final int ID = R.layout.article_list_5_gridune_cell_3;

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

	public ArticleListGridUneCell3(Context context) {
		// super must run first so that cell_content exists before the layout is inflated into it.
		super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public ArticleListGridUneCell3(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public ArticleListGridUneCell3(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	/**
	 * Initialize the ui (base object)
	 */
	public void initUI(Context c, boolean showInfos, boolean showSummary,
			boolean showThumb, Typeface titleTypeface, int titleSize,
			int titleColor, Typeface subtitleTypeface, int subtitleSize,
			int subtitleColor, int backgroundColor, int cesureOffset,
			int borderColor, SettingsConstants.SeparatorType divider, int separatorColor,
			int sectionIndex) {
		// The parameter order differs from the sibling cells: cesureOffset comes after
		// backgroundColor, so callers must pass arguments in this order. The background and
		// section index go to the six-argument CommonCell setup.
		super.initUI(c, borderColor, divider, separatorColor, sectionIndex,
				backgroundColor);

		mSectionIndex = sectionIndex;
		mTitle = (TextView) findViewById(R.id.article_title);
		// mSubtitle is bound to the article_infos view, which shows either the formatted infos or
		// the summary.
		mSubtitle = (TextView) findViewById(R.id.article_infos);
		mIcon = (ImageView) findViewById(R.id.article_icon);
		mIcon.setVisibility(View.VISIBLE);
		mShowInfos = showInfos;
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;
		mIcon.getLayoutParams();
		// The icon's final visibility is set here by showThumb; GONE removes its space from the
		// layout.
		mIcon.setVisibility((showThumb ? View.VISIBLE : View.GONE));

		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleSize);

		mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleSize);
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
		// The parameter is a GBItem, but anything other than a GBArticle throws
		// ClassCastException, and a null item fails at getTitle.
		GBArticle article = (GBArticle) item;
		mTitle.setText(article.getTitle());

		// Infos win over the summary; with both flags false the line is hidden and keeps its old
		// text.
		if (mShowInfos) {
			mSubtitle.setText(article.formatSubtitle(mSectionIndex));
			mSubtitle.setVisibility(View.VISIBLE);
		} else if (mShowSummary) {
			mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
			mSubtitle.setVisibility(View.VISIBLE);
		} else {
			mSubtitle.setVisibility(View.GONE);
		}
		// The regular thumbnail is loaded, with defaultIcon passed along to DataManager.
		DataManager.instance().loadItemImage(article.getThumbnail(), mIcon,
				defaultIcon);
	}

}
