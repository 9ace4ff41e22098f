/*
 * Keeps two slot ids read from one strategy entry when AdsStrategy builds the item. The handler
 * uses the list one for the banner and the splash one for the splash.
 */
package com.obvizo.v2.data.ads.swelen;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

/**
 * Holds the Swelen slot ids of a campaign, one for the banner and one for the splash.
 */
public class SwelenItem extends AdItem {

    private static final String TAG = SwelenItem.class.getSimpleName();

    private String listSlotId;
    private String splashSlotId;

    public SwelenItem(JsonNode campaign) {
        // Set before any read, so the item keeps the type that getHandler switches on even if
        // reading fails.
        mType = SettingsConstants.AdType.SWELEN;
        // A missing key, or a value that is not text, leaves the id null.
        try {
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTSLOTID)) {
                listSlotId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTSLOTID).textValue();
            }
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENSLOTID)) {
                splashSlotId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENSLOTID).textValue();
            }
        } catch (Exception e) {
            // Only logs. An id read before the failure keeps its value, and the other stays null.
            GBLog.w(TAG, "Swelen campaign not retrieved");
        }
    }

    public String getListSlotId() {
        return listSlotId;
    }

    public String getSplashSlotId() {
        return splashSlotId;
    }
}
