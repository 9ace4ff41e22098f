/*
 * Stand-in for the Google DoubleClick SDK (no network): an interstitial like InterstitialAd.
 */
package com.google.ads.doubleclick;

import android.app.Activity;

import com.google.ads.InterstitialAd;

public class DfpInterstitialAd extends InterstitialAd {
    public DfpInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
