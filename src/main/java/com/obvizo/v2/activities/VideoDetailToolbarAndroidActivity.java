/*
 * Shows a swipeable series of videos for one section, with an Android-style toolbar that the
 * navbar's overflow button slides in and out, a strip pager that tracks the selected video, a
 * section background and an ad banner. onCreate registers the page listener before the adapter, so
 * a move to a starting page other than 0 runs setCurrentSelection through onPageSelected.
 * setCurrentSelection moves the strip, updates the favorite, comment and like states, and records
 * stats. onResume creates or refreshes the banner manager, which fills or hides the ad container
 * through onAdExists and onAdFailed. The like and unlike callbacks store the result for the
 * current page.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.views.ArticleDetailToolbarAndroid;
import com.obvizo.v2.views.ArticleDetailToolbarUpViewPager;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class VideoDetailToolbarAndroidActivity extends VideoDetailActivity implements AdsManagerListener
{
	/**
	 * Kept so the anonymous listeners can pass the activity to the animation loader and to
	 * refreshBanner.
	 */
	private Activity mActivity; // la référence de l'activité

	/**
	 * Toggled by the overflow button, and the navbar is brought in front of it so it slides out
	 * from under the navbar.
	 */
	private ArticleDetailToolbarAndroid mTb;
	/**
	 * Strip pager sized to the number of videos, whose selection follows the main pager through
	 * setCurrentSelection.
	 */
	private ArticleDetailToolbarUpViewPager mToolbarPager;
	private ViewGroup mAdView; // le layout contenant la banière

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
		setContentView(R.layout.article_detail_toolbar_android_activity);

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
		// The listener reads mTb, which is assigned further down, before any click can arrive.
		nb.addRightButton(more, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isShown is false while the toolbar or any ancestor is hidden, so each click
				// picks the opposite branch from the last one.
				if (mTb.isShown()) {
					Animation a = AnimationUtils.loadAnimation(mActivity, R.anim.swipe_out_bottom_to_top);
					// Resetting and clearing any running animation lets a quick second click
					// restart the slide cleanly.
					a.reset();
					mTb.clearAnimation();
					// The slide-out starts before the view becomes GONE, while the slide-in below
					// makes the view visible before starting, so it can be drawn as it enters.
					mTb.startAnimation(a);
					mTb.setVisibility(View.GONE);
				} else {
					Animation a = AnimationUtils.loadAnimation(mActivity, R.anim.swipe_in_top_to_bottom);
					a.reset();
					mTb.clearAnimation();
					mTb.setVisibility(View.VISIBLE);
					mTb.startAnimation(a);
				}

			}
		});

		/**
		 * ArticleDetailPager Android Toolbar configuration
		 */
		mTb = (ArticleDetailToolbarAndroid) findViewById(R.id.toolbar_android);
		// Must run before isLikeButtonVisible and before setCurrentSelection touches the toolbar.
		mTb.initUI(this, this.mSectionIndex, this);

		/**
		 * Launch Like Init if button is visible
		 */
		if (mTb.isLikeButtonVisible())
			launchLikeInit();

		/**
		 * Navbar will be over the toolbar when the menu will show up
		 */
		nb.bringToFront();

		/**
		 * Background configuration
		 */
		ImageView background = (ImageView) findViewById(R.id.main_background);
		// Background image URL and color are read from the section settings by mSectionIndex.
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);

		/**
		 * View Pager Configuration with listener
		 */
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// Registered before the adapter and setCurrentItem, so for mSelectedIndex 3 the move from
		// 0 to 3 fires onPageSelected(3) and fills the toolbar.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int arg0) 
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
		// The strip receives the video count and must be set up before setCurrentSelection calls
		// setSelection on it.
		mToolbarPager.initUI(this, mSectionIndex, mVideos.size());
		// Runs before the adapter is attached, so getCurrentItem returns 0, and only when the first
		// video is the one shown; any other is selected by setCurrentItem through the listener.
		if (mSelectedIndex == 0) setCurrentSelection(mPager.getCurrentItem());
		// For mSelectedIndex 0 no page change happens, which is why the explicit call above covers
		// that case.
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();
		
		/**
		 * Ad view configuration
		 */
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// The first resume creates the manager with this activity as listener, and later resumes
		// only refresh the banner.
		if (bannerManager==null)
			bannerManager = new AdsBannerManager(this, this, true);
		else
			bannerManager.refreshBanner(this);
	}

	/**
	 * Moves the strip first, then reads the video at the pager's current item, while the like
	 * state is looked up by the index argument.
	 */
	private void setCurrentSelection(int index) 
	{
		// Keeps the strip's highlighted entry on the same position as the main pager.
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


		// Each selection records a page view and adds the video, thumbnail and section id to the
		// stats list.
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
        // On failure nothing is stored and the button is left unchanged.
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
        // Only the failure status is shown; the stored state is unchanged.
        showUnlikeStatus(this,false);
    }
}
