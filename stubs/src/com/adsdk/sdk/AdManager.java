/*
 * Stand-in for the MobFox SDK (no network, the request url is not called): an interstitial that
 * shows nothing. requestAd reports, on the main thread, the ad loaded when a publisher id is
 * given, else no ad found; showAd reports the ad shown, then closed.
 */
package com.adsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    private final String publisherId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private Ad ad;

    /**
     * The context, request url and location flag are ignored here, whereas the MobFox SDK uses
     * them to fetch an ad.
     */
    public AdManager(Context context, String requestUrl, String publisherId, boolean includeLocation) {
        this.publisherId = publisherId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (publisherId != null && publisherId.length() > 0) {
                    ad = new Ad();
                    listener.adLoadSucceeded(ad);
                } else {
                    listener.noAdFound();
                }
            }
        });
    }

    public void showAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adShown(ad, true);
                    listener.adClosed(ad, true);
                }
            }
        });
    }
}
