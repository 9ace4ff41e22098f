/*
 * Builds one Facebook shared-link post: the author, a localized "shared a link" line, the relative
 * time, the link's title, URL, description and content, the author avatar and the link image. The
 * constructors inflate the layout into the cell_content container already provided by the base
 * view. initUI looks up every view and applies three styles. The title style goes to author and
 * title, the subtitle style to shared, ago and URL, and the text style to description and content.
 * refresh then fills the views from a GBLink and makes a tap on the cell open the link. initUI
 * must run before refresh, since the view fields are assigned only there.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBLink;

public class FacebookListClassicLinkCell extends CommonCell {

	private static final int ID = R.layout.facebook_cell_link;
	private static final String TAG = FacebookListClassicLinkCell.class.getSimpleName();
	public ImageView mFacebookThumb;
	private TextView mAuthor;
	private TextView mShared;
	private TextView mAgo;
	private TextView mTitle;
	private TextView mUrl;
	private TextView mDescription;
	private TextView mContent;
	public ImageView mLinkImage;

	public FacebookListClassicLinkCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The container is looked up by id from the view tree that the base constructor has
		// already built. The post layout is then added as its children.
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicLinkCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicLinkCell(Context context) {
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
		
		mAuthor = (TextView) findViewById(R.id.facebook_link_author);
		mShared = (TextView) findViewById(R.id.facebook_link_shared);
		mAgo = (TextView) findViewById(R.id.facebook_link_ago);
		
		mLinkImage = (ImageView) findViewById(R.id.facebook_link_icon);
		mTitle = (TextView) findViewById(R.id.facebook_link_title);
		mUrl = (TextView) findViewById(R.id.facebook_link_url);
		mDescription = (TextView) findViewById(R.id.facebook_link_description);
		mContent = (TextView) findViewById(R.id.facebook_link_content);
		
		// The author line and the link title share the title style, so they look the same in a
		// post.
		mAuthor.setTextColor(titleFontColor);
		mAuthor.setTypeface(titleFont);
		mAuthor.setTextSize(titleFontSize);

		mShared.setTextColor(subTitleFontColor);
		mShared.setTypeface(subTitleFont);
		mShared.setTextSize(subTitleFontSize);
		
		mAgo.setTextColor(subTitleFontColor);
		mAgo.setTypeface(subTitleFont);
		mAgo.setTextSize(subTitleFontSize);
		
		mTitle.setTextColor(titleFontColor);
		mTitle.setTypeface(titleFont);
		mTitle.setTextSize(titleFontSize);
		
		mUrl.setTextColor(subTitleFontColor);
		mUrl.setTypeface(subTitleFont);
		mUrl.setTextSize(subTitleFontSize);
		
		mDescription.setTextColor(textFontColor);
		mDescription.setTypeface(textFont);
		mDescription.setTextSize(textFontSize);
		
		mContent.setTextColor(textFontColor);
		mContent.setTypeface(textFont);
		mContent.setTextSize(textFontSize);		
	}
	
	public void refresh(GBLink link, Bitmap mFacebookPlaceholderLinkImage, String facebookThumb) {
		
		mAuthor.setText(link.getAuthor());
		// The [LINK] token in the localized template is replaced by the localized word for link,
		// so word order can differ per language.
		String shared = Languages.getSharedLink().replace("[LINK]", Languages.getDefaultLink());
		mShared.setText(shared);
		mAgo.setText(link.getAgoString());
		mTitle.setText(link.getTitle());
		// Declared final so the anonymous click listener below can capture it.
		final String linkUrl = link.getLink();
		mUrl.setText(linkUrl);
		// The click listener is attached only when the URL is non-empty. The listener is set on
		// the cell itself, so tapping anywhere in the row opens the link.
		if (link.getLink() != null && link.getLink().length() > 0) {
			setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					// ACTION_VIEW with the parsed URI lets the system choose an app that can
					// display the address, such as a browser.
					Intent linkIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(linkUrl));				
					v.getContext().startActivity(linkIntent);
				}
			});
		}
		mDescription.setText(link.getDescription());
		mContent.setText(link.getContent());

		// The avatar is loaded with no placeholder bitmap. The link image below uses the one the
		// caller supplies.
		DataManager.instance().loadItemImage(facebookThumb, mFacebookThumb, null);
		DataManager.instance().loadItemImage(link.getThumbnail(), mLinkImage, mFacebookPlaceholderLinkImage);
	}
}
