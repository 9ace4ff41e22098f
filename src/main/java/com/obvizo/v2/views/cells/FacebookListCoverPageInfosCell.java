/*
 * A header cell for a page: a cover image, an icon, the title, categories, a link line, a like
 * count with its label, and an optional button that opens the page's URL scheme in the in-app
 * browser activity. initUI looks up the views and styles them. The title and categories are always
 * white and use the t typeface, scaled up by fixed multipliers. The link uses the s style, and the
 * count and label use the c style. refresh fills each field from the page info, decides whether
 * the like button appears, and starts both image loads. initUI must run before refresh.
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

public class FacebookListCoverPageInfosCell extends CommonCell {

	private static final String TAG = FacebookListClassicPageinfosCell.class.getSimpleName();

	private static final int ID = R.layout.facebook_cover_pageinfos_cell;
	
	/**
	 * The multipliers scale the sizes passed in; with tTextSize 12 the title becomes 24 and the
	 * categories 21.6, and with cTextSize 14 the like count becomes 25.2.
	 */
	private static float TITLE_MULTIPLIER = 2;
	private static float CATEGORIES_MULTIPLIER = 1.8f;
	private static float TEXT_MULTIPLIER = 1.8f;
	
	private TextView mAuthor;
	private TextView mCategories;
	public ImageView mFacebookCover;
	public ImageView mFacebookThumb;
	private TextView mNbLikes;
	private TextView mLikeString;
	private Button mLikeButton;
	private TextView mPageLink;

	/**
	 * Every constructor inflates the cover layout into the base cell's cell_content container.
	 */
	public FacebookListCoverPageInfosCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}
	public FacebookListCoverPageInfosCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}
	public FacebookListCoverPageInfosCell(Context context) {
		super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}
	public void initUI(final Context c, Bitmap df, Typeface tTypeface, int tTextSize, int tTextColor, Typeface sTypeface,
			int sTextSize, int sTextColor, Typeface cTypeface, int cTextSize, int cTextColor, int backgroundColor,
			int borderColor, SettingsConstants.SeparatorType dividerStyle, int dividerPlainColor) {

		super.initUI(c, borderColor, dividerStyle, dividerPlainColor);
		setBackgroundColor(backgroundColor);

		mFacebookThumb = (ImageView) findViewById(R.id.facebook_icon);
		mFacebookCover = (ImageView) findViewById(R.id.facebook_cover);
		mAuthor = (TextView) findViewById(R.id.facebook_pageinfos_author);
		mPageLink = (TextView) findViewById(R.id.facebook_pageinfos_link);
		mNbLikes = (TextView) findViewById(R.id.facebook_pageinfos_nblikes);
		mLikeString = (TextView) findViewById(R.id.facebook_pageinfos_likestring);
		mLikeButton = (Button) findViewById(R.id.facebook_pageinfos_like);
		mCategories = (TextView) findViewById(R.id.facebook_pageinfos_categories);

		// The title color is fixed at opaque white, and the tTextColor argument is not used here.
		mAuthor.setTextColor(0xFFFFFFFF);
		// The bold style is applied on top of the configured title typeface.
		mAuthor.setTypeface(tTypeface, Typeface.BOLD);
		mAuthor.setTextSize(tTextSize * TITLE_MULTIPLIER);

		mCategories.setTextColor(0xFFFFFFFF);
		mCategories.setTypeface(tTypeface);
		mCategories.setTextSize(tTextSize * CATEGORIES_MULTIPLIER);
		
		mPageLink.setTextColor(sTextColor);
		mPageLink.setTypeface(sTypeface);
		mPageLink.setTextSize(sTextSize);

		mNbLikes.setTextColor(cTextColor);
		mNbLikes.setTypeface(cTypeface);
		mNbLikes.setTextSize(cTextSize * TEXT_MULTIPLIER);
		
		mLikeString.setTextColor(cTextColor);
		mLikeString.setTypeface(cTypeface);
		mLikeString.setTextSize(cTextSize);
		
		// The label text is set only once, here, because it does not depend on the page shown.
		mLikeString.setText(Languages.getLikeThis());

	}

	/**
	 * Both image loads pass no placeholder, so each view keeps whatever it held until its load
	 * completes.
	 */
	public void refresh(GBFacebookPageinfo pageinfos, String facebookThumbUrl, String facebookCoverUrl) {
		mAuthor.setText(pageinfos.getTitle());
		mPageLink.setText(pageinfos.getContent());
		// The like count is shown as plain decimal digits with no grouping.
		mNbLikes.setText(String.valueOf(pageinfos.getNbLikes()));
		mCategories.setText(pageinfos.getCategories());

		// The button is shown and wired only when a URL scheme exists; otherwise it is hidden and
		// its listener cleared, so a reused cell does not keep the earlier one.
		final String likeUrl = pageinfos.getUrlScheme();
		if (likeUrl!=null && likeUrl.length()>0) {
			mLikeButton.setText(Languages.getLike());
			mLikeButton.setVisibility(View.VISIBLE);
			
			mLikeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The activity is started from the button's own context, and the URL travels
					// in the "url" extra.
					Intent intent = new Intent(v.getContext(), CustomBrowserActivity.class);
					intent.putExtra("url", likeUrl);
					v.getContext().startActivity(intent);
				}
			});
		} else {
			mLikeButton.setVisibility(View.GONE);
			mLikeButton.setOnClickListener(null);
		}
		
		DataManager.instance().loadItemImage(facebookThumbUrl, mFacebookThumb, null);
		DataManager.instance().loadItemImage(facebookCoverUrl, mFacebookCover, null);

	}
}
