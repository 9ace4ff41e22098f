package com.obvizo.v2.data;
import android.graphics.Color;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CommonNavbarButton;
import java.util.Locale;

public class Settings {
    private static final String TAG = Settings.class.getSimpleName();


    /**
     * Maps the string at key to a back-button style; anything unrecognised, a missing key or a
     * read failure leaves defaultValue unchanged.
     */
    private static CommonNavbarButton.CommonNavbarBackButtonType getCommonNavbarButtonBackType(JsonNode node, String key, CommonNavbarButton.CommonNavbarBackButtonType defaultValue){
        //Get the backbutton type and return the corresponding enum value
        String type = null;
        try{
            // The "unavailable" fallback matches none of the cases below, so a missing key falls
            // through to defaultValue rather than to one of the styles.
            type = getString(node, key, "unavailable");
            if ("button-back".equals(type)){
                defaultValue = CommonNavbarButton.CommonNavbarBackButtonType.BACK_NORMAL;
            }else if ("button-back-arrow".equals(type))
            {
                defaultValue = CommonNavbarButton.CommonNavbarBackButtonType.BACK_ARROW;
            }
            else if ("button-back-chevron".equals(type))
            {
                defaultValue = CommonNavbarButton.CommonNavbarBackButtonType.BACK_CHEVRON;
            }
            else if ("button-back-triangle".equals(type))
            {
                defaultValue = CommonNavbarButton.CommonNavbarBackButtonType.BACK_TRIANGLE;
            }
        }catch (Exception e) {
            GBLog.v(TAG, "Backbutton impossible to get " + type);
        }
        return defaultValue;
    }



    /**
     * The method return the dimension. You can ask to transform dp in px during parse
     * @param inDp true to convert the value from dp to px
     * @return the dimension, or defaultValue if it can't be read
     */
    private static int getDimension(JsonNode node, String key, int defaultValue, boolean inDp){
        try {
            // The stored value is read as an int before any scaling, so fractional dp values are
            // never seen here.
            int valueToReturn = getInt(node, key, defaultValue);
            if(inDp) {
                // Scaling by screen density turns dp into px; at density 2.0 a stored 12 becomes
                // 24, and at 1.5 a stored 15 becomes 22 because the cast truncates 22.5.
                float scale = GBApplication.getAppResources().getDisplayMetrics().density;
                // The cast truncates toward zero instead of rounding, so small dp values on
                // low-density screens can lose a pixel.
                valueToReturn = (int) (valueToReturn * scale);
            }
            // When the key is missing, defaultValue is itself multiplied by the density, so
            // callers pass the default in dp when inDp is true.
            return valueToReturn;
        }catch (Exception e) {
            GBLog.v(TAG, "Dimension impossible to get " + key);
        }
        // Reached only when reading or scaling throws; this path returns defaultValue without
        // density scaling, unlike the missing-key path above.
        return defaultValue;
    }

    /**
     * Only "dark" and "light" map to a filter type; every other value, including a missing key,
     * leaves defaultValue.
     */
    private static SettingsConstants.CategoryFilterType getCategoryFilterType(JsonNode node, String key, SettingsConstants.CategoryFilterType defaultValue){
        //Get the category filter type and return the corresponding enum value
        String type = null;
        try{
            type = getString(node, key, null);
            if ("dark".equals(type)){
                defaultValue = SettingsConstants.CategoryFilterType.DARK;
            }else if ("light".equals(type))
            {
                defaultValue = SettingsConstants.CategoryFilterType.LIGHT;
            }
        }catch (Exception e) {
            GBLog.v(TAG, "Category filter type impossible to get " + type);
        }
        return defaultValue;
    }

    /**
     * Maps the template identifier to a category template; unknown names and a missing key keep
     * defaultValue.
     */
    private static SettingsConstants.CategoryTemplate getCategoryTemplate(JsonNode node, String key, SettingsConstants.CategoryTemplate defaultValue){
        //Get the template type and return the corresponding enum value
        String type = null;
        try{
            type = getString(node, key, null);
            if ("GBCategoriesTemplateTypeFilters".equals(type)){
                // The "Filters" template is shown as POPUP, so the JSON name and the enum name
                // differ here on purpose.
                defaultValue = SettingsConstants.CategoryTemplate.POPUP;
            }else if ("GBCategoriesTemplateTypeCircleBand".equals(type))
            {
                defaultValue = SettingsConstants.CategoryTemplate.CIRCLEBAND;
            }
            else if("GBCategoriesTemplateTypeList".equals(type)){
                defaultValue = SettingsConstants.CategoryTemplate.LIST;
            }
        }catch (Exception e) {
            GBLog.v(TAG, "Category template impossible to get " + type);
        }
        return defaultValue;
    }

    public static String getBaseUrl(){
        return getString(getSettings(), "baseUrl", null);
    }

    /**
     * Prefers the "lg" setting and falls back to the device language when it is absent.
     */
    public static String getLang(){
        // This debug line reads the settings a second time just to log both values; it does not
        // change what is returned.
        GBLog.d(TAG, "Locale " + getString(getSettings(), "lg",null) + "Default " + Locale.getDefault().getLanguage());
        return getString(getSettings(), "lg", Locale.getDefault().getLanguage());
    }

    private static JsonNode getDefaultfont() {
        return getObject(getSettings(), "defaultFont");
    }

    public static String getDefaultfontUrl() {
        // The local font path takes precedence over the remote URL here, while the section font
        // getters below check "urlFont" first and "localFont" second.
        return getString2(getDefaultfont(), "localFont", "urlFont", null);
    }

    private static JsonNode getDisabledimage() {
        return getObject(getSettings(), "disabledImage");
    }

    public static String getDisabledimageImageurl() {
        return getString(getDisabledimage(), "imageUrl", null);
    }

    private static JsonNode getGbsettings() {
        return getObject(getSettings(), "gbsettings");
    }

    private static JsonNode getGbsettingsDatelocalisation() {
        return getObject(getGbsettings(), "dateLocalisation");
    }

    public static String getGbsettingsDatelocalisationLocale() {
        // Each date format falls back to the matching Languages default when gbsettings or
        // dateLocalisation or the key itself is missing.
        return getString(getGbsettingsDatelocalisation(), "locale", Languages.getGB_DATELOCALE());
    }

    public static String getGbsettingsDatelocalisationFormathour() {
        return getString(getGbsettingsDatelocalisation(), "formatHour", Languages.getGB_DATEHOUR());
    }

    public static String getGbsettingsDatelocalisationFormattxt1() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt1", Languages.getGB_DATETXT1());
    }

    public static String getGbsettingsDatelocalisationFormattxt2() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt2", Languages.getGB_DATETXT2());
    }

    public static String getGbsettingsDatelocalisationFormattxt3() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt3", Languages.getGB_DATETXT3());
    }

    public static String getGbsettingsDatelocalisationFormattxt4() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt4", Languages.getGB_DATETXT4());
    }

    public static String getGbsettingsDatelocalisationFormattxt5() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt5", Languages.getGB_DATETXT5());
    }

    public static String getGbsettingsDatelocalisationFormattxt6() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt6", Languages.getGB_DATETXT6());
    }

    public static String getGbsettingsDatelocalisationFormattxt7() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt7", Languages.getGB_DATETXT7());
    }

    public static String getGbsettingsDatelocalisationFormattxt8() {
        return getString(getGbsettingsDatelocalisation(), "formatTxt8", Languages.getGB_DATETXT8());
    }



    private static JsonNode getGbsettingsAds()
    {
        return getObject(getGbsettings(), "ads");
    }

    public static JsonNode getGbsettingsAdsStrategy()
    {
        return getObject(getGbsettingsAds(), "strategy");
    }

    public static int getGbsettingsAdsStrategyCount()
    {
        // Returns the number of entries in the ads strategy node, which getCount works out for a
        // node that may be absent.
        return getCount(getGbsettingsAdsStrategy());
    }

    public static String getGbsettingsFlurry()
    {
        return getString(getGbsettings(), "flurry", null);
    }

    public static boolean getGbsettingsuseOriginalImageIfPossible()
    {
        return getBool(getGbsettings(), "useOriginalImageIfPossible", false);
    }

    public static String getGbsettingsGoogleanalytics() {
        return getString(getGbsettings(), "googleanalytics", null);
    }

    public static String getGbsettingsCountlyappkey() {
        return getString(getGbsettings(), "countlyappkey", null);
    }

    public static String getGbsettingsCountlyapihost() {
        return getString(getGbsettings(), "countlyapihost", null);
    }

    public static String getGbsettingsMode() {
        // Without a "mode" entry the app runs in "expert" mode.
        return getString(getGbsettings(), "mode", "expert");
    }

    /**
     * Get the SeparatorType value from the gbsettings node
     */
    public static SettingsConstants.SeparatorType getGbsettingsSeparatortype() {
        return getSeparatorType(getGbsettings(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static int getGbsettingsSeparatorcolor() {
        return getColor(getGbsettings(), "separatorColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSections() {
        return getObject(getGbsettings(), "sections");
    }

    public static int getGbsettingsSectionsCount() {
        return getCount(getGbsettingsSections());
    }

    private static JsonNode getGbsettingsSections(int section_index) {
        // Picks the section by its position in the "sections" node; callers keep the index within
        // getGbsettingsSectionsCount().
        return getObject(getGbsettingsSections(), section_index);
    }

    public static String getGbsettingsSectionBaseUrl(int index)
    {
        return getString(getGbsettingsSections(index), "baseUrl", null);
    }

    private static JsonNode getGbsettingsSectionsMinimal(int section_index) {
        return getObject(getGbsettingsSections(section_index), "minimal");
    }

    private static JsonNode getGbsettingsSectionsMinimalArticleparams(int section_index) {
        return getObject(getGbsettingsSectionsMinimal(section_index), "articleParams");
    }

    public static int getGbsettingsSectionsMinimalArticleparamsCount(int section_index) {
        return getCount(getGbsettingsSectionsMinimalArticleparams(section_index));
    }

    private static JsonNode getGbsettingsSectionsMinimalArticleparams(int section_index, int article_modulo_index) {
        // article_modulo_index selects an entry from articleParams by position; as the name
        // suggests, callers reduce an article position modulo
        // getGbsettingsSectionsMinimalArticleparamsCount so entries repeat in a cycle.
        return getObject(getGbsettingsSectionsMinimalArticleparams(section_index), article_modulo_index);
    }

    public static SettingsConstants.MinimalArticlesParams getGbsettingsSectionsMinimalArticleparamsClass(int section_index, int article_modulo_index) {
        // Always returns a params object, filled with defaults when the entry cannot be read.
        return getMinimalArticleParams(getGbsettingsSectionsMinimalArticleparams(section_index, article_modulo_index));
    }

    private static JsonNode getGbsettingsSectionsMinimalPager(int section_index) {
        return getObject(getGbsettingsSectionsMinimal(section_index), "pager");
    }

    public static int getGbsettingsSectionsMinimalPagerBackgroundcolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimalPager(section_index), "backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOffcolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimalPager(section_index), "offColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOncolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimalPager(section_index), "onColor", Color.TRANSPARENT);
    }

    public static boolean getGbsettingsSectionsMinimalShowinfos(int section_index) {
        // Info text and uppercase titles are on by default, while the pager is off unless a
        // section asks for it.
        return getBool(getGbsettingsSectionsMinimal(section_index), "showInfos", true);
    }

    public static boolean getGbsettingsSectionsMinimalShowpager(int section_index) {
        return getBool(getGbsettingsSectionsMinimal(section_index), "showPager", false);
    }
    public static boolean getGbsettingsSectionsMinimalShowuppercase(int section_index) {
        return getBool(getGbsettingsSectionsMinimal(section_index), "showUppercase", true);
    }

    private static JsonNode getGbsettingsSectionsMinimalSubtitlefont(int section_index) {
        return getObject(getGbsettingsSectionsMinimal(section_index), "subtitleFont");
    }

    public static int getGbsettingsSectionsMinimalSubtitlefontColor(int section_index) {
        return getColor(getGbsettingsSectionsMinimalSubtitlefont(section_index), "color", Color.BLACK);
    }

    public static int getGbsettingsSectionsMinimalSubtitlefontSize(int section_index) {
        return getInt(getGbsettingsSectionsMinimalSubtitlefont(section_index), "size", 15);
    }


    public static String getGbsettingsSectionsMinimalSubtitlefontFonttype(int section_index) {
        return getString(getGbsettingsSectionsMinimalSubtitlefont(section_index), "fontType", null);
    }

    public static String getGbsettingsSectionsMinimalSubtitlefontUrl(int section_index) {
        // For section fonts the remote URL is checked before the local font, the reverse of
        // getDefaultfontUrl.
        return getString2(getGbsettingsSectionsMinimalSubtitlefont(section_index), "urlFont", "localFont", null);
    }

    public static int getGbsettingsSectionsMinimalSubtitlebackgroundcolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimal(section_index), "subtitleBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsMinimalSubtitleopacity(int section_index) {
        // Opacity defaults to 1, fully opaque, when the section gives no value.
        return getFloat(getGbsettingsSectionsMinimal(section_index), "subtitleOpacity", 1f);
    }

    private static JsonNode getGbsettingsSectionsMinimalTitlefont(int section_index) {
        return getObject(getGbsettingsSectionsMinimal(section_index), "titleFont");
    }

    public static int getGbsettingsSectionsMinimalTitlefontColor(int section_index) {
        return getColor(getGbsettingsSectionsMinimalTitlefont(section_index), "color", Color.BLACK);
    }

    public static int getGbsettingsSectionsMinimalTitlefontSize(int section_index) {
        return getInt(getGbsettingsSectionsMinimalTitlefont(section_index), "size", 15);
    }

    public static String getGbsettingsSectionsMinimalTitlefontFonttype(int section_index) {
        return getString(getGbsettingsSectionsMinimalTitlefont(section_index), "fontType", null);
    }

    public static String getGbsettingsSectionsMinimalTitlefontUrl(int section_index) {
        return getString2(getGbsettingsSectionsMinimalTitlefont(section_index), "urlFont", "localFont", null);
    }

    public static int getGbsettingsSectionsMinimalTitlebackgroundcolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimal(section_index), "titleBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsMinimalTitleopacity(int section_index) {
        return getFloat(getGbsettingsSectionsMinimal(section_index), "titleOpacity", 1f);
    }

    public static boolean getGbsettingsSectionsScalespagetofit(int section_index) {
        return getBool(getGbsettingsSections(section_index), "scalesPageToFit", false);
    }

    private static JsonNode getGbsettingsSectionsSlate(int section_index) {
        return getObject(getGbsettingsSections(section_index), "slate");
    }

    private static JsonNode getGbsettingsSectionsSlateTextfont(int section_index) {
        return getObject(getGbsettingsSectionsSlate(section_index), "textFont");
    }

    public static int getGbsettingsSectionsSlateTextfontColor(int section_index) {
        // Section slate, grid and little-menu values fall back to the root-level settings, so a
        // section only has to list what it overrides.
        return getColor(getGbsettingsSectionsSlateTextfont(section_index), "color", getGbsettingsRootSlateTextfontColor());
    }

    public static String getGbsettingsSectionsSlateTextfontFonttype(int section_index) {
        return getString(getGbsettingsSectionsSlateTextfont(section_index), "fontType", getGbsettingsRootSlateTextfontFonttype());
    }

    public static String getGbsettingsSectionsSlateTextfontUrl(int section_index) {
        return getString2(getGbsettingsSectionsSlateTextfont(section_index), "urlFont", "localFont", getGbsettingsRootSlateTextfontUrl());
    }

    private static JsonNode getGbsettingsSectionsGrid(int section_index) {
        return getObject(getGbsettingsSections(section_index), "grid");
    }

    public static int getGbsettingsSectionsGridIconcolor(int section_index) {
        return getColor(getGbsettingsSectionsGrid(section_index), "iconColor", getGbsettingsRootGridIconcolor());
    }

    private static JsonNode getGbsettingsSectionsGridIcontexture(int section_index) {
        return getObject(getGbsettingsSectionsGrid(section_index), "iconTexture");
    }

    public static String getGbsettingsSectionsGridIcontextureImageurl(int section_index) {
        return getString(getGbsettingsSectionsGridIcontexture(section_index), "imageUrl", getGbsettingsRootGridIcontextureImageurl());
    }

    private static JsonNode getGbsettingsSectionsGridTextfont(int section_index) {
        return getObject(getGbsettingsSectionsGrid(section_index), "textFont");
    }

    public static int getGbsettingsSectionsGridTextfontColor(int section_index) {
        return getColor(getGbsettingsSectionsGridTextfont(section_index), "color", getGbsettingsRootGridTextfontColor());
    }

    public static String getGbsettingsSectionsGridTextfontFonttype(int section_index) {
        return getString(getGbsettingsSectionsGridTextfont(section_index), "fontType", getGbsettingsRootGridTextfontFonttype());
    }

    public static String getGbsettingsSectionsGridTextfontUrl(int section_index) {
        return getString2(getGbsettingsSectionsGridTextfont(section_index), "urlFont", "localFont", getGbsettingsRootGridTextfontUrl());
    }

    private static JsonNode getGbsettingsSectionsLittlemenu(int section_index) {
        return getObject(getGbsettingsSections(section_index), "littleMenu");
    }

    public static int getGbsettingsSectionsLittlemenuSelectedbackgroundcolor(int section_index) {
        return getColor(getGbsettingsSectionsLittlemenu(section_index), "selectedBackgroundColor", getGbsettingsRootLittlemenuSelectedbackgroundcolor());
    }

    public static int getGbsettingsSectionsLittlemenuCellbackgroundcolor(int section_index) {
        return getColor(getGbsettingsSectionsLittlemenu(section_index), "cellBackgroundColor", getGbsettingsRootLittlemenuCellbackgroundcolor());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuCellbackgroundimage(int section_index) {
        return getObject(getGbsettingsSectionsLittlemenu(section_index), "cellBackgroundImage");
    }

    public static String getGbsettingsSectionsLittlemenuCellbackgroundimageImageurl(int section_index) {
        return getString(getGbsettingsSectionsLittlemenuCellbackgroundimage(section_index), "imageUrl", getGbsettingsRootLittlemenuCellbackgroundimageImageurl());
    }

    public static int getGbsettingsSectionsLittlemenuSelectedtextcolor(int section_index) {
        return getColor(getGbsettingsSectionsLittlemenu(section_index), "selectedTextColor", getGbsettingsRootLittlemenuSelectedtextcolor());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuIcon(int section_index) {
        return getObject(getGbsettingsSectionsLittlemenu(section_index), "icon");
    }

    /**
     * Maps the service name to its enum; an unknown or missing name gives null, not a default, so
     * callers have to handle null.
     */
    private static SettingsConstants.Service getService(JsonNode node, String key) {
        String spring = null;
        SettingsConstants.Service service = null;
        try {
            spring = getString(node, key, null);
            if ("soundcloud".equals(spring)) {
                service = SettingsConstants.Service.SOUNDCLOUD;
            }else if("flickr".equals(spring)){
                service = SettingsConstants.Service.FLICKR;
            }else if("facebook".equals(spring)){
                service = SettingsConstants.Service.FACEBOOK;
            }else if("facebookevents".equals(spring)){
                service = SettingsConstants.Service.FACEBOOK_EVENTS;
            }else if("podcast".equals(spring) || "wmpodcast".equals(spring)){
                service = SettingsConstants.Service.PODCAST;
            }else if("twitter".equals(spring)){
                service = SettingsConstants.Service.TWITTER;
            }else if("wmarticle".equals(spring)){
                service = SettingsConstants.Service.WMARTICLE;
            }else if("youtube".equals(spring)){
                service = SettingsConstants.Service.YOUTUBE;
            }else if("livevideo".equals(spring)){
                service = SettingsConstants.Service.LIVEVIDEO;
            }else if("liveradio".equals(spring)){
                service = SettingsConstants.Service.LIVERADIO;
            }else if("liveplus".equals(spring)){
                service = SettingsConstants.Service.LIVEPLUS;
            }
        }
        catch (Exception e){
            GBLog.v(TAG, "Service impossible to get " + spring);
        }
        return service;
    }

    /**
     * Only "dark" and "light" are recognised; anything else gives null.
     */
    private static SettingsConstants.PlayerColor getPlayerColor(JsonNode node, String key) {
        String color = null;
        SettingsConstants.PlayerColor playerColor = null;
        try {
            color = getString(node, key, null);
            if ("dark".equals(color)) {
                playerColor = SettingsConstants.PlayerColor.DARK;
            }else if("light".equals(color)){
                playerColor = SettingsConstants.PlayerColor.LIGHT;
            }
        }
        catch (Exception e){
            GBLog.v(TAG, "Player color impossible to get " + color);
        }
        return playerColor;
    }

    /**
     * Any value other than daily, weekly or monthly, including a missing key, counts as SINGLE;
     * null is returned only when reading throws.
     */
    private static SettingsConstants.ScheduleFrequency getScheduleFrequency(JsonNode node, String key) {
        String frequency = null;
        SettingsConstants.ScheduleFrequency scheduleFrequency = null;
        try {
            frequency = getString(node, key, null);
            if ("daily".equals(frequency)) {
                scheduleFrequency = SettingsConstants.ScheduleFrequency.DAILY;
            }else if("weekly".equals(frequency)){
                scheduleFrequency = SettingsConstants.ScheduleFrequency.WEEKLY;
            }else if("monthly".equals(frequency)){
                scheduleFrequency = SettingsConstants.ScheduleFrequency.MONTHLY;
            }else{
                scheduleFrequency = SettingsConstants.ScheduleFrequency.SINGLE;
            }
        }
        catch (Exception e){
            GBLog.v(TAG, "Frequency impossible to get " + frequency);
        }
        return scheduleFrequency;
    }


    //-----------------------------------
    // Swipe type
    //-----------------------------------

    private static SettingsConstants.SwipeButtonType getSwipeButtonType(JsonNode node, String key){
        String swipeType = null;
        SettingsConstants.SwipeButtonType defaultReturn = SettingsConstants.SwipeButtonType.CLASSIC;
        try{
            // The empty-string fallback matches no case, so a missing key keeps CLASSIC.
            swipeType = getString(node, key, "");

            if ("button-swipe-rounded".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.ROUNDED;
            } else if ("button-swipe-list".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.LIST1;
            }else if ("button-swipe-list2".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.LIST2;
            }else if ("button-swipe-list3".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.LIST3;
            }else if ("button-swipe-grid".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.GRID;
            }
        } catch (Exception e) {
            // This log message says "Frequency" although it is reporting a swipe button type.
            GBLog.v(TAG, "Frequency impossible to get " + swipeType);
        }
        return defaultReturn;
    }

    //-----------------------------------
    // Minimal params
    //-----------------------------------

    private static SettingsConstants.MinimalArticlesParams getMinimalArticleParams(JsonNode node){
        SettingsConstants.MinimalArticlesParams parameters = new SettingsConstants.MinimalArticlesParams();
        // If a read throws partway through, the fields already set keep their values and the rest
        // stay as the constructor left them.
        try {
            parameters.mBackgroundColor = getColor(node, "backgroundColor", Color.BLACK);
            parameters.mSubtitleColor   = getColor(node, "subtitleColor", Color.WHITE);
            parameters.mTitleColor      = getColor(node, "titleColor", Color.WHITE);
        }
        catch (Exception e){
            GBLog.w(TAG, "Minimal params imppossible to get ");
        }
        return parameters;
    }


}
