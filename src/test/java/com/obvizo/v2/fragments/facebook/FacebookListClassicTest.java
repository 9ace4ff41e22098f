/*
 * Builds each Facebook list template directly for the Facebook section that uses it. For each one
 * it shows the fragment, waits for the posts and checks that the page infos are loaded. The
 * classic one must also contain status, link and photo items. For both templates the list has
 * exactly one row more than there are posts.
 */
package com.obvizo.v2.fragments.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Facebook sections: both templates list the page's statuses, links and photos under a row of
 * the page infos.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookListClassicTest {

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
	public void bothTemplatesShowThePostsAndThePageInfos() throws Exception {
		// The section is found by module and template, so each fragment gets the section set to
		// its own template.
		final FacebookListClassic classic = new FacebookListClassic(
				ContentFixture.section(SettingsConstants.ModuleType.FACEBOOK, SettingsConstants.TemplateType.FACEBOOK_LIST_CLASSIC), -1);
		ContentFixture.show(classic, true);
		ContentFixture.idleUntil(() -> !classic.getmListItems().isEmpty());
		assertNotNull(classic.getmPageInfos());
		assertTrue(classic.getItemsTypes().keySet().containsAll(java.util.Arrays.asList("status", "link", "photo")));
		// The adapter counts the posts plus one extra row; for example, 5 posts give 6 rows.
		assertEquals(classic.getmListItems().size() + 1, ContentFixture.find(classic.getView(), ListView.class).getAdapter().getCount());

		final FacebookListCover cover = new FacebookListCover(
				ContentFixture.section(SettingsConstants.ModuleType.FACEBOOK, SettingsConstants.TemplateType.FACEBOOK_LIST_COVER), -1);
		ContentFixture.show(cover, true);
		ContentFixture.idleUntil(() -> !cover.getmListItems().isEmpty());
		assertNotNull(cover.getmPageInfos());
		assertEquals(cover.getmListItems().size() + 1, ContentFixture.find(cover.getView(), ListView.class).getAdapter().getCount());
	}
}
