/*
 * Stand-in for the MobFox SDK (no network): callbacks of a banner or interstitial, on the main
 * thread.
 */
package com.adsdk.sdk;

public interface AdListener {
    void adLoadSucceeded(Ad ad);

    void noAdFound();

    void adShown(Ad ad, boolean ok);

    void adClicked();

    void adClosed(Ad ad, boolean completed);
}
