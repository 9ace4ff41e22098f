/*
 * Stand-in for the Smaato SDK (no network): status of a banner load.
 */
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    SUCCESS, ERROR
}
