/*
 * Shows two articles side by side in one list row, each in its own InnerCell, with a fixed-width
 * blank spacer between them. initUI must run before showBorders or refresh, because it creates
 * both halves. It sizes the row, builds a horizontal LinearLayout of left cell, spacer and right
 * cell, and adds it to CommonCell's cell_content container. refresh passes each article, its list
 * position and the section index saved by initUI to the matching half. A click on a half reports
 * the position from that half's last non-null refresh to the GridUneListener.
 */
package com.obvizo.v2.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;

public class ArticleListGridCell2 extends CommonCell {

	private static final String TAG = ArticleListGridCell2.class
			.getSimpleName();
	/**
	 * Saved by initUI so that refresh can hand the same section index to both halves for
	 * formatSubtitle.
	 */
	private int mSectionIndex;

	// /////////////////////////////
	// INSTANTIATION
	// /////////////////////////////

	public ArticleListGridCell2(Context context) {
		super(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ArticleListGridCell2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ArticleListGridCell2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// /////////////////////////////
	// VARIABLES
	// /////////////////////////////

	private InnerCell leftCell;
	/**
	 * Both halves are null until initUI runs, and showBorders and refresh dereference them, so
	 * calling either earlier throws NullPointerException.
	 */
	private InnerCell rightCell;

	public void initUI(Context c, boolean showInfos, boolean showSummary,
			boolean showThumb, int cesureOffset, Typeface titleTypeface,
			int titleSize, int titleColor, Typeface subtitleTypeface,
			int subtitleSize, int subtitleColor, int backgroundColor,
			int borderColor, SettingsConstants.SeparatorType divider, int separatorColor,
			int spacingBetween, VideosListGridUneAdapter.GridUneListener pListener, int sectionIndex) {

		// The outer row gets transparent border and background colours, a PLAIN separator and
		// separator colour 0, so the visible styling comes only from the inner cells.
		super.initUI(c, Color.TRANSPARENT, SettingsConstants.SeparatorType.PLAIN, 0,
				sectionIndex, Color.TRANSPARENT);
		mSectionIndex = sectionIndex;
		// The row height is one of two dimension resources, picked by showThumb, so rows without
		// thumbnails can be shorter.
		int cellH = c.getResources().getDimensionPixelSize(
				(showThumb ? R.dimen.article_grid_cell_h
						: R.dimen.article_grid_cell_nothumb_h));

		// AbsListView.LayoutParams is the type a list or grid expects for its rows; the width
		// fills the list and the height is fixed at cellH.
		AbsListView.LayoutParams lpGlobal = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, cellH);

		setLayoutParams(lpGlobal);

		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		leftCell = new InnerCell(c);
		leftCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset,
				titleTypeface, titleSize, titleColor, subtitleTypeface,
				subtitleSize, subtitleColor, backgroundColor, borderColor,
				divider, separatorColor, pListener);
		// Both halves have weight 1, so they share equally the width left after the spacer and
		// their content widths. For example, in a 720 px row with a 20 px spacer and zero-width
		// content, each half gets 350 px.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		leftCell.setLayoutParams(llp);
		ll.addView(leftCell);

		// The spacer has no weight, so its width stays at spacingBetween pixels; passing 0 puts
		// the two halves flush.
		View spacer = new View(c);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				spacingBetween, ViewGroup.LayoutParams.MATCH_PARENT);
		spacer.setLayoutParams(lp);

		ll.addView(spacer);

		rightCell = new InnerCell(c);
		rightCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset,
				titleTypeface, titleSize, titleColor, subtitleTypeface,
				subtitleSize, subtitleColor, backgroundColor, borderColor,
				divider, separatorColor, pListener);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		rightCell.setLayoutParams(rlp);
		ll.addView(rightCell);

		// The cast requires cell_content, from CommonCell's layout, to be a RelativeLayout; any
		// other type throws ClassCastException here.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.cell_content);
		rl.addView(ll);
		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Both halves get the same flags, so when l and r are true the inner edge between them shows a
	 * border on each side.
	 */
	@Override
	public void showBorders(boolean l, boolean t, boolean r, boolean b) {
		leftCell.showBorders(l, t, r, b);
		rightCell.showBorders(l, t, r, b);
	}

	/**
	 * A null article hides only its own half. INVISIBLE keeps that half's space, so the other half
	 * does not widen.
	 */
	public void refresh(GBArticle article1, GBArticle article2,
			Bitmap defaultIcon, int leftPosition, int rightPosition) {
		leftCell.refresh(article1, defaultIcon, leftPosition, mSectionIndex);
		rightCell.refresh(article2, defaultIcon, rightPosition, mSectionIndex);
	}

	// ///////////////
	// INNER CELL
	// ///////////////

	public static class InnerCell extends CommonCell {

		/**
		 * Every constructor inflates this layout into cell_content. initUI relies on it for all
		 * its findViewById lookups.
		 */
		private static final int ID = R.layout.article_list_3_grid_cell;
		private static final String TAG = InnerCell.class.getSimpleName();

		private TextView mTitle;
		private TextView mSubtitle;
		private TextView mInfo;
		public ImageView mIcon;

		private boolean mShowInfos;
		private boolean mShowSummary;
		private int mCesureOffset;

		/**
		 * Set only by a non-null refresh and read by the click listener; it is 0 before the first
		 * such refresh.
		 */
		private int mPosition;

		/**
		 * super runs first so that cell_content exists. With attachToRoot set to true, the
		 * layout's views are added straight into that container.
		 */
		public InnerCell(Context context) {
			super(context);
			ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
			LayoutInflater.from(context).inflate(ID, vg, true);
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public InnerCell(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
			LayoutInflater.from(context).inflate(ID, vg, true);
		}

		public InnerCell(Context context, AttributeSet attrs) {
			super(context, attrs);
			ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
			LayoutInflater.from(context).inflate(ID, vg, true);
		}

		public void initUI(Context c, boolean showInfos, boolean showSummary,
				boolean showThumb, int cesureOffset, Typeface titleTypeface,
				int titleSize, int titleColor, Typeface subtitleTypeface,
				int subtitleSize, int subtitleColor, int backgroundColor,
				int borderColor, SettingsConstants.SeparatorType divider, int separatorColor,
				final VideosListGridUneAdapter.GridUneListener pListener) {

			// This is the four-argument CommonCell setup, without section index or background; the
			// background is applied to cell_content_text further down.
			super.initUI(c, borderColor, divider, separatorColor);
			mTitle = (TextView) findViewById(R.id.article_title);
			mInfo = (TextView) findViewById(R.id.article_infos);
			mSubtitle = (TextView) findViewById(R.id.article_summary);
			mIcon = (ImageView) findViewById(R.id.article_icon);
			mShowInfos = showInfos;
			mShowSummary = showSummary;
			mCesureOffset = cesureOffset;

			mTitle.setTextColor(titleColor);
			mTitle.setTypeface(titleTypeface);
			// TextView.setTextSize with a plain number uses scaled pixels (sp), so titleSize is in
			// sp.
			mTitle.setTextSize(titleSize);

			mSubtitle.setTextColor(subtitleColor);
			mSubtitle.setTypeface(subtitleTypeface);
			mSubtitle.setTextSize(subtitleSize);

			// The info line reuses the subtitle style, since refresh never shows the info line and
			// the summary together.
			mInfo.setTextColor(subtitleColor);
			mInfo.setTypeface(subtitleTypeface);
			mInfo.setTextSize(subtitleSize);

			// GONE, unlike INVISIBLE, frees the thumbnail's space for the text.
			mIcon.setVisibility((showThumb ? View.VISIBLE : View.GONE));

			findViewById(R.id.cell_content_text).setBackgroundColor(
					backgroundColor);
			// The listener reads mPosition when the click happens, not when it is created, so a
			// reused row reports the position from its latest refresh.
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pListener.onClickItem(mPosition);
				}
			});

			findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_left)
					.setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_right).setBackgroundColor(
					borderColor);
			findViewById(R.id.cell_border_bottom).setBackgroundColor(
					borderColor);
		}

		public void refresh(GBArticle article, Bitmap defaultIcon,
				int position, int sectionIndex) {
			// Hiding a half does not clear its texts, image or mPosition; the previous article's
			// content stays in the hidden view.
			if (article == null) {
				setVisibility(View.INVISIBLE);
			} else {
				setVisibility(View.VISIBLE);
				mPosition = position;
				mTitle.setText(article.getTitle());
				// Infos win over the summary. The summary shows only when showInfos is false, and
				// with both flags off neither line is shown.
				if (mShowInfos) {
					mInfo.setText(article.formatSubtitle(sectionIndex));
					mInfo.setVisibility(View.VISIBLE);
					mSubtitle.setVisibility(View.GONE);
				} else if (mShowSummary) {
					mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
					mSubtitle.setVisibility(View.VISIBLE);
					mInfo.setVisibility(View.GONE);
				} else {
					mInfo.setVisibility(View.GONE);
					mSubtitle.setVisibility(View.GONE);
				}

				// The regular thumbnail is loaded with defaultIcon passed along, even when
				// showThumb hid the icon.
				DataManager.instance().loadItemImage(article.getThumbnail(),
						mIcon, defaultIcon);
			}
		}
	}
}
