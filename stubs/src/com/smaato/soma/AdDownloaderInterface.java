package com.smaato.soma;

/**
 * Stand-in for the Smaato SDK (no network): what downloads a banner.
 */
public interface AdDownloaderInterface {
}
