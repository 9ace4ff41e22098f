/*
 * Builds AdsBannerManager instances against an ads strategy written into the settings by
 * setStrategy, and captures what each one reports through the shared listener's banner and failed
 * fields. bannerFor clears those fields, creates the manager and waits until either is set. The
 * tests cover which view class each network type yields, falling back along the strategy list, the
 * internal campaign banner and its link, and the interstitial splash with its close button. Each
 * new strategy also clears AdsStrategy's cached instance, so the tests do not see each other's
 * settings.
 */
package com.obvizo.v2.data.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lannero.android.publisher.views.LanneRoAdBanner;
import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.AdInterstitialActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.stubs.ContentServer;
import com.smaato.soma.BannerView;
import com.smartadserver.android.library.SASBannerView;
import com.swelen.ads.SwelenAdView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The ads jobs through AdsStrategy, AdsBannerManager and AdInterstitialActivity, with the content
 * server replacement, or with a fixture server standing in for the GarleLio and LanneRo ad
 * servers, on base_url.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Left null in the fallback test, which starts no server; stopServers checks for that.
     */
    private ContentServer contentServer;

    /**
     * Set by the listener from the manager's callbacks; bannerFor resets this field and failed
     * before each new manager, so a value from an earlier call cannot satisfy the wait.
     */
    private View banner;
    private boolean failed;

    private final AdsManagerListener listener = new AdsManagerListener() {
        @Override
        public void onAdExists(View adView) {
            banner = adView;
        }

        @Override
        public void onAdFailed() {
            failed = true;
        }
    };

    @After
    public void stopServers() {
        if (contentServer != null) contentServer.stop();
    }

    @Test
    public void bannerComesFromTheNetworkTheSettingsName() throws Exception {
        contentServer = ContentFixture.serve(ContentFixture.SAMPLE_DATA);
        // Each row is a one-element strategy entry and the class name of the view it must produce;
        // names of types not imported are given as strings.
        String[][] networks = {
            { "{\"type\":\"admob\",\"publisherId\":\"a1\"}", "com.google.ads.AdView" },
            { "{\"type\":\"dfp\",\"listPublisherId\":\"d1\"}", "com.google.ads.doubleclick.DfpAdView" },
            { "{\"type\":\"mobfox\",\"publisherId\":\"m1\"}", "com.adsdk.sdk.banner.AdView" },
            { "{\"type\":\"smart\",\"listSiteId\":\"1\",\"listPageId\":\"p\",\"listFormatId\":\"2\"}", SASBannerView.class.getName() },
            { "{\"type\":\"swelen\",\"listSlotId\":\"s1\"}", SwelenAdView.class.getName() },
            { "{\"type\":\"lannero\",\"poolId\":\"pool\"}", LanneRoAdBanner.class.getName() },
        };
        for (String[] network : networks) {
            // The entry is wrapped in brackets, since the strategy is a JSON array.
            View v = bannerFor("[" + network[0] + "]");
            // The entry is the failure message, so a mismatch names the network that broke.
            assertEquals(network[0], network[1], v.getClass().getName());
        }
        // the two networks whose banner is a layout holding their view
        ViewGroup smaato = (ViewGroup) bannerFor("[{\"type\":\"smaato\",\"publisherId\":\"3\",\"listAdSpaceId\":\"4\"}]");
        assertTrue(smaato.getChildAt(0) instanceof BannerView);
        // the GarleLio banner gets its image from the ad server's answer
        final ImageView sofialys = bannerFor("[{\"type\":\"sofialys\",\"listPid\":\"pid-list\",\"listAlid\":\"7\"}]").findViewById(R.id.small_image);
        // The image is set only after the ad server's answer is read, so the check waits for a
        // drawable.
        ContentFixture.idleUntil(() -> sofialys.getDrawable() != null);
        // The expected 320 is the width of the image that the ad server's answer carries in the
        // fixture.
        assertEquals(320, ((BitmapDrawable) sofialys.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void failedBannerFallsBackToTheNextNetworkThenFails() throws Exception {
        // The admob entry carries no publisher id and fails, so the manager moves on to the next
        // entry and swelen's view is reported.
        View v = bannerFor("[{\"type\":\"admob\"},{\"type\":\"swelen\",\"listSlotId\":\"s1\"}]");
        assertTrue(v instanceof SwelenAdView);

        // Neither entry carries an id, so every network fails and the manager reports onAdFailed,
        // which ends the wait below.
        setStrategy("[{\"type\":\"admob\"},{\"type\":\"swelen\"}]");
        // banner is cleared so that the first half's view cannot satisfy the null check.
        banner = null;
        new AdsBannerManager(Robolectric.setupActivity(Activity.class), listener, false);
        ContentFixture.idleUntil(() -> failed);
        assertEquals(null, banner);
    }

    @Test
    public void internalBannerShowsTheCampaignImageAndOpensItsLink() throws Exception {
        contentServer = ContentFixture.serve(ContentFixture.SAMPLE_DATA);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The activity is kept so that the link the click opens can be read back from it.
        ImageView v = (ImageView) bannerFor("[{\"type\":\"internal\",\"idCamp\":\"spring\"}]", activity);
        Bitmap image = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // Only widths are compared, against the same image decoded straight from the stubs
        // directory.
        assertEquals(served("ad_banner.png").getWidth(), image.getWidth());

        // A click on the internal banner starts a view intent for the campaign's link.
        v.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost:8089/html/offer.html", opened.getDataString());
    }

    @Test
    public void splashShowsInAdInterstitialActivityAndClosesBackToTheApp() throws Exception {
        contentServer = ContentFixture.serve(ContentFixture.SAMPLE_DATA);
        // The strategy must be in place before the activity is built, because the splash reads it
        // during setup.
        setStrategy("[{\"type\":\"internal\",\"idCamp\":\"spring\"}]");
        ActivityController<AdInterstitialActivity> controller = Robolectric.buildActivity(AdInterstitialActivity.class).setup();
        final AdInterstitialActivity activity = controller.get();
        final ViewGroup splash = activity.findViewById(R.id.splash_ad);
        // The ad view is added to the splash container asynchronously, so the check waits for that
        // single child.
        ContentFixture.idleUntil(() -> splash.getChildCount() == 1);
        assertTrue(splash.getChildAt(0) instanceof ImageView);
        View close = activity.findViewById(R.id.close_splash_button);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    /** The banner the strategy gives to a new AdsBannerManager. */
    private View bannerFor(String strategy) throws Exception {
        return bannerFor(strategy, Robolectric.setupActivity(Activity.class));
    }

    /**
     * Order matters: the settings and the cached strategy are replaced before the manager exists,
     * and the fields are cleared before it can report. The wait ends on either callback, and the
     * assertion, whose message is the strategy, fails if only onAdFailed came.
     */
    private View bannerFor(String strategy, Activity activity) throws Exception {
        setStrategy(strategy);
        banner = null;
        failed = false;
        // The manager is not kept; it reports only through the listener.
        new AdsBannerManager(activity, listener, false);
        ContentFixture.idleUntil(() -> banner != null || failed);
        assertTrue(strategy, banner != null);
        return banner;
    }

    private static void setStrategy(String strategy) throws Exception {
        ((DataManager) DataManager.instance()).saveSettings(new ObjectMapper().readTree("{\"gbsettings\":{\"ads\":{\"strategy\":" + strategy + "}}}"));
        Settings.invalidateSettings();
        // the strategy is read once: a new one for these settings
        Field instance = AdsStrategy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Bitmap served(String image) {
        // The path is relative to the test's working directory.
        return android.graphics.BitmapFactory.decodeFile("stubs/data/images/" + image);
    }
}
