/*
 * Checks, for every root type the settings can name, the path from the splash screen to the Videos
 * section. Each parameter row pairs a root type with the activity the splash must open. The test
 * writes settings with that root type, follows the splash to the root and checks the menu's
 * section titles. It then chooses Videos in the way that root offers and checks that
 * VideosListClassic is drawn. The static helpers open, content and assertShown are also used by
 * RootSectionRulesTest.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.fragments.video.VideosListClassic;
import com.obvizo.v2.stubs.ContentServer;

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
 * For each root type the settings can name, the splash screen opens its root activity, whose menu
 * lists the settings' sections; choosing the Videos section (id 3, the third) shows its list.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RootNavigationTest {

	/**
	 * Titles of the fixture's first four sections, which every non-HTML root must show in its
	 * menu.
	 */
	private static final String[] FIRST_TITLES = { "News", "Photos", "Videos", "Town on Twitter" };

	@Parameters(name = "{0}")
	public static List<Object[]> roots() {
		// Each row holds the root type written into the settings and the activity class the splash
		// must open. The custom and classic tab bars share TabBarRootActivity. The name pattern
		// labels each run by its root type.
		return Arrays.asList(new Object[][] {
				{ "GBRootControllerTypeFacebookMenu", SwipeActivity.class },
				{ "GBRootControllerTypeCustomTabBar", TabBarRootActivity.class },
				{ "GBRootControllerTypeClassicTabBar", TabBarRootActivity.class },
				{ "GBRootControllerTypeSlate", SlateHomeActivity.class },
				{ "GBRootControllerTypeTypo", TypoHomeActivity.class },
				{ "GBRootControllerTypeLargeTypo", LargeTypoHomeActivity.class },
				{ "GBRootControllerTypeGrid", GridHomeActivity.class },
				{ "GBRootControllerTypeScratch", FromScratchHomeActivity.class },
				{ "GBRootControllerTypeLittleSwipe", LittleSwipeActivity.class } });
	}

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private final String mRootType;
	private final Class<? extends Activity> mRootClass;
	private ContentServer mServer;

	public RootNavigationTest(String rootType, Class<? extends Activity> rootClass) {
		mRootType = rootType;
		mRootClass = rootClass;
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void theRootListsTheSectionsAndOpensTheOneChosen() throws Exception {
		// The settings for this root type are written under the rule's temporary folder, which is
		// a new one for each run.
		mServer = ContentFixture.startWithRoot(mTmp.getRoot(), mRootType);
		Activity root = open(Robolectric.buildActivity(SplashscreenActivity.class).setup().get(), mRootClass);
		View window = root.getWindow().getDecorView();

		if (root instanceof FromScratchHomeActivity) {
			// the settings' HTML controller is the menu; its links name the sections by id
			WebView web = ContentFixture.find(window, WebView.class);
			// The HTML controller's page, as last loaded with a base URL, must name the Videos
			// section.
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(">Videos<"));
			// The WebViewClient receives the link's URL, which is the path a tap on the link takes
			// into the app.
			web.getWebViewClient().shouldOverrideUrlLoading(web, "obvizo://gotosection?id=3");
		} else {
			for (String title : FIRST_TITLES) {
				assertShown(title, ContentFixture.findText(window, title));
			}
			// at the first display, the slate menu's background spans the menu and the large typo
			// titles fill their rows
			if (root instanceof SlateHomeActivity) {
				// Heights are read after setup, so this compares the laid-out sizes at the first
				// display.
				int menuHeight = window.findViewById(R.id.slate_menu_container).getHeight();
				assertEquals(menuHeight, window.findViewById(R.id.slate_menu_container_background).getHeight());
			} else if (root instanceof LargeTypoHomeActivity) {
				TextView news = (TextView) ContentFixture.findText(window, "News");
				// For example, a row 80 pixels high needs text of at least 40 pixels.
				assertTrue(news.getTextSize() >= news.getHeight() / 2);
			}
			if (root instanceof TypoHomeActivity) {
				ListView list = ContentFixture.find(window, ListView.class);
				// The Typo list is clicked at position 2, the third row and so the Videos section.
				list.performItemClick(list.getChildAt(2), 2, 2);
			} else {
				ContentFixture.tapText(window, "Videos");
			}
		}
		// Runs the posted work, such as fragment transactions, before the content is checked.
		shadowOf(Looper.getMainLooper()).idle();

		// the menu roots show the section in their own content, the home screens open it on top
		RootActivity shown = root instanceof RootActivity ? (RootActivity) root : open(root, HomeRootActivity.class);
		// Videos in the fixture is shown by VideosListClassic.
		assertEquals(VideosListClassic.class, content(shown).getClass());
		assertShown("the section", content(shown).getView());
	}

	/**
	 * Builds, as the system would, the activity that from starts next (past the ad interstitial
	 * that the roots start beside), which must be of this class.
	 */
	static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
		// A one-element array lets the lambda store the intent it finds, since a lambda can only
		// capture effectively final locals.
		final Intent[] started = new Intent[1];
		ContentFixture.idleUntil(() -> {
			Intent next = shadowOf(from).getNextStartedActivity();
			// Each poll consumes one started intent, so ad interstitial starts are passed over
			// until another activity is started.
			if (next != null && !AdInterstitialActivity.class.getName().equals(next.getComponent().getClassName())) {
				started[0] = next;
			}
			return started[0] != null;
		});
		// The first started activity that isn't the interstitial must be of the expected class.
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, started[0]).setup().get();
		// Runs the work posted during setup, so callers see the activity's first content.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static Fragment content(RootActivity root) {
		// The fragment that currently fills the root's mContent container.
		return root.getSupportFragmentManager().findFragmentById(root.mContent.getId());
	}

	/** The view is on screen: attached, visible and given room by the layout. */
	static void assertShown(String what, View v) {
		// The null check comes first, so a missing view fails with what as the message instead of
		// throwing.
		assertTrue(what, v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
	}
}
