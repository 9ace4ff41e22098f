/*
 * Shows the events passed in the launching intent, one EventDetailFragment per page, opened at the
 * selected index. onCreate reads the extras, builds the navbar with a back button and an
 * add-to-calendar button, and themes the background for the section. It then attaches the base
 * class's adapter, whose page count and pages come from mEvents. Every page shown, the first
 * included, is reported to the stats manager, and the banner created in onResume fills mAdView
 * through onAdExists and onAdFailed.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.fragments.events.EventDetailFragment;
import com.obvizo.v2.models.GBEvent;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.AbstractToolbar;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.CommonToolbarItem;

import java.util.ArrayList;

public class EventDetailActivity extends DetailSwipeActivity implements AbstractToolbar.CommonToolbarListener , AdsManagerListener
{
	/**
	 * <h1>EventDetailActivity</h1>
	 * Displays the details of the GBEvent items sent in the Intent, one page per event,
	 * and lets the user add the current event to the calendar.
	 * 
	 * @see DetailSwipeActivity
	 * @see EventDetailFragment
	 *
	 */
	
	private static final String TAG = EventDetailActivity.class.getSimpleName();

    /**
     * Events from the ITEMS_BUNDLE extra; nbFragments and the button handlers index into it by
     * pager position.
     */
    private ArrayList<GBEvent> mEvents;
    private Activity mActivity;
    private int mSectionIndex;
    private AdsBannerManager bannerManager;
    private ViewGroup mAdView;
	private static final String REGEX_DIGIT = "\\d+";
	private static final String TOTAL = "[TOTAL]";
	private static final String CURRENT = "[CURRENT]";
	
	private TextView titleTV;
	 
    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle arg0) 
    {
        // Runs first so mPagerAdapter exists before it is attached to the pager below.
        super.onCreate(arg0);
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        mSectionIndex = bundle.getInt(SECTION_INDEX);
        int selectedItem = bundle.getInt(SELECTED_ITEM_INDEX);
        // Must be read before the adapter is set, because the adapter's page count is
        // mEvents.size().
        mEvents = getIntent().getParcelableArrayListExtra(ITEMS_BUNDLE);
        setContentView(R.layout.event_detail_activity);
        CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
        nb.initUI(this, mSectionIndex, -1);
		CommonNavbarButton backButton = CommonNavbarButton.createBackButton(this, mSectionIndex);
        nb.addLeftButton(backButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CommonNavbarButton addCalendarButton = CommonNavbarButton.createAddCalendarButton(this, mSectionIndex);
		nb.addRightButton(addCalendarButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current page is read at click time, not when the listener is built, so the
				// button acts on the event being viewed.
				GBApplication.mStatsManager.trackEvent("Event add calendar", "Clicked", mEvents.get(mPager.getCurrentItem()).getTitle());

				GBEvent currentEvent = mEvents.get(mPager.getCurrentItem());

				// An edit action on the calendar event item type opens a calendar editor prefilled
				// from these extras; start and end are the getTime() values of the event's parsed
				// date and end date.
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				
				intent.putExtra("beginTime",
						currentEvent.getDateObject(currentEvent.getDate()).getTime());
				intent.putExtra("allDay", currentEvent.isAllDay());
				intent.putExtra("endTime",
						currentEvent.getDateObject(currentEvent.getEndDate()).getTime());
				
				intent.putExtra("title", currentEvent.getTitle());
				intent.putExtra("description", currentEvent.getContent());
				intent.putExtra("eventLocation", currentEvent.getAddress());

				startActivity(intent);
			}
		});
        
        ImageView background = (ImageView) findViewById(R.id.main_background);
        Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex),
				Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
        background.setImageDrawable(backgroundDrawable);
        
       mPager = (ViewPager) findViewById(R.id.viewpager);
       mPager.setAdapter(mPagerAdapter);
       mPagerAdapter.notifyDataSetChanged();
       // ViewPager clamps selectedItem into 0..count-1, so this must come after the adapter is
       // set.
       mPager.setCurrentItem(selectedItem);
	       
	   // The page listener is attached only after setCurrentItem, so the first page is tracked
	   // here explicitly; onPageSelected tracks every later page.
	   GBApplication.mStatsManager.trackPageView("EventDetail");
	   GBApplication.mStatsManager.checkListAndAddItemForStats(mEvents.get(mPager.getCurrentItem()), mEvents.get(mPager.getCurrentItem()).getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));

	   mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
	   {
		
			@Override
			public void onPageSelected(int position) 
			{
				GBApplication.mStatsManager.trackPageView("EventDetail");
				
				 GBApplication.mStatsManager.checkListAndAddItemForStats((GBItem) mEvents.get(mPager.getCurrentItem()), 
		                		mEvents.get(mPager.getCurrentItem()).getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));
				 
				 // The banner is refreshed on page changes only once onResume has created the
				 // manager.
				 if(bannerManager != null)
				{
					bannerManager.refreshBanner(mActivity);
				}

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
	   // Looked up here, before onResume creates the banner manager whose callbacks fill or hide
	   // it.
	   mAdView = (ViewGroup) findViewById(R.id.ad_view);
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// The first resume creates the banner manager with this activity as its listener; later
    	// resumes only refresh it.
    	if(bannerManager == null)
    	{
    		bannerManager = new AdsBannerManager(this, this,true);
    	} 
    	else
    	{
    		bannerManager.refreshBanner(this);
    	}
    }

	@Override
	protected int nbFragments() {
		return mEvents.size();
	}

	@Override
	protected Fragment newFragment(int position) 
	{
		 // Called by the base adapter only when no live cached fragment exists for this position.
		 return new EventDetailFragment(mSectionIndex, mEvents.get(position));
	}

	@Override
	public void notifyToolbarButtonClicked(CommonToolbarItem i) {

	}

	@Override
	public void onAdExists(View v) 
	{
		// Clears any previous ad so only the latest view is shown.
		mAdView.removeAllViews();
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() 
	{
		// GONE also removes the container's space from the layout.
		mAdView.setVisibility(View.GONE);
	}
	
}
