package com.obvizo.v2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.stubs.ContentServer;

import java.io.File;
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
        server = ContentServer.start(new File("stubs/data"), 8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 400 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ref.get();
    }

    /** Runs DataManager.init as SplashscreenActivity does and waits for onInitDone. */
    static boolean init() throws InterruptedException {
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>();
        // DataManager holds its listener weakly, as it holds the splash screen
        IDataManager.InitListener listener = new IDataManager.InitListener() {
            public void onInitDone(boolean ok) { done.set(ok); }
            public void onInitProgress(int progress) { }
        };
        DataManager.instance().init(listener);
        Boolean ok = await(done);
        listener.onInitProgress(100);
        Settings.invalidateSettings();
        return ok != null && ok;
    }

    @Test
    public void firstLaunchFetchesTheServersSettingsAndLanguage() throws Exception {
        assertTrue(init());
        assertEquals("obvizo-app", GBApplication.httpLogin);
        // the bundled default has one section; the server's settings have one of every module, and
        // the twitter and facebook lists in both templates
        assertEquals(20, Settings.getGbsettingsSectionsCount());
        assertEquals("News", Settings.getGbsettingsSectionsTitle(0));
        assertNotNull(DataManager.instance().getLanguage("en"));
    }

    @Test
    public void sectionItemsComeFromTheFeedWithTheirNextPage() throws Exception {
        assertTrue(init());
        IDataManager.ItemsContainer c = items(false);
        assertNotNull(c);
        assertEquals(3, c.items.size());
        assertTrue(c.nextPage.contains("page=2"));
        // with the server gone, the cache serves the section again
        server.stop();
        assertEquals(c.items.get(0).getTitle(), items(true).items.get(0).getTitle());
    }

    private static IDataManager.ItemsContainer items(boolean useCache) throws InterruptedException {
        final AtomicReference<IDataManager.ItemsContainer> got = new AtomicReference<IDataManager.ItemsContainer>();
        DataManager.instance().getItems(new IDataManager.ItemsListener() {
            public void itemsRetrieved(IDataManager.ItemsContainer container) { got.set(container); }
            public void itemsNotRetrieved() { }
        }, 0, -1, useCache);
        return await(got);
    }
}
