/*
 * A root screen with a tab bar. It inflates its layout, gives RootActivity the content area
 * through mContent and sets up the tab menu before super.onCreate runs. It then opens the section
 * from the "sectionIndex" extra.
 */
package com.obvizo.v2.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.obvizo.v2.R;
import com.obvizo.v2.views.TabbarRootMenu;

public class TabBarRootActivity extends RootActivity {

	private TabbarRootMenu mTabbarMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tabbar_root_activity);
		mContent = (ViewGroup) findViewById(R.id.root_tabbar_content);
		mTabbarMenu = (TabbarRootMenu) findViewById(R.id.root_tabbar_menu);
		mTabbarMenu.initUI(this);

		super.onCreate(savedInstanceState);

		final int menuIndexEntry = this.getIntent().getIntExtra(
				"sectionIndex", 0);
	
		// When the tab menu reports the entry as "other", the activity switches to the placeholder
		// index -1 and then shows the section directly.
		if(mTabbarMenu.setTabbarRootMenuItemStillSelectedAtAndReturnIsOther(menuIndexEntry)) {
			// On switch sur un indice menu bidon
			// puis on affiche directement la section
			switchMenuEntry(-1);
			showSectionOrCategories(menuIndexEntry);
		} else {
			switchMenuEntry(menuIndexEntry); 
		}
	}
}
