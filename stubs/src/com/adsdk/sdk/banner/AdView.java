/*
 * Stand-in for the MobFox SDK (no network, the request url is not called): a plain grey banner.
 * loadNextAd reports, on the main thread, the ad loaded when a publisher id is given, else no ad
 * found.
 */
package com.adsdk.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;

public class AdView extends RelativeLayout {
    private final String publisherId;
    private AdListener listener;

    /**
     * Only the publisher id is kept; the url, location and animation flags are ignored, and no ad
     * is drawn.
     */
    public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation, boolean animation) {
        super(context);
        this.publisherId = publisherId;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (publisherId != null && publisherId.length() > 0) {
                    listener.adLoadSucceeded(new Ad());
                } else {
                    listener.noAdFound();
                }
            }
        });
    }
}
