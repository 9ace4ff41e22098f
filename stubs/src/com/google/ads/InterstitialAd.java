/*
 * Stand-in for the Google ads SDK (no network): an interstitial that shows nothing. loadAd
 * reports, on the main thread, the ad received when an ad unit id is given, else failed; show
 * reports the screen presented then dismissed.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adUnitId != null && adUnitId.length() > 0) {
                    listener.onReceiveAd(InterstitialAd.this);
                } else {
                    listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.INVALID_REQUEST);
                }
            }
        });
    }

    /**
     * Shows nothing and reports present then dismiss at once, even with no ad loaded; the SDK
     * opens a full-screen ad and reports dismiss only when the user closes it.
     */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPresentScreen(InterstitialAd.this);
                    listener.onDismissScreen(InterstitialAd.this);
                }
            }
        });
    }
}
