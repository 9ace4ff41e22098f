/*
 * Shows a swipeable series of videos for one section, with a navbar back button, a toolbar fixed
 * in the layout, a section background and an ad banner. onCreate builds the views and attaches the
 * pager. Its page-change listener calls setCurrentSelection, which updates the toolbar's favorite,
 * comment and like states and the stats for the visible video, and then refreshes the banner.
 * onResume creates the banner manager the first time and refreshes it afterwards; the manager
 * answers through onAdExists or onAdFailed, which fill or hide the ad container. The like and
 * unlike callbacks record the result for the current page and update the toolbar.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.views.ArticleDetailClassicToolbar;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class VideoDetailClassicActivity extends VideoDetailActivity implements AdsManagerListener
{
	private static final String TAG = VideoDetailClassicActivity.class.getSimpleName(); //Tag utilisé pour les logs

	/**
	 * Kept so the anonymous page listener can pass the activity to refreshBanner.
	 */
	private Activity mActivity; // la référence de l'activité

	private ArticleDetailClassicToolbar mTb;
	private ViewGroup mAdView;  // le layout contenant la banière

	/**
	 * Stays null until the first onResume, which comes after onCreate, so the page listener checks
	 * for null before refreshing.
	 */
	private AdsBannerManager bannerManager = null;

	@Override
	protected void onCreate(Bundle arg0) 
	{
		// mSectionIndex, mSelectedIndex, mVideos and mPagerAdapter are inherited fields, and
		// everything below reads them after this call.
		super.onCreate(arg0);

		mActivity = this;

		// Set content view
		setContentView(R.layout.video_detail_classic_activity);

		/**
		 * NavBar Common Configuration
		 */
		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
		nb.initUI(this, mSectionIndex, -1);
		CommonNavbarButton b = CommonNavbarButton.createBackButton(this, mSectionIndex);
		nb.addLeftButton(b, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * ArticleDetailPager Classic Toolbar configuration
		 */
		this.mTb = (ArticleDetailClassicToolbar) findViewById(R.id.toolbar);
		// The toolbar must be initialized before isLikeButtonVisible is queried and before
		// setCurrentSelection writes to it.
		this.mTb.initUI(this, this.mSectionIndex, this);

		/**
		 * Launch Like Init if button is visible
		 */
		if (this.mTb.isLikeButtonVisible())
			launchLikeInit();

		/**
		 * Background configuration
		 */
		ImageView background = (ImageView) findViewById(R.id.main_background);
		// The background comes from the section's configured image URL and color, both looked up
		// by mSectionIndex.
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(
				Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex),
				Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);

		/**
		 * Fullscreen Video configuration
		 */
		mFullscreenVideo = (RelativeLayout) findViewById(R.id.fullscreen_video);
		
		/**
		 * View Pager Configuration with listener
		 */
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mPagerAdapter);
		// With the adapter attached, getCurrentItem now returns mSelectedIndex, which
		// setCurrentSelection reads to pick the video.
		mPager.setCurrentItem(mSelectedIndex);
		// The page listener is registered only after setCurrentItem, so no onPageSelected fires
		// for the starting page, and this explicit call fills the toolbar for it.
		setCurrentSelection(mSelectedIndex);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0) 
			{
				setCurrentSelection(arg0);
				// Swipes can happen before the first onResume has created the manager.
				if (bannerManager!=null)
					bannerManager.refreshBanner(mActivity);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});

		mPagerAdapter.notifyDataSetChanged();
		
		/**
		 * Ad view configuration
		 */
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
	}

	/**
	 * Takes the video from the pager's current item, but looks up the like state by the index
	 * argument.
	 */
	private void setCurrentSelection(int index)
	{
		GBVideo currentVideo = mVideos.get(mPager.getCurrentItem());

		/**
		 * Manage favorite button state : selected or not if this article is currently in favorite list
		 */
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentVideo));
		
		/**
		 * Manage Comment button with the number of comments
		 */
		mTb.showCommentButton(currentVideo.isCommentsEnabled(), false, currentVideo.getNbComments());
		
		/**
		 * Manage like button with liked or not
		 */
		mTb.refreshLikeButton(isItemLikedWithItsPosition(index), -1);
		
		// Every selection, including the first one, records a page view and passes the video, its
		// thumbnail and the section id to the stats list.
		GBApplication.mStatsManager.trackPageView("VideoDetail");
		GBApplication.mStatsManager.checkListAndAddItemForStats(currentVideo,currentVideo.getThumbnail(),Settings.getGbsettingsSectionsId(this.mSectionIndex));
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The first resume creates the manager with this activity as its listener, and later
		// resumes only refresh the banner.
		if(bannerManager==null)
			bannerManager = new AdsBannerManager(this,this, true);
		else
			bannerManager.refreshBanner(this);
	}

	/*****************************************************************************************************/
	/*                                       GESTION DES PUBS        	                                 */
	/*****************************************************************************************************/	

	@Override
	public void onAdExists(View v) {
		// Clearing first keeps exactly one banner in the container when a new ad replaces the old
		// one.
		mAdView.removeAllViews();
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() {
		// GONE rather than INVISIBLE, so the empty container takes no layout space.
		mAdView.setVisibility(View.GONE);
	}
	
	/*****************************************************************************************************/
    /*                                          ONLIKE UNLIKE        	                                 */
    /*****************************************************************************************************/

    @Override
    public void onLikeSuccess() 
    {
        // Stores the like against the current page, so isItemLikedWithItsPosition reports it when
        // that page is selected again.
        setItemLikedOnList(mPager.getCurrentItem(), true);
        mTb.refreshLikeButton(true, -1);
        showLikeStatus(this,true);
    }

    @Override
    public void onLikeError() 
    {
        // On failure the stored state and the button stay as they were, and only the failure
        // status is shown.
        showLikeStatus(this,false);
    }

    @Override
    public void onUnlikeSuccess() 
    {
        // Mirrors onLikeSuccess with false, so returning to this page shows it unliked.
        setItemLikedOnList(mPager.getCurrentItem(), false);
        mTb.refreshLikeButton(false, -1);
        showUnlikeStatus(this,true);
    }

    @Override
    public void onUnlikeError() 
    {
        showUnlikeStatus(this,false);
    }
}
