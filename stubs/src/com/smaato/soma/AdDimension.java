/*
 * Stand-in for the Smaato SDK (no network): dimension of a banner.
 */
package com.smaato.soma;

public enum AdDimension {
    DEFAULT
}
