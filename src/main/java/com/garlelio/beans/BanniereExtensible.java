/*
 * Extends Banniere with four more banner URL strings that parallel the parent's standard, HD,
 * landscape and HD landscape banners, each with a plain getter and setter and no link to the
 * inherited values.
 */
package com.garlelio.beans;

public class BanniereExtensible extends Banniere {
    /**
     * Stored independently of the inherited banner field, so setting one leaves the other
     * unchanged; unset values stay null.
     */
    private String lbanner;
    private String lHdBanner;
    private String lLandscapebanner;
    private String lHdLandscpaeBanner;

    public String getLbanner() {
        return lbanner;
    }

    public void setLbanner(String lbanner) {
        this.lbanner = lbanner;
    }

    public String getlHdBanner() {
        return lHdBanner;
    }

    public void setlHdBanner(String lHdBanner) {
        this.lHdBanner = lHdBanner;
    }

    public String getlLandscapebanner() {
        return lLandscapebanner;
    }

    public void setlLandscapebanner(String lLandscapebanner) {
        this.lLandscapebanner = lLandscapebanner;
    }

    public String getlHdLandscpaeBanner() {
        return lHdLandscpaeBanner;
    }

    public void setlHdLandscpaeBanner(String lHdLandscpaeBanner) {
        this.lHdLandscpaeBanner = lHdLandscpaeBanner;
    }
}
