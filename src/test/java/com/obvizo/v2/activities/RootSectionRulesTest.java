package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.fragments.SoonAvailableFragment;
import com.obvizo.v2.fragments.other.TabbarRootOtherList;
import com.obvizo.v2.fragments.settings.SettingsListClassic;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.views.CommonNavbarButton;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the root navigation rests on: the tab bar's "other" entry lists the sections past its tabs
 * and opens them, back returning to it; back in a section left and chosen again returns to that
 * section's earlier screen; a section of a type the app doesn't have shows the "soon available"
 * notice; a section's screen made again, as on a rotation, shows the same section; the swipe
 * root's menu button takes the opacity that the settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class RootSectionRulesTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private ContentServer mServer;

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void theTabBarsOtherListOpensTheSectionsPastTheTabs() throws Exception {
		mServer = ContentFixture.startWithRoot(mTmp.getRoot(), "GBRootControllerTypeCustomTabBar");
		RootActivity root = RootNavigationTest.open(Robolectric.buildActivity(SplashscreenActivity.class).setup().get(), TabBarRootActivity.class);
		ContentFixture.tapText(root.mContent.getRootView(), "More");
		shadowOf(Looper.getMainLooper()).idle();

		Fragment other = RootNavigationTest.content(root);
		assertEquals(TabbarRootOtherList.class, other.getClass());
		assertNull(ContentFixture.findText(other.getView(), "Town on Twitter"));
		RootNavigationTest.assertShown("Town on Facebook", ContentFixture.findText(other.getView(), "Town on Facebook"));
		ListView list = ContentFixture.find(other.getView(), ListView.class);
		// row 3 is the eighth section
		list.performItemClick(list.getChildAt(3), 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SettingsListClassic.class, RootNavigationTest.content(root).getClass());
		RootNavigationTest.assertShown("the section", RootNavigationTest.content(root).getView());

		// back leaves the section for the list it was chosen from
		root.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TabbarRootOtherList.class, RootNavigationTest.content(root).getClass());
	}

	@Test
	public void backAfterLeavingASectionAndComingBackShowsThatSectionsEarlierScreen() throws Exception {
		mServer = ContentFixture.start();
		RootActivity root = Robolectric.buildActivity(SwipeActivity.class, new Intent().putExtra("sectionIndex", 0)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment news = RootNavigationTest.content(root);
		// a screen pushed on the section (as a category opens), another section, then back to it
		root.showOnlySection(0, -1);
		shadowOf(Looper.getMainLooper()).idle();
		root.switchMenuEntry(2);
		shadowOf(Looper.getMainLooper()).idle();
		root.switchMenuEntry(0);
		shadowOf(Looper.getMainLooper()).idle();

		root.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(news, RootNavigationTest.content(root));
		RootNavigationTest.assertShown("the section", news.getView());
	}

	@Test
	public void aSectionTypeTheAppHasNotShowsSoonAvailable() throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), 2, "type", "GBModuleTypeQuiz");
		RootActivity root = Robolectric.buildActivity(SwipeActivity.class, new Intent().putExtra("sectionIndex", 2)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SoonAvailableFragment.class, RootNavigationTest.content(root).getClass());
		RootNavigationTest.assertShown("the notice", RootNavigationTest.content(root).getView().findViewById(R.id.soon_available));
	}

	@Test
	public void eachSectionIsShownAgainWhenItsScreenIsRecreated() throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), 2, "type", "GBModuleTypeQuiz");
		// the "soon available" notice, the map, the submit list, the radio and the plus radio
		for (int section : new int[] { 2, 5, 6, 12, 13 }) {
			ActivityController<SwipeActivity> root = Robolectric.buildActivity(SwipeActivity.class, new Intent().putExtra("sectionIndex", section)).setup();
			shadowOf(Looper.getMainLooper()).idle();
			Class<?> shown = RootNavigationTest.content(root.get()).getClass();
			// as on a rotation: the section's fragment is made again from its saved state
			root.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(shown, RootNavigationTest.content(root.get()).getClass());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSwipeMenuButtonTakesTheSettingsOpacity() throws Exception {
		File data = ContentFixture.copyOfSampleData(mTmp.getRoot());
		ObjectMapper mapper = new ObjectMapper();
		JsonNode settings = mapper.readTree(new File(data, "settings.json"));
		((ObjectNode) settings.path("gbsettings").path("root").path("swipe")).put("buttonBackgroundOpacity", 0.5);
		mapper.writeValue(new File(data, "settings.json"), settings);
		mServer = ContentFixture.start(data);

		CommonNavbarButton menu = CommonNavbarButton.createMenuButton(RuntimeEnvironment.getApplication());
		Bitmap background = ((BitmapDrawable) menu.getBackground().getCurrent()).getBitmap();
		assertEquals(127, Color.alpha(background.getPixel(background.getWidth() / 2, background.getHeight() / 2)));
	}
}
