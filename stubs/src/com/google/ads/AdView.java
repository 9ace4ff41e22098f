/*
 * Stand-in for the Google ads SDK (no network): a plain grey banner of the size's height. loadAd
 * reports, on the main thread, the ad received when an ad unit id is given, else failed.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String adUnitId;
    private AdListener listener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches nothing and succeeds for any non-empty ad unit id, unlike the SDK, which requests an
     * ad over the network and can fail with NO_FILL or NETWORK_ERROR.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adUnitId != null && adUnitId.length() > 0) {
                    listener.onReceiveAd(AdView.this);
                } else {
                    listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.INVALID_REQUEST);
                }
            }
        });
    }
}
