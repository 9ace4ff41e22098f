/*
 * Holds a dynamic banner's values as plain strings, each with a getter and setter, added to what
 * Banniere holds. Nothing is parsed, checked or given a default, and every getter returns exactly
 * what its setter last stored.
 */
package com.garlelio.beans;

/**
 * Bannière dynamique : le code HTML (ou son url) affiché dans une WebView, avec les champs que
 * ParseThread remplit. Les champs valent null tant que leur setter n'a pas été appelé.
 */
public class BanniereDynamique extends Banniere {
    /**
     * Every field is a String, timer, timerdelay, lbannersize and auto_load included. A reader
     * that needs a number or a flag from them must parse the text itself and handle null and text
     * that does not parse.
     */
    private String idFormat;
    private String bannerdyn;
    private String lbanner;
    private String text;
    private String dynamic_html;
    private String timer;
    private String timerdelay;
    private String lbannersize;
    private String clicdyn;
    private String auto_load;

    public String getIdFormat() {
        return idFormat;
    }

    public void setIdFormat(String idFormat) {
        this.idFormat = idFormat;
    }

    public String getBannerdyn() {
        return bannerdyn;
    }

    public void setBannerdyn(String bannerdyn) {
        this.bannerdyn = bannerdyn;
    }

    public String getLbanner() {
        return lbanner;
    }

    public void setLbanner(String lbanner) {
        this.lbanner = lbanner;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDynamic_html() {
        return dynamic_html;
    }

    public void setDynamic_html(String dynamic_html) {
        this.dynamic_html = dynamic_html;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getTimerdelay() {
        return timerdelay;
    }

    public void setTimerdelay(String timerdelay) {
        this.timerdelay = timerdelay;
    }

    public String getLbannersize() {
        return lbannersize;
    }

    public void setLbannersize(String lbannersize) {
        this.lbannersize = lbannersize;
    }

    public String getClicdyn() {
        return clicdyn;
    }

    public void setClicdyn(String clicdyn) {
        this.clicdyn = clicdyn;
    }

    public String getAuto_load() {
        return auto_load;
    }

    public void setAuto_load(String auto_load) {
        this.auto_load = auto_load;
    }
}
