/*
 * Stand-in for the Smaato SDK (no network): the ids and dimension of an ad; an id not set is 0.
 */
package com.smaato.soma;

public class AdSettings {
    private int publisherId;
    private int adspaceId;
    private AdDimension adDimension = AdDimension.DEFAULT;

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(int adspaceId) {
        this.adspaceId = adspaceId;
    }

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    /** Whether both ids are set, which a load needs. */
    public boolean isComplete() {
        return publisherId > 0 && adspaceId > 0;
    }
}
