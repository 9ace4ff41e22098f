/*
 * Stand-in for the Smart AdServer SDK (no network): an ad loaded, with the ids it was asked with.
 */
package com.smartadserver.android.library.model;

public class SASAdElement {
    private final int siteId;
    private final String pageId;
    private final int formatId;

    public SASAdElement(int siteId, String pageId, int formatId) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getPageId() {
        return pageId;
    }

    public int getFormatId() {
        return formatId;
    }
}
