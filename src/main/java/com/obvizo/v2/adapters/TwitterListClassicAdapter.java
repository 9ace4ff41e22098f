/*
 * Builds classic tweet rows for one section of the settings. The constructor resolves that
 * section's styling once and hands the same values to every TwitterListClassicCell it creates.
 * That styling covers title and subtitle fonts, a background colour merged with its opacity,
 * border and separator settings, and the tweet and retweet icons. Count and row content are read
 * live from the tweet list held by the TwitterListClassic fragment, so they follow that list on
 * each layout pass.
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
import com.obvizo.v2.fragments.twitter.TwitterListClassic;
import com.obvizo.v2.models.GBTwitter;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.TwitterListClassicCell;

public class TwitterListClassicAdapter extends BaseAdapter  {
	private final TwitterListClassic twitterListClassic;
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
    
    private Bitmap mTweetIcon;
    private Bitmap mRetweetBackground;
    private Bitmap mRetweetIcon;
	
	/**
	 * sectionIndex selects which section's settings every styling lookup reads.
	 */
	public TwitterListClassicAdapter(TwitterListClassic twitterListClassic, Context c, int sectionIndex) {
	    this.twitterListClassic = twitterListClassic;
		this.c = c;

        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionIndex);

        mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionIndex);

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
        // The raw background colour is replaced by its combination with the section's opacity
        // setting, and only the combined value is kept.
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
        
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);


        Bitmap tweetIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsTwittericonImageImageUrl(sectionIndex));
        Bitmap tweetIconTexture = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsTwittericonNormaltextureImageurl(sectionIndex));
        int tweetIconColor = Settings.getGbsettingsSectionsTwittericonNormalcolor(sectionIndex);
        // The tweet icon is the base image combined with the optional normal texture and colour.
        mTweetIcon = UiUtils.createTexturedOrColoredBitmap(tweetIcon, tweetIconTexture, tweetIconColor);

        Bitmap icon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsRetweeticonImageImageUrl(sectionIndex));
        int retweetColor = Settings.getGbsettingsSectionsRetweeticonNormalcolor(sectionIndex);
        
        // The retweet icon is coloured only, with no texture lookup.
        Bitmap retweetIcon = UiUtils.createColoredBitmap(icon, retweetColor);

        int retweetBackgroundColor = Settings.getGbsettingsSectionsRetweeticonNormalbackgroundcolor(sectionIndex);
        // The retweet background starts from a bundled drawable resource rather than a settings
        // image, then takes the section's retweet background colour.
        mRetweetBackground = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(R.drawable.twitter_retweetbutton_retina), retweetBackgroundColor);
        mRetweetIcon = retweetIcon;
	}

	@Override
	public int getCount() {
		// Read on each call, so the fragment's list must not be null once the adapter is attached.
		return twitterListClassic.getmListTweets().size();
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

		// Each bind refreshes the cell with the tweet at that position, cast to GBTwitter. Left
		// and right borders are always shown, the top border only on row 0 and the bottom border
		// only on the last row. A divider appears on every row except the last. With 3 tweets, row
		// 0 gets a top border and a divider, row 1 only a divider, and row 2 a bottom border and
		// no divider.
		View v = convertView;
		// Styling is applied only at creation. Every cell shares the same styling, so any recycled
		// cell can serve any row.
		if (convertView == null) { 
			TwitterListClassicCell alc = new TwitterListClassicCell(c);
			alc.initUI(c, mTweetIcon, mRetweetBackground , mRetweetIcon, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor);
			v= alc;
		}
		((TwitterListClassicCell)v).refresh((GBTwitter) twitterListClassic.getmListTweets().get(position));
		
		((TwitterListClassicCell)v).showBorders(true, (position == 0), true, (position == twitterListClassic.getmListTweets().size()-1));
		((TwitterListClassicCell)v).showDivider(position != twitterListClassic.getmListTweets().size()-1);

		return v;
	}
}
