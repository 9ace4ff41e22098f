/*
 * Built by AdsStrategy from one strategy entry. The handler reads the single id through getPoolId.
 */
package com.obvizo.v2.data.ads.lannero;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

/**
 * Holds the LanneRo pool id of a campaign, used for the banner and the splash.
 */
public class LanneroAdItem extends AdItem {

    private static final String TAG = LanneroAdItem.class.getSimpleName();

    private String poolId;

    public LanneroAdItem(JsonNode campaign) {
        // Set first, so the item keeps the type that getHandler switches on even when the read
        // fails.
        mType = SettingsConstants.AdType.LANNERO;
        // A missing key, or a value that is not text, leaves the id null.
        try {
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_POOLID)) {
                poolId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_POOLID).textValue();
            }
        } catch (Exception e) {
            // Only logs, and poolId stays null.
            GBLog.w(TAG, "Lannero campaign not retrieved");
        }
    }

    public String getPoolId() {
        return poolId;
    }
}
