package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants.AdType;
import com.obvizo.v2.data.SettingsConstants.ModuleType;
import com.obvizo.v2.data.SettingsConstants.NavbarType;
import com.obvizo.v2.data.SettingsConstants.RootType;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;
import com.obvizo.v2.data.SettingsConstants.TemplateType;
import com.obvizo.v2.data.SettingsConstants.ThumbFormat;
import com.obvizo.v2.data.SettingsConstants.ThumbPosition;
import com.obvizo.v2.data.SettingsConstants.ToolbarButtonType;
import com.obvizo.v2.data.SettingsConstants.ToolbarType;
import com.obvizo.v2.utils.GBLog;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads typed values (strings, numbers, colors, booleans, arrays and enum constants) from JSON
 * nodes, falling back to defaults when a value is missing or invalid.
 */
public class Settings
{
    private static final String TAG = Settings.class.getSimpleName();

    /**
     * Clears the cached settings so the next getSettings call reloads them from DataManager.
     */
    public static void invalidateSettings() {
        inMemorySettings = null;
    }

    private static JsonNode inMemorySettings = null;

    /**
     * Get the cached settings, loading them from the DataManager when needed.
     * @return JsonNode
     */
    private static JsonNode getSettings() {
        // The settings are loaded lazily and cached. If DataManager returns null, the loading is
        // tried again on the next call.
        if (inMemorySettings == null) {
            inMemorySettings = DataManager.instance().getSettings();
        }
        return inMemorySettings;
    }

    /**
     * Get in a list : all the items "strings" in a JsonNode for a given item.
     * @param from The json node containing the url elements.
     * @param item The name of the item which containing the url strings.
     * @return a string list of the source node elements.
     */
    public static Set<String> getArrayStringValuesFromJson(JsonNode from, String item)
    {
        Set<String> urls = new HashSet<String>();

        // Walks every token under the node, at any depth, so a matching field name in a nested
        // object is also picked up.
        JsonParser jp = from.traverse();
        try {
            // Errors stop the walk but keep what was already collected, so a malformed node can
            // return a partial set rather than an empty one.
            while(jp.nextValue() != null)
            {
                String key = jp.getCurrentName();
                if(item.equals(key))
                {
                    // Collects each token up to the next END_OBJECT, so this only yields values
                    // when the matching item holds an object; its field values are gathered, not
                    // its keys. If the item is an array or a scalar, reading runs on past it until
                    // some enclosing object closes.
                    while(jp.nextToken() != JsonToken.END_OBJECT)
                    {
                        String url = jp.getValueAsString();
                        if(url != null) urls.add(url);
                    }
                }
            }
        } catch(Exception e) {
            GBLog.e(TAG, "Problem retrieving items for JSON", e);
        }
        return urls;
    }

    /**
     * Get in a list : all the items "strings" in a JsonNode for a given item.
     * @param from The json node containing the url elements.
     * @param item The name of the item which containing the url strings.
     * @return a string list of the source node elements.
     */
    public static Set<String> getStringValuesFromJson(JsonNode from, String item)
    {
        Set<String> urls = new HashSet<String>();

        JsonParser jp = from.traverse();
        try {
            // Unlike getArrayStringValuesFromJson, this keeps only scalar values whose field name
            // matches, at any depth; empty strings are skipped and duplicates collapse in the set.
            while(jp.nextValue() != null)
            {
                String key = jp.getCurrentName();
                // getText on an object or array start returns its bracket text, so a matching
                // container field adds that text to the set.
                String url = jp.getText();
                if(item.equals(key) && url != null && url.length() > 0) {
                    urls.add(url);
                }
            }
        }
        catch(Exception e) {
            GBLog.e(TAG, "Problem retrieving items for JSON", e);
        }
        return urls;
    }

    /**
     * Get a color from the json.
     * @return the integer argb color, defaultValue is returned if the color is not found
     */
    public static int getColor(JsonNode from, String item, int defaultValue)
    {
        int color = defaultValue;
        try {
            // A missing item makes get return null and the asText call throw, which the catch
            // turns into defaultValue.
            String asString = from.get(item).asText();

            // "transparent" is checked first because parseColor does not accept it; an empty
            // string keeps defaultValue, and any other text parseColor rejects throws and also
            // keeps defaultValue.
            if ("transparent".equals(asString)) {
                color = Color.TRANSPARENT;
            }
            else if (asString.length() != 0) {
                color = Color.parseColor(asString);
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Color '" + item + "' impossible to get, default is '" + defaultValue + "'");
        }

        return color;
    }

    /**
     * Get a boolean from the json ("1" is true).
     */
    public static boolean getBool(JsonNode from, String item, boolean defaultValue)
    {
        boolean bool = defaultValue;
        try {
            // Only the exact text "1" is true; "true", "0" or any other non-empty text gives
            // false, and only a missing or empty item keeps defaultValue.
            String asString = from.get(item).asText();
            if (asString.length() != 0) {
                bool = "1".equals(asString);
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Integer '" + item + "' impossible to get, default is '" + defaultValue + "'");
        }
        return bool;
    }

    /**
     * Get a int from the json.
     */
    public static int getInt(JsonNode from, String item, int defaultValue)
    {
        int integer = defaultValue;
        try {
            // asText of a JSON number gives its decimal text, so numbers and numeric strings are
            // both accepted; "1.5" or values beyond the int range fail parseInt and return
            // defaultValue.
            String asString = from.get(item).asText();
            if (asString.length() != 0) {
                integer = Integer.parseInt(asString);
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Integer '" + item + "' impossible to get, default is '" + defaultValue + "'");
        }
        return integer;
    }

    public static float getFloat(JsonNode from, String item, float defaultValue)
    {
        float floatValue = defaultValue;
        try {
            String asString = from.get(item).asText();
            if (asString.length() != 0) {
                floatValue = Float.parseFloat(asString);
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Float '" + item + "' impossible to get, default is '" + defaultValue + "'");
        }
        return floatValue;
    }

    /**
     * Get a String from the json.
     */
    public static String getString(JsonNode from, String item, String defaultValue)
    {
        String string = defaultValue;
        try {
            // An empty string is treated like a missing item and returns defaultValue, so this
            // never returns "" unless defaultValue is "".
            String asString = from.get(item).asText();
            if (asString.length() != 0) {
                string = asString;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "String '" + item + "' impossible to get, default is '" + defaultValue + "'");
        }
        return string;
    }

    /**
     * Get a String array from the json.
     * @return the array, or null if it cannot be read
     */
    public static String[] getStringArray(JsonNode from, String item)
    {
        String[] array = null;
        try {
            JsonNode node = from.get(item);
            // A missing item makes node null and size throws, so the method returns null rather
            // than an empty array; an existing empty array gives a zero-length array.
            array = new String[node.size()];
            for (int i = 0; i < node.size(); i++) {
                // textValue is null for non-text elements, so numbers or objects in the array
                // become null entries rather than failing.
                array[i] = node.get(i).textValue();
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "String array '" + item + "' impossible to get");
            array = null;
        }
        return array;
    }

    /**
     * Get a String from one of two possible items
     */
    public static String getString2(JsonNode from, final String item1, final String item2, String defaultValue)
    {
        String string = defaultValue;
        try {
            // Passing null as the default lets a missing or empty item1 be told apart, so item2 is
            // tried only in that case and defaultValue applies only if both are missing or empty.
            string = getString(from, item1, null);
            if (string == null) {
                string = getString(from, item2, defaultValue);
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "String '" + item1  + "' or + '" + item2 + "' impossible to get, default is '" + defaultValue + "'");
            string = defaultValue;
        }
        return string;
    }

    /**
     * Provide raw JsonNode object
     */
    public static JsonNode getObject(JsonNode from, String item)
    {
        JsonNode node = null;
        try {
            // Returns null both when the item is absent and when from is null; callers must check
            // for null.
            node = from.get(item);
        }
        catch (Exception e) {
            GBLog.v(TAG, "JsonNode '" + item + "' impossible to get");
        }
        return node;
    }

    /**
     * Provide raw JsonNode object at the given index
     */
    public static JsonNode getObject(JsonNode from, int index)
    {
        JsonNode node = null;
        try {
            // An index out of range, or a node that is not an array, gives null.
            node = from.get(index);
        }
        catch (Exception e) {
            GBLog.v(TAG, "JsonNode impossible to get at index " + index);
        }
        return node;
    }

    public static int getCount(JsonNode from)
    {
        int count = 0;
        try {
            // A null node gives 0 through the catch; objects count their fields, scalars count 0.
            count = from.size();
        }
        catch (Exception e) {
            GBLog.v(TAG, "Impossible to count array");
        }
        return count;
    }

    /**
     * Get a SeparatorType from the json.
     */
    public static SeparatorType getSeparatorType(JsonNode from, String item, SeparatorType defaultValue)
    {
        SeparatorType separatorType = defaultValue;
        String value = null;
        try {
            // getString never throws here, so an unknown, missing or empty value keeps
            // defaultValue and the catch is not reached in practice.
            value = getString(from, item, null);

            // The JSON name and the enum name differ: "solid" maps to PLAIN and "dotted" to POINT.
            if ("solid".equals(value)) {
                separatorType = SeparatorType.PLAIN;
            } else if ("dashed".equals(value)) {
                separatorType = SeparatorType.DASHED;
            } else if ("dotted".equals(value)) {
                separatorType = SeparatorType.POINT;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Separator type impossible to get " + value);

        }
        return separatorType;
    }

    /**
     * Get a ThumbFormat from the json.
     */
    private static ThumbFormat getThumbFormat(JsonNode from, String item, ThumbFormat defaultValue)
    {
        ThumbFormat thumbFormat = defaultValue;
        String value = null;
        try {
            value = getString(from, item, null);

            // "GBThumbFormat43" maps to SQUARE even though its name points to a 4:3 ratio; any
            // other value keeps defaultValue.
            if ("GBThumbFormat43".equals(value)) {
                thumbFormat = ThumbFormat.SQUARE;
            } else if ("GBThumbFormat169".equals(value)) {
                thumbFormat = ThumbFormat.WIDE;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Thumb format impossible to get " + value);
        }
        return thumbFormat;
    }

    /**
     * Get a RootType from the json.
     */
    private static RootType getRootType(JsonNode from, String item, RootType defaultValue)
    {
        RootType rootType = defaultValue;
        String value = null;
        try {
            value = getString(from, item, null);

            // "GBRootControllerTypeFacebookMenu" maps to SWIPE and "GBRootControllerTypeScratch"
            // to FROM_SCRATCH; unlisted values keep defaultValue.
            if ("GBRootControllerTypeFacebookMenu".equals(value)) {
                rootType = RootType.SWIPE;
            } else if ("GBRootControllerTypeCustomTabBar".equals(value)) {
                rootType = RootType.TABBAR;
            } else if ("GBRootControllerTypeClassicTabBar".equals(value)) {
                rootType = RootType.TABBAR_CLASSIC;
            } else if ("GBRootControllerTypeSlate".equals(value)) {
                rootType = RootType.SLATE;
            } else if ("GBRootControllerTypeTypo".equals(value)) {
                rootType = RootType.TYPO;
            } else if ("GBRootControllerTypeLargeTypo".equals(value)) {
                rootType = RootType.LARGE_TYPO;
            } else if ("GBRootControllerTypeGrid".equals(value)) {
                rootType = RootType.GRID;
            } else if ("GBRootControllerTypeScratch".equals(value)) {
                rootType = RootType.FROM_SCRATCH;
            } else if ("GBRootControllerTypeLittleSwipe".equals(value)) {
                rootType = RootType.LITTLE_SWIPE;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Root type impossible to get " + value);
        }
        return rootType;
    }

    /**
     * Get a ThumbPosition from the json.
     */
    private static ThumbPosition getThumbPosition(JsonNode from, String item, ThumbPosition defaultValue)
    {
        ThumbPosition thumbPosition = defaultValue;
        String value = null;
        try {
            value = getString(from, item, null);

            if ("left".equals(value)) {
                thumbPosition = ThumbPosition.LEFT;
            } else if ("right".equals(value)) {
                thumbPosition = ThumbPosition.RIGHT;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Thumb position impossible to get " + value);
        }
        return thumbPosition;
    }

    /**
     * Get a TemplateType from the json.
     */
    private static TemplateType getTemplateType(JsonNode from, String item)
    {
        // Unlike the other enum readers there is no caller default: anything not listed, including
        // a missing item, becomes UNKNOWN.
        TemplateType templateType = TemplateType.UNKNOWN;
        String value = null;
        try {
            value = getString(from, item, null);

            if("GBArticleDetailTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.ARTICLE_DETAIL_CLASSIC;
            }
            else if("GBArticleDetailTemplateTypeToolBarUp".equals(value)) {
                templateType = TemplateType.ARTICLE_DETAIL_TOOLBARUP;
            }
            else if("GBArticleDetailTemplateTypeToolBarSwipe".equals(value)) {
                templateType = TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE;
            }
            else if("GBArticleDetailTemplateTypeToolBarSlide".equals(value)) {
                // The ToolBarSlide variants map to the *_TOOLBAR_ANDROID constants, not to a SLIDE
                // name.
                templateType = TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID;
            }

            else if("GBArticleListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_CLASSIC;
            }
            else if("GBArticleListTemplateTypeClassicUne".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_CLASSIC_UNE;
            }
            else if("GBArticleListTemplateTypeGrid".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_GRID_CLASSIC;
            }
            else if("GBArticleListTemplateTypeVisuels".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_VISUELS;
            }
            else if("GBArticleListTemplateTypeSlideShow".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_SLIDESHOW;
            }
            else if("GBArticleListTemplateTypeUneGrid".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_UNEGRID;
            }
            else if("GBArticleListTemplateTypeMinimalColor".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_MINIMAL_COLOR;
            }
            else if("GBArticleListTemplateTypeMinimalPhotos".equals(value)) {
                templateType = TemplateType.ARTICLE_LIST_MINIMAL_PHOTOS;
            }

            else if("GBPhotoListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.PHOTO_LIST_CLASSIC;
            }
            else if("GBPhotoListTemplateTypeInstagram".equals(value)) {
                templateType = TemplateType.PHOTO_LIST_INSTAGRAM;
            }
            else if("GBPhotoListTemplateTypePinterest".equals(value)) {
                templateType = TemplateType.PHOTO_LIST_PINTEREST;
            }

            else if("GBVideoDetailTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.VIDEO_DETAIL_CLASSIC;
            }
            else if("GBVideoDetailTemplateTypeToolbarSwipe".equals(value)) {
                // Note the lower-case "Toolbar" in this key, while the other video detail keys use
                // "ToolBar"; matching is case-sensitive.
                templateType = TemplateType.VIDEO_DETAIL_TOOLBAR_SWIPE;
            }
            else if("GBVideoDetailTemplateTypeToolBarSlide".equals(value)) {
                templateType = TemplateType.VIDEO_DETAIL_TOOLBAR_ANDROID;
            }
            else if("GBVideoDetailTemplateTypeToolBarUp".equals(value)) {
                templateType = TemplateType.VIDEO_DETAIL_TOOLBARUP;
            }

            else if("GBVideoListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_CLASSIC;
            }
            else if("GBVideoListTemplateTypeClassicUne".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_CLASSIC_UNE;
            }
            else if("GBVideoListTemplateTypeGrid".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_GRID_CLASSIC;
            }
            else if("GBVideoListTemplateTypeVisuels".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_VISUELS;
            }
            else if("GBVideoListTemplateTypeSlideShow".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_SLIDESHOW;
            }
            else if("GBVideoListTemplateTypeUneGrid".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_UNEGRID;
            }
            else if("GBVideoListTemplateTypeMinimalColor".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_MINIMAL_COLOR;
            }
            else if("GBVideoListTemplateTypeMinimalPhotos".equals(value)) {
                templateType = TemplateType.VIDEO_LIST_MINIMAL_PHOTOS;
            }

            else if("GBTwitterListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.TWITTER_LIST_CLASSIC;
            }
            else if("GBTwitterListTemplateTypePhoto".equals(value)) {
                templateType = TemplateType.TWITTER_LIST_PHOTO;
            }
            else if("GBTwitterDetailTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.TWITTER_DETAIL_CLASSIC;
            }
            else if("GBTwitterListTemplateTypeSingle".equals(value)) {
                templateType = TemplateType.TWITTER_LIST_SINGLE;
            }

            else if("GBFacebookListTemplateTypeClassic".equals(value)) {
                // The names cross over: the "Classic" key gives FACEBOOK_LIST_COVER and the "Old"
                // key gives FACEBOOK_LIST_CLASSIC.
                templateType = TemplateType.FACEBOOK_LIST_COVER;
            }
            else if("GBFacebookListTemplateTypeOld".equals(value)) {
                templateType = TemplateType.FACEBOOK_LIST_CLASSIC;
            }

            else if("GBMapListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.MAP_LIST_CLASSIC;
            }

            else if("GBSubmitListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.SUBMIT_LIST_CLASSIC;
            }
            else if("GBSubmitDetailTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.SUBMIT_DETAIL_CLASSIC;
            }

            else if("GBSettingsListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.SETTINGS_LIST_CLASSIC;
            }
            else if("GBSettingsDetailTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.SETTINGS_DETAIL_CLASSIC;
            }

            else if("GBSoundListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.SOUND_LIST_CLASSIC;
            }
            else if("GBSoundDetailTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.SOUND_DETAIL_CLASSIC;
            }

            else if("GBBookmarkListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.BOOKMARK_LIST_CLASSIC;
            }

            else if("GBLiveListTemplateTypeClassic".equals(value)) {
                templateType = TemplateType.LIVE_LIST_CLASSIC;
            }

            else {
                templateType = TemplateType.UNKNOWN;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Template type impossible to get " + value);
        }
        return templateType;
    }

    /**
     * Get a ModuleType from the json.
     */
    private static ModuleType getModuleType(JsonNode from, String item)
    {
        // Missing or unlisted values give UNKNOWN; there is no caller default.
        ModuleType moduleType = ModuleType.UNKNOWN;
        String value = null;
        try {
            value = getString(from, item, null);

            if ("GBModuleTypeArticle".equals(value)) {
                moduleType = ModuleType.ARTICLE;
            }
            else if ("GBModuleTypeBookmark".equals(value)) {
                moduleType = ModuleType.BOOKMARK;
            }
            else if ("GBModuleTypeCustom".equals(value)) {
                moduleType = ModuleType.CUSTOM;
            }
            else if ("GBModuleTypePlugin".equals(value)) {
                moduleType = ModuleType.PLUGIN;
            }
            else if ("GBModuleTypeMap".equals(value)) {
                moduleType = ModuleType.MAP;
            }
            else if ("GBModuleTypePhoto".equals(value)) {
                moduleType = ModuleType.PHOTO;
            }
            else if ("GBModuleTypeSettings".equals(value)) {
                moduleType = ModuleType.SETTINGS;
            }
            else if ("GBModuleTypeSound".equals(value)) {
                moduleType = ModuleType.SOUND;
            }
            else if ("GBModuleTypeSubmit".equals(value)) {
                moduleType = ModuleType.SUBMIT;
            }
            else if ("GBModuleTypeTwitter".equals(value)) {
                moduleType = ModuleType.TWITTER;
            }
            else if ("GBModuleTypeVideo".equals(value)) {
                moduleType = ModuleType.VIDEO;
            }
            else if ("GBModuleTypeFacebook".equals(value)) {
                moduleType = ModuleType.FACEBOOK;
            }
            else if ("GBModuleTypeAgenda".equals(value)) {
                // The "Agenda" key maps to EVENT.
                moduleType = ModuleType.EVENT;
            }
            else if ("GBModuleTypeLive".equals(value)) {
                moduleType = ModuleType.LIVE;
            }
            else if ("GBModuleTypeDownloads".equals(value)) {
                moduleType = ModuleType.DOWNLOADS;
            }
            else {
                moduleType = ModuleType.UNKNOWN;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Module type impossible to get " + value);
        }
        return moduleType;
    }

    /**
     * Get a ToolbarType from the json.
     */
    private static ToolbarType getToolbarType(JsonNode from, String item)
    {
        ToolbarType toolbarType = ToolbarType.UNKNOWN;
        String value = null;
        try {
            value = getString(from, item, null);

            if ("GBToolBarTypeCustom".equals(value)) {
                toolbarType = ToolbarType.CUSTOM;
            }
            else if ("GBToolBarTypeGradient".equals(value)) {
                toolbarType = ToolbarType.GRADIENT;
            }
            else {
                // Any value other than Custom or Gradient, including a missing item, gives NORMAL,
                // so UNKNOWN is never returned in practice.
                toolbarType = ToolbarType.NORMAL;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Toolbar type impossible to get " + value);
        }
        return toolbarType;
    }

    /**
     * Get a ToolbarButtonType from the json.
     */
    private static ToolbarButtonType getToolbarButtonType(JsonNode from, String item)
    {
        // Unlisted or missing icons stay UNKNOWN.
        ToolbarButtonType btnType = ToolbarButtonType.UNKNOWN;
        String value = null;
        try {
            value = getString(from, item, null);

            if ("iconComments".equals(value)) {
                btnType = ToolbarButtonType.COMMENT;
            }
            else if ("iconFavoris".equals(value)) {
                btnType = ToolbarButtonType.FAVORITE;
            }
            else if ("iconFontSize".equals(value)) {
                btnType = ToolbarButtonType.FONTSIZE;
            }
            else if ("iconShare".equals(value)) {
                btnType = ToolbarButtonType.SHARE;
            }
            else if ("iconLike".equals(value)) {
                btnType = ToolbarButtonType.LIKE;
            }
            else if ("iconPocket".equals(value)) {
                btnType = ToolbarButtonType.POCKET;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Toolbar button type impossible to get " + value);
        }
        return btnType;
    }

    private static NavbarType getNavbarType(JsonNode from, String item, NavbarType defaultValue)
    {
        // Unlisted or missing values keep the caller's defaultValue.
        NavbarType navbarType = defaultValue;
        String value = null;
        try {
            value = getString(from, item, null);

            if ("GBNavBarTypeNormal".equals(value)) {
                navbarType = NavbarType.NORMAL;
            }
            else if ("GBNavBarTypeLinear".equals(value)) {
                navbarType = NavbarType.LINEAR;
            }
            else if ("GBNavBarTypeApple".equals(value)) {
                navbarType = NavbarType.APPLE;
            }
            else if ("GBNavBarTypeRadial".equals(value)) {
                navbarType = NavbarType.RADIAL;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Navbar type impossible to get " + value);
        }
        return navbarType;
    }

    public static AdType getAdType(JsonNode from, String item)
    {
        // Matching is exact and case-sensitive; any other provider name, or a missing item, gives
        // UNKNOWN.
        AdType adType = AdType.UNKNOWN;
        String value = null;
        try {
            value = getString(from, item, null);

            if ("internal".equals(value)) {
                adType = AdType.INTERNAL;
            }
            else if ("admob".equals(value)) {
                adType = AdType.ADMOB;
            }
            else if ("lannero".equals(value)) {
                adType = AdType.LANNERO;
            }
            else if ("sofialys".equals(value)) {
                adType = AdType.SOFIALYS;
            }
            else if ("swelen".equals(value)) {
                adType = AdType.SWELEN;
            }
            else if ("smart".equals(value)) {
                // The key "smart" maps to SMARTAD.
                adType = AdType.SMARTAD;
            }
            else if ("dfp".equals(value)) {
                adType = AdType.DFP;
            }
            else if ("smaato".equals(value)) {
                adType = AdType.SMAATO;
            }
            else if ("mobfox".equals(value)) {
                adType = AdType.MOBFOX;
            }
        }
        catch (Exception e) {
            GBLog.v(TAG, "Ads type impossible to get " + value);
        }
        return adType;
    }

}
