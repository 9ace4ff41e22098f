/*
 * Stand-in for the Swelen SDK (no network): a plain grey ad view that loads its slot as soon as it
 * is made. Its listener is told, on the main thread, the ad loaded when the slot id is given,
 * else error 1. It loads once: auto refresh is not done.
 */
package com.swelen.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class SwelenAdView extends RelativeLayout {
    private SwelenAdListener listener;

    public SwelenAdView(Context context, final String slotId) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (slotId != null && slotId.length() > 0) {
                    listener.onAdLoaded(SwelenAdView.this);
                } else {
                    listener.onAdError(SwelenAdView.this, 1);
                }
            }
        });
    }

    public void setAdListener(SwelenAdListener listener) {
        this.listener = listener;
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }
}
