/*
 * Stand-in for the Smaato SDK (no network): callbacks of an interstitial, on the main thread.
 */
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
    void onReadyToShow();

    void onFailedToLoadAd();

    void onWillShow();

    void onWillOpenLandingPage();

    void onWillClose();
}
