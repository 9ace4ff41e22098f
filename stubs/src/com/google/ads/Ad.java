/*
 * Stand-in for the Google ads SDK (no network): an ad, banner or interstitial.
 */
package com.google.ads;

public interface Ad {
}
