/*
 * Builds a Facebook photo post: author, relative time, caption text, author avatar and the photo
 * itself in an AspectRatioImageView. The constructors inflate the layout into the cell_content
 * container. initUI looks up the views and styles them. The caption uses the text style rather
 * than the title style. refresh fills the views from a GBPhoto and loads both images. initUI must
 * run before refresh.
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
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.AspectRatioImageView;

public class FacebookListClassicPhotoCell extends CommonCell {

	private static final int ID = R.layout.facebook_cell_photo;
	private static final String TAG = FacebookListClassicPhotoCell.class.getSimpleName();
	public ImageView mFacebookThumb;
	private TextView mAuthor;
	private TextView mAgo;
	public TextView mTitle;
	/**
	 * Public so callers can reach the photo view directly.
	 */
	public AspectRatioImageView mPhoto;

	public FacebookListClassicPhotoCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The photo layout is added as children of the container the base constructor built.
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicPhotoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicPhotoCell(Context context) {
		super(context);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}

	public void initUI(final Context c, 
			Typeface titleFont, int titleFontSize, int titleFontColor, 
			Typeface subTitleFont, int subTitleFontSize, int subTitleFontColor, 
			Typeface textFont, int textFontSize, int textFontColor, 
			int backgroundColor, 
			int borderColor, SettingsConstants.SeparatorType divider, int dividerColor) {
		super.initUI(c, borderColor, divider, dividerColor);
		
		setBackgroundColor(backgroundColor);
	
		mAuthor = (TextView) findViewById(R.id.facebook_photo_author);
		mFacebookThumb = (ImageView) findViewById(R.id.facebook_icon);
		mAgo = (TextView) findViewById(R.id.facebook_photo_ago);
		mPhoto = (AspectRatioImageView) findViewById(R.id.facebook_photo);
		mTitle = (TextView) findViewById(R.id.facebook_photo_title);
		
		mAuthor.setTextColor(titleFontColor);
		mAuthor.setTypeface(titleFont);
		mAuthor.setTextSize(titleFontSize);

		mAgo.setTextColor(subTitleFontColor);
		mAgo.setTypeface(subTitleFont);
		mAgo.setTextSize(subTitleFontSize);
		
		// The caption under the photo takes the body-text style, not the title style.
		mTitle.setTextColor(textFontColor);
		mTitle.setTypeface(textFont);
		mTitle.setTextSize(textFontSize);
	}
	
	public void refresh(GBPhoto photo, Bitmap mFacebookPlaceholderPhoto, String facebookThumb) {
		mAuthor.setText(photo.getAuthor());
		mAgo.setText(photo.getAgoString());
		mTitle.setText(photo.getTitle());
		
		// The author avatar is loaded with no placeholder bitmap.
		DataManager.instance().loadItemImage(facebookThumb, mFacebookThumb, null);
		
		// The photo uses the caller's placeholder bitmap, shown while or instead of the remote
		// image.
		DataManager.instance().loadItemImage(photo.getUrlPhoto(), mPhoto, mFacebookPlaceholderPhoto);
		// A debug log of the photo URL, with a null tag.
		GBLog.d(null, "URL PHOTO = " + photo.getUrlPhoto());
	}
}
