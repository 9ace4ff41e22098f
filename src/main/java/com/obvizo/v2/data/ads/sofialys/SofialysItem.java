package com.obvizo.v2.data.ads.sofialys;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

/**
 * Holds the GarleLio ids for a campaign: pid and alid, each for a banner and a splash. Any field that
 * is absent from the JSON stays null, which the handler treats as "ad not available".
 */
public class SofialysItem extends AdItem {
    private static final String TAG = SofialysItem.class.getSimpleName();

    /** The pid banner. */
    private String pidBanner;

    /** The pid splash. */
    private String pidSplash;

    /** The alid banner. */
    private String alidBanner;

    /** The alid splash. */
    private String alidSplash;

    /**
     * Instantiates a new sofialys item.
     */
    public SofialysItem(JsonNode campaign) {
        mType = SettingsConstants.AdType.SOFIALYS;
        // Each key is read only if present. textValue() returns null for non-text nodes, so a
        // numeric JSON value also leaves the field null.
        try {
            if (campaign.has("listPid")) {
                pidBanner = campaign.get("listPid").textValue();
            }

            if (campaign.has("listAlid")) {
                alidBanner = campaign.get("listAlid").textValue();
            }

            if (campaign.has("splashscreenPid")) {
                pidSplash = campaign.get("splashscreenPid").textValue();
            }

            if (campaign.has("splashscreenAlid")) {
                alidSplash = campaign.get("splashscreenAlid").textValue();
            }
        } catch (Exception e) {
            GBLog.w(TAG, "Sofialys campaign not retrieved");
        }
    }

    public String getPidBanner() {
        return pidBanner;
    }

    public String getPidSplash() {
        return pidSplash;
    }

    public String getAlidBanner() {
        return alidBanner;
    }

    public String getAlidSplash() {
        return alidSplash;
    }
}
