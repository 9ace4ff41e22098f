/*
 * Builds the slate-style home menu: page and menu backgrounds, an optional title image and title
 * text come from Settings, and the menu items are paged through SlateMenuPagerAdapter in a pager
 * whose height follows the number of items per page. When there is more than one page, one round
 * dot per page is drawn and recolored as pages change. onStart and onStop keep a shared counter
 * and the stats manager in GBApplication in step, and onStart may open AdInterstitialActivity. A
 * launch intent carrying a "sectionIndex" extra is forwarded straight to HomeRootActivity with
 * that index.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.SlateMenuPagerAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CustomViewPager;

public class SlateHomeActivity extends Activity {
	
	private static final String TAG = SlateHomeActivity.class.getSimpleName();
	
	private CustomViewPager mPager;
	private LinearLayout mDotsContainer;
	
	private SlateMenuPagerAdapter mPagerAdapter;
	
	private RelativeLayout slateMenuContainer;
	private ImageView menubackground;
	
	// Default pager sizing
	private final int NB_ITEMS_PER_PAGE_BIG_SCREEN = 6;
	/**
	 * Default sizing: a 6-item page gets 350 dp and each item fewer per page removes 60 dp, so 4
	 * items per page give 350 - 2 * 60 = 230 dp.
	 */
	private final int PAGER_HEIGHT_BIG_SCREEN_IN_DP = 350;
	private final int HEIGHT_TO_DECREMENT_IN_DP = 60;

	// Pager sizing when a custom number of items is set
	private final int CUSTOM_NB_ITEMS_PER_PAGE_BIG_SCREEN = 10;
	/**
	 * Custom sizing: a 10-item page gets 410 dp and each item fewer removes 40 dp, so 8 items give
	 * 330 dp; more than 10 items make the pager taller.
	 */
	private final int CUSTOM_PAGER_HEIGHT_BIG_SCREEN_IN_DP = 410;
	private final int CUSTOM_HEIGHT_TO_DECREMENT_IN_DP = 40;
	
	/**
	 * Dot size and gap in pixels, read from resources only when there is more than one page.
	 */
	private int mDotSpacing, mDotDiameter;
   	
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		
   		setContentView(R.layout.slate_home_activity);

   		// dots
   		mDotsContainer = (LinearLayout) findViewById(R.id.slate_menu_dots_container);

   		TextView menuTitle = (TextView)findViewById(R.id.slate_menu_title);
   		ImageView menuImage = (ImageView)findViewById(R.id.slate_menu_title_image);

   		mPager = (CustomViewPager) findViewById(R.id.slate_menu_pager);

   		slateMenuContainer = (RelativeLayout) findViewById(R.id.slate_menu_container);
   		// set the background
   		ImageView background = (ImageView) findViewById(R.id.main_background);
   		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsRootSlatePagebackgroundimageImageUrl(), Settings.getGbsettingsRootSlatePagebackgroundcolor());
   		background.setImageDrawable(backgroundDrawable);

   		menubackground = (ImageView)findViewById(R.id.slate_menu_container_background);
   		backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsRootSlateMenubackgroundimageImageUrl(), Settings.getGbsettingsRootSlateMenubackgroundcolor());
   		menubackground.setImageDrawable(backgroundDrawable);
   		menubackground.setScaleType(ImageView.ScaleType.FIT_XY);

   		// set the image title
   		String titleImageUrl = Settings.getGbsettingsRootSlateTitleimageImageurl();
   		// A null or empty URL hides the image with INVISIBLE, which keeps its space in the layout.
   		if (titleImageUrl !=null && !"".equals(titleImageUrl)) {

   			menuImage.setVisibility(View.VISIBLE);
   			menuImage.setImageDrawable(DataManager.instance().getSettingsDrawable(titleImageUrl));

   		} else {
   			
   			menuImage.setVisibility(View.INVISIBLE);
   		}	

   		// Title
   		String titleString = Settings.getGbsettingsRootSlateTitle();
   		if (titleString != null && titleString.length() > 0) {
   			menuTitle.setVisibility(View.VISIBLE);
   			menuTitle.setText(titleString);
   			menuTitle.setTextColor(Settings.getGbsettingsRootSlateTitlefontColor());
   			menuTitle.setTextSize(Settings.getGbsettingsRootSlateTitlefontSize());
   			menuTitle.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsRootSlateTitlefontUrl()), Typeface.BOLD);
   		} else {
   			menuTitle.setVisibility(View.INVISIBLE);
   		}

   		// The adapter must exist before calculatePagerHeight runs, because that method reads
   		// getNbItemsPerPage from it.
   		mPagerAdapter = new SlateMenuPagerAdapter(this);
    	mPager.setAdapter(mPagerAdapter);
    	mPager.setCurrentItem(0);

		// listener
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0) {
            	setSelection(arg0);
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        
		// pager size
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
        // calculatePagerHeight returns dp, so the value is converted to pixels before it is set as
        // the layout height.
        params.height = UiUtils.convertDpToPixel(calculatePagerHeight(), this); 
        mPager.setLayoutParams(params);
        
        // Dots only make sense with several pages; a single page hides the container with GONE and
        // never calls setSelection.
        if (mPagerAdapter.getCount() > 1) {
        	// adding the dots
            mDotSpacing = getResources().getDimensionPixelOffset(R.dimen.slate_menu_dots_pager_spacing);
            mDotDiameter = getResources().getDimensionPixelOffset(R.dimen.slate_menu_dots_pager_diameter);
            
            for (int i=0; i<mPagerAdapter.getCount(); i++) {
            	
            	// Each dot is a diameter-sized square with the spacing as its right margin, so the
            	// row is centered with a trailing gap after the last dot.
            	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotDiameter, mDotDiameter);
            	lp.setMargins(0, 0, mDotSpacing, 0);
            	
            	ImageView iv = new ImageView(this);
            	iv.setLayoutParams(lp);
            	
            	ShapeDrawable dotDrawable = new ShapeDrawable(new OvalShape());
            	
            	// A ShapeDrawable has no intrinsic size of its own; these values give the
            	// ImageView a size to draw the oval at.
            	dotDrawable.setIntrinsicHeight(mDotDiameter);
            	dotDrawable.setIntrinsicWidth(mDotDiameter);
            	
            	iv.setImageDrawable(dotDrawable);
            	
            	mDotsContainer.addView(iv);
            }
            
            mDotsContainer.setGravity(Gravity.CENTER);
            // Colors the dots to match the first page, which was selected with setCurrentItem(0)
            // above.
            setSelection(0);
        } else {
        	mDotsContainer.setVisibility(View.GONE);
        }
        
        // special start handling from push notification stack rebuilding
        int notificationIndexToGo = getIntent().getIntExtra ("sectionIndex", -1);
        // -1 is the default when the extra is absent; this activity is not finished, so it stays
        // beneath HomeRootActivity in the back stack.
        if (notificationIndexToGo != -1) {
        	Intent intent = new Intent (this, HomeRootActivity.class);
    		intent.putExtra("sectionIndex", notificationIndexToGo);
    		startActivity (intent);
        }
   	}

    /**
     * Relies on child i of the dots container being the dot for page i, one per adapter page; the
     * selected dot takes the section slate text color (white is passed in) and the others the root
     * title font color.
     */
    public void setSelection(int newIndex) {
    	final int selectedColor = Color.WHITE;
    	
    	for (int i=0; i<mPagerAdapter.getCount(); i++) {

        	ImageView iv = (ImageView)mDotsContainer.getChildAt(i);
        	ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();
        	
        	int color = i == newIndex ? Settings.getGbsettingsSectionsSlateTextfontColor(selectedColor) : Settings.getGbsettingsRootSlateTitlefontColor();
        	
        	circle.getPaint().setColor(color);

        	// Changing the paint color does not redraw the view by itself, so each dot is
        	// invalidated.
        	iv.invalidate();
    	}
	}
	
    public void onStart() {
        GBApplication.incrementCounter();
       	// When tracking is off, the app is coming back from the background: tracking restarts and
       	// the interstitial is shown if no background time is recorded or more than 10000 ms have
       	// passed, e.g. 12000 ms elapsed shows it, 8000 ms does not.
       	if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
       		GBApplication.mStatsManager.startTracking();
       		long timeBackground = GBApplication.mStatsManager.getTimeInBackground();
           	if (timeBackground == 0 || ((System.currentTimeMillis()-timeBackground) > 10000L)) {
           		Intent adIntent = new Intent(SlateHomeActivity.this, AdInterstitialActivity.class);
        		startActivity(adIntent);
        		overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);

           	}
       	}
        GBApplication.mStatsManager.startTrackingExternStats(this);
        super.onStart();
    }
    public void onStop() {
        GBApplication.decrementCounter();
        // Tracking stops only when the shared counter, incremented in onStart, falls back to 0.
        if (GBApplication.getCounterStateForBackground() == 0) {
            GBApplication.mStatsManager.stopTracking();
        }
        GBApplication.mStatsManager.stopTrackingExternStats(this);
        super.onStop();

    }
    
    public void onResume() {
    	super.onResume();    

        GBApplication.mStatsManager.trackPageView("HomeMenu");

  		GBLog.d(TAG, "pager measured height = " + String.valueOf(UiUtils.convertPixelsToDp(mPager.getMeasuredHeight(),SlateHomeActivity.this)));
  		
		// set the background with the correct parent's height, once the container is laid out:
  		// the first onResume runs before the first layout pass, when the measured height is 0.
  		slateMenuContainer.post(new Runnable() {
  			@Override
  			public void run() {
  				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menubackground.getLayoutParams();
  				params.height = slateMenuContainer.getMeasuredHeight();
  				menubackground.setLayoutParams(params);
  			}
  		});
    }

    /**
     * A Settings value of -1 selects the default sizing constants; any other value selects the
     * custom ones, and both use the adapter's items per page.
     */
    public int calculatePagerHeight() {
    	int nbItems = Settings.getGbsettingsRootHomemenunbitems();
		int result;

		if (nbItems == -1) {
			result = PAGER_HEIGHT_BIG_SCREEN_IN_DP - (NB_ITEMS_PER_PAGE_BIG_SCREEN - mPagerAdapter.getNbItemsPerPage()) * HEIGHT_TO_DECREMENT_IN_DP;
		} else {
			result = CUSTOM_PAGER_HEIGHT_BIG_SCREEN_IN_DP - (CUSTOM_NB_ITEMS_PER_PAGE_BIG_SCREEN - mPagerAdapter.getNbItemsPerPage()) * CUSTOM_HEIGHT_TO_DECREMENT_IN_DP;
		}

		return result;
    }
}
