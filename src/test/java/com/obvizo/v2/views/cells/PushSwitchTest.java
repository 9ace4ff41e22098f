/*
 * Builds a settings check box cell on a bare activity, wires it as the push switch and clicks it
 * three times. The local content server records the calls it receives, by method. The first click
 * turns push on and, with no token stored, starts the GCM REGISTER service with the app's sender
 * id. Storing a token must then send obvizo.registerDevice with it. The second click turns push
 * off and unregisters the same token. The third click turns push on again and, now that a token is
 * stored, registers a second time.
 */
package com.obvizo.v2.views.cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.stubs.ContentServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings' push switch: on asks GCM for a token or registers the one it has, off unregisters it. */
@RunWith(RobolectricTestRunner.class)
public class PushSwitchTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentFixture.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits until at least count calls of the method have arrived, then returns all of them in
     * arrival order, so index 0 is the first call.
     */
    private List<Map<String, String>> awaitCalls(final String method, final int count) throws Exception {
        ContentFixture.idleUntil(() -> server.getReceived(method).size() >= count);
        return server.getReceived(method);
    }

    @Test
    public void pushSwitchRegistersAndUnregistersTheDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsListClassicCheckBoxCell cell = new SettingsListClassicCheckBoxCell(activity, activity);
        cell.initUIForSimpleCheckBoxes("Allow notifications", Color.BLACK, Typeface.DEFAULT, 14);
        cell.setOnPressPushButtonListener();

        // on, without a token yet: GCM is asked for one
        cell.performClick();
        assertTrue(GBApplication.mStatsManager.isPushEnabled());
        Intent register = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals(activity.getString(R.string.gcm_sender_id), register.getStringExtra("sender"));

        // the token GCM gives (GCMIntentService.onRegistered) is registered on the server
        GBApplication.mStatsManager.setDeviceToken("device-1");
        // Registration follows from storing the token, not from the click.
        assertEquals("device-1", awaitCalls("obvizo.registerDevice", 1).get(0).get("token"));

        cell.performClick();
        assertFalse(GBApplication.mStatsManager.isPushEnabled());
        assertEquals("device-1", awaitCalls("obvizo.unregisterDevice", 1).get(0).get("token"));

        cell.performClick();
        assertTrue(GBApplication.mStatsManager.isPushEnabled());
        // After the third click only the number of register calls is checked, not the token they
        // carry.
        assertEquals(2, awaitCalls("obvizo.registerDevice", 2).size());
    }
}
