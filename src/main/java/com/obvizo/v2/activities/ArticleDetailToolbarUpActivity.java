/*
 * Shows a section's articles in a swipeable pager, with a navbar back button, a toolbar of
 * favorite, comment and like buttons, a second pager that mirrors the selected page, and a banner
 * ad area. Each page change goes through setCurrentSelection, which resyncs the mirror pager and
 * toolbar to the current article and records stats, then refreshes the banner. The banner manager
 * is created on the first onResume and reports back through onAdExists and onAdFailed. Like and
 * unlike callbacks store the new liked state for the current pager item and redraw the like
 * button.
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
import com.obvizo.v2.views.ArticleDetailToolbarUp;
import com.obvizo.v2.views.ArticleDetailToolbarUpViewPager;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

/**
 * Implements AdsManagerListener so the AdsBannerManager built in onResume can hand this activity a
 * ready ad view or a failure.
 */
public class ArticleDetailToolbarUpActivity extends ArticleDetailActivity implements AdsManagerListener {

	private static final String TAG = ArticleDetailToolbarUpActivity.class.getSimpleName();

	private ViewGroup           mAdView;
	/**
	 * Stays null until the first onResume, so page changes before that skip the banner refresh.
	 */
	private AdsBannerManager    bannerManager;

	ArticleDetailToolbarUp      mTb;
	/**
	 * Kept so the anonymous page listener can pass the activity to refreshBanner.
	 */
	private Activity            mActivity;

	private ArticleDetailToolbarUpViewPager mToolbarPager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mActivity = this;

		//Content View
		setContentView(R.layout.article_detail_toolbarup_activity);

		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);

		//Init Navbar UI
		nb.initUI(this, mSectionIndex, -1);

		//Navbar button : Back button
		CommonNavbarButton b = CommonNavbarButton.createBackButton(this, mSectionIndex);
		nb.addLeftButton(b, new View.OnClickListener() {

			public void onClick(View v) {
				ArticleDetailToolbarUpActivity.this.finish();
			}
		});

		//Toolbar
		mTb = new ArticleDetailToolbarUp(this);
		mTb.initUI(this, mSectionIndex, this);
		nb.addToolbar(mTb, false, false);
		// The like state is only set up when the toolbar actually shows a like button.
		if (mTb.isLikeButtonVisible()){
			launchLikeInit();
		}

		//Background image
		ImageView background = (ImageView) findViewById(R.id.main_background);
		//set background image with background texture or background color
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);

		//Pager
		mWebviewAdditionnalPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_height);

		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Runs on every page swipe and on the setCurrentItem call below when it moves away
			// from page 0.
			public void onPageSelected(int position) {
				setCurrentSelection(position);

				if (bannerManager != null) {
					bannerManager.refreshBanner(mActivity);
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
				//Do nothing
			}

			public void onPageScrollStateChanged(int arg0) {
				//Do nothing
			}
		});

		mToolbarPager = (ArticleDetailToolbarUpViewPager) findViewById(R.id.custom_view_pager);
		// Sized with the article count so it can show one position per article.
		mToolbarPager.initUI(this, mSectionIndex, mArticles.size());

		// The toolbar pager and the like, favorite and comment buttons are synced from the pager's
		// current item before the adapter is attached, so the first article's state shows at once;
		// setCurrentSelection reads mArticles at that item, so mArticles must not be empty here.
		// Any other article is selected by the later setCurrentItem through the listener.
		if (mSelectedIndex == 0) setCurrentSelection(mPager.getCurrentItem());
		// Attaching the adapter before setCurrentItem lets the pager move to mSelectedIndex; for
		// index 0 no page change fires, which is why the selection was synced above.
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();

		//Ads manager view
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume builds the manager, which loads an ad itself; later resumes, such as
		// coming back from another screen, only ask it for a fresh banner.
		if (bannerManager == null) {
			bannerManager = new AdsBannerManager(this, this, true);
		} else {
			bannerManager.refreshBanner(this);
		}
	}

	/**
	 * The index drives the mirror pager and the like lookup, while the article for favorite and
	 * comment state is taken from the pager's current item.
	 */
	private void setCurrentSelection(int index) {
		mToolbarPager.setSelection(index);

		GBArticle currentArticle = mArticles.get(mPager.getCurrentItem());
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentArticle));
		mTb.showCommentButton(currentArticle.isCommentsEnabled(), true, currentArticle.getNbComments());
		mTb.refreshLikeButton(isItemLikedWithItsPosition(index), -1);

		//STATS
		GBApplication.mStatsManager.trackPageView("ArticleDetail");
		// Records the current article, with its thumbnail and the section id, for stats on each
		// selection.
		GBApplication.mStatsManager.checkListAndAddItemForStats(currentArticle, currentArticle.getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));
	}

	@Override
	public void onAdExists(View v) {
		// Old ads are cleared first so the container holds one ad view at a time.
		mAdView.removeAllViews();
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() {
		// GONE rather than INVISIBLE so the empty ad area takes no space.
		mAdView.setVisibility(View.GONE);

	}

	@Override
	public void onLikeSuccess() {
		// The liked flag is stored against the pager's current item before the button is redrawn,
		// so later selections of this article read the new state.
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
