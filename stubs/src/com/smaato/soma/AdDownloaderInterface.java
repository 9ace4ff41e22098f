/*
 * Stand-in for the Smaato SDK (no network): what downloads a banner.
 */
package com.smaato.soma;

public interface AdDownloaderInterface {
}
