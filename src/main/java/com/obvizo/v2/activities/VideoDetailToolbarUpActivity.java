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
import com.obvizo.v2.views.ArticleDetailToolbarUp;
import com.obvizo.v2.views.ArticleDetailToolbarUpViewPager;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

/**
 * Video detail View displayed if the template has the ToolbarUp type.
 * 
 */
public class VideoDetailToolbarUpActivity extends VideoDetailActivity implements AdsManagerListener {

	private static final String TAG = VideoDetailToolbarUpActivity.class.getSimpleName();

	private AdsBannerManager bannerManager;
	
	private Activity mActivity;
		
	/** Detail toolbar **/
	private ArticleDetailToolbarUp mTb;

	/** The article shortcuts bar **/
	private ArticleDetailToolbarUpViewPager mToolbarPager;
	
	/** The advertisement view **/
	private ViewGroup mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActivity = this;
		
		setContentView(R.layout.video_detail_toolbarup_activity);
		CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
		// -1 is passed through as given to the navbar's initUI.
		navbar.initUI(this, mSectionIndex, -1);
		CommonNavbarButton backButton = CommonNavbarButton.createBackButton(this, mSectionIndex);
		navbar.addLeftButton(backButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Video detail's toolbar
		mTb = new ArticleDetailToolbarUp(this);
		mTb.initUI(this, mSectionIndex, this);
		if (mTb.isLikeButtonVisible())
			launchLikeInit();
		navbar.addToolbar(mTb, false, false);

		// Set the activity's background
		ImageView v = (ImageView) findViewById(R.id.main_background);
		Drawable d = DataManager.getDefaultDrawable(
				Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex),
				Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		v.setImageDrawable(d);

		mFullscreenVideo = (RelativeLayout) findViewById(R.id.fullscreen_video);
		
		// The webview additionnal padding
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);
		
		// The pager that switches between the different video views
		mPager = (ViewPager)findViewById(R.id.viewpager);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageSelected(int position) {

				setCurrentSelection(position);
				
				//refresh the ad banner if needed
				if (bannerManager != null)
				{
					// bannerManager is only created in onResume, so page changes before the first
					// resume skip the refresh.
					bannerManager.refreshBanner(mActivity);
								
				}

			}
		});

		// Shortcuts bar between articles (the ViewPager)
		mToolbarPager = (ArticleDetailToolbarUpViewPager)findViewById(R.id.custom_view_pager);
		mToolbarPager.initUI(this, mSectionIndex, mVideos.size());
		// Syncs the shortcuts bar with the pager before any adapter is attached, so it starts on
		// the pager's initial item; setCurrentSelection below moves it to mSelectedIndex.
		mToolbarPager.setSelection(mPager.getCurrentItem());

		mPager.setAdapter(mPagerAdapter);
		// This fires onPageSelected for any item but the first, whose selection is applied
		// explicitly on the next line.
		mPager.setCurrentItem(mSelectedIndex);
		if (mSelectedIndex == 0) setCurrentSelection(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();
		
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
	}
	
	/**
	 * Called by the different listeners and at the activity's initialization to refresh the toolbar and the
	 * toolbar pager with the currently selected item (video). Also indicates that the item has been displayed
	 * for analytics purpose.
	 * 
	 * @param position The index of the currently selected video
	 */
	private void setCurrentSelection(int position)
	{
		mToolbarPager.setSelection(position);
		// Reads the video from the pager's current item rather than from position; the two are
		// expected to match, since this runs after setCurrentItem or from onPageSelected.
		GBVideo video = mVideos.get(mPager.getCurrentItem());
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(video));
		mTb.showCommentButton(video.isCommentsEnabled(), true, video.getNbComments());
		mTb.refreshLikeButton(isItemLikedWithItsPosition(position), -1);
		GBApplication.mStatsManager.trackPageView("VideoDetail");
		GBApplication.mStatsManager.checkListAndAddItemForStats(video, video.getThumbnail(),
				Settings.getGbsettingsSectionsId(mSectionIndex));
	}
	
	/**
	 * Called when the app is switching back to the activity.
	 */
	 @Override
	public void onResume() {
	    super.onResume();
	    
	    // get the ad banner, or refresh it if it already exists
		if (bannerManager == null)
			bannerManager = new AdsBannerManager(this, this, true);
		else 
			bannerManager.refreshBanner(this);
	}
	

	@Override
	public void onAdExists(View view) {
		// Clears any previous ad first so the container never holds more than one banner view.
		mAdView.removeAllViews();
		mAdView.addView(view);
		mAdView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAdFailed() {
		mAdView.setVisibility(View.GONE);

	}
	
	@Override
	public void onLikeSuccess() {
		// Likes apply to the page showing when the result arrives; if the user swipes during the
		// request, the mark lands on the new current item.
		setItemLikedOnList(mPager.getCurrentItem(), true);
		mTb.refreshLikeButton(true, -1);
		showLikeStatus(this, true);
	}
	
	@Override
	public void onLikeError() {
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
