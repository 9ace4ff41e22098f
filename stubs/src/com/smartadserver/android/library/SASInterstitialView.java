/*
 * Stand-in for the Smart AdServer SDK (no network): an interstitial that shows nothing. Once
 * loaded it reports its state shown (default), then hidden.
 */
package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {
    public SASInterstitialView(Context context) {
        super(context);
    }

    @Override
    protected void onAdShown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fireStateChange(StateChangeEvent.VIEW_DEFAULT);
                fireStateChange(StateChangeEvent.VIEW_HIDDEN);
            }
        });
    }
}
