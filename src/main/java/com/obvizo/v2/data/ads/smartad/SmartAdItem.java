/*
 * Keeps six text ids read from one strategy entry: three for the list banner and three for the
 * splash. A handler reads each triple through its getters.
 */
package com.obvizo.v2.data.ads.smartad;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

/**
 * Holds the Smart AdServer site, page and format ids of a campaign, for the banner (list) and the splash.
 */
public class SmartAdItem extends AdItem {

    private static final String TAG = SmartAdItem.class.getSimpleName();

    private String listSiteId;
    private String listPageId;
    private String listFormatId;
    private String splashscreenSiteId;
    private String splashscreenPageId;
    private String splashscreenFormatId;

    public SmartAdItem(JsonNode campaign) {
        // Set before the reads, so getHandler can match the item to its handler even when a read
        // throws.
        mType = SettingsConstants.AdType.SMARTAD;
        // A missing key, or a value that is not text, leaves the id null.
        try {
            // Each key is read on its own. An entry may carry only the list ids or only the splash
            // ids, leaving the others null, while hasBanner and hasSplash stay true.
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTSITEID)) {
                listSiteId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTSITEID).textValue();
            }
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTPAGEID)) {
                listPageId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTPAGEID).textValue();
            }
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTFORMATID)) {
                listFormatId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_LISTFORMATID).textValue();
            }
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENSITEID)) {
                splashscreenSiteId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENSITEID).textValue();
            }
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENPAGEID)) {
                splashscreenPageId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENPAGEID).textValue();
            }
            if (campaign.has(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENFORMATID)) {
                splashscreenFormatId = campaign.get(SettingsConstants.GBSETTINGS_ADS_STRATEGY_SPLASHSCREENFORMATID).textValue();
            }
        } catch (Exception e) {
            // Reads run in order, so an exception keeps the ids read before it and leaves the rest
            // null. AdsStrategy still adds the item.
            GBLog.w(TAG, "Smart campaign not retrieved");
        }
    }

    /**
     * Each getter returns the field as read, possibly null. There is no fallback between list and
     * splash ids.
     */
    public String getListSiteId() {
        return listSiteId;
    }

    public String getListPageId() {
        return listPageId;
    }

    public String getListFormatId() {
        return listFormatId;
    }

    public String getSplashscreenSiteId() {
        return splashscreenSiteId;
    }

    public String getSplashscreenPageId() {
        return splashscreenPageId;
    }

    public String getSplashscreenFormatId() {
        return splashscreenFormatId;
    }
}
