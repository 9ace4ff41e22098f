/*
 * Starts the ContentServer, launches SwipeActivity, and checks that the session's stats reach the
 * server under "obvizo.stats" only after the activity is paused and stopped, as when the app goes
 * to the background.
 */
package com.obvizo.v2.data.stats;

import static org.junit.Assert.assertTrue;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.activities.SwipeActivity;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Stats: what a session tracked reaches the content server when the app goes to the background. */
@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentFixture.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theSessionsPageViewsAreSentWhenTheAppGoesToTheBackground() throws Exception {
        ActivityController<SwipeActivity> root = Robolectric.buildActivity(SwipeActivity.class).setup();
        // Nothing arrives during setup, which shows the sending is tied to going to the
        // background.
        assertTrue(server.getReceived("obvizo.stats").isEmpty());

        // pause comes before stop, as in the real lifecycle.
        root.pause().stop();
        ContentFixture.idleUntil(() -> !server.getReceived("obvizo.stats").isEmpty());
        // Only the first received request is read; its "stats" field must mention the quoted key
        // "Section".
        assertTrue(server.getReceived("obvizo.stats").get(0).get("stats").contains("\"Section\""));
    }
}
