package com.google.ads.doubleclick;

import android.app.Activity;

import com.google.ads.InterstitialAd;

/**
 * Stand-in for the Google DoubleClick SDK (no network): an interstitial like InterstitialAd.
 */
public class DfpInterstitialAd extends InterstitialAd {
    public DfpInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
