/*
 * Builds a side-menu root screen entirely in code: a full-width SwipeMenu and, next to it, a
 * shadow strip followed by the content container. A SwipeLayout slides between these. The menu
 * width comes from settings in dp, or 80% of the screen width when the setting is -1. Once the
 * views exist, RootActivity's onCreate runs and the section from the "sectionIndex" extra is
 * shown. Every later section switch also closes the menu and updates its selected row.
 */
package com.obvizo.v2.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.SwipeLayout;
import com.obvizo.v2.views.SwipeMenu;

public class SwipeActivity extends RootActivity {
	static final String TAG = SwipeActivity.class.getSimpleName();

	private SwipeMenu mMenu;
	private SwipeLayout mainSwipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final Resources res = getResources();
		int deviceWidth = res.getDisplayMetrics().widthPixels;
		int shadowWidth = res.getDimensionPixelSize(R.dimen.swipe_menu_shadow_width);

		mMenu = new SwipeMenu(this);
		mMenu.setLayoutParams(new RelativeLayout.LayoutParams(deviceWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
		mMenu.initUI(this);

		LinearLayout globalContent = new LinearLayout(this);
		// Made wide enough for the shadow plus a full-screen content area, so the shadow sits just
		// left of the content.
		globalContent.setLayoutParams(new RelativeLayout.LayoutParams(shadowWidth + deviceWidth, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Menu shadow
		View shadow = new View(this);
		shadow.setBackgroundResource(R.drawable.swipemenu_shadow);
		shadow.setLayoutParams(new LinearLayout.LayoutParams(shadowWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		globalContent.addView(shadow);

		// content
		mContent = new LinearLayout(this);
		// A view created in code has no id until one is given, so this fixed id lets the container
		// be referenced by id.
		mContent.setId(1234);
		mContent.setLayoutParams(new RelativeLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		globalContent.addView(mContent);

		int menuWidth = Settings.getGbsettingsRootMenuWidth();
		if (menuWidth == -1) {
			// For example, a 1080 px wide screen gives an 864 px menu.
			menuWidth = (int) (deviceWidth * 0.8);
		} else {
			menuWidth = UiUtils.convertDpToPixel(menuWidth, this);
		}

		mainSwipeLayout = new SwipeLayout(this, this, mMenu, globalContent, menuWidth);
		setContentView(mainSwipeLayout);
		
		// The layout spans menu, shadow and content side by side. With a 1080 px screen, an 864 px
		// menu and a 20 px shadow it is 1964 px wide.
		mainSwipeLayout.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth + menuWidth + shadowWidth, FrameLayout.LayoutParams.MATCH_PARENT));

		// super.onCreate runs only after mContent and the content view are in place.
		super.onCreate(savedInstanceState);

		final int menuIndexEntry = this.getIntent().getIntExtra(
				"sectionIndex", 0);

		switchMenuEntry(menuIndexEntry);
	}

	public void toggleMenu() {
		mainSwipeLayout.animateToggle();
	}

	@Override
	public void switchMenuEntry(int sectionIndex) {
		super.switchMenuEntry(sectionIndex);

		// Runs after the base class has switched the content, so the menu closes and highlights
		// the new entry.
		mainSwipeLayout.closeMenu();	
		mMenu.setSelectedIndex(sectionIndex);
	}

	public void setSwipeAnimationListener(SwipeLayout.SwipeAnimationListener swipeAnimationListener) {
		mainSwipeLayout.setSwipeAnimationListener(swipeAnimationListener);
	}
}
