/*
 * Shows a swipeable series of videos for one section, with a toolbar built in code and hosted in a
 * sliding menu that the navbar's overflow button opens, a strip pager that tracks the selected
 * video, a section background and an ad banner. onCreate wires the navbar, toolbar, background and
 * pager, attaches the adapter, and only then builds the sliding menu around the already configured
 * toolbar. Page changes run setCurrentSelection, which moves the strip, updates the favorite,
 * comment and like states, records stats and refreshes the banner. onResume creates or refreshes
 * the banner manager, whose callbacks fill or hide the ad container. The like and unlike callbacks
 * store the result for the current page.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.slidesmenumanager.SlidingMenu;
import com.obvizo.v2.views.ArticleDetailToolbarSwipe;
import com.obvizo.v2.views.ArticleDetailToolbarUpViewPager;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class VideoDetailToolbarSwipeActivity extends VideoDetailActivity implements AdsManagerListener
{
	private static final String TAG = VideoDetailToolbarSwipeActivity.class.getSimpleName(); //Tag utilisé pour les logs

	/**
	 * Kept so the anonymous page listener can pass the activity to refreshBanner.
	 */
	private Activity mActivity; // la référence de l'activité

	/**
	 * Not part of the layout; it becomes the sliding menu's content near the end of onCreate.
	 */
	private ArticleDetailToolbarSwipe mTb;
	/**
	 * Assigned near the end of onCreate; the overflow listener reads it only on click, after
	 * onCreate has finished.
	 */
	private SlidingMenu mToolbarSwipeSliding;
	private ViewGroup mAdView;  // le layout contenant la banière
	/**
	 * Strip pager sized to the number of videos, whose selection follows the main pager.
	 */
	private ArticleDetailToolbarUpViewPager mToolbarPager;

	/**
	 * Null until the first onResume, so the page listener checks before refreshing.
	 */
	private AdsBannerManager bannerManager = null;

	@Override
	protected void onCreate(Bundle arg0) 
	{
		super.onCreate(arg0);

		mActivity = this;

		// Set content view
		setContentView(R.layout.video_detail_toolbar_swipe_activity);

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

		CommonNavbarButton more = CommonNavbarButton.createOverflowButton(this, mSectionIndex);
		nb.addRightButton(more, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the sliding panel that holds the swipe toolbar.
				mToolbarSwipeSliding.showMenu();
			}
		});


		/**
		 * ArticleDetailPager Swipe Toolbar configuration
		 */
		mTb = new ArticleDetailToolbarSwipe(this);
		// The toolbar is created in code rather than found in the layout, and must be initialized
		// before isLikeButtonVisible and setCurrentSelection use it.
		mTb.initUI(this, this.mSectionIndex, this);

		/**
		 * Launch Like Init if button is visible
		 */
		if (mTb.isLikeButtonVisible())
			launchLikeInit();

		/**
		 * Background configuration
		 */
		ImageView background = (ImageView) findViewById(R.id.main_background);
		// The background image URL and color come from the section settings for mSectionIndex.
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(
				Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex),
				Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);

		/**
		 * View Pager Configuration with listener
		 */
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// Registered before the adapter, so setCurrentItem to a nonzero mSelectedIndex, for
		// example 2, fires onPageSelected(2) and fills the toolbar.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0)  //Bouger le viewpager => selectionner autre item
			{
				setCurrentSelection(arg0);
				if (bannerManager!=null)
					bannerManager.refreshBanner(mActivity);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});

		/**
		 * Toolbar pager set up first, then the adapter is attached to the view pager
		 */
		mToolbarPager = (ArticleDetailToolbarUpViewPager) findViewById(R.id.custom_view_pager);
		// Receives the video count and must be ready before setCurrentSelection calls setSelection
		// on it.
		mToolbarPager.initUI(this, mSectionIndex, mVideos.size());
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(mSelectedIndex);
		// Moving to a page other than 0 already fills the toolbar through onPageSelected.
		if (mPager.getCurrentItem() == 0)
			setCurrentSelection(mPager.getCurrentItem());
		mPagerAdapter.notifyDataSetChanged();

		/**
		 * Swipe up menu View configuration
		 */
		mToolbarSwipeSliding = new SlidingMenu(this);
		mToolbarSwipeSliding.setMode(1);
		mToolbarSwipeSliding.setTouchModeAbove(0);
		mToolbarSwipeSliding.setShadowWidthRes(R.dimen.swipe_menu_shadow_width);
		mToolbarSwipeSliding.setShadowDrawable(R.drawable.facebook_cover_gradient);
		mToolbarSwipeSliding.setBehindWidthRes(R.dimen.article_detail_toolbar_swipe_width);
		mToolbarSwipeSliding.setFadeDegree(0.35f);
		mToolbarSwipeSliding.attachToActivity(VideoDetailToolbarSwipeActivity.this, 1);
		// Places the swipe toolbar inside the sliding panel, where it stays out of view until the
		// menu is shown.
		mToolbarSwipeSliding.setMenu(mTb);


		/**
		 * Ad view configuration
		 */
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume creates the manager with this activity as listener, and later resumes
		// only refresh the banner.
		if(bannerManager==null)
			bannerManager = new AdsBannerManager(this,this, true);
		else
			bannerManager.refreshBanner(this);
	}

	/**
	 * Moves the strip, then reads the video at the pager's current item, while the like state is
	 * looked up by the index argument.
	 */
	private void setCurrentSelection(int index)
	{
		mToolbarPager.setSelection(index);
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

		// Each selection records a page view and adds the video, its thumbnail and the section id
		// to the stats list.
		GBApplication.mStatsManager.trackPageView("VideoDetail");
		GBApplication.mStatsManager.checkListAndAddItemForStats(currentVideo,currentVideo.getThumbnail(),Settings.getGbsettingsSectionsId(this.mSectionIndex));
	}

	/*****************************************************************************************************/
	/*                                       GESTION DES PUBS        	                                 */
	/*****************************************************************************************************/

	@Override
	public void onAdExists(View v) {
		// Clearing first keeps a single banner in the container when ads are replaced.
		mAdView.removeAllViews();
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() {
		// GONE so the empty container takes no layout space.
		mAdView.setVisibility(View.GONE);
	}	
	

	/*****************************************************************************************************/
    /*                                          ONLIKE UNLIKE        	                                 */
    /*****************************************************************************************************/

    @Override
    public void onLikeSuccess() 
    {
        // Stores the like for the current page, so reselecting it shows the liked state through
        // isItemLikedWithItsPosition.
        setItemLikedOnList(mPager.getCurrentItem(), true);
        mTb.refreshLikeButton(true, -1);
        showLikeStatus(this,true);
    }

    @Override
    public void onLikeError() 
    {
        // On failure the stored state and the button are left unchanged.
        showLikeStatus(this,false);
    }

    @Override
    public void onUnlikeSuccess() 
    {
        // Mirrors onLikeSuccess with false for the current page.
        setItemLikedOnList(mPager.getCurrentItem(), false);
        mTb.refreshLikeButton(false, -1);
        showUnlikeStatus(this,true);
    }

    @Override
    public void onUnlikeError() 
    {
        // Only the failure status is shown; nothing is stored.
        showUnlikeStatus(this,false);
    }
}
