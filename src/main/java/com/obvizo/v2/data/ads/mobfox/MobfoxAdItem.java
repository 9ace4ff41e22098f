/*
 * Built by AdsStrategy from one strategy entry. The handler reads the one id through
 * getPublisherId for both ad kinds.
 */
package com.obvizo.v2.data.ads.mobfox;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

/**
 * Holds the MobFox publisher id of a campaign, used for the banner and the splash.
 */
public class MobfoxAdItem extends AdItem {

    private static final String TAG = MobfoxAdItem.class.getSimpleName();

    private String publisherId;

    public MobfoxAdItem(JsonNode campaign) {
        // Type is set before the read, so getHandler can still match the item to its handler if
        // the read fails.
        mType = SettingsConstants.AdType.MOBFOX;
        // A missing key, or a value that is not text, leaves the id null.
        try {
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_PUBLISHERID)) {
                publisherId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_PUBLISHERID).textValue();
            }
        } catch (Exception e) {
            // The failure only logs, and publisherId remains null.
            GBLog.w(TAG, "Mobfox campaign not retrieved");
        }
    }

    public String getPublisherId() {
        return publisherId;
    }
}
