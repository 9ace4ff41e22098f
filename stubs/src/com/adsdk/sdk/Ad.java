/*
 * Stand-in for the MobFox SDK (no network): an ad loaded.
 */
package com.adsdk.sdk;

public class Ad {
}
