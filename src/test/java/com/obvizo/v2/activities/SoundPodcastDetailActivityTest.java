/*
 * Checks the podcast flow from playback to download removal. The test waits for the podcast list,
 * registers the first sound's stream with the shadow media player and opens that sound's detail.
 * It taps play, then the download button, and checks the download through GBDownloadManager's
 * singleton. It then shows the Downloads section, which lists that item, and removes it through
 * the confirmation dialog.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.fragments.downloads.DownloadsListClassic;
import com.obvizo.v2.fragments.sound.SoundPodcastListClassic;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.utils.media.SoundManager;
import com.obvizo.v2.views.SoundPodcastPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A podcast section lists its sounds; the detail plays one and downloads it; the downloads
 * section lists the download and removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPodcastDetailActivityTest {

    /**
     * Section indexes of the podcast and downloads sections in the fixture's settings.
     */
    private static final int PODCAST = 8;
    private static final int DOWNLOADS = 14;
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
    public void aPodcastPlaysAndIsDownloadedThenTheDownloadsSectionRemovesIt() throws Exception {
        final SoundPodcastListClassic list = (SoundPodcastListClassic) ContentFixture.showSection(PODCAST);
        // Only the first sound is used, so any non-empty list will do.
        ContentFixture.idleUntil(() -> !list.getmItemsList().isEmpty());
        GBSound sound = (GBSound) list.getmItemsList().get(0);
        // A 60000 ms duration and no preparation delay let the shadow player prepare the stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getStreamUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // With search enabled the search bar takes row 0, so the first sound is at position 1.
        ContentFixture.findAll(list.getView(), ListView.class).get(0).performItemClick(null, list.mSearchEnabled ? 1 : 0, 0);
        SoundPodcastDetailActivity detail = ContentFixture.follow(list.getActivity(), SoundPodcastDetailActivity.class);
        SoundPodcastPlayer player = (SoundPodcastPlayer) detail.findViewById(R.id.sound_player);
        // previous, play, next, share, favorite
        ContentFixture.findAll(player, ImageButton.class).get(1).performClick();
        // Playback starts through posted work, so the looper is idled before SoundManager is
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SoundManager.instance().isPlaying(sound.getStreamUrl()));

        ViewGroup navbarRight = (ViewGroup) detail.findViewById(R.id.template_navbar_buttons_right);
        // The right navbar holds the download button first and the remove button second.
        View download = navbarRight.getChildAt(0);
        View remove = navbarRight.getChildAt(1);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // The download begins on the click itself, with no idling, and it is for the sound shown.
        assertEquals(sound.getId(), GBDownloadManager.instance().getDownloadingItem().getId());
        // While the sound is downloading, the download button is hidden and the remove button
        // shown.
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.VISIBLE, remove.getVisibility());

        final DownloadsListClassic downloads = (DownloadsListClassic) ContentFixture.showSection(DOWNLOADS);
        // The download in progress is the only item listed.
        assertEquals(1, downloads.getMediasList().size());
        ContentFixture.findAll(downloads.getView(), ListView.class).get(0).performItemClick(null, 0, 0);
        // Tapping the download asks for confirmation, and the positive button confirms the
        // removal.
        AlertDialog cancel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is empty once the posted removal has run.
        assertTrue(downloads.getMediasList().isEmpty());
    }
}
