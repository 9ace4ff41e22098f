/*
 * Stand-in for the Smaato SDK (no network): callback of a banner load, on the main thread.
 */
package com.smaato.soma;

public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface banner);
}
