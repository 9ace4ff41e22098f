/*
 * Checks SoundCloud playback. The test waits for the SoundCloud list to load and registers each
 * track's stream with the shadow media player. It opens the first track's detail and taps play,
 * then next. SoundManager's singleton reports which stream is playing, and the detail's pager
 * shows which track is current.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.fragments.sound.SoundCloudListClassic;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.utils.media.SoundManager;
import com.obvizo.v2.views.SoundCloudPlayer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A SoundCloud section lists its tracks; the detail plays one, and next plays the next. */
@RunWith(RobolectricTestRunner.class)
public class SoundCloudDetailActivityTest {

    /**
     * Section index of the SoundCloud section in the fixture's settings.
     */
    private static final int SOUNDCLOUD = 9;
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
    public void aTrackPlaysAndNextPlaysTheNextOne() throws Exception {
        final SoundCloudListClassic list = (SoundCloudListClassic) ContentFixture.showSection(SOUNDCLOUD);
        // At least two tracks are needed, since next must have a track to move to.
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 1);
        for (GBSoundCloud track : list.getmListItems()) {
            // Registers each stream URL with a 60000 ms duration and no preparation delay, so the
            // shadow player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getStreamUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }

        // the artist's page infos take the first row
        ContentFixture.findAll(list.getView(), ListView.class).get(0).performItemClick(null, list.getmPageInfos() != null ? 1 : 0, 0);
        // The row click starts SoundCloudDetailActivity, which is built from that intent.
        SoundCloudDetailActivity detail = ContentFixture.follow(list.getActivity(), SoundCloudDetailActivity.class);
        SoundCloudPlayer player = (SoundCloudPlayer) detail.findViewById(R.id.souncloud_player);
        // previous, play, next, share
        List<ImageButton> buttons = ContentFixture.findAll(player, ImageButton.class);
        // The play button; playing the first track needs the looper idled before SoundManager
        // reports it.
        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SoundManager.instance().isPlaying(list.getmListItems().get(0).getStreamUrl()));

        buttons.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next moves the pager from page 0 to page 1 and plays the second track's stream.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.souncloud_viewpager)).getCurrentItem());
        assertTrue(SoundManager.instance().isPlaying(list.getmListItems().get(1).getStreamUrl()));
    }
}
