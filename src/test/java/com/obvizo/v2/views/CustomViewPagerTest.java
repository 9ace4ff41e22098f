/*
 * Sends synthetic touch sequences to a CustomViewPager on a plain activity and counts onPagerClick
 * calls. A down and an up at the same x, 50 ms apart, must count as one click. A drag from x 300
 * to 60 over 90 ms must add none.
 */
package com.obvizo.v2.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewPagerTest {

    /**
     * MotionEvent.obtain takes the down time, the event time, the action, x, a fixed y of 50 and
     * no meta state. The event is recycled once it has been dispatched.
     */
    private static void touch(CustomViewPager pager, int action, float x, long downTime, long time) {
        MotionEvent e = MotionEvent.obtain(downTime, time, action, x, 50, 0);
        pager.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aTapOpensThePageButASwipeDoesNot() {
        CustomViewPager pager = new CustomViewPager(Robolectric.setupActivity(Activity.class));
        // A one-element array, so the anonymous listener can change the count.
        final int[] clicks = {0};
        pager.setOnPagerListener(new CustomViewPager.OnPagerListener() {
            @Override
            public void onPagerClick() {
                clicks[0]++;
            }
        });

        long t = SystemClock.uptimeMillis();
        touch(pager, MotionEvent.ACTION_DOWN, 100, t, t);
        touch(pager, MotionEvent.ACTION_UP, 100, t, t + 50);
        assertEquals(1, clicks[0]);

        // The second gesture starts 1000 ms later, so it is not mistaken for part of the first.
        t += 1000;
        touch(pager, MotionEvent.ACTION_DOWN, 300, t, t);
        // The finger moves 300 to 200 to 60, a 240 px drag, before it lifts.
        touch(pager, MotionEvent.ACTION_MOVE, 200, t, t + 30);
        touch(pager, MotionEvent.ACTION_MOVE, 60, t, t + 60);
        touch(pager, MotionEvent.ACTION_UP, 60, t, t + 90);
        assertEquals(1, clicks[0]);
    }
}
