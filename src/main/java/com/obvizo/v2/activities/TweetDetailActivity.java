/*
 * Pages through a list of tweets passed in the intent, one TweetDetailFragment per tweet, starting
 * at the selected item. Each tweet that is shown is reported to StatsManager, and page changes
 * also track a page view and refresh the ad banner. Ads arrive through the AdsManagerListener
 * callbacks into the ad_view container. The banner manager is created on the first onResume and
 * only refreshed on later ones. Closing the screen plays a left-to-right swipe animation.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.obvizo.v2.fragments.twitter.TweetDetailFragment;
import com.obvizo.v2.models.GBTwitter;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

import java.util.List;

public class TweetDetailActivity extends DetailSwipeActivity implements
		AdsManagerListener {
	private static final String TAG = TweetDetailActivity.class
			.getSimpleName();

	protected List<GBTwitter> mTweets;
	protected int mSectionIndex;

	private Activity mActivity;

	private ViewGroup mAdView;

	private AdsBannerManager bannerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		Bundle bundle = getIntent().getExtras();
		mSectionIndex = bundle
				.getInt("sectionIndex");
		int itemIndex = bundle
				.getInt("selectedItem");
		// The "items" extra must be present, because nbFragments and the stats calls use this list
		// directly.
		mTweets = getIntent().getParcelableArrayListExtra(
				"items");

		setContentView(R.layout.article_detail_classic_activity);

		final CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
		navbar.initUI(this, mSectionIndex, -1);

		CommonNavbarButton backButton = CommonNavbarButton
				.createBackButton(this, mSectionIndex);
		navbar.addLeftButton(backButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TweetDetailActivity.this.finish();
			}
		});

		// Background de la liste
		ImageView background = (ImageView) findViewById(R.id.main_background);

		Drawable backgroundDrawable = DataManager
				.getDefaultDrawable(
						Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex),
						Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));

		background.setImageDrawable(backgroundDrawable);

		// Pager
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter builds its pages through newFragment and nbFragments, so mTweets must be set
		// before this line.
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(itemIndex);

		// The page listener is attached only after setCurrentItem, so the first tweet shown is
		// reported here rather than by onPageSelected.
		GBApplication.mStatsManager.checkListAndAddItemForStats(
				mTweets.get(mPager.getCurrentItem()), mTweets.get(
						mPager.getCurrentItem()).getThumbnail(),
				Settings.getGbsettingsSectionsId(mSectionIndex));
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// The selected page is read back from mPager.getCurrentItem() rather than from arg0.
			public void onPageSelected(int arg0) {
				// Track PageView du Tweet Détail Classique
				GBApplication.mStatsManager.trackPageView("TweetDetail");

				GBApplication.mStatsManager.checkListAndAddItemForStats(
						mTweets.get(mPager.getCurrentItem()),
						mTweets.get(mPager.getCurrentItem()).getThumbnail(),
						Settings.getGbsettingsSectionsId(mSectionIndex));

				// bannerManager stays null until the first onResume, so a page change before then
				// skips the refresh.
				if (bannerManager != null) {
					bannerManager.refreshBanner(mActivity);
				}
			}
		});

		mPagerAdapter.notifyDataSetChanged();
		
		// This is null until onCreate reaches here. The ad callbacks rely on it.
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (bannerManager == null) {
			// The activity is passed as the listener, so ad results arrive in onAdExists and
			// onAdFailed.
			bannerManager = new AdsBannerManager(this, this, true);
		} else {
			bannerManager.refreshBanner(this);
		}
	}

	@Override
	protected Fragment newFragment(int position) {
		return new TweetDetailFragment(mSectionIndex, mTweets.get(position));
	}

	@Override
	protected int nbFragments() {
		return mTweets.size();
	}

	@Override
	public void onAdExists(View v) {
		// The container is cleared first, so a refreshed ad replaces the previous one instead of
		// stacking beside it.
		mAdView.removeAllViews();
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() {
		mAdView.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition must be set right after finish for this swipe animation to replace the
		// default exit.
		overridePendingTransition(R.anim.swipe_in_left_to_right,
				R.anim.swipe_out_left_to_right);
	}
}
