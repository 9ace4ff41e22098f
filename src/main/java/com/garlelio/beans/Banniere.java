/*
 * Holds the values of one banner as a mutable bean: a return code, a type, a confirmation URL,
 * four banner image URLs (standard, HD, landscape, HD landscape), two click targets, an expiry, an
 * action and three integer identifiers. Each field is read and written only through its paired
 * getter and setter, which store and return the value as given with no checks or conversion, so
 * callers may fill it in any order. Unset fields keep Java defaults: null for strings, 0 for ints,
 * false for the flag.
 */
package com.garlelio.beans;

/**
 * Bean <code>Banniere</code>
 */
public class Banniere {
    /**
     * Code de retour
     */
    private int code;
    /**
     * Type de la bannière
     */
    private String type;
    /**
     * Url confirmation
     */
    private String confirmUrl;
    /**
     * Integer identifier; reads as 0 until setAlid is called.
     */
    private int alid;
    /**
     * Url de la bannière
     */
    private String banner;
    private String clic;
    /**
     * Expiry kept as raw text; nothing here parses or validates it, so getExpire returns whatever
     * format the caller set.
     */
    private String expire;
    private String action;
    /**
     * Like did below, an int that reads as 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int tdid;
    private int did;
    private String hdBanner;
    private String landscapeBanner;
    private String hdLandscapeBanner;
    private String clicInApp;
    /**
     * Explicitly initialised to false, which is also the boolean default; isMnt reports false
     * until setMnt(true) is called.
     */
    private boolean mnt = false;
    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public int getAlid() {
        return alid;
    }

    public String getBanner() {
        return banner;
    }

    public String getClic() {
        return clic;
    }

    public String getExpire() {
        return expire;
    }

    public String getAction() {
        return action;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAlid(int alid) {
        this.alid = alid;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }



    public void setAction(String action) {
        this.action = action;
    }

    public void setClic(String clic) {
        this.clic = clic;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setTdid(int tdid) {
        this.tdid = tdid;
    }

    public int getTdid() {
        return tdid;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getDid() {
        return did;
    }

    public boolean isMnt() {
        return mnt;
    }

    public void setMnt(boolean mnt) {
        this.mnt = mnt;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }

    public String getHdBanner() {
        return hdBanner;
    }

    public void setHdBanner(String hdBanner) {
        this.hdBanner = hdBanner;
    }

    public String getLandscapeBanner() {
        return landscapeBanner;
    }

    public void setLandscapeBanner(String landscapeBanner) {
        this.landscapeBanner = landscapeBanner;
    }

    public String getHdLandscapeBanner() {
        return hdLandscapeBanner;
    }

    public void setHdLandscapeBanner(String hdLandscapeBanner) {
        this.hdLandscapeBanner = hdLandscapeBanner;
    }

    public String getClicInApp() {
        return clicInApp;
    }

    /**
     * Stored separately from clic, so setting one never changes the other.
     */
    public void setClicInApp(String clicInApp) {
        this.clicInApp = clicInApp;
    }
}
