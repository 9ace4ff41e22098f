package com.adsdk.sdk;

/**
 * Stand-in for the MobFox SDK (no network): an ad loaded.
 */
public class Ad {
}
