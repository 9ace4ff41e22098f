/*
 * Side menu view that inflates its layout in every constructor and is filled only when initUI is
 * called. initUI reads Settings to style a background image, a header banner and a header title,
 * then attaches a SwipeMenuSectionsAdapter to the list and hands that adapter this view. The
 * selected index is stored here: setSelectedIndex saves it and asks the list's adapter to redraw,
 * and getSelectedIndex returns it. setSelectedIndex reaches the adapter through mMenuList, so it
 * needs initUI to have run first. While the public DISABLED flag is true, which it is from
 * construction, the menu takes every touch away from its children.
 */
package com.obvizo.v2.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.SwipeMenuSectionsAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

public class SwipeMenu extends RelativeLayout {

	private static final String TAG = SwipeMenu.class.getSimpleName();
	private static final int ID = R.layout.root_swipe_swipemenu;
	
	private ImageView mHeaderBanner;
	private TextView mHeaderTitle;
	private ImageView mBackground;
	private ListView mMenuList;

	/**
	 * Starts at -1, which is no list position, and keeps that value until setSelectedIndex stores
	 * another.
	 */
	private int selectedIndex = -1;

	/**
	 * Starts true, so every touch is intercepted until some caller sets it to false;
	 * onInterceptTouchEvent reads it on each event.
	 */
	public boolean DISABLED = true;

	/**
	 * ------------------------------------------------------------------------
	 * 						LIFECYCLE
	 * ------------------------------------------------------------------------
	 */
	
	public SwipeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true makes the layout's views children of this
		// RelativeLayout, which is what lets findViewById in initUI find them.
		LayoutInflater.from(context).inflate(ID, this, true);
	}
	
	public SwipeMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}
	
	@SuppressLint("NewApi")
	public SwipeMenu (Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}
	
	
	/**
	 * ------------------------------------------------------------------------
	 * 						INIT UI METHODS
	 * ------------------------------------------------------------------------
	 */
	
	public void initUI(Context context) {
		// Retrieve the views 
		mHeaderBanner = (ImageView) findViewById(R.id.swipe_menu_header_banner);
		mHeaderTitle = (TextView) findViewById(R.id.swipe_menu_header_title);
		mBackground = (ImageView) findViewById(R.id.swipe_menu_background);
		// The child views are looked up here and not in the constructors, so any method using
		// these fields needs initUI to have run first.
		mMenuList = (ListView) findViewById(R.id.swipe_menu_list);

		// Init the background
		String backgroundImageUrl = Settings.getGbsettingsRootMenuBackgroundimageImageUrl();
		// A configured image takes priority; the background color setting is read only when no
		// image URL is set.
		if (backgroundImageUrl != null) {
			Drawable backgroundDrawable = DataManager.instance().getSettingsDrawable(backgroundImageUrl);
			mBackground.setImageDrawable(backgroundDrawable);
		}
		else {
			mBackground.setBackgroundColor(Settings.getGbsettingsRootMenuBackgroundcolor());
		}
		
		// Init the header banner
		String headerImageUrl = Settings.getGbsettingsRootHeaderBackgroundimageImageurl();
		if (headerImageUrl != null) {
			Bitmap headerBitmap = DataManager.instance().getSettingsBitmap(headerImageUrl);
			mHeaderBanner.setImageBitmap(headerBitmap);
		}
		else {
			mHeaderBanner.setBackgroundColor(Settings.getGbsettingsRootHeaderBackgroundcolor());
		}
		
		// Init the header text/title
		String headerTitleImage = Settings.getGbsettingsRootHeaderTitleimageImageurl();
		String title = Settings.getGbsettingsRootHeaderTitle();
		// A title image takes priority over title text; when both are null, the title view keeps
		// whatever the layout gave it.
		if (headerTitleImage != null) {
			Bitmap titleBitmap = DataManager.instance().getSettingsBitmap(headerTitleImage);
			mHeaderTitle.setBackgroundDrawable(new BitmapDrawable(titleBitmap));
		}
		else if (title != null) {
			mHeaderTitle.setText(title);
			mHeaderTitle.setTextColor(Settings.getGbsettingsRootHeaderTitlefontColor());
			mHeaderTitle.setTextSize(Settings.getGbsettingsRootHeaderTitlefontSize());
			mHeaderTitle.setShadowLayer(Settings.getGbsettingsRootHeaderTitlefontShadowSize(),
					Settings.getGbsettingsRootHeaderTitlefontShadowOrientationleft(),
					Settings.getGbsettingsRootHeaderTitlefontShadowOrientationtop(),
					Settings.getGbsettingsRootHeaderTitlefontShadowColor());
			mHeaderTitle.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsRootHeaderTitlefontUrl()));
		}
		
		// The adapter is given this view, so it holds a reference to the menu and its selected
		// index.
		mMenuList.setAdapter(new SwipeMenuSectionsAdapter(this, context));
		mMenuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
	}
	
	/**
	 * ------------------------------------------------------------------------
	 * 						UI SELECTIONS HANDLER
	 * ------------------------------------------------------------------------
	 */
	
	public void setSelectedIndex(int index) {
		// Remember the selected index
		selectedIndex = index;
		
		// Ask the adapter to update
		((BaseAdapter) mMenuList.getAdapter()).notifyDataSetChanged();
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	@Override
	public boolean onInterceptTouchEvent (MotionEvent ev) {
		// Returning true takes the whole gesture from every child, the list included, so no row
		// receives a tap while the menu is disabled.
		if (DISABLED) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
