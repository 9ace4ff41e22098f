/*
 * Runs one test per list template. Each run is named by its template string and paired with the
 * fragment class the factory should build for it. The test starts the server with that template
 * for the News section and checks the factory's class. It shows the fragment, waits for the first
 * page of three and finds the first title on screen. It then calls onRefreshRTLM and waits for the
 * fourth item.
 */
package com.obvizo.v2.fragments.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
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

/**
 * An article section in each list template lists the feed's items and loads the next page (the
 * News feed serves its 4 items 3 a page).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ArticleListTest {

	private static final int NEWS = 0;

	/**
	 * Each row holds the template name and the expected fragment class, and name = {0} labels
	 * every run with its template.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> templates() {
		return Arrays.asList(new Object[][] {
				{ "GBArticleListTemplateTypeClassic", ArticleListClassic.class },
				{ "GBArticleListTemplateTypeClassicUne", ArticleListClassicUne.class },
				{ "GBArticleListTemplateTypeGrid", ArticleListGrid.class },
				{ "GBArticleListTemplateTypeUneGrid", ArticleListGridUne.class },
				{ "GBArticleListTemplateTypeMinimalPhotos", ArticleListMinimal.class },
				{ "GBArticleListTemplateTypeSlideShow", ArticleListSlideshow.class },
				{ "GBArticleListTemplateTypeVisuels", ArticleListVisuels.class } });
	}

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private final String mTemplate;
	private final Class<?> mFragmentClass;
	private ContentServer mServer;

	/**
	 * Called by the parameterized runner once per row of templates().
	 */
	public ArticleListTest(String template, Class<?> fragmentClass) {
		mTemplate = template;
		mFragmentClass = fragmentClass;
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void theSectionListsTheFeedsItemsAndLoadsTheNextPage() throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), NEWS, "template", mTemplate);
		final SimpleNavbarListFragment list = (SimpleNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(NEWS, -1, false);
		// The factory chooses the fragment class from the template, so a mismatch fails here,
		// before anything is shown.
		assertEquals(mFragmentClass, list.getClass());
		ContentFixture.show(list, true);

		ContentFixture.idleUntil(() -> list.getmItemsList().size() == 3);
		String title = list.getmItemsList().get(0).getTitle();
		assertEquals("Harbour festival returns this weekend", title);
		// the minimal template shows titles in capitals
		assertNotNull(ContentFixture.findText(list.getView(), list instanceof ArticleListMinimal ? title.toUpperCase() : title));

		// what pulling past the end of the list does
		list.onRefreshRTLM();
		// The second page carries only the fourth item, so the list grows from 3 to 4 and the new
		// item lands at index 3.
		ContentFixture.idleUntil(() -> list.getmItemsList().size() == 4);
		assertEquals("Local choir wins regional contest", list.getmItemsList().get(3).getTitle());
	}
}
