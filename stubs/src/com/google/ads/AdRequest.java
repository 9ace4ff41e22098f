/*
 * Stand-in for the Google ads SDK (no network): a request for an ad.
 */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        /**
         * Only INVALID_REQUEST exists in this stub; the SDK's ErrorCode also has NO_FILL,
         * NETWORK_ERROR and INTERNAL_ERROR.
         */
        INVALID_REQUEST
    }
}
