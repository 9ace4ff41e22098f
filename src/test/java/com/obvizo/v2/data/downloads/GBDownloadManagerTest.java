/*
 * Takes one podcast GBSound through GBDownloadManager using Robolectric's DownloadManager shadow.
 * The download is begun and a second begin is refused, and the stream URL is the data source while
 * the download runs. Completion is simulated by creating the file and broadcasting
 * ACTION_DOWNLOAD_COMPLETE; the sound is then listed and played from its file. Deleting it removes
 * both the file and the listing.
 */
package com.obvizo.v2.data.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.utils.DiskCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Podcast downloads: one at a time, listed once complete, played from the file, removed. */
@RunWith(RobolectricTestRunner.class)
public class GBDownloadManagerTest {

    @Before
    public void newProcess() throws Exception {
        // ContentFixture.newProcess runs before the test, so the download manager's state does not
        // carry over from another test.
        ContentFixture.newProcess();
    }

    @Test
    public void aDownloadedSoundIsListedPlayedFromItsFileAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sound is built from JSON in the same shape the feed gives, with the same URL for
        // streaming and downloading.
        GBSound sound = new GBSound(new JSONObject("{\"type\":\"sound\",\"id\":\"601\",\"title\":\"Episode 12\","
                + "\"url\":\"http://localhost:8089/web/podcast/episode-601\",\"content\":\"\","
                + "\"streamUrl\":\"http://localhost:8089/media/episode.wav\","
                + "\"downloadUrl\":\"http://localhost:8089/media/episode.wav\"}"));
        // as DataManager does when it reads the section's feed
        new DiskCache("items").saveObject(sound, sound.getId() + DataManager.CACHE_ITEMS_SUFFIX);
        // The singleton is used through its interface, as the app's other code uses it.
        IDownloadManager downloads = GBDownloadManager.instance();

        // The "9" is stored alongside the item and is returned later as the item's value in
        // getMediasDownloaded.
        assertTrue(downloads.beginDownload(sound, "9"));
        // The refusal holds even for the same sound, because only one download can be current.
        assertFalse("a second download waits for the first", downloads.beginDownload(sound, "9"));
        // Until the download completes, playback uses the stream URL.
        assertEquals(sound.getStreamUrl(), downloads.getDataSource(sound));
        // This reference is the system download id, used both for the request lookup and in the
        // completion broadcast.
        long id = downloads.getReferenceOfCurrentDownload();
        // The request the shadow recorded shows what was actually queued with the system
        // DownloadManager.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        assertEquals(sound.getDownloadUrl(), shadowOf(request).getUri().toString());

        // the system download writes the file, then tells it is complete
        File file = new File(shadowOf(request).getDestination().getPath());
        // An empty file is enough, since only its existence and path are checked afterwards.
        new FileOutputStream(file).close();
        // The extra id must match the current download's reference, or the manager is not told
        // that this download ended.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Broadcasts are delivered on the main looper, so it is idled to run the receiver before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Completion clears the current item, so a new download can begin.
        assertNull(downloads.getDownloadingItem());
        Map<GBItem, String> listed = downloads.getMediasDownloaded();
        assertEquals(1, listed.size());
        assertEquals(sound.getId(), listed.keySet().iterator().next().getId());
        assertEquals("9", listed.values().iterator().next());
        // Once complete, the data source switches from the stream URL to the file's absolute path.
        assertEquals(file.getAbsolutePath(), downloads.getDataSource(sound));

        downloads.deleteItemFromDownloadsDirectory(sound);
        assertFalse(file.exists());
        // The item leaves the listing as well as the disk.
        assertTrue(downloads.getMediasDownloaded().isEmpty());
    }
}
