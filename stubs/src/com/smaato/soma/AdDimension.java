package com.smaato.soma;

/**
 * Stand-in for the Smaato SDK (no network): dimension of a banner.
 */
public enum AdDimension {
    DEFAULT
}
