/*
 * Shows a section's articles in a swipeable pager under a toolbar, with a back button in the
 * navbar and an ad banner. onCreate builds the navbar and toolbar, sets the background, then wires
 * the pager. Each page change runs setCurrentSelection, which refreshes the toolbar's favorite,
 * comment and like state for the shown article and records statistics. The banner manager is
 * created on the first onResume and refreshed on later resumes and page changes, and it reports
 * back through onAdExists or onAdFailed.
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
import com.obvizo.v2.views.ArticleDetailClassicToolbar;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class ArticleDetailClassicActivity extends ArticleDetailActivity implements AdsManagerListener {

	@SuppressWarnings("unused")
	private static final String TAG = ArticleDetailClassicActivity.class.getSimpleName();
	
	/* ===============================================
	 * 				MEMBERS
	 * =============================================== */

	private AdsBannerManager bannerManager;
	private ArticleDetailClassicToolbar mTb;
	/**
	 * Same object as this; kept so the anonymous page listener can pass the activity, where this
	 * would mean the listener.
	 */
	private Activity mActivity;
	private ViewGroup mAdView;
	
	
	/* ===============================================
	 * 				LIFECYCLE
	 * =============================================== */
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		mActivity = this;
		
		setContentView(R.layout.article_detail_classic_activity);
		
		// Navbar back button
		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
		nb.initUI(this, mSectionIndex, -1);
		
		final CommonNavbarButton b = CommonNavbarButton.createBackButton(this,mSectionIndex);
		nb.addLeftButton(b, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		mTb = (ArticleDetailClassicToolbar) findViewById(R.id.toolbar);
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
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mPagerAdapter);
		// The page listener is registered only after this call, so the starting selection is
		// applied by hand on the next line.
		mPager.setCurrentItem(mSelectedIndex);
		setCurrentSelection(mSelectedIndex);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setCurrentSelection(arg0);
				// bannerManager stays null until the first onResume, so a page change before then
				// skips the refresh.
				if (bannerManager != null) bannerManager.refreshBanner(mActivity);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		mPagerAdapter.notifyDataSetChanged();
		
		// Ads start only from onResume, which runs after onCreate, so this container is set before
		// the ad callbacks use it.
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
		// The article comes from the pager's current item while the like state comes from index,
		// so both describe the same article only while index equals that item.
		GBArticle currentArticle = mArticles.get(mPager.getCurrentItem());
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentArticle));
		mTb.showCommentButton(currentArticle.isCommentsEnabled(), false, currentArticle.getNbComments());
		mTb.refreshLikeButton(isItemLikedWithItsPosition(index), -1);
		
		// Runs on every selection, so swiping back to an article records another page view.
		GBApplication.mStatsManager.trackPageView("ArticleDetail");
		GBApplication.mStatsManager.checkListAndAddItemForStats(currentArticle, currentArticle.getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));
	}
	
	
	/* ===============================================
	 * 				ADS CALLBACK
	 * =============================================== */
	
	@Override
	public void onAdExists(View v) {
		// Clearing first means a later ad replaces the earlier one instead of stacking beside it.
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
	    showLikeStatus(mActivity, true);
	}
	
	@Override
	public void onLikeError() {
	    showLikeStatus(mActivity, false);
	}
	
	@Override
	public void onUnlikeSuccess() {
	    setItemLikedOnList(mPager.getCurrentItem(), false);
	    mTb.refreshLikeButton(false, -1);
        showUnlikeStatus(mActivity, true);
	}
	
	@Override
	public void onUnlikeError() {
	    showUnlikeStatus(mActivity, false);
	}

}
