package com.google.ads;

/**
 * Stand-in for the Google ads SDK (no network): an ad, banner or interstitial.
 */
public interface Ad {
}
