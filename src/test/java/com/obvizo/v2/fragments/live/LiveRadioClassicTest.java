/*
 * Plays two live radio sections through the shared SoundManager. Both streams are registered with
 * ShadowMediaPlayer and both sections are shown. The radio's play button must then start the radio
 * stream. Pressing it again and then pressing the plus section's play button must leave the plus
 * stream playing.
 */
package com.obvizo.v2.fragments.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.utils.media.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Live radio and live plus radio play their stream, whichever was made last. */
@RunWith(RobolectricTestRunner.class)
public class LiveRadioClassicTest {

    /**
     * Section indexes of the radio section and the live plus section, both passed to showSection.
     */
    private static final int RADIO = 12;
    private static final int LIVE_PLUS = 13;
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
    public void theRadioAndThePlusRadioPlayTheirStream() throws Exception {
        String radioStream = Settings.getGbsettingsSectionsStreamurlandroid(RADIO);
        String plusStream = Settings.getGbsettingsSectionsStreamurlandroid(LIVE_PLUS);
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here the
        // duration is 60000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radioStream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(plusStream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        LiveClassic radio = (LiveClassic) ContentFixture.showSection(RADIO);
        LiveClassic plus = (LiveClassic) ContentFixture.showSection(LIVE_PLUS);

        radio.getView().findViewById(R.id.live_player_play_button).performClick();
        // Runs the main looper so the player's posted work is done before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SoundManager.instance().isPlaying(radioStream));

        // The radio is clicked a second time before the plus section, so the plus stream is the
        // last one started.
        radio.getView().findViewById(R.id.live_player_play_button).performClick();
        plus.getView().findViewById(R.id.live_player_play_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SoundManager.instance().isPlaying(plusStream));
    }
}
