/*
 * Stand-in for the Swelen SDK (no network): callbacks of an ad view, on the main thread.
 */
package com.swelen.ads;

public interface SwelenAdListener {
    boolean onAdLoaded(SwelenAdView adView);

    void onAdError(SwelenAdView adView, int errorCode);

    void onAdShow(SwelenAdView adView);

    void onAdClick(SwelenAdView adView);

    void onAdClose(SwelenAdView adView);
}
