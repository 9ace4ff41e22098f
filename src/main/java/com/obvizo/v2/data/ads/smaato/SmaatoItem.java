/*
 * Unlike the items with text ids, this one keeps numeric ids. They are read through one helper
 * with no exception handling, so each field ends as a number or -1.
 */
package com.obvizo.v2.data.ads.smaato;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/**
 * Holds the Smaato publisher id and ad space ids (banner and splash) of a campaign. An id missing
 * from the JSON, or not a number, is -1.
 */
public class SmaatoItem extends AdItem {

    private int publisherId;

    private int listAdSpaceId;

    private int splashAdSpaceId;

    public SmaatoItem(JsonNode campaign) {
        mType = SettingsConstants.AdType.SMAATO;
        publisherId = getId(campaign, SettingsConstants.GBSETTINGS_ADS_STRATEGY_PUBLISHERID);
        listAdSpaceId = getId(campaign, SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTADSPACEID);
        splashAdSpaceId = getId(campaign, SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENADSPACEID);
    }

    /** Numbers and numeric texts are read; anything else is -1. */
    private static int getId(JsonNode campaign, String key) {
        // Example: 42 or "42" gives 42, and "abc" gives -1. The has check avoids calling asInt on
        // the null that get returns for a missing key.
        return campaign.has(key) ? campaign.get(key).asInt(-1) : -1;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public int getListAdSpaceId() {
        return listAdSpaceId;
    }

    public int getSplashAdSpaceId() {
        return splashAdSpaceId;
    }
}
