/*
 * Runs every test once per article detail template. Each run pairs the template name written into
 * the News section's settings with the activity class that must open. openSecondArticle prepares
 * the server with that template, shows the News list, taps the second article and builds the
 * detail activity from the intent. html and webView read the page fragments' WebViews, and tap
 * clicks a toolbar button by type.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.views.CommonToolbarItem;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/**
 * A tap on an article of the News list opens the detail activity that the section's detail
 * template names, on that article, and it swipes to the next one; its toolbar bookmarks the
 * article, makes the text bigger and opens sharing.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ArticleDetailTest {

	/**
	 * Index of the News section among the sections of stubs/data's settings.json.
	 */
	private static final int NEWS = 0;

	/**
	 * {0} names each run after its template string.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> templates() {
		return Arrays.asList(new Object[][] {
				{ "GBArticleDetailTemplateTypeClassic", ArticleDetailClassicActivity.class },
				{ "GBArticleDetailTemplateTypeToolBarUp", ArticleDetailToolbarUpActivity.class },
				{ "GBArticleDetailTemplateTypeToolBarSwipe", ArticleDetailToolbarSwipeActivity.class },
				{ "GBArticleDetailTemplateTypeToolBarSlide", ArticleDetailToolbarAndroidActivity.class } });
	}

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private final String mTemplate;
	private final Class<? extends ArticleDetailActivity> mActivityClass;
	/**
	 * Started anew in openSecondArticle, which every test calls before tearDown stops it.
	 */
	private ContentServer mServer;

	public ArticleDetailTest(String template, Class<? extends ArticleDetailActivity> activityClass) {
		mTemplate = template;
		mActivityClass = activityClass;
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void aTapOpensTheTemplatesDetailOnTheArticleWhichSwipesToTheNext() throws Exception {
		final ArticleDetailActivity detail = openSecondArticle();

		// Page 1 is the tapped article; the test then moves the pager to page 2 and waits for the
		// following article's text.
		ContentFixture.idleUntil(() -> html(detail, 1).contains("New cycle lane opens on Station Road"));
		detail.mPager.setCurrentItem(2);
		ContentFixture.idleUntil(() -> html(detail, 2).contains("Library extends its evening hours"));
	}

	@Test
	public void theToolbarBookmarksMakesTheTextBiggerAndShares() throws Exception {
		final ArticleDetailActivity detail = openSecondArticle();
		ContentFixture.idleUntil(() -> html(detail, 1).length() > 0);

		// bookmarks outlive a test, so the button turns the article's state over
		boolean wasFavorite = DataManager.instance().isFavorite(detail.mArticles.get(1));
		// The starting state is read rather than assumed, and the tap must turn it over both on
		// the button and in DataManager.
		assertEquals(!wasFavorite, tap(detail, CommonToolbarItem.ItemType.FAVORITE).isSelected());
		assertEquals(!wasFavorite, DataManager.instance().isFavorite(detail.mArticles.get(1)));

		// the section's text size is 15, a step 3
		tap(detail, CommonToolbarItem.ItemType.FONT_PLUS);
		// The page gets the new size through a javascript url: 15 + 3 = 18.
		assertEquals("javascript:setFontSize(18);", shadowOf(webView(detail, 1)).getLastLoadedUrl());

		tap(detail, CommonToolbarItem.ItemType.SHARE);
		// Share does not act itself; it starts SharingManagerActivity.
		assertEquals(SharingManagerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTapOnBackClosesTheDetailWhoseToolbarFitsTheScreen() throws Exception {
		final ArticleDetailActivity detail = openSecondArticle();
		View window = detail.getWindow().getDecorView();
		// Every shown toolbar item's right edge, in window coordinates, must lie within the window
		// width; hidden items are not checked.
		for (CommonToolbarItem item : ContentFixture.findAll(window, CommonToolbarItem.class)) {
			int[] at = new int[2];
			item.getLocationInWindow(at);
			assertTrue(item.getType() + " off the screen", !item.isShown() || at[0] + item.getWidth() <= window.getWidth());
		}

		// a tap in the middle of Back, as the screen dispatches it, reaches Back and no button over it
		View back = ((ViewGroup) detail.findViewById(R.id.template_navbar_buttons_left)).getChildAt(0);
		int[] at = new int[2];
		back.getLocationInWindow(at);
		// Centre of Back in window coordinates: for example, a 96 by 96 button at 0,24 is tapped
		// at 48,72.
		float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
		// Back only finishes the detail; it must not open any other screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/**
	 * Shows the News list in this detail template and taps its second article.
	 */
	private ArticleDetailActivity openSecondArticle() throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), NEWS, "detail.template", mTemplate);
		final SimpleNavbarListFragment list = (SimpleNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(NEWS, -1, false);
		Activity activity = ContentFixture.show(list, true);
		// Three articles must be loaded before the tap; list position 2 is the second article
		// because row 0 is the search bar, and the detail shows it as page 1.
		ContentFixture.idleUntil(() -> list.getmItemsList().size() == 3);
		// row 0 is the search bar
		ContentFixture.find(list.getView(), ListView.class).performItemClick(null, 2, 2);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(mActivityClass.getName(), intent.getComponent().getClassName());
		ArticleDetailActivity detail = Robolectric.buildActivity(mActivityClass, intent).setup().get();
		// The pager opens on the tapped article's index.
		assertEquals(1, detail.mPager.getCurrentItem());
		return detail;
	}

	/**
	 * The HTML that the detail's page at this position shows, "" until it shows one.
	 */
	private static String html(ArticleDetailActivity detail, int position) {
		WebView webView = webView(detail, position);
		// The data of the WebView's last loadDataWithBaseURL call, so "" also covers a page that
		// is built but not loaded yet.
		return webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	private static WebView webView(ArticleDetailActivity detail, int position) {
		// A slot of mFragList may be null, or its get() may return null; either way no WebView is
		// returned.
		Fragment page = detail.mFragList.get(position) == null ? null : detail.mFragList.get(position).get();
		return page == null || page.getView() == null ? null : ContentFixture.find(page.getView(), WebView.class);
	}

	/**
	 * Taps the detail toolbar's button of this type.
	 */
	static CommonToolbarItem tap(Activity detail, CommonToolbarItem.ItemType type) {
		for (CommonToolbarItem item : ContentFixture.findAll(detail.getWindow().getDecorView(), CommonToolbarItem.class)) {
			if (item.getType() == type) {
				// The click goes to the ImageButton inside the item, as a finger would reach it.
				ContentFixture.find(item, ImageButton.class).performClick();
				return item;
			}
		}
		throw new AssertionError("the toolbar has no " + type);
	}
}
