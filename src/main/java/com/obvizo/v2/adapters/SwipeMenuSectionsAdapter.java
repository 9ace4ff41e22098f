/*
 * Turns per-section settings into styled swipe-menu rows. The constructor reads every section's
 * styling once, sizing every array to the section count. That styling covers the selected and
 * normal backgrounds, both icon states and the title colours, size and typeface. getView builds a
 * SwipeMenuCell from those arrays and sets its selected state from the SwipeMenu's current index.
 * Clicks are forwarded to the activity that owns the menu.
 */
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

import com.obvizo.v2.activities.SwipeActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.SwipeMenu;
import com.obvizo.v2.views.cells.SwipeMenuCell;

public class SwipeMenuSectionsAdapter extends BaseAdapter {

	private final SwipeMenu mSwipeMenu;
	private Context c;
	/**
	 * Fixed at construction. Sections added to the settings later are not shown until a new
	 * adapter is built.
	 */
	private int mNbSections;

	private int mDividerColor; // int color
	private SettingsConstants.SeparatorType mDividerType;

	private int[] mTitleOffColor;
	private int[] mTitleOnColor;
	private int[] mTitleFontSize;
	private Typeface[] mTitleTypeface;

	private Drawable[] mBackgroundMaskOn;
	private Drawable[] mBackgroundMaskOff;

	/**
	 * Indexed by section position. An icon slot stays null when its section has no icon image URL,
	 * and a title slot stays null when the section has no title.
	 */
	public Drawable[] mIconsOn;
	public Drawable[] mIconsOff;
	public String[] mTitles;

	public SwipeMenuSectionsAdapter(SwipeMenu swipeMenu, Context c) {
		mSwipeMenu = swipeMenu;
		this.c = c;

		mNbSections = Settings.getGbsettingsSectionsCount();

		mDividerColor = Settings.getGbsettingsRootMenuSeparatorcolor();
		mDividerType = Settings.getGbsettingsRootMenuSeparatortype();

		mTitleOffColor = new int[mNbSections];
		mTitleOnColor = new int[mNbSections];
		mTitleFontSize = new int[mNbSections];
		mTitleTypeface = new Typeface[mNbSections];

		mBackgroundMaskOn = new Drawable[mNbSections];
		mBackgroundMaskOff = new Drawable[mNbSections];

		mIconsOn = new Drawable[mNbSections];
		mIconsOff = new Drawable[mNbSections];

		mTitles = new String[mNbSections];

		for (int i = 0; i < mNbSections; i++) {
			String image;

			// A background image URL takes precedence. Only when it is null does the plain colour
			// setting become a ColorDrawable, so every background slot is filled.
			image = Settings.getGbsettingsSectionsMenuSelectedbackgroundimageImageUrl(i);
			if (image != null) {
				mBackgroundMaskOn[i] = DataManager.instance().getSettingsDrawable(image);
			} else {
				mBackgroundMaskOn[i] = new ColorDrawable(Settings.getGbsettingsSectionsMenuSelectedbackgroundcolor(i));
			}

			image = Settings.getGbsettingsSectionsMenuCellbackgroundimageImageurl(i);
			if (image != null) {
				mBackgroundMaskOff[i] = DataManager.instance().getSettingsDrawable(image);
			} else {
				mBackgroundMaskOff[i] = new ColorDrawable(Settings.getGbsettingsSectionsMenuCellbackgroundcolor(i));
			}
			
			// Texture bitmaps are optional and stay null without a URL. Each icon state is then
			// built from its colour alone or from its texture and colour together.
			String offTextureName = Settings.getGbsettingsSectionsMenuIconNormaltextureImageurl(i);
			Bitmap iconOffTexture = null;
			if (offTextureName != null) {
				iconOffTexture = DataManager.instance().getSettingsBitmap(offTextureName);
			}
			int iconOffColor = Settings.getGbsettingsSectionsMenuIconNormalcolor(i);

			String onTextureName = Settings.getGbsettingsSectionsMenuIconSelectedtextureImageurl(i);
			Bitmap iconOnTexture = null;
			if (onTextureName != null) {
				iconOnTexture = DataManager.instance().getSettingsBitmap(onTextureName);
			}
			int iconOnColor = Settings.getGbsettingsSectionsMenuIconSelectedcolor(i);


			mTitleOffColor[i] = Settings.getGbsettingsSectionsMenuTextfontColor(i);
			mTitleOnColor[i] = Settings.getGbsettingsSectionsMenuSelectedtextcolor(i);
			mTitleFontSize[i] = Settings.getGbsettingsSectionsMenuTextfontSize(i);
			mTitleTypeface[i] = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsMenuTextfontUrl(i));

			// Both icon states come from the same base bitmap. One is combined with the selected
			// texture and colour, the other with the normal pair. Without a URL both slots are
			// left null.
			String imageUrl = Settings.getGbsettingsSectionsIconImageImageUrl(i);
			if (imageUrl != null) {
				Bitmap bmp = DataManager.instance().getSettingsBitmap(imageUrl);
				mIconsOn[i] = new BitmapDrawable(UiUtils.createTexturedOrColoredBitmap(bmp, iconOnTexture, iconOnColor));
				mIconsOff[i] = new BitmapDrawable(UiUtils.createTexturedOrColoredBitmap(bmp, iconOffTexture, iconOffColor));
			}


			String t = Settings.getGbsettingsSectionsTitle(i);
			if (t != null) {
				mTitles[i] = t;
			}
		}
	}

	@Override
	public int getCount() {
		return mNbSections;
	}

	@Override
	public Object getItem(int position) {
		// Section data is not exposed through getItem. Callers read the public arrays by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Each section gets its own view type. The framework requires at least one type, so zero
		// sections still report 1.
		return Math.max(1, mNbSections);
	}

	@Override
	public int getItemViewType(int position) {
		// Using the position as the view type keeps every type in the range 0 to count-1, as
		// getViewTypeCount requires.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// After building or recycling, each bind sets a top border only on row 0 and refreshes the
		// title and icons. It then marks the row selected only if its position equals the
		// SwipeMenu's selected index, so a new selection appears once the list redraws.
		View v = convertView;

		// Static styling is applied only when the cell is first built; each position has its own
		// view type, so a cell is only recycled for the position it was built for.
		if (convertView == null) {
			v = new SwipeMenuCell(c);
			((SwipeMenuCell)v).initUI(c, mIconsOn[position], mIconsOff[position], mTitles[position], mTitleOnColor[position], mTitleOffColor[position], mTitleFontSize[position], mTitleTypeface[position], mBackgroundMaskOn[position], mBackgroundMaskOff[position], mDividerColor, mDividerColor, mDividerType);
			((SwipeMenuCell)v).showDivider(true);
		}
		
		((SwipeMenuCell)v).showBorders(false, (position==0), false, false);
			
		((SwipeMenuCell)v).refresh(mTitles[position], mIconsOn[position], mIconsOff[position]);
		((SwipeMenuCell)v).setStillSelected((mSwipeMenu.getSelectedIndex() == position) ? true : false);
		
		// The listener is replaced on each bind so it captures the current position. The cast
		// requires the context to be a SwipeActivity, or a click throws ClassCastException.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SwipeActivity) c).switchMenuEntry(position);
			}
		});

		return v;
	}

}
