/*
 * Tests push handling against a content server started fresh for each test. GCM intents are fed
 * straight to GCMIntentService. Activities the app starts are read from Robolectric's queue and
 * built by hand, to follow the chain from notification to detail. awaitStarted pumps the looper
 * until an activity asks to start another, and startedService searches the services the
 * application started for one action.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.obvizo.v2.activities.CustomBrowserActivity;
import com.obvizo.v2.activities.NotificationActivity;
import com.obvizo.v2.activities.SplashscreenActivity;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start registers the device for push while push is on. A push message: GCMIntentService
 * posts a notification whose tap opens the app at the section and url it names; a page outside the
 * sections opens in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private ContentServer server;

    @Before
    public void startApp() throws Exception {
        server = ContentFixture.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // A one-element array lets the lambda store the intent it found; getNextStartedActivity
        // removes it from the queue, so each call returns a later start.
        ContentFixture.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Intent startedService(String action) {
        // Drains the queue of started services up to the first match, so services before it are
        // lost to later calls; null means none had this action.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void theStartRegistersTheDeviceWhilePushIsOn() throws Exception {
        // push is on for a new install: the start asks GCM for a token
        awaitStarted(Robolectric.buildActivity(SplashscreenActivity.class).setup().get());
        // The start asks for registration by starting a service with GCM's register action.
        assertNotNull(startedService("com.google.android.c2dm.intent.REGISTER"));

        // GCM's answer reaches GCMIntentService, and the token is registered on the server
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", "device-7")).create().handleIntent();
        // Registration reaches the server in the background, so the test waits for the request
        // before reading its token.
        ContentFixture.idleUntil(() -> !server.getReceived("obvizo.registerDevice").isEmpty());
        assertEquals("device-7", server.getReceived("obvizo.registerDevice").get(0).get("token"));
    }

    @Test
    public void theStartSendsNothingWhilePushIsOff() throws Exception {
        // Push is turned off before the splash screen runs, so its start must neither ask GCM nor
        // call the server.
        GBApplication.mStatsManager.unregisterDeviceForPush();
        awaitStarted(Robolectric.buildActivity(SplashscreenActivity.class).setup().get());
        assertNull(startedService("com.google.android.c2dm.intent.REGISTER"));
        // Checked once the splash screen has started its next activity.
        assertTrue(server.getReceived("obvizo.registerDevice").isEmpty());
    }

    @Test
    public void pushNotificationOpensTheAppAtItsSectionAndUrl() throws Exception {
        String feed = "http://localhost:8089/feeds/news";
        // The extras mimic a GCM message: text, notification id, section and url.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("body", "Harbour festival tonight")
                .putExtra("id_notif", "42").putExtra("id_section", "1").putExtra("url", feed);
        Robolectric.buildIntentService(GCMIntentService.class, push)
                .create().handleIntent();

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read under id 0, the id the service is expected to post it with.
        Notification notification = shadowOf(nm).getNotification(0);
        assertEquals("Harbour festival tonight", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashscreenActivity.class.getName(), tap.getComponent().getClassName());
        // The push's id_notif is carried into the tap intent as notif_id.
        assertEquals("42", tap.getStringExtra("notif_id"));

        // the tap: the splash screen inits, tells the server the notification was opened, and hands
        // the url and the section to NotificationActivity, which opens the item's detail
        Activity splash = Robolectric.buildActivity(SplashscreenActivity.class, tap)
                .setup().get();
        Intent notificationScreen = awaitStarted(splash);
        assertEquals(NotificationActivity.class.getName(), notificationScreen.getComponent().getClassName());
        assertEquals(feed, notificationScreen.getStringExtra("url"));
        // The push named id_section "1", and the screen expects index 0, one below it.
        assertEquals(0, notificationScreen.getIntExtra("sectionIndex", -1));

        Activity notificationActivity = Robolectric.buildActivity(
                NotificationActivity.class, notificationScreen).setup().get();
        Intent detail = awaitStarted(notificationActivity);
        assertNotNull(detail);
        // isNotification marks the detail as opened from a push.
        assertTrue(detail.getBooleanExtra("isNotification", false));
        // NotificationActivity's link lookup reaches the server with the same notification id.
        assertEquals("42", server.getReceived("obvizo.getPushLink").get(0).get("id_notif"));
    }

    @Test
    public void aPushWithAPageAndNoSectionOpensItInTheInAppBrowser() throws Exception {
        String page = "http://localhost:8089/html/about.html";
        // Only a url is given, with no section, so NotificationActivity must fall back to the
        // in-app browser.
        Activity notificationActivity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("url", page)).setup().get();
        Intent browser = awaitStarted(notificationActivity);
        assertEquals(CustomBrowserActivity.class.getName(), browser.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(CustomBrowserActivity.class, browser).setup().get();
        WebView web = ContentFixture.find(activity.getWindow().getDecorView(), WebView.class);
        // The browser must load exactly the page url, read from the WebView's last loaded url.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
