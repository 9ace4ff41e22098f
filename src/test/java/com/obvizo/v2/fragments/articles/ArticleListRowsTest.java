/*
 * Checks how two lead-article templates lay out their rows in the News section, under Robolectric.
 * The show helper starts the content server with the given template, then creates and shows the
 * section's list fragment. It waits for the first page of three items, and pulls one more page
 * when more items are wanted. Each test then reads either the shown text views or the list's
 * adapter, and tearDown stops the server that show started.
 */
package com.obvizo.v2.fragments.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rows of the templates that lead with a front article: the lead row has the une title style
 * and the others the section's title style; rows of different kinds never share a view type, so
 * the list never recycles one kind of row for another.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListRowsTest {

	/**
	 * Section index passed to the server start and the fragment factory, and used to read the
	 * expected font settings.
	 */
	private static final int NEWS = 0;

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private ContentServer mServer;

	@After
	public void tearDown() {
		// mServer is set only inside show, so every test must call show before this runs.
		mServer.stop();
	}

	/**
	 * Always waits for the first page of three items, even when items is lower. Only when items
	 * exceeds 3 does it call onRefreshRTLM and wait for that total. For example, items 4 waits for
	 * 3 items and then for 4.
	 */
	private SimpleNavbarListFragment show(String template, int items) throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), NEWS, "template", template);
		final SimpleNavbarListFragment list = (SimpleNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(NEWS, -1, false);
		ContentFixture.show(list, true);
		ContentFixture.idleUntil(() -> list.getmItemsList().size() == 3);
		if (items > 3) {
			list.onRefreshRTLM();
			ContentFixture.idleUntil(() -> list.getmItemsList().size() == items);
		}
		return list;
	}

	@Test
	public void theRowsAfterTheLeadHaveTheSectionsTitleStyle() throws Exception {
		SimpleNavbarListFragment list = show("GBArticleListTemplateTypeClassicUne", 3);
		TextView lead = (TextView) ContentFixture.findText(list.getView(), list.getmItemsList().get(0).getTitle());
		TextView next = (TextView) ContentFixture.findText(list.getView(), list.getmItemsList().get(1).getTitle());
		// getTextSize is in pixels, so dividing by scaledDensity gives sp, which is then compared
		// with the settings within 0.01.
		float sp = list.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(Settings.getGbsettingsSectionsUnefontSize(NEWS), lead.getTextSize() / sp, 0.01);
		assertEquals(Settings.getGbsettingsSectionsTitlefontSize(NEWS), next.getTextSize() / sp, 0.01);
		assertEquals(Settings.getGbsettingsSectionsTitlefontColor(NEWS), next.getCurrentTextColor());
	}

	@Test
	public void theGridsPairRowAndTheSingleRowsHaveTheirOwnViewTypes() throws Exception {
		// with search on: the search row, the lead, the pair of items 1 and 2, then item 3 alone
		SimpleNavbarListFragment list = show("GBArticleListTemplateTypeUneGrid", 4);
		ListAdapter rows = ContentFixture.find(list.getView(), ListView.class).getAdapter();
		assertEquals(4, rows.getCount());
		// Rows 2 and 3 are the pair row and the single row, so equal types here would let the list
		// recycle a pair row for a single one.
		assertNotEquals(rows.getItemViewType(2), rows.getItemViewType(3));
	}
}
