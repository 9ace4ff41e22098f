package com.smaato.soma;

/**
 * Stand-in for the Smaato SDK (no network): callback of a banner load, on the main thread.
 */
public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface sender, ReceivedBannerInterface banner);
}
