package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.activities.LittleSwipeActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.LittleSwipeMenuCell;

/**
 * This class is the Model for the little list menu of the LittleSwipeActivity. It creates
 * each cell of the menu and initialize it. Data is passed to the LittleSwipeMenuCell which initialize the UI.
 * A click on a cell asks the LittleSwipeActivity to switch to the corresponding menu entry.
 */
public class LittleSwipeListMenuAdapter extends BaseAdapter {

	/** Context */
	private Context context;
	
	/** Number of sections */
	private int mNbSections;
	
	/** Other settings */
	private int mDividerColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int[] mTitleOffColor;
	private int[] mTitleOnColor;
	private int[] mTitleFontSize;
	private Typeface[] mTitleTypeface;
	private Drawable[] mBackgroundMaskOn;
	private Drawable[] mBackgroundMaskOff;
	
	public Drawable[] mIconsOn;
	public Drawable[] mIconsOff;
	public String[] mTitles;

	/**
	 * Constructor of this class. It initialize the settings (font, textcolor, size ....)
	 * @param context Context of the current activity
	 */
	public LittleSwipeListMenuAdapter(Context context) {
		this.context = context;
		// All per-section arrays below are sized to this count and indexed by section, and
		// getCount returns it, so positions and section indexes are the same.
		mNbSections = Settings.getGbsettingsSectionsCount();
		
		mDividerColor = Settings.getGbsettingsRootLittlemenuSeparatorcolor();
		mDividerType = Settings.getGbsettingsRootLittlemenuSeparatortype();
		mTitleOffColor = new int[mNbSections];
		mTitleOnColor = new int[mNbSections];
		mTitleFontSize = new int[mNbSections];
		mTitleTypeface = new Typeface[mNbSections];
		mBackgroundMaskOn = new Drawable[mNbSections];
		mBackgroundMaskOff = new Drawable[mNbSections];
		mIconsOn = new Drawable[mNbSections];
		mIconsOff = new Drawable[mNbSections];
		mTitles = new String[mNbSections];
		
		for(int i = 0; i < mNbSections; i++) {
			
			String image = Settings.getGbsettingsSectionsLittlemenuSelectedbackgroundimageImageUrl(i);
			// A selected background image takes priority; otherwise a plain color drawable is
			// used.
			if (image != null) {
				mBackgroundMaskOn[i] = DataManager.instance().getSettingsDrawable(image);
			} else {
				mBackgroundMaskOn[i]  = new ColorDrawable (Settings.getGbsettingsSectionsLittlemenuSelectedbackgroundcolor(i));
			}
			
			image = Settings.getGbsettingsSectionsLittlemenuCellbackgroundimageImageurl(i);
			if (image != null) {
				mBackgroundMaskOff[i] = DataManager.instance().getSettingsDrawable(image);
			} else {
				mBackgroundMaskOff[i]  = new ColorDrawable (Settings.getGbsettingsSectionsLittlemenuCellbackgroundcolor(i));
			}
			
			// For coloring the filter icon
			Bitmap bmpFilterOff = null; 
			String filterUrlOff = Settings.getGbsettingsSectionsLittlemenuIconNormaltextureImageurl(i);
			// Without a texture url the bitmap stays null and only the color is used to tint the
			// icon.
			if (filterUrlOff != null) {
				bmpFilterOff = DataManager.instance().getSettingsBitmap(filterUrlOff);
			} 
			// Getting the normal color
			int filterColorOff = Settings.getGbsettingsSectionsLittlemenuIconNormalcolor(i);
			
			// For coloring the filter icon in selected state
			Bitmap bmpFilterOn = null;
			String filterUrlOn = Settings.getGbsettingsSectionsLittlemenuIconSelectedtextureImageurl(i);
			if (filterUrlOn != null) {
				bmpFilterOn = DataManager.instance().getSettingsBitmap(filterUrlOn);
			} 
			// Getting the selected color
			int filterColorOn = Settings.getGbsettingsSectionsLittlemenuIconSelectedcolor(i);
			
			// Getting colors in GBSettings structure
			mTitleOffColor[i] = Settings.getGbsettingsSectionsLittlemenuTextfontColor(i);
			mTitleOnColor[i] = Settings.getGbsettingsSectionsLittlemenuSelectedtextcolor(i);
			mTitleFontSize[i] = Settings.getGbsettingsSectionsLittlemenuTextfontSize(i);
			mTitleTypeface[i] = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsLittlemenuTextfontUrl(i));
			
			// Apply Filter on bmp icon
			String imageUrl = Settings.getGbsettingsSectionsIconImageImageUrl(i);
			// When a section has no icon url both icon entries stay null and are passed as null to
			// the cell.
			if (imageUrl != null) {
				Bitmap bmp = DataManager.instance().getSettingsBitmap(imageUrl);
				mIconsOn[i] = new BitmapDrawable(context.getResources(), UiUtils.createTexturedOrColoredBitmap(bmp, bmpFilterOn, filterColorOn));
				mIconsOff[i] = new BitmapDrawable(context.getResources(), UiUtils.createTexturedOrColoredBitmap(bmp, bmpFilterOff, filterColorOff));
			}
			
			String t = Settings.getGbsettingsSectionsTitle(i);
			// A null title leaves the array entry null.
			if (t != null) {
				mTitles[i] = t;
			}

		}
	}

	/**
	 * Get the number of sections present in the menu
	 * 
	 * @return Number of cells in the menu list
	 */
	@Override
	public int getCount() {
		return mNbSections;
	}

	/**
	 * Get the position for getting the item (the cell)
	 * @return The position
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This method creates the LittleSwipeMenuCell if needed, refreshes it and sets its selection state
	 * @param position Position of the item in the list
	 * @param convertView The view to recycle
	 * @param parent The Viewgroup parent
	 * @return The filled and initialized cell
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// If there is no cell to recycle, or it was styled for another section, create a new one and initialize it
		if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {

			// Initial styling is done only for new cells; a recycled cell is only reused for its own
			// position and is updated by refresh and the selection state below.
			convertView = new LittleSwipeMenuCell(context);
			convertView.setTag(position);
			((LittleSwipeMenuCell) convertView).initUI(context, mIconsOn[position], mIconsOff[position], mTitles[position],
					mTitleOnColor[position], mTitleOffColor[position], mTitleFontSize[position], mTitleTypeface[position],
					mBackgroundMaskOn[position], mBackgroundMaskOff[position],  mDividerColor,  mDividerColor, mDividerType, Settings.getGbsettingsSectionsLittlemenuShowsectionLabel(position));
			((LittleSwipeMenuCell) convertView).showDivider(true);
		} 
		((LittleSwipeMenuCell) convertView).showBorders(false, false, false, false);
		((LittleSwipeMenuCell) convertView).refresh(mTitles[position], mIconsOn[position], mIconsOff[position]);

		// To select the menu cell if it is the activity's selected entry
		((LittleSwipeMenuCell) convertView).setStillSelected(((LittleSwipeActivity) context).getSelectedIndex() == position);

		// Switching the menu entry when the menuCell is clicked
		convertView.setOnClickListener(new View.OnClickListener() {
			// The listener is replaced on every call because a recycled cell may belong to another
			// position; the context is cast, so it must be a LittleSwipeActivity.
			@Override
			public void onClick(View view) {
				((LittleSwipeActivity) context).switchMenuEntry(position);
			}
		});

		return convertView;
	}

	/**
	 * Get the item at the position in the list (the data item) currently null
	 * 
	 * @param position
	 * @return The item
	 */
	@Override
	public Object getItem(int position) {
		return null; // No need to put an item in the listview
	}

}
