/*
 * Hosts section content beside a sliding menu list whose width, parallax, shadow and background
 * come from Settings. The starting section is the "sectionIndex" extra, or 0 if it is absent.
 * switchMenuEntry lets RootActivity switch the content, then closes the pane and records the
 * selected index. Recording the index makes the list adapter rebind its rows, and getSelectedIndex
 * exposes that index to callers.
 */
package com.obvizo.v2.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.LittleSwipeListMenuAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CustomSlidingPaneLayout;

/**
 * Root Activity for the Little Swipe Menu
 */
public class LittleSwipeActivity extends RootActivity {

    ListView mMenuList;

    CustomSlidingPaneLayout mSwipe;

    /**
     * Stays -1 only until onCreate's final switchMenuEntry call sets it.
     */
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.little_swipe_activity);

        mMenuList = (ListView)findViewById(R.id.little_swipe_menu_list);
        // mContent is inherited from RootActivity and is filled here with the content container.
        mContent = (ViewGroup)findViewById(R.id.little_swipe_content);
        ImageView background = (ImageView)findViewById(R.id.little_swipe_menu_background);

        mMenuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mMenuList.setAdapter(new LittleSwipeListMenuAdapter(this));

        int menuWidth = Settings.getGbsettingsRootLittlemenuWidth();

        // -1 keeps the layout's own width; any other value is taken as dp.
        if (menuWidth != -1) {
            mMenuList.getLayoutParams().width = UiUtils.convertDpToPixel(menuWidth, this);
        }

        mSwipe = (CustomSlidingPaneLayout) findViewById(R.id.panel);
        mSwipe.setParallaxDistance(UiUtils.convertDpToPixel(60.0F, this));
        mSwipe.setShadowResource(R.drawable.little_swipe_shadow);

        String backgroundImageUrl = Settings.getGbsettingsRootLittlemenuBackgroundimageImageUrl();
        // A configured background image takes precedence over the plain background color.
        if (backgroundImageUrl != null) {
            Drawable backgroundDrawable = DataManager.instance().getSettingsDrawable(backgroundImageUrl);
            background.setImageDrawable(backgroundDrawable);
        } else {
            background.setBackgroundColor(Settings.getGbsettingsRootLittlemenuBackgroundcolor());
        }

        int menuIndexEntry = getIntent().getIntExtra("sectionIndex", 0);

        switchMenuEntry(menuIndexEntry);
    }

    public void toggleMenu() {
        if (mSwipe.isOpen())
            mSwipe.closePane();
        else
            mSwipe.openPane();
    }

    @Override
    public void switchMenuEntry(int sectionIndex) {
        super.switchMenuEntry(sectionIndex);
        // Closing the pane after every switch shows the newly selected content.
        mSwipe.closePane();
        setSelectedIndex(sectionIndex);
    }

    public void setLittleSwipeAnimationListener(SlidingPaneLayout.PanelSlideListener panelSlideListener) {
        mSwipe.setPanelSlideListener(panelSlideListener);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        ((BaseAdapter)mMenuList.getAdapter()).notifyDataSetChanged();
    }
}
