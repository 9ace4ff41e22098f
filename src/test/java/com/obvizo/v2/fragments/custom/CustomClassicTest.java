/*
 * Checks custom and plugin sections that display a WebView. customSection finds the first custom
 * section of the HTML or the URL kind. show creates that section's fragment, shows it and returns
 * its WebView. The HTML test compares the loaded data with the page from DataManager, and the URL
 * test checks the last loaded URL. The plugin test checks that the index URL sits under the
 * plugins base URL and that its file exists.
 */
package com.obvizo.v2.fragments.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Custom and plugin sections: a custom section shows its HTML page or its URL, and a plugin
 * section loads its index page from the plugin files that the start put in the settings cache.
 * SharingManagerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomClassicTest {

	private ContentServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * Scans the sections in order and returns the first CUSTOM one whose default template is
	 * GBModuleTypeCustomUrl exactly when url is true, so false picks an HTML section. If no
	 * section matches, the test fails with an AssertionError.
	 */
	private int customSection(boolean url) {
		for (int i = 0; i < Settings.getGbsettingsSectionsCount(); i++) {
			if (Settings.getGbsettingsSectionsType(i) == SettingsConstants.ModuleType.CUSTOM
					&& url == "GBModuleTypeCustomUrl".equals(Settings.getGbsettingsSectionsDefaulttemplate(i))) {
				return i;
			}
		}
		throw new AssertionError("stubs/data/settings.json has no custom " + (url ? "URL" : "HTML") + " section");
	}

	private WebView show(int section, boolean resumed) {
		SimpleNavbarFragment fragment = FragmentFactory.createSimpleNavbarFragment(section, -1, false);
		// resumed is passed straight through; only the plugin test passes false.
		ContentFixture.show(fragment, resumed);
		return ContentFixture.find(fragment.getView(), WebView.class);
	}

	@Test
	public void customSectionShowsItsHtmlPage() {
		int section = customSection(false);
		String html = DataManager.instance().getHTML(Settings.getGbsettingsSectionsSectionurl(section));
		// An empty page would make the comparison below say little, so the page is first required
		// to have content.
		assertTrue(html.length() > 0);

		WebView page = show(section, true);
		// Image sources that begin with a slash are expected with BASE_URL in front of them, so
		// <img src="/a.png" becomes <img src=" followed by BASE_URL and /a.png.
		assertEquals(html.replace("<img src=\"/", "<img src=\"" + CommonConstants.BASE_URL + "/"), shadowOf(page).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void customUrlSectionShowsItsUrl() {
		int section = customSection(true);
		WebView page = show(section, true);
		assertEquals(Settings.getGbsettingsSectionsUrl(section), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void pluginSectionLoadsItsIndexFromTheCache() {
		int section = ContentFixture.section(SettingsConstants.ModuleType.PLUGIN, null);
		// started only: once resumed, the page is told so through javascript: URLs
		WebView page = show(section, false);
		String index = shadowOf(page).getLastLoadedUrl();
		assertEquals(DataManager.instance().getPluginsBaseUrl(Settings.getGbsettingsSectionsId(section)) + "/index.html", index);
		// The loaded URL is turned back into a file path, so the index must really exist on disk
		// and not only be named.
		assertTrue(new File(Uri.parse(index).getPath()).isFile());
	}
}
