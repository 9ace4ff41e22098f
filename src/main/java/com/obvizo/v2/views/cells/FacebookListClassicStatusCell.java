/*
 * Builds a plain Facebook status post with its author, relative time, text content and author
 * avatar. The constructors inflate the layout into the cell_content container. initUI looks up the
 * views and applies the title, subtitle and text styles in turn. refresh fills them from a
 * GBStatus. initUI must run before refresh, because the view fields are assigned only there.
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
import com.obvizo.v2.models.GBStatus;

public class FacebookListClassicStatusCell extends CommonCell {

	private static final int ID = R.layout.facebook_cell_status;
	private static final String TAG = FacebookListClassicStatusCell.class.getSimpleName();
	public ImageView mFacebookThumb;
	private TextView mAuthor;
	private TextView mAgo;
	private TextView mContent;

	public FacebookListClassicStatusCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The status layout is added as children of the container the base constructor built.
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicStatusCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, contentView, true);
	}
	
	public FacebookListClassicStatusCell(Context context) {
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
		
		mAuthor = (TextView) findViewById(R.id.facebook_status_author);
		mAgo = (TextView) findViewById(R.id.facebook_status_ago);
		mContent = (TextView) findViewById(R.id.facebook_status_content);
		
		mAuthor.setTextColor(titleFontColor);
		mAuthor.setTypeface(titleFont);
		mAuthor.setTextSize(titleFontSize);

		mAgo.setTextColor(subTitleFontColor);
		mAgo.setTypeface(subTitleFont);
		mAgo.setTextSize(subTitleFontSize);
		
		// The status body uses the text style, so it matches the description and content text of
		// the other post cells.
		mContent.setTextColor(textFontColor);
		mContent.setTypeface(textFont);
		mContent.setTextSize(textFontSize);
	}
	
	public void refresh(GBStatus status, String placeholderImage) {
		mAuthor.setText(status.getAuthor());
		mAgo.setText(status.getAgoString());
		mContent.setText(status.getContent());
		// The placeholderImage argument is the image that gets loaded into the avatar view. This
		// is the same role facebookThumb has in the other cells, and no fallback bitmap is passed.
		DataManager.instance().loadItemImage(placeholderImage, mFacebookThumb, null);
	}
}
