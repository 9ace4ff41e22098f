/*
 * Checks that a live section whose service is set to livevideo opens the video player. The test
 * starts the server with that service, shows the section as a LiveVideoClassic and presses play.
 * It then follows the started VideoPlayerActivity and checks that its VideoView received the
 * section's Android stream URL and was started.
 */
package com.obvizo.v2.fragments.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.VideoPlayerActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** A live section of another service than radio plays its stream in the video player. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoClassicTest {

    private static final int LIVE = 12;

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private ContentServer server;

    @After
    public void stop() {
        // server is set only inside the test, which must run its start line first.
        server.stop();
    }

    @Test
    public void playOpensThePlayerOnTheStream() throws Exception {
        server = ContentFixture.start(mTmp.getRoot(), LIVE, "service", "livevideo");
        LiveVideoClassic live = (LiveVideoClassic) ContentFixture.showSection(LIVE);

        live.getView().findViewById(R.id.live_player_play_button).performClick();

        VideoPlayerActivity player = ContentFixture.follow(live.getActivity(), VideoPlayerActivity.class);
        ShadowVideoView shown = shadowOf((VideoView) player.findViewById(R.id.video_player));
        assertEquals(Settings.getGbsettingsSectionsStreamurlandroid(LIVE), shown.getVideoURIString());
        // START is the state ShadowVideoView records once start() has been called on the view.
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
    }
}
