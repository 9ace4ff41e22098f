/*
 * Bottom tab bar that initUI builds from Settings, with one item view for each section. If there
 * are more sections than fit, only the first four get tabs and an "other" item tagged -1 is
 * appended as a fifth. createItem styles each item by mode: "pro" uses background images only,
 * TABBAR_CLASSIC uses fixed grays and tinted icons, and every other root type reads each color,
 * texture and image from the section's settings. A click selects one item across the shared items
 * list and passes that item's tag to RootActivity.switchMenuEntry, so the context given to initUI
 * must be a RootActivity. setTabbarRootMenuItemStillSelectedAtAndReturnIsOther moves the selection
 * from outside and reports whether the "other" tab was chosen.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class TabbarRootMenu extends RelativeLayout {

	private static final int ID = R.layout.tabbar_root_menu;
	
	/**
	 * Upper limit on the number of item views in the bar, counting the "other" item when it is
	 * shown.
	 */
	public static final int MAX_NB_ICONS_IN_TABBAR = 5;
	private static final int TITLE_NORMAL_COLOR  	= Color.parseColor("#999999");
	private static final int TITLE_SELECTED_COLOR  	= Color.parseColor("#FFFFFF");
	private static final int ICON_NORMAL_COLOR  	= Color.parseColor("#999999");
	private static final int ICON_SELECTED_COLOR  	= Color.parseColor("#FFFFFF");
	private static final int BACKGROUND_CLASSIC_COLOR  	= Color.parseColor("#333333");
	
	private ImageView background;
	private LinearLayout tabbarContainer;
	
	/**
	 * Created by initUI and read later by the click listeners and by the selection method, so both
	 * need initUI to have run first.
	 */
	private List<TabbarRootMenuItem> items;
	/**
	 * Number of section tabs, without the "other" item; the selection method uses it as the index
	 * where "other" sits.
	 */
	private int nbIconsInTabbar;
	
	public TabbarRootMenu (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	public TabbarRootMenu (Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	public TabbarRootMenu (Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	
	/**
	 * ------------------------------------------------------------------------
	 * 						INIT UI METHODS
	 * ------------------------------------------------------------------------
	 */
	
	public void initUI(Context context) {
		background = (ImageView) findViewById(R.id.root_tabbar_menu_background);
		tabbarContainer = (LinearLayout) findViewById(R.id.root_tabbar_menu_container);
		
		// Init the background image
		String backgroundUrl = Settings.getGbsettingsRootTabbarBackgroundimageImageUrl();
		Drawable backgroundDrawable;
		
		// The classic root type always gets the fixed dark color, even when an image URL or a
		// color is configured.
		if (Settings.getGbsettingsRootType().equals(SettingsConstants.RootType.TABBAR_CLASSIC))
			backgroundDrawable = new ColorDrawable(BACKGROUND_CLASSIC_COLOR);
		else if (backgroundUrl != null)
			backgroundDrawable = DataManager.instance().getSettingsDrawable(backgroundUrl);
		else
			backgroundDrawable = new ColorDrawable(Settings.getGbsettingsRootTabbarBackgroundcolor());

		background.setImageDrawable(backgroundDrawable);

		// Init the tabbar items
		boolean shouldDisplayOtherIcon;
		// With 3 sections there are 3 tabs and no "other" item; with 7 sections nbIconsInTabbar
		// becomes 4, "other" is added, and the bar holds 5 items.
		if (Settings.getGbsettingsSectionsCount() <= MAX_NB_ICONS_IN_TABBAR) {
			nbIconsInTabbar = Settings.getGbsettingsSectionsCount();
			shouldDisplayOtherIcon = false;
		}
		else {
			nbIconsInTabbar = MAX_NB_ICONS_IN_TABBAR - 1; // subtract the "other" icon
			shouldDisplayOtherIcon = true;
		}
		
		// The capacity leaves out the "other" item; ArrayList grows when that item is added.
		items = new ArrayList<TabbarRootMenuItem>(nbIconsInTabbar);
		for (int i = 0; i < nbIconsInTabbar; i++) {
			items.add(createItem(i, false, context));
		}
		
		if (shouldDisplayOtherIcon) {
			items.add(createItem(-1, true, context));
		}
		
		// List order is display order, so "other" always ends up last.
		for (TabbarRootMenuItem i : items) {
			tabbarContainer.addView(i);
		}
	
	}
	
	/**
	 * Builds one tab. A section tab passes its index with isOther false; the "other" tab passes -1
	 * with isOther true, and each branch then reads the root "other" settings in place of the
	 * section settings.
	 */
	private TabbarRootMenuItem createItem(int sectionIndex, boolean isOther, Context context) {
		String title = "";
		int titleColorOff = 0;
		// These defaults stay in effect in pro mode: no title, an off color of 0, which is fully
		// transparent, and white for the on color.
		int titleColorOn = 0xFFFFFFFF;
		
		Drawable iconOff = null;
		Drawable iconOn = null;
		Drawable itemOffBackground = null;
		Drawable itemOnBackground = null;
		int separatorColor = Settings.getGbsettingsRootTabbarSeparatorcolor();
		
		// Calling equals on the literal means a null mode falls through to the other branches
		// without an exception.
		if("pro".equals(Settings.getGbsettingsMode())) {

			// PRO mode: only the background images are loaded
			
			// ON
			String iconOnUrl;
			if (isOther) iconOnUrl = Settings.getGbsettingsRootOtherIcontabbarSelectedbackgroundimageImageurl();
			else iconOnUrl = Settings.getGbsettingsSectionsProiconSelectedbackgroundimageImageurl(sectionIndex);
			itemOnBackground = DataManager.instance().getSettingsDrawable(iconOnUrl);
			
			// OFF
			String iconOffUrl;
			if (isOther) iconOffUrl = Settings.getGbsettingsRootOtherIcontabbarBackgroundimageImageurl();
			else iconOffUrl = Settings.getGbsettingsSectionsProiconNormalbackgroundimageImageurl(sectionIndex);
			itemOffBackground = DataManager.instance().getSettingsDrawable(iconOffUrl);
			
		} else if (Settings.getGbsettingsRootType().equals(SettingsConstants.RootType.TABBAR_CLASSIC)) {
			
			if (isOther) title = Settings.getGbsettingsRootOtherDefaulttitle();
			else title = Settings.getGbsettingsSectionsTitle(sectionIndex);

			titleColorOff = TITLE_NORMAL_COLOR;
			titleColorOn = TITLE_SELECTED_COLOR;

			itemOffBackground = new ColorDrawable(Color.TRANSPARENT);
			itemOnBackground = new ColorDrawable(Color.TRANSPARENT);

			String iconUrl;
			if (isOther) iconUrl = Settings.getGbsettingsRootOtherIcontabbarImageImageUrl();
			else iconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(sectionIndex);

			Bitmap bmp = null;
			// Without a URL, the "other" tab falls back to a bundled icon, but a section tab keeps
			// a null bitmap, which is passed on as is.
			if (iconUrl != null) {
				bmp = DataManager.instance().getSettingsBitmap(iconUrl);
			} else if (isOther) {
				bmp = DataManager.instance().getBitmapFromResources(R.drawable.iconother_retina);
			}
			
			// No texture is passed, so in classic mode the icon is colored only with the fixed
			// white for selected and gray for normal.
			iconOn = new BitmapDrawable(UiUtils.createTexturedOrColoredBitmap(bmp, null, ICON_SELECTED_COLOR));
			iconOff = new BitmapDrawable(UiUtils.createTexturedOrColoredBitmap(bmp, null, ICON_NORMAL_COLOR));
			
		} else {
			// Other modes: the backgrounds colors/images and icons color/texture are specific
			// so we need to load everything
			
			if (isOther) title = Settings.getGbsettingsRootOtherDefaulttitle();
			else title = Settings.getGbsettingsSectionsTitle(sectionIndex);

			if (isOther) titleColorOff = Settings.getGbsettingsRootOtherIcontabbarTitlenormalcolor();
			else titleColorOff = Settings.getGbsettingsSectionsIconTitlenormalcolor(sectionIndex);

			if (isOther) titleColorOn = Settings.getGbsettingsRootOtherIcontabbarTitleselectedcolor();
			else titleColorOn = Settings.getGbsettingsSectionsIconTitleselectedcolor(sectionIndex);

			// Load the images for the backgrounds
			String iconOffUrl;
			if (isOther) iconOffUrl = Settings.getGbsettingsRootOtherIcontabbarBackgroundimageImageurl();
			else iconOffUrl = Settings.getGbsettingsSectionsIconNormalbackgroundimageImageurl(sectionIndex);
			// A background image takes priority; the color is used only when no URL is configured.
			if (iconOffUrl != null) {
				itemOffBackground = DataManager.instance().getSettingsDrawable(iconOffUrl);
			}
			else {
				int backgroundColor;
				if (isOther) backgroundColor = Settings.getGbsettingsRootOtherIcontabbarNormalbackgroundcolor();
				else backgroundColor = Settings.getGbsettingsSectionsIconNormalbackgroundcolor(sectionIndex);
				itemOffBackground = new ColorDrawable(backgroundColor);
			}

			// Load the images for the backgrounds
			String iconOnUrl;
			if (isOther) iconOnUrl = Settings.getGbsettingsRootOtherIcontabbarSelectedbackgroundimageImageurl();
			else iconOnUrl = Settings.getGbsettingsSectionsIconSelectedbackgroundimageImageurl(sectionIndex);
			// Same rule for the selected state: an image when a URL is set, otherwise the
			// configured selected color.
			if (iconOnUrl != null) {
				itemOnBackground = DataManager.instance().getSettingsDrawable(iconOnUrl);
			}
			else {
				int backgroundColor;
				if (isOther) backgroundColor = Settings.getGbsettingsRootOtherIcontabbarSelectedbackgroundcolor();
				else backgroundColor = Settings.getGbsettingsSectionsIconSelectedbackgroundcolor(sectionIndex);
				itemOnBackground = new ColorDrawable(backgroundColor);
			}

			// Load the textures and colors for the icons
			String iconOffTextureUrl;
			if (isOther) iconOffTextureUrl = Settings.getGbsettingsRootOtherIcontabbarNormaltextureImageurl();
			else iconOffTextureUrl = Settings.getGbsettingsSectionsIconNormaltextureImageurl(sectionIndex);
			Bitmap iconOffTexture = null;
			// A null URL leaves the texture null, so the icon uses only iconOffColor.
			if (iconOffTextureUrl != null) {
				iconOffTexture = DataManager.instance().getSettingsBitmap(iconOffTextureUrl);
			}
			int iconOffColor;
			if (isOther) iconOffColor = Settings.getGbsettingsRootOtherIcontabbarNormalcolor();
			else iconOffColor = Settings.getGbsettingsSectionsIconNormalcolor(sectionIndex);

			// Load the textures and colors for the icons
			String iconOnTextureUrl;
			if (isOther) iconOnTextureUrl = Settings.getGbsettingsRootOtherIcontabbarSelectedtextureImageurl();
			else iconOnTextureUrl = Settings.getGbsettingsSectionsIconSelectedtextureImageurl(sectionIndex);
			Bitmap iconOnTexture = null;
			if (iconOnTextureUrl != null) {
				iconOnTexture = DataManager.instance().getSettingsBitmap(iconOnTextureUrl);
			}
			int iconOnColor;
			if (isOther) iconOnColor = Settings.getGbsettingsRootOtherIcontabbarSelectedcolor();
			else iconOnColor = Settings.getGbsettingsSectionsIconSelectedcolor(sectionIndex);

			// Load the icons
			String iconUrl;
			if (isOther) iconUrl = Settings.getGbsettingsRootOtherIcontabbarImageImageUrl();
			else iconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(sectionIndex);

			Bitmap bmp = null;
			if (iconUrl != null) {
				bmp = DataManager.instance().getSettingsBitmap(iconUrl);
			} else if (isOther) {
				bmp = DataManager.instance().getBitmapFromResources(R.drawable.iconother_retina);
			}
			
			// Each state gets its own bitmap built from the same source icon, with that state's
			// texture and color.
			iconOn = new BitmapDrawable(UiUtils.createTexturedOrColoredBitmap(bmp, iconOnTexture, iconOnColor));
			iconOff = new BitmapDrawable(UiUtils.createTexturedOrColoredBitmap(bmp, iconOffTexture, iconOffColor));
		}
		
		// Show or hide the separator
		boolean showSeparator;
		// Section tabs get indices 0 to nbIconsInTabbar - 1, so the first test is true for all of
		// them: every section tab shows its separator and only "other" hides it.
		showSeparator = (sectionIndex != nbIconsInTabbar && !isOther);
		
		// Create the proper tabbar menu item
		TabbarRootMenuItem item;
		item = new TabbarRootMenuItem(context);
		
		item.initUI(context, title, titleColorOff, titleColorOn,
				iconOff, iconOn, itemOffBackground, itemOnBackground,
				separatorColor, showSeparator);
		
		// A weight of 1 on every item gives each an equal share of the container.
		item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT, 1));
				
		// The click handler reads this tag: the section index, or -1 for "other".
		item.setTag(sectionIndex);
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Update that item
				for (TabbarRootMenuItem i : items) {
					// Compares each item to the clicked view, so exactly the clicked item is
					// turned on, and the activity is then told which entry was picked.
					i.setStillSelected(i.equals(v));
				}
				
				// Send the tag when clicking on "other" (-1)
				// or on a specific section
				((RootActivity)context).switchMenuEntry((Integer)v.getTag());
			}
		});
		
		// Only section 0 starts selected; TabbarRootMenuItem.initUI has already set every item to
		// off.
		item.setStillSelected(sectionIndex == 0);
		return item;
	}
	
	/**
	 * ------------------------------------------------------------------------
	 * 						SELECTION HANDLER
	 * ------------------------------------------------------------------------
	 */
	
	public boolean setTabbarRootMenuItemStillSelectedAtAndReturnIsOther(int tabbarIndex) {
		
		boolean isOther = true;
		
		// This branch runs only when an "other" item exists, which is when the list holds more
		// items than nbIconsInTabbar. An index past the visible sections then selects "other",
		// which sits at index nbIconsInTabbar.
		if (tabbarIndex >= nbIconsInTabbar && items.size() > nbIconsInTabbar) {
			// Covers nbIconsInTabbar + 1 items, the whole list when "other" exists; with 7
			// sections and tabbarIndex 6, items 0 to 3 go off, item 4 ("other") goes on, and the
			// method returns true.
			for (int i = 0; i <= nbIconsInTabbar; i++) {
				items.get(i).setStillSelected(i == nbIconsInTabbar);
			}
		}
		else {
			isOther = false;
			// When "other" exists, this loop deselects it. An out-of-range index
			// with no "other" item deselects every tab and still returns false.
			for (int i = 0; i < items.size(); i++) {
				// For example, tabbarIndex 2 turns item 2 on and every other item off.
				items.get(i).setStillSelected(i == tabbarIndex);
			}
		}
		
		return isOther;
	}
}
