/*
 * Exercises the shared SoundManager instance with Robolectric's MediaPlayer shadow. For each url
 * the shadow is told how long the media lasts and how long preparing takes, or that opening it
 * throws. ContentFixture.newProcess runs before each test. The first test prepares one url, then
 * switches to a second one that takes 500 ms to prepare, and checks the loading state in between.
 * The second test checks that a url that can't be opened is reported once through the listener and
 * clears the loading state.
 */
package com.obvizo.v2.utils.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvizo.v2.ContentFixture;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The shared player that the sound players and the live radios drive. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Before
    public void newProcess() throws Exception {
        ContentFixture.newProcess();
    }

    @Test
    public void aSoundLoadingAfterAnotherIsPreparedOnlyOnceReady() {
        String first = "http://localhost:8089/media/first.wav";
        String second = "http://localhost:8089/media/second.wav";
        // MediaInfo(60000, 0): a 60 s sound that is prepared without delay, so one idle of the
        // looper finishes it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A 500 ms preparation delay keeps the second url loading until the clock moves on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60000, 500));
        SoundManager sound = SoundManager.instance();

        sound.prepareAsync(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sound.isPrepared(first));

        sound.prepareAsync(second);
        // Checked right after prepareAsync, before any time passes, so the second url is still
        // loading.
        assertFalse("loading, not prepared", sound.isPrepared(second));
        assertTrue(sound.isLoading());
        // Moving the clock 500 ms lets the delayed preparation complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(sound.isPrepared(second));
        sound.start();
        // Playing is checked against the second url, the one loaded last.
        assertTrue(sound.isPlaying(second));
    }

    @Test
    public void aSoundThatCanNotBeOpenedIsReportedAndEndsTheLoading() {
        String loading = "http://localhost:8089/media/first.wav";
        String missing = "http://localhost:8089/media/missing.wav";
        // The delay keeps this url loading when the failing one is requested right after.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(loading), new ShadowMediaPlayer.MediaInfo(60000, 500));
        // The shadow throws this IOException when the url is set as the data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
        final List<String> errors = new ArrayList<>();
        SoundManager sound = SoundManager.instance();
        sound.setMediaPlayerListener(new SoundManager.MediaPlayerListener() {
            @Override public void onReadyToPlay() { }
            @Override public void onError(String errorMessage) { errors.add(errorMessage); }
            @Override public void onCompletion() { }
            @Override public void onBufferingStart() { }
            @Override public void onBufferingEnd() { }
        });

        sound.prepareAsync(loading);
        sound.prepareAsync(missing);
        // The looper never idles, so the error must be reported during prepareAsync itself. The
        // earlier loading must be ended, not left pending.
        assertEquals(1, errors.size());
        assertFalse(sound.isLoading());
    }
}
