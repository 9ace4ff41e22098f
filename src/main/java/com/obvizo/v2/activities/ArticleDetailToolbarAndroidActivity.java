/*
 * Shows a section's articles in a swipeable pager. The navbar has a back button and an overflow
 * button, which slides the toolbar in or out. A second pager tracks the selected position, and an
 * ad banner sits below. Each page change runs setCurrentSelection, which moves the toolbar pager,
 * refreshes favorite, comment and like state for the shown article and records statistics. The
 * banner manager is created on the first onResume and refreshed on later resumes and page changes.
 * Like callbacks update the like list and toolbar for the page showing when they arrive.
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
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.views.ArticleDetailToolbarAndroid;
import com.obvizo.v2.views.ArticleDetailToolbarUpViewPager;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class ArticleDetailToolbarAndroidActivity extends ArticleDetailActivity implements AdsManagerListener {

	@SuppressWarnings("unused")
	private static final String TAG = ArticleDetailToolbarAndroidActivity.class.getSimpleName();
	
	
	/* ===============================================
	 * 				MEMBERS
	 * =============================================== */

	private AdsBannerManager bannerManager;
	private ArticleDetailToolbarAndroid mTb;
	/**
	 * Same object as this; the anonymous listeners use it where this would mean the listener.
	 */
	private Activity mActivity;
	private ArticleDetailToolbarUpViewPager mToolbarPager;
	private ViewGroup mAdView;
	
	
	/* ===============================================
	 * 				LIFECYCLE
	 * =============================================== */
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		mActivity = this;
		
		setContentView(R.layout.article_detail_toolbar_android_activity);
		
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
				// mTb is assigned further down in onCreate, so this relies on clicks arriving only
				// after onCreate has finished.
				if(mTb.isShown()) {
					Animation a = AnimationUtils.loadAnimation(mActivity, R.anim.swipe_out_bottom_to_top);
					a.reset();
					// Cancels any animation still running from an earlier toggle before the new
					// one starts.
					mTb.clearAnimation();
					mTb.startAnimation(a);
					// Hiding starts the animation and then sets GONE. Showing goes the other way
					// and sets VISIBLE before animating, so the slide-in is drawn.
					mTb.setVisibility(View.GONE);
				}
				else {
					Animation a = AnimationUtils.loadAnimation(mActivity, R.anim.swipe_in_top_to_bottom);
					a.reset();
					mTb.clearAnimation();
					mTb.setVisibility(View.VISIBLE);
					mTb.startAnimation(a);
				}
			}
		});
		
	    mTb = (ArticleDetailToolbarAndroid) findViewById(R.id.toolbar_android);
		mTb.initUI(mActivity, mSectionIndex, this);
		
		if (mTb.isLikeButtonVisible()) {
		    launchLikeInit();
		}
		
		// Raises the navbar above its sibling views so the toolbar does not draw over it.
		nb.bringToFront();
		
		// Background of the pager
		ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);
		
		//Pager
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// The listener is registered before the adapter is set, so the setCurrentItem call below
		// triggers setCurrentSelection for any article other than the first.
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
		// The toolbar pager is sized to the article count, which bounds the positions later passed
		// to setSelection.
		mToolbarPager.initUI(mActivity,mSectionIndex, mArticles.size());
		// This runs before the adapter is attached, so getCurrentItem is still 0 at this point.
		// Only the first article is selected here; any other is selected by the later setCurrentItem through the listener.
		if (mSelectedIndex == 0) setCurrentSelection(mPager.getCurrentItem());
		
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();
		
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
		// GONE removes the empty container from the layout instead of leaving a blank gap.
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
