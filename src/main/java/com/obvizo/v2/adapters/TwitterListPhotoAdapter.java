/*
 * Builds tweet rows with thumbnails for one section of the settings. The constructor resolves the
 * section's fonts, opacity-adjusted background colour, border and separator settings, a default
 * thumbnail and the tweet and retweet icons. Those values are handed to each TwitterListPhotoCell
 * as it is created. Every bind reads the TwitterListPhoto fragment's tweet list live and refreshes
 * the cell with the tweet and the shared default thumbnail.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.twitter.TwitterListPhoto;
import com.obvizo.v2.models.GBTwitter;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.TwitterListPhotoCell;

public class TwitterListPhotoAdapter extends BaseAdapter {
	private final TwitterListPhoto twitterListPhoto;
	private Context c;

	private Typeface mTitleTypeface;
    private int mTitleSize;
    private int mTitleColor;

    private Typeface mSubtitleTypeface;
    private int mSubtitleSize;
    private int mSubtitleColor;

    private int mCellBackgroundColor;
    private int mBorderColor;
    
    private SettingsConstants.SeparatorType mDividerType;
    private int mDividerColor;
    
    private Bitmap mDefaultIcon;
    private Bitmap mTweetIcon;
    private Bitmap mRetweetBackground;
    private Bitmap mRetweetIcon;

	
	/**
	 * All settings lookups below use sectionIndex, so one adapter serves exactly one section.
	 */
	public TwitterListPhotoAdapter(TwitterListPhoto twitterListPhoto, Context c, int sectionIndex) {
	    this.twitterListPhoto = twitterListPhoto;
		this.c = c;

        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionIndex);

        mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex);

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
        // The stored background colour is the settings colour after UiUtils.addOpacity merges in
        // the section's opacity value.
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
        
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
        
        // Loaded once and passed to the cell on every refresh.
        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

        Bitmap tweetIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsTwittericonImageImageUrl(sectionIndex));
        Bitmap tweetIconTexture = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsTwittericonNormaltextureImageurl(sectionIndex));
        int tweetIconColor = Settings.getGbsettingsSectionsTwittericonNormalcolor(sectionIndex);
        // The base tweet icon is merged with the optional normal texture and the normal colour.
        mTweetIcon = UiUtils.createTexturedOrColoredBitmap(tweetIcon, tweetIconTexture, tweetIconColor);

        Bitmap icon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsRetweeticonImageImageUrl(sectionIndex));
        int retweetColor = Settings.getGbsettingsSectionsRetweeticonNormalcolor(sectionIndex);
        
        // Unlike the tweet icon, the retweet icon takes only a colour.
        Bitmap retweetIcon = UiUtils.createColoredBitmap(icon, retweetColor);
        // Debug log comparing the size of the source retweet icon with its coloured copy. It reads
        // both bitmaps' dimensions.
        GBLog.d(null, "!!! ICONS = "+icon.getWidth()+"/"+icon.getHeight()+" VS "+retweetIcon.getWidth()+"/"+retweetIcon.getHeight());
        
        int retweetBackgroundColor = Settings.getGbsettingsSectionsRetweeticonNormalbackgroundcolor(sectionIndex);
        // The retweet background is a bundled resource drawable tinted with the section's retweet
        // background colour.
        mRetweetBackground = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.twitter_retweetbutton_retina), retweetBackgroundColor);
        mRetweetIcon = retweetIcon;
	}

	@Override
	public int getCount() {
		// The count comes straight from the fragment's current list, so it changes as soon as that
		// list does.
		return twitterListPhoto.getmListTweets().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A bind always shows left and right borders, a top border on row 0 only and a bottom
		// border on the last row only. Every row except the last gets a divider. With a single
		// tweet, row 0 is both first and last, so it gets top and bottom borders and no divider.
		View v = convertView;
		// Styling is fixed at creation and the same for all rows. Recycling only needs the refresh
		// that follows.
		if (convertView == null) { 
			TwitterListPhotoCell alc = new TwitterListPhotoCell(c);
			alc.initUI(c, mTweetIcon, mRetweetBackground , mRetweetIcon, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor);
			v = alc;
		}
		((TwitterListPhotoCell)v).refresh((GBTwitter) twitterListPhoto.getmListTweets().get(position), mDefaultIcon);
		
		((TwitterListPhotoCell)v).showBorders(true, (position == 0), true, (position == twitterListPhoto.getmListTweets().size()-1));
		((TwitterListPhotoCell)v).showDivider(position != twitterListPhoto.getmListTweets().size()-1);

		return v;
	}
}
