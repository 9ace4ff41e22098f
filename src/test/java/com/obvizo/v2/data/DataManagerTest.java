/*
 * Exercises DataManager and Settings against a ContentServer that serves
 * ContentFixture.SAMPLE_DATA. The server is started before each test and stopped after it.
 * ContentFixture.init runs the data layer's start, and the tests then read Settings, the language,
 * and a section's items. items() turns the callback-based getItems into a blocking call by storing
 * the container in an AtomicReference and polling until it is set.
 */
package com.obvizo.v2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.stubs.ContentServer;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start of the data layer: init against the content server, then a section's items. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentFixture.serve(ContentFixture.SAMPLE_DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstLaunchFetchesTheServersSettingsAndLanguage() throws Exception {
        // init's boolean result must be true when the server answers; the offline test below does
        // not assert it.
        assertTrue(ContentFixture.init());
        assertEquals("obvizo-app", GBApplication.httpLogin);
        // the bundled default has one section; the server's settings have one of every module, and
        // the twitter and facebook lists in both templates
        assertEquals(20, Settings.getGbsettingsSectionsCount());
        assertEquals("News", Settings.getGbsettingsSectionsTitle(0));
        assertNotNull(DataManager.instance().getLanguage("en"));
    }

    @Test
    public void firstStartWithoutTheServerShowsTheBundledNewsReadably() throws Exception {
        // With the server stopped before init, only the bundled default settings can be loaded.
        server.stop();
        // a new install: the caches of this test's app, not those an earlier test filled
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ContentFixture.init();
        assertEquals(1, Settings.getGbsettingsSectionsCount());
        assertEquals("News", Settings.getGbsettingsSectionsTitle(0));
        // colours and fonts of its own, not the transparent, size 0 defaults
        assertTrue(Settings.getGbsettingsSectionsTitlefontSize(0) > 0);
        assertNotEquals(0, Settings.getGbsettingsSectionsTitlefontColor(0));
        assertNotEquals(0, Settings.getGbsettingsSectionsListbackgroundcolor(0));
        assertNotEquals(0, Settings.getGbsettingsNavbarBackgroundcolor());
    }

    @Test
    public void sectionItemsComeFromTheFeedWithTheirNextPage() throws Exception {
        assertTrue(ContentFixture.init());
        // useCache false makes the first fetch go to the server, which also fills the cache read
        // below.
        IDataManager.ItemsContainer c = items(false);
        assertNotNull(c);
        assertEquals(3, c.items.size());
        // The next page is kept as a URL carrying the page=2 query parameter.
        assertTrue(c.nextPage.contains("page=2"));
        // with the server gone, the cache serves the section again
        server.stop();
        // Only the first title is compared, since this is enough to show the cached section is the
        // one fetched above.
        assertEquals(c.items.get(0).getTitle(), items(true).items.get(0).getTitle());
    }

    /**
     * itemsNotRetrieved does nothing, so a failed fetch leaves the reference null and the wait
     * below keeps polling.
     */
    private static IDataManager.ItemsContainer items(boolean useCache) throws Exception {
        final AtomicReference<IDataManager.ItemsContainer> got = new AtomicReference<IDataManager.ItemsContainer>();
        DataManager.instance().getItems(new IDataManager.ItemsListener() {
            public void itemsRetrieved(IDataManager.ItemsContainer container) { got.set(container); }
            public void itemsNotRetrieved() { }
        }, 0, -1, useCache);
        ContentFixture.idleUntil(() -> got.get() != null);
        return got.get();
    }
}
