/*
 * Grid home screen that themes its background and title from the root grid settings and builds
 * GridHomePagerAdaper from the configured icon count and the section count. A row of dot
 * indicators sits under the pager: the dots are built once in onCreate when there is more than one
 * page, and setSelection recolors them whenever the page changes. A sectionIndex extra opens that
 * section at once. onStart, onStop and onResume share the stats and interstitial logic of the
 * scratch home screen.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.GridHomePagerAdaper;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.views.CustomViewPager;

public class GridHomeActivity extends Activity
{
	private GridHomePagerAdaper mPagerAdapter;
	/**
	 * Holds one ImageView dot per pager page, in page order; setSelection reads them by index.
	 */
	private LinearLayout mDotsContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_home_activity);
		
		ImageView background = (ImageView) findViewById(R.id.main_background);
		ImageView titleImage = (ImageView) findViewById(R.id.grid_menu_title_image);
		TextView titleText = (TextView) findViewById(R.id.grid_menu_title);
		CustomViewPager pager = (CustomViewPager) findViewById(R.id.grid_viewpager);
		mDotsContainer = (LinearLayout) findViewById(R.id.grid_dots_container);
		
		Drawable backgroundDrawable;
		backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsRootGridPagebackgroundimageImageUrl(),
																							Settings.getGbsettingsRootGridPagebackgroundcolor());
		background.setImageDrawable(backgroundDrawable);
		
		String titleImageUrl = Settings.getGbsettingsRootGridTitleimageImageurl();
		// An absent or empty URL hides the image with INVISIBLE, which keeps its space in the
		// layout.
		if(titleImageUrl != null && !"".equals(titleImageUrl)) {
			titleImage.setImageDrawable(DataManager.instance().getSettingsDrawable(titleImageUrl));
		}
		else
			titleImage.setVisibility(View.INVISIBLE);
	
		
		String titleString = Settings.getGbsettingsRootGridTitle();
		// Color, typeface and size are applied only when there is a title to show.
		if(titleString != null && titleString.length() > 0) {
			titleText.setText(titleString);
			titleText.setTextColor(Settings.getGbsettingsRootGridTitlefontColor());
			titleText.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsRootGridTitlefontUrl()));
			titleText.setTextSize(Settings.getGbsettingsRootGridTitlefontSize());
		}
		else
			titleText.setVisibility(View.INVISIBLE);
	
		mPagerAdapter = new GridHomePagerAdaper(this, Settings.getGbsettingsRootGridNbicons(), Settings.getGbsettingsSectionsCount());
		pager.setAdapter(mPagerAdapter);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int position) 
			{
				setSelection(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) 
			{
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) 
			{
				
			}
		});
		
		// A single page needs no indicator, so in that case the container is removed from the
		// layout instead.
		if (mPagerAdapter.getCount() > 1)
		{
			int dotSpacing = getResources().getDimensionPixelOffset(R.dimen.slate_menu_dots_pager_spacing);
			int dotDiameter = getResources().getDimensionPixelOffset(R.dimen.slate_menu_dots_pager_diameter);
			
			for (int i = 0; i < mPagerAdapter.getCount(); i++) 
			{
				// Each dot is a square of dotDiameter pixels with dotSpacing to its right; three
				// pages give three dots.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotDiameter, dotDiameter);
				lp.setMargins(0, 0, dotSpacing, 0);
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(lp);
				// Each dot gets its own drawable so its paint color can be set independently.
				ShapeDrawable dotDrawable = new ShapeDrawable(new OvalShape());
				dotDrawable.setIntrinsicHeight(dotDiameter);
				dotDrawable.setIntrinsicWidth(dotDiameter);
				iv.setImageDrawable(dotDrawable);
				mDotsContainer.addView(iv);
			}
			
			// The pager starts on page 0 and the listener fires only on later changes, so the
			// first dot is highlighted here.
			setSelection(0);
		}
		else
			mDotsContainer.setVisibility(View.GONE);
		
		int notificationIndexToGo = getIntent().getIntExtra("sectionIndex", -1);
		
		if(notificationIndexToGo != -1)
		{
			Intent intent = new Intent(this, HomeRootActivity.class);
			intent.putExtra("sectionIndex",notificationIndexToGo);
			startActivity(intent);
		}
	}
	
	private void setSelection(int newIndex) 
	{
		// Expects one dot per page, as built in onCreate. Example: newIndex 1 with three pages
		// gives dot 1 the section grid text font color (queried with Color.WHITE), and gives dots
		// 0 and 2 the grid icon color.
		for (int i = 0; i < mPagerAdapter.getCount(); i++) 
		{
			ImageView iv = (ImageView) mDotsContainer.getChildAt(i);
			ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();
			int color = (i == newIndex) ? Settings.getGbsettingsSectionsGridTextfontColor(Color.WHITE) : Settings.getGbsettingsRootGridIconcolor();
			circle.getPaint().setColor(color);
			// Changing the paint color does not redraw the view by itself, so a redraw is
			// requested.
			iv.invalidate();
		}
	}

	@Override
	public void onStart()
	{
		GBApplication.incrementCounter();

		if(!GBApplication.mStatsManager.getIfStatManagerIsTracking())
		{
			GBApplication.mStatsManager.startTracking();

			long backgroudTime = GBApplication.mStatsManager.getTimeInBackground();
			// Only when tracking restarts: the interstitial shows if no background time is stored
			// (0) or more than 10000 ms have passed since it.
			if(backgroudTime == 0 || System.currentTimeMillis() - backgroudTime > 10000)
			{
				startActivity(new Intent(this, AdInterstitialActivity.class));
				overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
			}

		}
		GBApplication.mStatsManager.startTrackingExternStats(this);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		GBApplication.decrementCounter();

		// Tracking stops only when the counter reports 0 after this decrement.
		if(GBApplication.getCounterStateForBackground() == 0)
		{
			GBApplication.mStatsManager.stopTracking();
		}
		GBApplication.mStatsManager.stopTrackingExternStats(this);
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Every resume is logged as a "HomeMenu" view, the same name the scratch home screen uses.
		GBApplication.mStatsManager.trackPageView("HomeMenu");
	}
}
