/*
 * Displays a SoundCloud page header showing the author, a thumbnail, a track count and a follower
 * count, each count with its own icon. The constructors inflate the layout into the base
 * cell_content group. initUI must run first: it looks up every child view, hides the follow
 * button, applies the title and subtitle styling and sets both count icons once. refresh then
 * fills in the text and loads the thumbnail from a GBSoundCloudPageinfo.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBSoundCloudPageinfo;

public class SoundCloudListClassicCell1 extends CommonCell {

	private static final int ID = R.layout.sound_cloud_list_cell1;

	@SuppressWarnings("unused")
	private static final String TAG = SoundCloudListClassicCell1.class.getSimpleName();

	private TextView mAuthor;
	private TextView mSeparator;
	private TextView mNbTracks;
	private TextView mNbFollowers;

	private ImageView mThumbnail;
	private ImageView mNbTracksIcon;
	private ImageView mNbFollowersIcon;
	private ImageButton mFollowBtn;

	public SoundCloudListClassicCell1(Context context) {
		super(context);

		// The base layout must provide cell_content, because the layout is attached to that group.
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public SoundCloudListClassicCell1(Context context, AttributeSet attrs) {
		super(context, attrs);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public SoundCloudListClassicCell1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	@SuppressWarnings("deprecation")
	public void initUI(Context context, 
			Typeface titleTypeface, int titleSize, int titleColor, 
			Typeface subtypeTypeface, int subtitleSize, int subtitleColor,
			Bitmap tracksIcon, Bitmap followersIcon,
			int bgColor, int separatorColor,
			SettingsConstants.SeparatorType separatorType, int separatorHexaColor)
	{
		// common init
		super.initUI(context, separatorColor, separatorType, separatorHexaColor);
		// Padding from CommonCell is applied after the separator init.
		addCommonPadding();

		mAuthor = (TextView) findViewById(R.id.pageinfos_author);
		mNbTracks = (TextView) findViewById(R.id.pageinfos_nbtracks);
		mNbFollowers = (TextView) findViewById(R.id.pageinfos_followers);
		mSeparator = (TextView) findViewById(R.id.pageinfos_separator);

		mThumbnail = (ImageView) findViewById(R.id.pageinfos_thumbnail);
		mNbTracksIcon = (ImageView) findViewById(R.id.pageinfos_nbtracks_icon);
		mNbFollowersIcon = (ImageView) findViewById(R.id.pageinfos_followers_icon);
		mFollowBtn = (ImageButton) findViewById(R.id.pageinfos_follow_btn);
		// INVISIBLE keeps the button's space in the layout, whereas GONE would let neighbouring
		// views shift into it.
		mFollowBtn.setVisibility(View.INVISIBLE);

		// background
		setBackgroundColor(bgColor);

		// title
		mAuthor.setTextColor(titleColor);
		mAuthor.setTypeface(titleTypeface);
		// The author is drawn at 1.3 times the title size; for example, a size of 14 gives 18.2.
		mAuthor.setTextSize(titleSize * 1.3F);

		// content
		mSeparator.setTextColor(subtitleColor);
		mSeparator.setTypeface(subtypeTypeface);
		mSeparator.setTextSize(subtitleSize);

		mNbTracks.setTextColor(subtitleColor);
		mNbTracks.setTypeface(subtypeTypeface);
		mNbTracks.setTextSize(subtitleSize);

		mNbFollowers.setTextColor(subtitleColor);
		mNbFollowers.setTypeface(subtypeTypeface);
		mNbFollowers.setTextSize(subtitleSize);

		// The count icons are set here only, so refresh never changes them.
		mNbTracksIcon.setImageBitmap(tracksIcon);
		mNbFollowersIcon.setImageBitmap(followersIcon);
	}

	@SuppressWarnings("deprecation")
	public void refresh(GBSoundCloudPageinfo infos, Bitmap no_icon) {

		mAuthor.setText(infos.getTitle());
		// Both counts are shown as plain decimal strings.
		mNbTracks.setText(Integer.toString(infos.getNbTracks()));
		// The follower view is filled from getNbLikes.
		mNbFollowers.setText(Integer.toString(infos.getNbLikes()));
		// The thumbnail URL is loaded into mThumbnail, with no_icon as the placeholder.
		DataManager.instance().loadItemImage(infos.getThumbnail(), mThumbnail, no_icon);
	}
}
