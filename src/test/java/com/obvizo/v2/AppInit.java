package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;

import java.util.concurrent.atomic.AtomicReference;

/** Test helper: the app's start against the content server, as SplashscreenActivity runs it. */
public class AppInit {

    public static boolean init() throws InterruptedException {
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>();
        // DataManager holds its listener weakly, as it holds the splash screen
        IDataManager.InitListener listener = new IDataManager.InitListener() {
            public void onInitDone(boolean ok) { done.set(ok); }
            public void onInitProgress(int progress) { }
        };
        DataManager.instance().init(listener);
        for (int i = 0; i < 400 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        listener.onInitProgress(100);
        Settings.invalidateSettings();
        return done.get() != null && done.get();
    }
}
