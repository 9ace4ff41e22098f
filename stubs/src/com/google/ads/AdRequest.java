package com.google.ads;

/**
 * Stand-in for the Google ads SDK (no network): a request for an ad.
 */
public class AdRequest {
    public enum ErrorCode {
        INVALID_REQUEST
    }
}
