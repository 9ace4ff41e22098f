/*
 * Runs the same check once for each video list template. A content server is started on a fresh
 * temporary folder with the template name. FragmentFactory must then build the fragment class
 * paired with that name. Once the shown list holds two items, the first title must match the
 * sample feed and be found in the view.
 */
package com.obvizo.v2.fragments.video;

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
 * A video section in each list template lists the feed's videos.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VideosListTest {

	/**
	 * Used both as the index given to the server and as the index asked of the factory, so the two
	 * always match.
	 */
	private static final int VIDEOS = 2;

	/**
	 * Each run is labelled with its template name, so a failing template is named in the report.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> templates() {
		// Each row pairs a template name with the fragment class the factory must return for it.
		return Arrays.asList(new Object[][] {
				{ "GBVideoListTemplateTypeClassic", VideosListClassic.class },
				{ "GBVideoListTemplateTypeClassicUne", VideosListClassicUne.class },
				{ "GBVideoListTemplateTypeGrid", VideosListGrid.class },
				{ "GBVideoListTemplateTypeUneGrid", VideosListGridUne.class },
				{ "GBVideoListTemplateTypeMinimalPhotos", VideosListMinimal.class },
				{ "GBVideoListTemplateTypeSlideShow", VideosListSlideshow.class },
				{ "GBVideoListTemplateTypeVisuels", VideosListVisuels.class } });
	}

	/**
	 * JUnit makes a new empty folder for every run and deletes it afterwards, so runs don't share
	 * files.
	 */
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private final String mTemplate;
	private final Class<?> mFragmentClass;
	private ContentServer mServer;

	public VideosListTest(String template, Class<?> fragmentClass) {
		mTemplate = template;
		mFragmentClass = fragmentClass;
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void theSectionListsTheFeedsVideos() throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), VIDEOS, "template", mTemplate);
		final SimpleNavbarListFragment list = (SimpleNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(VIDEOS, -1, false);
		// Fails here, before anything is shown, if the factory picks the wrong class for the
		// served template.
		assertEquals(mFragmentClass, list.getClass());
		ContentFixture.show(list, true);

		// The literal 2 is the expected item count, not the VIDEOS index.
		ContentFixture.idleUntil(() -> list.getmItemsList().size() == 2);
		String title = list.getmItemsList().get(0).getTitle();
		assertEquals("Behind the scenes at the boatyard", title);
		// the minimal template shows titles in capitals
		assertNotNull(ContentFixture.findText(list.getView(), list instanceof VideosListMinimal ? title.toUpperCase() : title));
	}
}
