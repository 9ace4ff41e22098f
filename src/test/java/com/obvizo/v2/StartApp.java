/*
 * Drives the app by hand, with no assertions. It serves the data folder on port 8089 and builds
 * SplashscreenActivity. It then alternates between idling the looper until the current screen
 * starts another activity and building that activity from its intent. Each screen is dumped to the
 * console and to a PNG before the walk moves on, and the server is stopped in finally even when a
 * step throws.
 */
package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.activities.SplashscreenActivity;
import com.obvizo.v2.stubs.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The starter: does the host's part and no more. Starts the content server replacement on this
 * machine with the data folder given by -Ddata (stubs/data by default), launches
 * SplashscreenActivity, lets init finish and follows each activity the app starts, printing its
 * class and visible texts and saving a PNG of its window under target/screens/.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Ddata=folder]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port is fixed here; a -Ddata folder replaces stubs/data when given.
        ContentServer server = ContentServer.start(new File(System.getProperty("data", "stubs/data")), 8089);
        try {
            Activity activity = launch(new Intent(RuntimeEnvironment.getApplication(), SplashscreenActivity.class));
            // At most 10 screens, and the walk ends early when a screen starts nothing.
            for (int step = 0; activity != null && step < 10; step++) {
                Intent next = null;
                // Up to 200 rounds of idle, each sleeping 50 ms, so a screen gets about 10 seconds
                // to start the next one.
                for (int i = 0; i < 200 && next == null; i++) {
                    idle();
                    next = shadowOf(activity).getNextStartedActivity();
                }
                // Dumped after the wait, so the texts and image show the screen after its
                // background work.
                show(activity, step);
                activity = next == null ? null : launch(next);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class is taken from the intent's component, as the system resolves an explicit
        // intent.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Idle, sleep, idle: the sleep lets background threads post their results, which the
        // second idle then runs.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getName());
        for (String t : texts) {
            System.out.println("   " + t);
        }
        // createBitmap rejects zero sizes, so a window not yet laid out still gives a 1 by 1
        // image.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: step 0 on the splash screen writes target/screens/0-SplashscreenActivity.png.
        File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screen: " + png.getPath());
    }

    private static void collectTexts(View v, List<String> texts) {
        // A hidden or gone view skips its whole subtree, so only visible texts are printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
