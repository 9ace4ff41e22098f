package com.smaato.soma.bannerutilities.constant;

/**
 * Stand-in for the Smaato SDK (no network): status of a banner load.
 */
public enum BannerStatus {
    SUCCESS, ERROR
}
