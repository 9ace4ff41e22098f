/*
 * Reads both ids when AdsStrategy builds the item from one strategy entry. A handler reads them
 * back through the getters to request the banner or the splash.
 */
package com.obvizo.v2.data.ads.dfp;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

/**
 * Holds the DoubleClick ad unit ids of a campaign, one for the banner and one for the splash.
 */
public class DfpAdItem extends AdItem {

    private static final String TAG = DfpAdItem.class.getSimpleName();

    private String listPublisherId;
    private String splashscreenPublisherId;

    public DfpAdItem(JsonNode campaign) {
        // Set before any read, so getHandler can still match the item to its handler if reading
        // fails.
        mType = SettingsConstants.AdType.DFP;
        // A missing key, or a value that is not text, leaves the id null.
        try {
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTPUBLISHERID)) {
                listPublisherId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTPUBLISHERID).textValue();
            }
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHCREENPUBLISHERID)) {
                splashscreenPublisherId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHCREENPUBLISHERID).textValue();
            }
        } catch (Exception e) {
            // A failure only logs. An id read before it keeps its value, and hasBanner and
            // hasSplash stay true either way.
            GBLog.w(TAG, "Dfp campaign not retrieved");
        }
    }

    public String getListPublisherId() {
        return listPublisherId;
    }

    public String getSplashscreenPublisherId() {
        return splashscreenPublisherId;
    }
}
