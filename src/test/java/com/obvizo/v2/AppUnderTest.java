package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.utils.media.SoundManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app after its start, for the job tests of the sections: the content server on this machine
 * serving a data folder, DataManager initialised from it as the splash screen does, and sections
 * shown as the root activities make them.
 */
public final class AppUnderTest {

    public static final File SAMPLE_DATA = new File("stubs/data");

    /**
     * A test is a new start of the app: the shared player and the download manager, made once per
     * process, are made anew, on this test's folders.
     */
    public static void newProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[] { SoundManager.class, GBDownloadManager.class }) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the content server at R.string.base_url and waits for DataManager.init. */
    public static ContentServer start(File dataFolder) throws Exception {
        newProcess();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        ContentServer server = ContentServer.start(dataFolder, port);
        forgetSettingsDate();
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>();
        IDataManager.InitListener listener = new IDataManager.InitListener() {
            public void onInitDone(boolean ok) { done.set(ok); }
            public void onInitProgress(int progress) { }
        };
        DataManager.instance().init(listener);
        waitFor(() -> done.get() != null);
        listener.onInitProgress(100); // DataManager holds its listener weakly
        Settings.invalidateSettings();
        assertTrue(done.get());
        return server;
    }

    /**
     * Stops the content server; the settings this test read don't count as newer than the next
     * test's, which may be the sample's again.
     */
    public static void stop(ContentServer server) {
        server.stop();
        forgetSettingsDate();
    }

    private static void forgetSettingsDate() {
        if (DataManager.instance().getSettingsTimestamp() != -1) {
            DataManager.instance().setSettingsTimestamp(-1);
        }
    }

    /** A copy of the sample data folder under dir, for a test that changes it. */
    public static File copyOfSampleData(File dir) throws Exception {
        Path from = SAMPLE_DATA.toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path to = dir.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        return dir;
    }

    /** Runs the main looper, and lets the content server answer, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /** The fragment FragmentFactory makes for a section, shown in a plain activity. */
    public static SimpleNavbarFragment showSection(int sectionIndex) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleNavbarFragment fragment = FragmentFactory.createSimpleNavbarFragment(sectionIndex, -1, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Starts, as the system would, the activity that from asked for last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The views of the given type under root, depth first. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
