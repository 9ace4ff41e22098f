/*
 * A list cell that shows one video post: an icon, the author, an age text, the post body and a
 * preview image that opens a link when tapped. Each constructor inflates the video layout into the
 * base cell's content container. initUI looks up the child views, styles them and installs the tap
 * handler. refresh fills the texts, starts both image loads and stores the link that the tap
 * handler reads. initUI has to run before refresh, because refresh writes to the view fields that
 * initUI assigns.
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

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.views.AspectRatioImageView;

public class FacebookListClassicVideoCell extends CommonCell {

	private static final String TAG = FacebookListClassicVideoCell.class.getSimpleName();

	private static final int ID = R.layout.facebook_cell_video;

	public ImageView mFacebookThumb;
	private TextView mAuthor;
	private TextView mAgo;
	public AspectRatioImageView mImage;
	private TextView mContent;
	
	private String urlVideo;

	public FacebookListClassicVideoCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The base constructor must already have built the cell_content container; the layout is
		// attached to it directly.
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}
	public FacebookListClassicVideoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}
	public FacebookListClassicVideoCell(Context context) {
		super(context);
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}
	public void initUI(final Context c, Bitmap df, Typeface tTypeface, int tTextSize, int tTextColor, Typeface sTypeface,
			int sTextSize, int sTextColor, Typeface cTypeface, int cTextSize, int cTextColor, int backgroundColor,
			int borderColor, SettingsConstants.SeparatorType dividerStyle, int dividerPlainColor) {

		// The base class applies the border and divider first, and then this cell's own background
		// overrides the base color.
		super.initUI(c, borderColor, dividerStyle, dividerPlainColor);
		setBackgroundColor(backgroundColor);

		mFacebookThumb = (ImageView) findViewById(R.id.facebook_icon);
		mAuthor = (TextView) findViewById(R.id.facebook_video_author);
		mAgo = (TextView) findViewById(R.id.facebook_video_ago);
		mImage = (AspectRatioImageView) findViewById(R.id.facebook_video_image);
		mContent = (TextView) findViewById(R.id.facebook_video_content);
		
		// The preview keeps its aspect ratio without stretching, and is never narrower than the
		// video-width dimension resource.
		mImage.setAllowStrech(false);
		mImage.setMinWidth(GBApplication.getAppResources().getDimensionPixelSize(R.dimen.facebook_cell_video_w));
		
		// The handler reads urlVideo when the tap happens, so it always uses the link from the
		// most recent refresh, not one captured here.
		mImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty link makes a tap do nothing.
				if (urlVideo!=null && urlVideo.length()>0) {
					
					// Builds the target from the urlSite= and urlVideo= query values, each cut at
					// its next '&' when there is one; every step assumes both keys are present.
					String urlSite = "http://";
					urlSite += urlVideo.substring(urlVideo.indexOf("urlSite=")+8, urlVideo.length());
					if (urlSite.indexOf("&") >= 0) urlSite = urlSite.substring(0, urlSite.indexOf("&"));
					urlSite += urlVideo.substring(urlVideo.indexOf("urlVideo=")+9, urlVideo.length());
					if (urlSite.indexOf("&") >= 0) urlSite = urlSite.substring(0, urlSite.indexOf("&"));
					// Only encoded slashes are decoded; any other percent escapes pass through
					// unchanged.
					urlSite = urlSite.replaceAll("%2F", "/");
					
					// The intent is started from the context passed to initUI, not from the view's
					// own context.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSite));
					c.startActivity(browserIntent);
				}				
			}
		});

		// The t style applies to the author, the s style to the age text and the c style to the
		// body.
		mAuthor.setTextColor(tTextColor);
		mAuthor.setTypeface(tTypeface);
		mAuthor.setTextSize(tTextSize);

		mAgo.setTextColor(sTextColor);
		mAgo.setTypeface(sTypeface);
		mAgo.setTextSize(sTextSize);

		mContent.setTextColor(cTextColor);
		mContent.setTypeface(cTypeface);
		mContent.setTextSize(cTextSize);

	}

	/**
	 * df is the placeholder for the preview image only; the icon load gets no placeholder.
	 */
	public void refresh(GBVideo gbvideo, Bitmap df, String facebookThumbUrl) {
		mAuthor.setText(gbvideo.getAuthor());
		mAgo.setText(gbvideo.getAgoString());
		mContent.setText(gbvideo.getContent());
		
		DataManager.instance().loadItemImage(facebookThumbUrl, mFacebookThumb, null);
		DataManager.instance().loadItemImage(gbvideo.getImage(), mImage, df);
		// This stores the link that the preview's tap handler reads.
		urlVideo = gbvideo.getVideoUrl();

	}
}
