/*
 * Builds a Facebook page summary: page title, link text, like count with a fixed caption, the page
 * avatar, and a Like button. The constructors inflate the layout into the cell_content container.
 * initUI looks up and styles the views and sets the caption once, because the caption is the same
 * for every page. refresh fills in the page data and shows or hides the button. Tapping the button
 * opens the page's URL scheme in CustomBrowserActivity. initUI must run before refresh.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.CustomBrowserActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBFacebookPageinfo;

public class FacebookListClassicPageinfosCell extends CommonCell {

	private static final int ID = R.layout.facebook_cell_pageinfos;
	private static final String TAG = FacebookListClassicPageinfosCell.class.getSimpleName();
	public ImageView mFacebookThumb;
	private TextView mAuthor;
	private TextView mPageLink;
	private TextView mNbLikes;
	private TextView mLikeString;
	private Button mLikeButton;
	
	/**
	 * These scale the configured sizes so the page title and like count stand out. A titleFontSize
	 * of 15 becomes 18sp, and a textFontSize of 10 gives 18sp for the count.
	 */
	private static float TITLE_MULTIPLIER = 1.2f;
	private static float TEXT_MULTIPLIER = 1.8f;

	public FacebookListClassicPageinfosCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicPageinfosCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicPageinfosCell(Context context) {
		super(context);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}

	public void initUI(final Context c, Bitmap mFacebookPlaceholderImage, 
			Typeface titleFont, int titleFontSize, int titleFontColor, 
			Typeface subTitleFont, int subTitleFontSize, int subTitleFontColor, 
			Typeface textFont, int textFontSize, int textFontColor, 
			int backgroundColor, 
			int borderColor, SettingsConstants.SeparatorType divider, int dividerColor) {
		super.initUI(c, borderColor, divider, dividerColor);
		
		setBackgroundColor(backgroundColor);
	
		mFacebookThumb = (ImageView) findViewById(R.id.facebook_icon);
		
		mAuthor = (TextView) findViewById(R.id.facebook_pageinfos_author);
		mPageLink = (TextView) findViewById(R.id.facebook_pageinfos_link);
		mNbLikes = (TextView) findViewById(R.id.facebook_pageinfos_nblikes);
		mLikeString = (TextView) findViewById(R.id.facebook_pageinfos_likestring);
		mLikeButton = (Button) findViewById(R.id.facebook_pageinfos_like);
		
		mAuthor.setTextColor(titleFontColor);
		mAuthor.setTypeface(titleFont);
		mAuthor.setTextSize(titleFontSize * TITLE_MULTIPLIER);
		
		mPageLink.setTextColor(subTitleFontColor);
		mPageLink.setTypeface(subTitleFont);
		mPageLink.setTextSize(subTitleFontSize);
		
		mNbLikes.setTextColor(textFontColor);		
		mNbLikes.setTypeface(textFont);
		mNbLikes.setTextSize(textFontSize * TEXT_MULTIPLIER);
		
		mLikeString.setTextColor(textFontColor);
		mLikeString.setTypeface(textFont);
		mLikeString.setTextSize(textFontSize);
		// The caption is filled in here rather than in refresh because it does not depend on the
		// page shown.
		mLikeString.setText(Languages.getLikeThis());
	}
	
	public void refresh(GBFacebookPageinfo infos, String facebookThumb) {
		mAuthor.setText(infos.getTitle());
		mPageLink.setText(infos.getContent());
		// Converting to a String matters here. An int passed straight to setText is read as a
		// string resource id, not shown as a number.
		mNbLikes.setText(String.valueOf(infos.getNbLikes()));
		
		final String likeUrl = infos.getUrlScheme();
		// The button is only shown and wired when a URL scheme exists; otherwise it is hidden and
		// its listener cleared, so a reused cell does not keep the earlier one.
		if (likeUrl != null && likeUrl.length() > 0) {
			mLikeButton.setText(Languages.getLike());
			mLikeButton.setVisibility(View.VISIBLE);
			
			mLikeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Open the page in the in-app browser
					Intent intent = new Intent(v.getContext(), CustomBrowserActivity.class);
					// The URL travels under the "url" extra key, so the browser activity has to
					// read that same key.
					intent.putExtra("url", likeUrl);
					v.getContext().startActivity(intent);
				}
			});
			
		} else {
			mLikeButton.setVisibility(View.GONE);
			mLikeButton.setOnClickListener(null);
		}
		
		// The page avatar is loaded with no placeholder bitmap.
		DataManager.instance().loadItemImage(facebookThumb, mFacebookThumb, null);
	}
}
