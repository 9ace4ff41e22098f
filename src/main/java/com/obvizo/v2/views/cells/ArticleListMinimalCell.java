/*
 * Shows an article as a list cell with a title, an optional subtitle and an icon, in one of two
 * layouts chosen at construction: picture mode or color mode. The constructors that take a mode
 * inflate the chosen layout into the base cell's mContent. initUI must run next: it looks up the
 * views and stores the display flags. Only then can instantiatePictureModeCell or
 * instantiateColorModeCell fill the cell from a GBArticle. In both modes the subtitle shows the
 * article's info line when infos are enabled, otherwise its summary when summaries are enabled,
 * and otherwise it is hidden.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItemPhoto;

public class ArticleListMinimalCell extends CommonCell {
	public ImageView mIcon;

	protected TextView mTitle;
	protected TextView mSubtitle;
	protected boolean mShowInfos;
	protected boolean mShowSummary;
	protected int mCesureOffset;

	private static final int ID_PICTURE = R.layout.article_list_minimal_cell;
	private static final int ID_COLOR = R.layout.article_list_minimal_colormode_cell;
	private static final String TAG = ArticleListMinimalCell.class.getSimpleName();

	private int mSectionIndex;

	/**
	 * This constructor inflates no layout of its own, so the lookups in initUI can only find views
	 * that the base cell itself provides.
	 */
	public ArticleListMinimalCell(Context context) {
		super(context);
	}

	public ArticleListMinimalCell(Context context, CommonConstants.MinimalMode pMinimalMode) {
		super(context);

		// Any mode other than PICTURE, including null, falls back to the color-mode layout.
		int lId = ID_COLOR;
		if (pMinimalMode == CommonConstants.MinimalMode.PICTURE) {
			lId = ID_PICTURE;
		}

		// With attachToRoot set to true, the inflated layout becomes a child of mContent, the
		// container inherited from CommonCell.
		LayoutInflater.from(context).inflate(lId, mContent, true);
	}

	public ArticleListMinimalCell(Context context, AttributeSet attrs, int defStyle, CommonConstants.MinimalMode pMinimalMode) {
		super(context, attrs, defStyle);

		int lId = ID_COLOR;
		if (pMinimalMode == CommonConstants.MinimalMode.PICTURE) {
			lId = ID_PICTURE;
		}

		LayoutInflater.from(context).inflate(lId, mContent, true);
	}

	public ArticleListMinimalCell(Context context, AttributeSet attrs, CommonConstants.MinimalMode pMinimalMode) {
		super(context, attrs);

		int lId = ID_COLOR;
		if (pMinimalMode == CommonConstants.MinimalMode.PICTURE) {
			lId = ID_PICTURE;
		}

		LayoutInflater.from(context).inflate(lId, mContent, true);
	}

	public void initUI(Context pContext, boolean pHasInfos, boolean pHasSummary, boolean pHasThumb, Typeface pTitleTypeFace,
			int pTitleSize, int pTitleColor, boolean pIsTitleUppercase, Typeface pSubtTitleTypeFace, int pSubtTitleSize,
			int pSubtTitleColor, int pCellBackgroundcolor, int pCesureOffset, int pBordersColor, SettingsConstants.SeparatorType pSeparatorType,
			int pSeparatorColor, int pSectionIndex) {
		super.initUI(pContext, pBordersColor, pSeparatorType, pSeparatorColor, pSectionIndex, pCellBackgroundcolor);
		disableCellMargins();

		// Kept so that both instantiate methods can pass it to formatSubtitle later.
		mSectionIndex = pSectionIndex;

		mTitle = (TextView) findViewById(R.id.minimal_title);
		mSubtitle = (TextView) findViewById(R.id.minimal_subtitle);
		mIcon = (ImageView) findViewById(R.id.minimal_background);

		// Both instantiate methods read these flags, and infos take priority over the summary when
		// both are set.
		mShowInfos = pHasInfos;
		mShowSummary = pHasSummary;
		mCesureOffset = pCesureOffset;

		mIcon.getLayoutParams();
		// The icon is only ever made visible here, so without a thumbnail it keeps whatever
		// visibility the inflated layout gives it.
		if (pHasThumb) {
			mIcon.setVisibility(View.VISIBLE);
		}

		mTitle.setTextColor(pTitleColor);
		// The title is always bold in the given typeface, whatever that typeface's own style is.
		mTitle.setTypeface(pTitleTypeFace, Typeface.BOLD);

		mSubtitle.setTextColor(pSubtTitleColor);
		mSubtitle.setTypeface(pSubtTitleTypeFace);
		mSubtitle.setTextSize(pSubtTitleSize);
	}

	public void instantiatePictureModeCell(GBArticle pItem, Bitmap pDefaultIcon, boolean pIsTitleUppercase, int backgroundColor,
			int subtitleColor) {
		
		String title;
		// Uppercasing is decided on each call rather than at initUI, so the same cell can show
		// either form.
		if(pIsTitleUppercase) { title = pItem.getTitle().toUpperCase(); }
		else title = pItem.getTitle();
		
		Spannable spannable_title = Spannable.Factory.getInstance().newSpannable(title);
		// The span covers the whole title from 0 to its length, so the background color sits
		// behind the text itself rather than filling the view.
		spannable_title.setSpan(new BackgroundColorSpan(backgroundColor), 0, spannable_title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mTitle.setText(spannable_title);
		
		if (mShowInfos) {
			Spannable spannable_infos = Spannable.Factory.getInstance().newSpannable(pItem.formatSubtitle(mSectionIndex));
			spannable_infos.setSpan(new BackgroundColorSpan(subtitleColor), 0, spannable_infos.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSubtitle.setText(spannable_infos);
			mSubtitle.setVisibility(View.VISIBLE);
		} else if (mShowSummary) {
			// The summary is cut according to the offset stored by initUI.
			Spannable spannable_summary = Spannable.Factory.getInstance().newSpannable(pItem.getSummaryWithCesure(mCesureOffset));
			spannable_summary.setSpan(new BackgroundColorSpan(subtitleColor), 0, spannable_summary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSubtitle.setText(spannable_summary);
			mSubtitle.setVisibility(View.VISIBLE);
		} else {
			mSubtitle.setVisibility(View.GONE);
		}

		// Only the first image is used, and it must be a GBItemPhoto or the cast throws. With no
		// images the icon is set to the default icon.
		if (pItem.getImages().size() != 0) {

			DataManager.instance().loadItemImage(((GBItemPhoto) pItem.getImages().get(0)).getUrl(), mIcon, pDefaultIcon);
		} else {
			mIcon.setImageBitmap(pDefaultIcon);
		}

	}

	public void instantiateColorModeCell(GBArticle pItem, boolean pIsTitleUppercase, int pCellBackgroundcolor) {
		
		String title;
		if(pIsTitleUppercase) { title = pItem.getTitle().toUpperCase(); }
		else title = pItem.getTitle();
		
		
		mTitle.setText(title);

		if (mShowInfos) {
			mSubtitle.setText(pItem.formatSubtitle(mSectionIndex));
			mSubtitle.setVisibility(View.VISIBLE);
		} else if (mShowSummary) {
			mSubtitle.setText(pItem.getSummaryWithCesure(mCesureOffset));
			mSubtitle.setVisibility(View.VISIBLE);
		} else {
			mSubtitle.setVisibility(View.GONE);
		}

		// Color mode loads no image: the icon view only shows a flat background of the cell color.
		mIcon.setBackgroundColor(pCellBackgroundcolor);
	}

}
