/*
 * Drives the settings section by tapping its labels in the current language. It shows the first
 * settings section and taps the big size and then the small size, reading the stored text size
 * after each. It taps the push label twice and checks that the stats manager's push flag goes off
 * and then back on. It then taps the credits label and checks that the started credits activity
 * receives the section index.
 */
package com.obvizo.v2.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.activities.SettingsDetailClassicActivity;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings section: it sets the text size that the article and video details read, switches push
 * off and on, and opens the credits.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsListClassicTest {

	private ContentServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void textSizePushAndCredits() {
		int section = ContentFixture.section(SettingsConstants.ModuleType.SETTINGS, null);
		SettingsListClassic settings = (SettingsListClassic) FragmentFactory.createSimpleNavbarFragment(section, -1, false);
		FragmentActivity activity = ContentFixture.show(settings, true);

		ContentFixture.tapText(settings.getView(), Languages.getBig());
		// The size is stored in the GB_TEXT_FONT_SIZE preferences under textSize; -1 is returned
		// when nothing was stored, so a tap that saved nothing fails here.
		assertEquals(18, activity.getSharedPreferences("GB_TEXT_FONT_SIZE", Context.MODE_PRIVATE).getInt("textSize", -1));
		ContentFixture.tapText(settings.getView(), Languages.getSmall());
		assertEquals(12, activity.getSharedPreferences("GB_TEXT_FONT_SIZE", Context.MODE_PRIVATE).getInt("textSize", -1));

		// Push starts enabled, so the first tap must turn it off and the second must turn it back
		// on.
		assertTrue(GBApplication.mStatsManager.isPushEnabled());
		ContentFixture.tapText(settings.getView(), Languages.getAllowPush());
		assertFalse(GBApplication.mStatsManager.isPushEnabled());
		ContentFixture.tapText(settings.getView(), Languages.getAllowPush());
		assertTrue(GBApplication.mStatsManager.isPushEnabled());

		// The section must have showcredits at 1 for the credits label that is tapped next.
		assertEquals(1, Settings.getGbsettingsSectionsShowcredits(section));
		ContentFixture.tapText(settings.getView(), Languages.getCredits());
		Intent credits = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsDetailClassicActivity.class.getName(), credits.getComponent().getClassName());
		assertEquals(section, credits.getIntExtra(SettingsDetailClassicActivity.SECTION_INDEX, -1));
	}
}
