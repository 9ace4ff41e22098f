/*
 * Builds a full-screen menu with one tappable row per configured section, styled from Settings,
 * where a tap opens HomeRootActivity at that section. onCreate works out from the screen height in
 * dp how many rows fit, and uses that count both as the container's weight sum and to derive a
 * minimum row height. onResume then sizes each row's text once the rows have been measured.
 * onStart and onStop keep GBApplication's shared activity counter and stats tracking in step, and
 * onStart may first show AdInterstitialActivity. A "sectionIndex" extra in the launching intent
 * forwards straight to that section.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;

public class LargeTypoHomeActivity extends Activity {
    private static final String TAG = LargeTypoHomeActivity.class.getSimpleName();

    private LinearLayout menuContainer;

    private int screenHeightDp;

    /**
     * Upper bound for the row text size, in dp; onResume converts it to pixels before comparing it
     * with the row height.
     */
    private static final int maxTextSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.largetypo_home_activity);

        final int sectionCount = Settings.getGbsettingsSectionsCount();
        // calculateNbItemsVisible also sets screenHeightDp as a side effect, so it must run before
        // the row height on the next lines is computed.
        final int nbItemsMaxOnScreen = Math.min(sectionCount, calculateNbItemsVisible());

        menuContainer = (LinearLayout) findViewById(R.id.largetypo_container);
        // Each row below has weight 1, so this sum gives a row one part in nbItemsMaxOnScreen of
        // the container height.
        menuContainer.setWeightSum(nbItemsMaxOnScreen);

        Typeface fontUrl = DataManager.instance().getTypeface(Settings
                .getGbsettingsRootLargetypoTextfontUrl());

        int titleColor = Settings.getGbsettingsRootLargetypoTextfontColor();

        // Takes 35dp off the screen height and splits the rest evenly, with integer division. For
        // example, 600dp and 12 sections give min(12, 10) = 10 rows, so (600 - 35) / 10 = 56dp,
        // converted to pixels.
        int maxTextViewHeight = UiUtils.convertDpToPixel((screenHeightDp - 35) / nbItemsMaxOnScreen ,this);

        // create one menu item per section, each with the same minimum height
        for (int i = 0; i < sectionCount; i++) {
            // A per-iteration copy, because the click listener captures the value and the loop
            // variable i keeps changing.
            int sectionWhereToGo = i;
            TextView sectionTitle = new TextView(this);

            int padding = getResources().getDimensionPixelOffset(R.dimen.typo_menu_textview_padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , 0, 1);
            sectionTitle.setLayoutParams(params);
            sectionTitle.setPadding(padding, 0, padding, 0);
            sectionTitle.setText(Settings.getGbsettingsSectionsTitle(i));
            sectionTitle.setBackgroundColor(Settings.getGbsettingsRootLargetypoSectionparamsColor(i));
            sectionTitle.setTypeface(fontUrl);
            sectionTitle.setTextColor(titleColor);

            sectionTitle.setGravity(Gravity.CENTER_VERTICAL);
            sectionTitle.setMinHeight(maxTextViewHeight);

            // One line with a trailing ellipsis keeps long titles from growing a row past the
            // shared height.
            sectionTitle.setMaxLines(1);
            sectionTitle.setEllipsize(TextUtils.TruncateAt.END);

            sectionTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), HomeRootActivity.class);
                    intent.putExtra("sectionIndex", sectionWhereToGo);
                    startActivity(intent);
                    overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
                }
            });
            menuContainer.addView(sectionTitle);
        }

        // if on create, we have the argument sectionIndex in the intent, launch the section
        int notificationIndexToGo = getIntent().getIntExtra("sectionIndex", -1);
        // -1 is the default for "no extra". This activity is not finished, so it stays below
        // HomeRootActivity in the back stack.
        if (notificationIndexToGo != -1) {
            Intent intent = new Intent(this, HomeRootActivity.class);
            intent.putExtra("sectionIndex", notificationIndexToGo);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        // The counter goes up before the check so that onStop's matching decrement can tell when
        // no counted activity is started.
        GBApplication.incrementCounter();
        // The tracking start and the interstitial happen only when tracking is off.
        if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
            GBApplication.mStatsManager.startTracking();

            long timeInBackground = GBApplication.mStatsManager.getTimeInBackground();

            // show ad on first launch or if the app was in background for more than 10 sec
            if (timeInBackground == 0 || System.currentTimeMillis() - timeInBackground > 10000) {
                startActivity(new Intent(this, AdInterstitialActivity.class));
                // The same stay animation for enter and exit makes the interstitial appear without
                // a slide.
                overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
            }
        }
        GBApplication.mStatsManager.startTrackingExternStats(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        GBApplication.decrementCounter();
        // A count of zero after the decrement means this was the last counted activity to stop.
        if (GBApplication.getCounterStateForBackground() == 0)
            GBApplication.mStatsManager.stopTracking();
        GBApplication.mStatsManager.stopTrackingExternStats(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        GBApplication.mStatsManager.trackPageView("HomeMenu");

        ScrollView screen = (ScrollView) findViewById(R.id.screen);
        // Logs the ScrollView's measured height in dp for comparison with the screen height used
        // in onCreate.
        GBLog.i(TAG,"mesured screen = "+UiUtils.convertPixelsToDp(screen.getMeasuredHeight(),this));
        // Reads the first row's measured height once the rows are laid out (the first onResume runs
        // before the first layout pass), so this assumes at least one section exists; all rows
        // share the same height via equal weights.
        menuContainer.post(new Runnable() {
            @Override
            public void run() {
                int textViewHeight = menuContainer.getChildAt(0).getMeasuredHeight();
                int padding = getResources().getDimensionPixelOffset(R.dimen.typo_menu_textview_padding);

                for (int i = 0; i < menuContainer.getChildCount(); i++) {
                    TextView textview = (TextView) menuContainer.getChildAt(i);
                    // Text size in pixels is the smaller of the row height minus padding on both
                    // sides minus 1, and 50dp. For example, a 150px row with 20px padding gives
                    // 109px, and at a density of 2, 50dp is 100px, so 100px is used.
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(textViewHeight - padding * 2 - 1,
                            UiUtils.convertDpToPixel(maxTextSize, LargeTypoHomeActivity.this)));
                }
            }
        });
    }

    /**
     * calculate how many items in the menu can we fit in the current screen depending on the screen height in dp
     * @return number of items to display in the typo home
     */
    private int calculateNbItemsVisible() {
        Point screenSizePixels = UiUtils.getScreenDimensions(this);
        screenHeightDp = (int) UiUtils.convertPixelsToDp(screenSizePixels.y, this);
        GBLog.d(TAG, "screen height in dp = " + screenHeightDp);

        int nbItemsMaxOnScreen;

        // Thresholds in dp map height to a row count of 6 to 10. For example, 500dp falls in the
        // 490 to 539 band, which gives 8 rows.
        if (screenHeightDp < 430) {
            nbItemsMaxOnScreen = 6;
        } else if (screenHeightDp < 490) {
            nbItemsMaxOnScreen = 7;
        } else if (screenHeightDp < 540) {
            nbItemsMaxOnScreen = 8;
        } else if (screenHeightDp < 580) {
            nbItemsMaxOnScreen = 9;
        } else {
            nbItemsMaxOnScreen = 10;
        }

        return nbItemsMaxOnScreen;
    }

}
