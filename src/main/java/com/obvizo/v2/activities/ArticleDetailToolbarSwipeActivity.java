/*
 * Shows a section's articles in a swipeable pager. The navbar's overflow button opens a sliding
 * side menu that holds the article toolbar. A second pager tracks the selected position, and an ad
 * banner sits below. onCreate wires the navbar, builds the toolbar in code, sets up the pager and
 * its listener, then attaches the sliding menu with the toolbar as its content. Each page change
 * runs setCurrentSelection, which moves the toolbar pager, refreshes favorite, comment and like
 * state and records statistics. The banner manager is created on the first onResume and refreshed
 * on later resumes and page changes.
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
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.slidesmenumanager.SlidingMenu;
import com.obvizo.v2.views.ArticleDetailToolbarSwipe;
import com.obvizo.v2.views.ArticleDetailToolbarUpViewPager;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class ArticleDetailToolbarSwipeActivity extends ArticleDetailActivity implements AdsManagerListener {

	@SuppressWarnings("unused")
	private static final String TAG = ArticleDetailToolbarSwipeActivity.class.getSimpleName();
	
	
	/* ===============================================
	 * 				MEMBERS
	 * =============================================== */

	private AdsBannerManager bannerManager;
	/**
	 * Toolbar shown inside the sliding menu; its buttons are reset for each selected article.
	 */
	private ArticleDetailToolbarSwipe mTb;
	private ArticleDetailToolbarUpViewPager mToolbarPager;
	private ViewGroup mAdView;
    /**
     * Same object as this; used inside the page listener, where this would mean the listener.
     */
    private Activity mActivity;
	/**
	 * Side menu whose content is mTb; the overflow button opens it.
	 */
	private SlidingMenu mToolbarSwipeSliding;
	
	
	/* ===============================================
	 * 				LIFECYCLE
	 * =============================================== */

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		mActivity = this;
		
		setContentView(R.layout.article_detail_toolbar_swipe_activity);
		
		// Navbar back button and overflow button
		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
		nb.initUI(this, mSectionIndex, -1);
		
		final CommonNavbarButton b = CommonNavbarButton.createBackButton(this,mSectionIndex);
		nb.addLeftButton(b, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		final CommonNavbarButton more = CommonNavbarButton.createOverflowButton(this,mSectionIndex);
		nb.addRightButton(more, new View.OnClickListener() {
			public void onClick(View v) {
				// The menu is created later in onCreate, so this relies on clicks arriving only
				// after onCreate has finished.
				mToolbarSwipeSliding.showMenu();
			}
		});
		
    	// Not taken from the layout; it reaches the screen only as the sliding menu's content, set
    	// further down.
    	mTb = new ArticleDetailToolbarSwipe(this);
		mTb.initUI(this, mSectionIndex, this);
		
		// Like state is loaded only when the toolbar shows a like button; the like callbacks below
		// answer that flow.
		if (mTb.isLikeButtonVisible()) {
			launchLikeInit();
		}
		
		// Background of the pager
		ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);
		
		//Pager
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setCurrentSelection(arg0);
				// bannerManager is null until the first onResume, so earlier page changes skip the
				// refresh.
				if (bannerManager != null) bannerManager.refreshBanner(mActivity);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		// Toolbar
		mToolbarPager = (ArticleDetailToolbarUpViewPager) findViewById(R.id.custom_view_pager);
		mToolbarPager.initUI(this,mSectionIndex, mArticles.size());
		// This runs before the adapter is set, so it uses item 0, and only when item 0 is the
		// target. For any other item, setCurrentItem below updates the selection through the listener.
		if (mSelectedIndex == mPager.getCurrentItem()) {
			setCurrentSelection(mPager.getCurrentItem());
		}
		
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();
		
		// Built after the pager and toolbar exist, so setMenu can hand it the already initialised
		// toolbar.
		mToolbarSwipeSliding = new SlidingMenu(this);
		mToolbarSwipeSliding.setMode(1);
		mToolbarSwipeSliding.setTouchModeAbove(0);
		mToolbarSwipeSliding.setShadowWidthRes(R.dimen.swipe_menu_shadow_width);
		mToolbarSwipeSliding.setShadowDrawable(R.drawable.facebook_cover_gradient);
		mToolbarSwipeSliding.setBehindWidthRes(R.dimen.article_detail_toolbar_swipe_width);
		mToolbarSwipeSliding.setFadeDegree(0.35f);
		mToolbarSwipeSliding.attachToActivity(this, 1);
		mToolbarSwipeSliding.setMenu(mTb);
		
		// Ads start only from onResume, after onCreate, so this container is set before the ad
		// callbacks use it.
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// One manager per activity instance: it is created on the first resume and refreshed on
		// later ones.
		if (bannerManager == null) {
			bannerManager = new AdsBannerManager(this, this, true);
		} else {
			bannerManager.refreshBanner(this);
		}
	}
	
	
	/* ===============================================
	 * 				CURRENT SELECTION
	 * =============================================== */
	
	private void setCurrentSelection(int index) {
		// Keeps the toolbar pager on the same position as the article pager.
		mToolbarPager.setSelection(index);
		// The article comes from the pager's current item while the like state uses index, so they
		// match only while index equals that item.
		GBArticle currentArticle = mArticles.get(mPager.getCurrentItem());
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentArticle));
		mTb.showCommentButton(currentArticle.isCommentsEnabled(), false, currentArticle.getNbComments());
		mTb.refreshLikeButton(isItemLikedWithItsPosition(index), -1);
		
		// Runs on every selection, so returning to an article records another page view.
		GBApplication.mStatsManager.trackPageView("ArticleDetail");
		GBApplication.mStatsManager.checkListAndAddItemForStats(currentArticle, currentArticle.getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));
	}
	
	
	/* ===============================================
	 * 				ADS CALLBACK
	 * =============================================== */
	
	@Override
	public void onAdExists(View v) {
		// Clearing first means a later ad replaces the earlier one rather than stacking beside it.
		mAdView.removeAllViews();
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onAdFailed() {
		mAdView.setVisibility(View.GONE);
	}
	
	/* ===============================================
	 * 				LIKE CALLBACKS
	 * =============================================== */
	
	@Override
	public void onLikeSuccess() {
	    // Marks whichever article the pager shows when the callback arrives, then updates the
	    // toolbar to match.
	    setItemLikedOnList(mPager.getCurrentItem(), true);
	    mTb.refreshLikeButton(true, -1);
	    showLikeStatus(this, true);
	}
	
	@Override
	public void onLikeError() {
	    // On failure the like list and toolbar stay unchanged; only the status is shown.
	    showLikeStatus(this, false);
	}
	
	@Override
	public void onUnlikeSuccess() {
	    setItemLikedOnList(mPager.getCurrentItem(), false);
	    mTb.refreshLikeButton(false, -1);
        showUnlikeStatus(this, true);
	}
	
	@Override
	public void onUnlikeError() {
	    showUnlikeStatus(this, false);
	}

}
