/*
 * Feeds a list view with one cell per media item held by the owning downloads fragment, styling
 * every cell from per-section settings read once in the constructor. The fragment's media list is
 * read again on each count and row lookup, so the adapter keeps no copy of the data. Each row is
 * compared by reference with the download manager's current downloading item to choose the
 * progress display. Borders and the divider are then set from the row's place in the list.
 */
package com.obvizo.v2.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.fragments.downloads.DownloadsListClassic;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.DownloadsListClassicCell;

public class DownloadsListClassicAdapter extends BaseAdapter{

	/**
	 * Fragment whose media list backs getCount, getItem and getView; every position passed in
	 * indexes straight into that list.
	 */
	private final DownloadsListClassic downloadsListClassic;
	
	private Activity activity;

	private boolean mShowInfos;
	private boolean mShowThumb;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private Bitmap mDefaultIcon;
	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	
	/**
	 * Every style value for the section is read here once and shared by all cells this adapter
	 * builds, so settings changed later are not seen until a new adapter is made.
	 */
	public DownloadsListClassicAdapter(DownloadsListClassic _downloadList, Activity _activity, int sectionNumber){
		downloadsListClassic = _downloadList;
		activity = _activity;
		
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionNumber);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionNumber);
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionNumber));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionNumber);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionNumber);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionNumber));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionNumber);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionNumber);
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionNumber);
		float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionNumber);
		// The raw color read above is replaced by its combination with the opacity setting, so
		// cells receive a single color that already carries the opacity.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, backgroundOpacity);
		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionNumber);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionNumber);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionNumber));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionNumber);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionNumber);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionNumber);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionNumber);
	}
	
	@Override
	public int getCount() {
		return downloadsListClassic.getMediasList().size();
	}

	@Override
	public Object getItem(int position) {
		return downloadsListClassic.getMediasList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, not items: after the list reorders, the same id names a different
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A cell is built and styled only when the list has no recycled view to reuse; a recycled
		// cell keeps the styling from its first initUI and is only refreshed below.
		if (convertView == null){
			convertView = new DownloadsListClassicCell(activity);
			((DownloadsListClassicCell)convertView).initUI(activity, mShowInfos, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor);
		}
		
		// The comparison below is by reference, so only the very object the download manager holds
		// gets the progress display, not an equal copy.
		GBItem currentItem = downloadsListClassic.getMediasList().get(position);
		
		// The item currently being downloaded is displayed with its progress state
		if(currentItem == GBDownloadManager.instance().getDownloadingItem()){
			((DownloadsListClassicCell)convertView).refresh(currentItem, mDefaultIcon, true);
		}else{
			((DownloadsListClassicCell)convertView).refresh(currentItem, mDefaultIcon, false);
		}
		
		// Show borders :
		((DownloadsListClassicCell) convertView).showBorders(true, position == 0, true, position == (getCount() - 1));
		// Show divider :
		((DownloadsListClassicCell) convertView).showDivider(position != (getCount() - 1));
		
		// The border and divider flags come from the position: with 3 rows, only row 0 gets the
		// second border flag, only row 2 gets the fourth, and rows 0 and 1 show a divider while
		// row 2 does not.
		return convertView;
	}

}
