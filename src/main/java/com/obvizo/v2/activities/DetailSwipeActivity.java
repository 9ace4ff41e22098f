/*
 * Base for detail screens that page through items with a ViewPager. Subclasses report the page
 * count through nbFragments and build each page in newFragment, and the inner adapter calls both
 * on demand while caching built fragments weakly by position. onStart and onStop keep a shared
 * application counter and stats tracking in step with the activity's visibility. finish can open a
 * section's navigation screen before closing.
 */
package com.obvizo.v2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.R;

import java.lang.ref.WeakReference;

public abstract class DetailSwipeActivity extends FragmentActivity
{
	/**
	 * <h1>DetailSwipeActivity</h1>
	 * Base class for detail activities that show their items in a view pager.
	 * Subclasses provide the number of pages and create the fragment for each page.
	 */
	
	public static final String ITEMS_BUNDLE = "items";
	public static final String ITEMS_PARCEL = "items_parcel";
	/**
	 * Intent extra keys; SECTION_INDEX equals the literal "sectionIndex" that finish reads.
	 */
	public static final String SECTION_INDEX = "sectionIndex";
	public static final String SELECTED_ITEM_INDEX = "selectedItem";
	public static final String SUBSECTION_INDEX = "subsectionIndex";

	protected ViewPager mPager;
	protected PagerAdapter mPagerAdapter;
	/**
	 * Fragments already built, keyed by page position; weak references let unused pages be
	 * collected and rebuilt later by getItem.
	 */
	protected SparseArray<WeakReference<Fragment>> mFragList = new SparseArray<WeakReference<Fragment>>();
	
	private static final String TAG = DetailSwipeActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Built before the base onCreate, so a subclass can attach it to its pager as soon as its
		// call to super.onCreate returns.
		mPagerAdapter = new PagerAdapter(super.getSupportFragmentManager());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		// Counts started activities; stats tracking starts here only if it is not already running.
		GBApplication.incrementCounter();

		if(!GBApplication.mStatsManager.getIfStatManagerIsTracking())
		{
			GBApplication.mStatsManager.startTracking();
		}
		GBApplication.mStatsManager.startTrackingExternStats(this);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		GBApplication.decrementCounter();

		// Tracking stops only when the counter reports 0 after this decrement, so switching
		// between activities that both count keeps it running.
		if(GBApplication.getCounterStateForBackground() == 0)
		{
			GBApplication.mStatsManager.stopTracking();
		}
		GBApplication.mStatsManager.stopTrackingExternStats(this);
		super.onStop();
	}
	
	protected abstract int nbFragments();
	
	protected abstract Fragment newFragment(int position);
	
	public class PagerAdapter extends FragmentStatePagerAdapter
	{
		public PagerAdapter(FragmentManager fm) 
		{
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) 
		{
			Fragment f;
			// Reuse the cached fragment while it has not been collected
			if (mFragList.get(position) == null || mFragList.get(position).get() == null)
			{
				// Example: the first request for position 2 calls newFragment(2) and stores it,
				// and later requests return that same instance until it is collected.
				f = newFragment(position);
				mFragList.put(position, new WeakReference<Fragment>(f));
			}
			else
				f = mFragList.get(position).get();
			return f;
		}

		@Override
		public int getCount() 
		{
			// The count comes straight from the subclass, so its data must be ready before the
			// adapter is attached to a pager.
			return nbFragments();
		}
		
	}
	
	@Override
	public void finish()
	{
		// When opened from a notification with a section index, that section's navigation screen
		// is started before closing; an index of -1 or a null intent from the factory skips the
		// launch.
		if(getIntent().getBooleanExtra("isNotification", false))
		{
			int sectionToGo = getIntent().getIntExtra("sectionIndex", -1);
			
			Intent intent = null;
			if(sectionToGo != -1)
			{
				intent = NavigationAndDetailsFactory.getNavigationIntent(this, sectionToGo);
			}
			
			if(intent != null)
			{
				this.startActivity(intent);
			}
		}
		super.finish();
		// Set after super.finish so it applies to the closing animation.
		overridePendingTransition(R.anim.swipe_in_left_to_right, R.anim.swipe_out_left_to_right);
	}
	
}
