/*
 * Shows the content of a SoundCloud list fragment: an optional header row built from the
 * fragment's page infos, followed by one row per GBSoundCloud item. The constructor reads the
 * section's styling once and prepares four icons tinted with the subtitle color. getView creates
 * the right cell class for the row kind, then refreshes it from the fragment's current data.
 * Counts and content therefore follow whatever the fragment holds at bind time.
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
import com.obvizo.v2.fragments.sound.SoundCloudListClassic;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.SoundCloudListClassicCell1;
import com.obvizo.v2.views.cells.SoundCloudListClassicCell2;

public class SoundCloudListClassicAdapter extends BaseAdapter {

	/**
	 * Source of both the header data and the item list. Both are read on every count and bind
	 * rather than kept here.
	 */
	private final SoundCloudListClassic soundListClassic;
	private Context context;

	private boolean mShowInfos;
	private boolean mShowThumb;
	private Typeface mTitleTypeface;
	private int mTitleSize, mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize, mSubtitleColor;
	private int mCellBackgroundColor;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private Bitmap mDefaultIcon;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	private Bitmap nbTracksDrawable;
	private Bitmap nbFollowersDrawable;
	private Bitmap nbLikesDrawable;
	private Bitmap nbPlaybacksDrawable;

	public SoundCloudListClassicAdapter(SoundCloudListClassic soundListClassic, Context context, int section) {
		this.soundListClassic = soundListClassic;
		this.context = context;

		mShowInfos = Settings.getGbsettingsSectionsShowinfos(section);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(section);

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(section));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(section);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(section);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(section));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(section);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(section);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(section);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(section);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(section);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(section));

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(section);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(section);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(section);

		// Each icon is reassigned to the bitmap tinted with the subtitle color. The first two go
		// to the header cell and the last two to item cells.
		nbTracksDrawable = DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_nbtracks);
		nbTracksDrawable = UiUtils.createColoredBitmap(nbTracksDrawable, mSubtitleColor);

		nbFollowersDrawable = DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_big_followers);
		nbFollowersDrawable = UiUtils.createColoredBitmap(nbFollowersDrawable, mSubtitleColor);

		nbLikesDrawable = DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_favbutton);
		nbLikesDrawable = UiUtils.createColoredBitmap(nbLikesDrawable, mSubtitleColor);

		nbPlaybacksDrawable = DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_playdetail);
		nbPlaybacksDrawable = UiUtils.createColoredBitmap(nbPlaybacksDrawable, mSubtitleColor);
	}

	@Override
	public int getCount() {
		int nb = soundListClassic.getmListItems().size();
		// The header row counts only when page infos exist: 5 tracks plus page infos give 6 rows.
		nb += ((soundListClassic.getmPageInfos() != null) ? 1 : 0);
		return nb;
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
	public int getItemViewType(int position) {
		// This must agree with the cell choice in getView, so the list recycles a header cell only
		// into the header slot and an item cell only into item slots.
		boolean firstCell = soundListClassic.getmPageInfos() != null && position == 0;
		return firstCell ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// There are always two types, even without a header; type 0 then never occurs.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The position decides the cell class only for new views; a recycled view already
			// matches the type from getItemViewType.
			boolean firstCell = soundListClassic.getmPageInfos() != null && position == 0;
			if (firstCell) {
				convertView = new SoundCloudListClassicCell1(context);
				((SoundCloudListClassicCell1) convertView).
					initUI(context, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
						nbTracksDrawable, nbFollowersDrawable, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor);
			} else {
				convertView = new SoundCloudListClassicCell2(context);
				((SoundCloudListClassicCell2) convertView).
					initUI(context, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
						nbPlaybacksDrawable, nbLikesDrawable, mShowInfos, mShowThumb, mCellBackgroundColor,
						mThumbPosition, mBorderColor, mDividerType, mDividerColor);
			}
		}

		// The class of the cell, not the position, decides how it is refreshed.
		if (convertView instanceof SoundCloudListClassicCell1) {
			((SoundCloudListClassicCell1) convertView).refresh(soundListClassic.getmPageInfos(), mDefaultIcon);
		} else {
			int refreshIndex = position;
			// Item rows shift down by one when a header is present: with page infos, position 3
			// reads track index 2.
			refreshIndex -= (soundListClassic.getmPageInfos() != null) ? 1 : 0;
			((SoundCloudListClassicCell2) convertView).refresh((GBSoundCloud) soundListClassic.getmListItems().get(refreshIndex), mDefaultIcon);
		}

		// The header cell shifts positions, so the last row is getCount() - 1
		((CommonCell)convertView).showBorders(true, position==0, true, position==getCount()-1);
		((CommonCell)convertView).showDivider(position!=getCount()-1);
		
		return convertView;
	}
}
