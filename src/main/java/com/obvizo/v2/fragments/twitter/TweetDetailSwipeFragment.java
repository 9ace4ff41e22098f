/*
 * Lets the user swipe through a section's tweets, one TweetDetailFragment per tweet, and hosts an
 * ad banner. onCreate creates the fragment list and the adapter, then asks DataManager for the
 * section's items with this fragment as listener. itemsRetrieved adds a detail fragment per tweet,
 * refills mTweets and notifies the adapter. The pager reads mFragments through PagerAdapter, while
 * page-change stats read mTweets at the same position, so the two lists have to stay in the same
 * order. Ad callbacks show or hide mAdView.
 */
package com.obvizo.v2.fragments.twitter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBTwitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class TweetDetailSwipeFragment extends SimpleNavbarFragment implements 
																IDataManager.ItemsListener, AdsManagerListener {

	private static final String TAG = TweetDetailSwipeFragment.class.getSimpleName();
	
	protected ViewPager mPager;
	protected PagerAdapter mPagerAdapter;
	protected List<Fragment> mFragments;
	/**
	 * Starts as an empty list so getmListItems has a list to return before items arrive.
	 */
	protected ArrayList<GBTwitter> mTweets = new ArrayList<GBTwitter>(0);
	
	private AdsBannerManager bannerManager;
	
	public TweetDetailSwipeFragment() {
		super();
	}
	
	public TweetDetailSwipeFragment(int pSectionIndex) {
		super(pSectionIndex, -1);
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mFragments = new Vector<Fragment>(0);
		// The child fragment manager is used because the detail pages are nested inside this
		// fragment.
		mPagerAdapter = new PagerAdapter(getChildFragmentManager());
		// Requested in onCreate, before any view exists; the reply comes back through
		// itemsRetrieved or itemsNotRetrieved.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,	Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.tweet_detail_swipe_fragment, getContentView(), true);

		//Init the viewpager
		mPager = (ViewPager) v.findViewById(R.id.viewpager);
		mPager.setAdapter(mPagerAdapter);
		
		// Counts the first page once here; onPageSelected counts every later page change.
		GBApplication.mStatsManager.trackPageView("TweetDetail");
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				// Track the page show in the stats
				GBApplication.mStatsManager.trackPageView("TweetDetail");
				
				// The current pager position selects both the tweet and its thumbnail reported to
				// stats, together with the section id.
				GBApplication.mStatsManager.checkListAndAddItemForStats(
						mTweets.get(mPager.getCurrentItem()), 
						mTweets
						.get(mPager.getCurrentItem())
						.getThumbnail(),
						Settings.getGbsettingsSectionsId(mSectionIndex));
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		return v;
	};
	
	@Override
	public void onResume()
	{	
		super.onResume();
		// The first resume creates the banner manager with this fragment as its listener; later
		// resumes only refresh it for the current activity.
		if (bannerManager == null)
		{
			bannerManager = new AdsBannerManager(getActivity(), this, false);
		}
		else
		{
			bannerManager.refreshBanner(getActivity());
		}
	}

	/**
	 * Get All The tweets
	 */
	
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {

		for (GBItem i : container.items) {
			// Every item is cast to GBTwitter, so the container is expected to hold only tweets.
			GBTwitter tweet = (GBTwitter) i;
			// Fragments are added in item order, so a page's index matches the tweet's index in
			// mTweets.
			mFragments.add(new TweetDetailFragment(mSectionIndex, tweet));
		}
		getmListItems().clear();
		// The cast through the raw Collection type lets the GBItem list be added to a GBTwitter
		// list.
		getmListItems().addAll((Collection<? extends GBTwitter>) (Collection) container.items);
		
		// Notifying the adapter makes the pager read the new getCount and show the added pages.
		mPagerAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Clear the items cache if the app has been deactivated
	 */
	
	@Override
	public void itemsNotRetrieved() {
		// The cache is cleared only when the app is reported deactivated; any other failure
		// changes nothing.
		if (DataManager.instance().isAppDeactivate()) DataManager.instance().clearItemsCache();
	}
	
	public class PagerAdapter extends FragmentStatePagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment already built for that position rather than creating a new one.
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
		

	}
	
	
	public ArrayList<GBTwitter> getmListItems()
	{
		return mTweets;
	}

	/**
	 * Ads
	 */
	@Override
	public void onAdExists(View v) {
		// The banner view is placed in mAdView, which comes from the base class, and shown.
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() {
		// GONE rather than INVISIBLE, so the hidden banner keeps no space in the layout.
		mAdView.setVisibility(View.GONE);
	}


}
