/*
 * Reads the app's settings JSON, loaded once from DataManager and cached in a static field,
 * through a large tree of static accessors. Each accessor walks from the cached root to one node
 * and converts one value to a string, number, colour, boolean, array or enum constant. Private
 * accessors return intermediate JsonNode objects. Public ones pass those nodes to the generic
 * readers (getString, getColor, getBool, getInt, getFloat, getString2) together with a default,
 * and those readers turn a missing node at any level into that default. Many section-level values
 * take a global or root-level value as their default, so a section overrides the global setting
 * only when it supplies a non-empty value of its own. Calling invalidateSettings drops the cache,
 * so the next access loads the settings again.
 */
package com.obvizo.v2.data;

import android.graphics.Color;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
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
import com.obvizo.v2.views.CommonNavbarButton;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads typed values (strings, numbers, colors, booleans, arrays and enum constants) from JSON
 * nodes, falling back to defaults when a value is missing or invalid.
 */
public class Settings
{
    /**
     * Log tag shared by the failure messages below. Most failures are logged at verbose level and
     * then answered with a default value, so a bad setting does not reach the caller as an
     * exception.
     */
    private static final String TAG = Settings.class.getSimpleName();

    /**
     * Clears the cached root so the next accessor call fetches the settings from DataManager
     * again. JsonNode objects that callers already hold keep pointing into the old tree, because
     * only this static reference is reset.
     */
    public static void invalidateSettings() {
        inMemorySettings = null;
    }

    /**
     * Cached settings root shared by all accessors. It is null before the first load and after
     * invalidateSettings. If DataManager itself returns null, the field stays null, so later calls
     * keep asking DataManager and the generic readers answer with their defaults.
     */
    private static JsonNode inMemorySettings = null;

    /**
     * Get the cached settings, loading them from the DataManager when needed.
     * @return JsonNode
     */
    private static JsonNode getSettings() {
        // Lazy load: the first accessor call after start-up or after invalidateSettings triggers
        // the DataManager read. Later calls reuse the same tree without reloading.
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
        // A HashSet, so a string found twice, or under several matching keys, appears once, and
        // the iteration order does not follow the JSON order.
        Set<String> urls = new HashSet<String>();

        // traverse() streams over the in-memory tree, so matching keys are found at any depth and
        // not only among the direct children of from. It is called before the try, so a null from
        // throws to the caller instead of giving an empty set.
        JsonParser jp = from.traverse();
        try {
            // nextValue skips field-name tokens and stops on each value, including the start of an
            // object or array. After it, getCurrentName is the field the value belongs to, or null
            // for an element inside an array.
            while(jp.nextValue() != null)
            {
                String key = jp.getCurrentName();
                // The comparison is made on item, so a null item throws NullPointerException here.
                // The catch below turns that into the set gathered so far, which is empty at this
                // point.
                if(item.equals(key))
                {
                    // Collects each token up to the end of the matching array or object; for an
                    // object its field values are gathered, not its keys. If the item is a
                    // scalar, reading runs on past it until some enclosing object closes.
                    JsonToken endToken = jp.getCurrentToken() == JsonToken.START_ARRAY ? JsonToken.END_ARRAY : JsonToken.END_OBJECT;
                    while(jp.nextToken() != endToken)
                    {
                        // Numbers and booleans come back as their text. Tokens without a scalar
                        // value give null and are skipped by the check on the next line.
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
        // Same set semantics as above: duplicates collapse, and order is not preserved.
        Set<String> urls = new HashSet<String>();

        // As above, a null from fails here, before the try, and throws to the caller.
        JsonParser jp = from.traverse();
        try {
            // Visits every value token in the tree. Only tokens whose own field name equals item
            // are kept, so the individual elements of an array stored under that key are not
            // matched, because array elements carry no field name.
            while(jp.nextValue() != null)
            {
                String key = jp.getCurrentName();
                // getText is read for every token, matched or not. For a scalar it is the value's
                // text, so a field "url": 5 yields "5".
                String url = jp.getText();
                // Empty strings are dropped, so a key present with "" adds nothing to the set.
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
        // The result starts as the default. A missing key (get returns null, so asText throws
        // NullPointerException), a null from, or an unparsable string all end with defaultValue.
        int color = defaultValue;
        try {
            // asText turns non-text nodes into text. A number gives its digits, which parseColor
            // then rejects. An object or array gives an empty string, which keeps the default.
            String asString = from.get(item).asText();

            // This word is matched before parseColor so that it maps to Color.TRANSPARENT, which
            // is the int 0.
            if ("transparent".equals(asString)) {
                color = Color.TRANSPARENT;
            }
            else if (asString.length() != 0) {
                // Accepts "#RRGGBB", "#AARRGGBB" or a colour name that Android knows. For example,
                // "#FF0000" gives 0xFFFF0000 (opaque red), and "#80FF0000" gives the same red at
                // alpha 0x80. Anything else throws IllegalArgumentException, which the catch turns
                // into defaultValue.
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
        // Only the exact text "1" gives true. Once the value is non-empty, "0", "true", "yes" and
        // a JSON true (whose asText is "true") all give false. The default survives only when the
        // key is missing or empty, or when the node is an object or array.
        boolean bool = defaultValue;
        try {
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
        // Integer.parseInt needs a plain whole number: "12" gives 12. "12.5", "12px", a JSON 12.0
        // (asText "12.0") and values beyond the int range throw NumberFormatException and leave
        // the default. A JSON integer such as 12 works, because asText gives "12".
        int integer = defaultValue;
        try {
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
        // Float.parseFloat accepts "0.7", "1" and exponent forms such as "7e-1", and it ignores
        // surrounding spaces. Text it cannot parse, and a missing key, leave defaultValue.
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
        // An empty value counts as absent and returns the default, so callers cannot tell "" from
        // a missing key. A JSON null node reads as the text "null" through asText and is returned
        // as that text.
        String string = defaultValue;
        try {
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
        // Returns null, not an empty array, when item is missing or unreadable, because
        // node.size() then throws. A scalar node has size 0 and gives an empty array.
        String[] array = null;
        try {
            JsonNode node = from.get(item);
            array = new String[node.size()];
            for (int i = 0; i < node.size(); i++) {
                // textValue is null for anything but a JSON string, so numbers inside the array
                // come back as null entries. For an object under item, size is its field count but
                // get(i) returns null, so the loop throws and the whole result becomes null.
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
            // item1 is read with a null default, so null here means item1 was missing or empty.
            // For example, {"localFont":"", "urlFont":"a.ttf"} with item1 "localFont" falls
            // through to item2 and gives "a.ttf".
            string = getString(from, item1, null);
            if (string == null) {
                // defaultValue applies only when both keys are missing or empty. The order of the
                // two keys decides which wins when both are set, and callers below do not all use
                // the same order.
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
        // get returns null for a missing key and for any node that is not an object. A null from
        // throws inside the try, so chains of getObject calls pass null down the chain instead of
        // throwing.
        JsonNode node = null;
        try {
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
        // Returns null when from is not an array or when the index lies outside 0..size-1,
        // negative indexes included.
        JsonNode node = null;
        try {
            node = from.get(index);
        }
        catch (Exception e) {
            GBLog.v(TAG, "JsonNode impossible to get at index " + index);
        }
        return node;
    }

    public static int getCount(JsonNode from)
    {
        // size() is the element count of an array and the field count of an object, and scalars
        // give 0. A null node gives 0 through the catch, so loops bounded by this count run zero
        // times.
        int count = 0;
        try {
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
            // getString catches its own errors and gives null here for a missing or empty key.
            // Each equals is called on the constant, so a null value compares false instead of
            // throwing. Matching is exact and case-sensitive: "Solid" keeps defaultValue.
            value = getString(from, item, null);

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
            // Only these two identifiers are recognised. Any other value, a missing key included,
            // leaves the default, which the section accessor sets to SQUARE.
            value = getString(from, item, null);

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
            // Nine identifiers are recognised. The enum name often differs from the identifier:
            // "GBRootControllerTypeFacebookMenu" gives SWIPE, and "GBRootControllerTypeScratch"
            // gives FROM_SCRATCH. Unrecognised values keep defaultValue, which
            // getGbsettingsRootType sets to TABBAR.
            value = getString(from, item, null);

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
            // Only "left" and "right" are recognised. Anything else keeps the default, which the
            // section accessor sets to LEFT.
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
        TemplateType templateType = TemplateType.UNKNOWN;
        String value = null;
        try {
            // Unlike the mappers that take a default parameter, this one answers UNKNOWN for a
            // missing, empty or unrecognised identifier, so callers receive UNKNOWN rather than
            // null for a section with no usable template.
            value = getString(from, item, null);

            // Article detail identifiers. "ToolBarSlide" maps to the *_ANDROID constant, and the
            // video detail block below does the same.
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
        ModuleType moduleType = ModuleType.UNKNOWN;
        String value = null;
        try {
            // Fifteen identifiers are recognised, and "GBModuleTypeAgenda" maps to EVENT. Anything
            // else, a missing type included, gives UNKNOWN. The result is never null, so switch
            // statements on it, such as the one in getGbsettingsSectionDetailHtmltemplate, do not
            // meet a null.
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
            // Any value other than the two recognised ones, a missing key included, gives NORMAL.
            // UNKNOWN is only the value held before the lookup.
            value = getString(from, item, null);

            if ("GBToolBarTypeCustom".equals(value)) {
                toolbarType = ToolbarType.CUSTOM;
            }
            else if ("GBToolBarTypeGradient".equals(value)) {
                toolbarType = ToolbarType.GRADIENT;
            }
            else {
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
        ToolbarButtonType btnType = ToolbarButtonType.UNKNOWN;
        String value = null;
        try {
            // Unrecognised or missing button types give UNKNOWN. Note that "iconFavoris" maps to
            // FAVORITE.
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
        NavbarType navbarType = defaultValue;
        String value = null;
        try {
            // Anything but the four identifiers keeps defaultValue. The global navbar passes
            // NORMAL, and a section passes the global result, so a section without a usable type
            // inherits the global one.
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
        AdType adType = AdType.UNKNOWN;
        String value = null;
        try {
            // Provider names are matched exactly in lower case, and "smart" maps to SMARTAD.
            // Anything else, a missing key included, gives UNKNOWN.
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


    private static CommonNavbarButton.CommonNavbarBackButtonType getCommonNavbarButtonBackType(JsonNode node, String key, CommonNavbarButton.CommonNavbarBackButtonType defaultValue){
        //Get the backbutton type and return the corresponding enum value
        String type = null;
        try{
            // The parameter defaultValue doubles as the result. "unavailable" is the fallback
            // passed to getString, so a missing key reaches no branch and the incoming default is
            // returned.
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
            // When inDp is true the default is scaled too, because getInt returns it before the
            // multiplication, so callers pass defaults in dp.
            int valueToReturn = getInt(node, key, defaultValue);
            if(inDp) {
                float scale = GBApplication.getAppResources().getDisplayMetrics().density;
                // The cast truncates toward zero rather than rounding. For example, 10 dp at
                // density 2.75 gives 27.5, which becomes 27 px.
                valueToReturn = (int) (valueToReturn * scale);
            }
            return valueToReturn;
        }catch (Exception e) {
            GBLog.v(TAG, "Dimension impossible to get " + key);
        }
        // Reached only if reading the display density fails. The unscaled defaultValue is then
        // returned, not the value read from the JSON.
        return defaultValue;
    }

    private static SettingsConstants.CategoryFilterType getCategoryFilterType(JsonNode node, String key, SettingsConstants.CategoryFilterType defaultValue){
        //Get the category filter type and return the corresponding enum value
        String type = null;
        try{
            // Only "dark" and "light" change the result. As in getCommonNavbarButtonBackType, the
            // parameter holds the answer, and any other value leaves the incoming default.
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

    private static SettingsConstants.CategoryTemplate getCategoryTemplate(JsonNode node, String key, SettingsConstants.CategoryTemplate defaultValue){
        //Get the template type and return the corresponding enum value
        String type = null;
        try{
            // "GBCategoriesTemplateTypeFilters" gives POPUP. Other values keep the default, which
            // is CIRCLEBAND at the global level and the global result at section level.
            type = getString(node, key, null);
            if ("GBCategoriesTemplateTypeFilters".equals(type)){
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
        // Null when the root has no non-empty "baseUrl". This reads the settings root itself, not
        // the "gbsettings" object.
        return getString(getSettings(), "baseUrl", null);
    }

    public static String getLang(){
        GBLog.d(TAG, "Locale " + getString(getSettings(), "lg",null) + "Default " + Locale.getDefault().getLanguage());
        // Returns "lg" from the settings, or the device's language code from Locale.getDefault(),
        // such as "fr", when that key is missing or empty.
        return getString(getSettings(), "lg", Locale.getDefault().getLanguage());
    }

    private static JsonNode getDefaultfont() {
        return getObject(getSettings(), "defaultFont");
    }

    public static String getDefaultfontUrl() {
        // localFont is preferred over urlFont. The result is null when neither is set or when the
        // root has no defaultFont object.
        return getString2(getDefaultfont(), "localFont", "urlFont", null);
    }

    private static JsonNode getDisabledimage() {
        return getObject(getSettings(), "disabledImage");
    }

    public static String getDisabledimageImageurl() {
        // Null when the root has no disabledImage object or when its imageUrl is missing or empty.
        return getString(getDisabledimage(), "imageUrl", null);
    }

    private static JsonNode getGbsettings() {
        // Most accessors below start from this "gbsettings" object. If it is absent, each of them
        // gets a null node and returns its default.
        return getObject(getSettings(), "gbsettings");
    }

    private static JsonNode getGbsettingsDatelocalisation() {
        return getObject(getGbsettings(), "dateLocalisation");
    }

    public static String getGbsettingsDatelocalisationLocale() {
        // Falls back to the localised default from Languages when the dateLocalisation object or
        // its locale key is missing or empty.
        return getString(getGbsettingsDatelocalisation(), "locale", Languages.getGB_DATELOCALE());
    }

    public static String getGbsettingsDatelocalisationFormathour() {
        return getString(getGbsettingsDatelocalisation(), "formatHour", Languages.getGB_DATEHOUR());
    }

    public static String getGbsettingsDatelocalisationFormattxt1() {
        // formatTxt1 to formatTxt8 follow the same pattern: each key pairs with the Languages
        // default of the same number and is read like the locale above.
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
        // Returned as a raw node so callers can read the strategy entries themselves. It is null
        // when ads or strategy is missing.
        return getObject(getGbsettingsAds(), "strategy");
    }

    public static int getGbsettingsAdsStrategyCount()
    {
        // Element count of the strategy array, or its field count if it is an object. It is 0 when
        // ads or strategy is missing.
        return getCount(getGbsettingsAdsStrategy());
    }

    public static String getGbsettingsFlurry()
    {
        // Null when the flurry key is absent or empty, so callers can tell that nothing was
        // configured.
        return getString(getGbsettings(), "flurry", null);
    }

    public static boolean getGbsettingsuseOriginalImageIfPossible()
    {
        // True only when the value is the text "1". A JSON true reads as "true" and gives false.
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
        // Defaults to "expert" when mode is missing or empty. Any other non-empty text is returned
        // unchanged.
        return getString(getGbsettings(), "mode", "expert");
    }

    /**
     * Get the SeparatorType value from the gbsettings node
     */
    public static SettingsConstants.SeparatorType getGbsettingsSeparatortype() {
        // PLAIN is the fallback. Sections use this result as their own fallback in
        // getGbsettingsSectionsSeparatortype.
        return getSeparatorType(getGbsettings(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static int getGbsettingsSeparatorcolor() {
        // Transparent (0) by default. Section separators without their own colour inherit this
        // value.
        return getColor(getGbsettings(), "separatorColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsSections() {
        // Array of section objects addressed by position. The section indexes used throughout this
        // class are positions in this array.
        return getObject(getGbsettings(), "sections");
    }

    public static int getGbsettingsSectionsCount() {
        // Number of sections, or 0 when the array is missing, so loops over sections then do
        // nothing.
        return getCount(getGbsettingsSections());
    }

    private static JsonNode getGbsettingsSections(int section_index) {
        // Null for an index outside the array, which makes the per-section accessors built on it
        // return their defaults rather than throw.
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
        // Path gbsettings.sections[i].minimal.articleParams. Any missing step gives null, and
        // therefore a count of 0 and default colours.
        return getObject(getGbsettingsSectionsMinimal(section_index), "articleParams");
    }

    public static int getGbsettingsSectionsMinimalArticleparamsCount(int section_index) {
        return getCount(getGbsettingsSectionsMinimalArticleparams(section_index));
    }

    private static JsonNode getGbsettingsSectionsMinimalArticleparams(int section_index, int article_modulo_index) {
        // The second index is used directly as an array position, with no modulo applied here. A
        // position past the end gives null.
        return getObject(getGbsettingsSectionsMinimalArticleparams(section_index), article_modulo_index);
    }

    public static SettingsConstants.MinimalArticlesParams getGbsettingsSectionsMinimalArticleparamsClass(int section_index, int article_modulo_index) {
        // Always returns a new params object. With a null node its colours are the defaults: black
        // background, white title and white subtitle.
        return getMinimalArticleParams(getGbsettingsSectionsMinimalArticleparams(section_index, article_modulo_index));
    }

    private static JsonNode getGbsettingsSectionsMinimalPager(int section_index) {
        return getObject(getGbsettingsSectionsMinimal(section_index), "pager");
    }

    public static int getGbsettingsSectionsMinimalPagerBackgroundcolor(int section_index) {
        // The three pager colours of the minimal block default to transparent (0) independently of
        // each other.
        return getColor(getGbsettingsSectionsMinimalPager(section_index), "backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOffcolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimalPager(section_index), "offColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsMinimalPagerOncolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimalPager(section_index), "onColor", Color.TRANSPARENT);
    }

    public static boolean getGbsettingsSectionsMinimalShowinfos(int section_index) {
        // showInfos defaults to true, so only an explicit non-empty value other than "1", such as
        // "0", turns it off.
        return getBool(getGbsettingsSectionsMinimal(section_index), "showInfos", true);
    }

    public static boolean getGbsettingsSectionsMinimalShowpager(int section_index) {
        // showPager defaults to false, so it is on only when the value is exactly "1".
        return getBool(getGbsettingsSectionsMinimal(section_index), "showPager", false);
    }
    public static boolean getGbsettingsSectionsMinimalShowuppercase(int section_index) {
        return getBool(getGbsettingsSectionsMinimal(section_index), "showUppercase", true);
    }

    private static JsonNode getGbsettingsSectionsMinimalSubtitlefont(int section_index) {
        return getObject(getGbsettingsSectionsMinimal(section_index), "subtitleFont");
    }

    public static int getGbsettingsSectionsMinimalSubtitlefontColor(int section_index) {
        // Opaque black unless the minimal subtitle font supplies a colour that parseColor accepts.
        return getColor(getGbsettingsSectionsMinimalSubtitlefont(section_index), "color", Color.BLACK);
    }

    public static int getGbsettingsSectionsMinimalSubtitlefontSize(int section_index) {
        // 15 when size is missing, empty or not a whole number. The title font size below uses the
        // same default.
        return getInt(getGbsettingsSectionsMinimalSubtitlefont(section_index), "size", 15);
    }


    public static String getGbsettingsSectionsMinimalSubtitlefontFonttype(int section_index) {
        return getString(getGbsettingsSectionsMinimalSubtitlefont(section_index), "fontType", null);
    }

    public static String getGbsettingsSectionsMinimalSubtitlefontUrl(int section_index) {
        // Here urlFont is tried before localFont, the reverse of getDefaultfontUrl, and the result
        // is null when neither is set.
        return getString2(getGbsettingsSectionsMinimalSubtitlefont(section_index), "urlFont", "localFont", null);
    }

    public static int getGbsettingsSectionsMinimalSubtitlebackgroundcolor(int section_index) {
        return getColor(getGbsettingsSectionsMinimal(section_index), "subtitleBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsSectionsMinimalSubtitleopacity(int section_index) {
        // 1f when subtitleOpacity is missing or unparsable. The title opacity below has the same
        // default.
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
        // False unless scalesPageToFit is exactly "1".
        return getBool(getGbsettingsSections(section_index), "scalesPageToFit", false);
    }

    private static JsonNode getGbsettingsSectionsSlate(int section_index) {
        return getObject(getGbsettingsSections(section_index), "slate");
    }

    private static JsonNode getGbsettingsSectionsSlateTextfont(int section_index) {
        return getObject(getGbsettingsSectionsSlate(section_index), "textFont");
    }

    public static int getGbsettingsSectionsSlateTextfontColor(int section_index) {
        // Falls back to the root slate text colour, which defaults to 0 (transparent black). The
        // fallback is computed on every call, because Java evaluates the argument before getColor
        // looks at the section value.
        return getColor(getGbsettingsSectionsSlateTextfont(section_index), "color", getGbsettingsRootSlateTextfontColor());
    }

    public static String getGbsettingsSectionsSlateTextfontFonttype(int section_index) {
        // Section slate font type, else the root slate font type, else null.
        return getString(getGbsettingsSectionsSlateTextfont(section_index), "fontType", getGbsettingsRootSlateTextfontFonttype());
    }

    public static String getGbsettingsSectionsSlateTextfontUrl(int section_index) {
        // urlFont first, then localFont, and then the root slate font URL when the section
        // provides neither.
        return getString2(getGbsettingsSectionsSlateTextfont(section_index), "urlFont", "localFont", getGbsettingsRootSlateTextfontUrl());
    }

    private static JsonNode getGbsettingsSectionsGrid(int section_index) {
        return getObject(getGbsettingsSections(section_index), "grid");
    }

    public static int getGbsettingsSectionsGridIconcolor(int section_index) {
        // Falls back to the root grid icon colour, whose own default 0x000000 is the int 0,
        // meaning alpha 0.
        return getColor(getGbsettingsSectionsGrid(section_index), "iconColor", getGbsettingsRootGridIconcolor());
    }

    private static JsonNode getGbsettingsSectionsGridIcontexture(int section_index) {
        return getObject(getGbsettingsSectionsGrid(section_index), "iconTexture");
    }

    public static String getGbsettingsSectionsGridIcontextureImageurl(int section_index) {
        // Section grid icon texture, else the root grid icon texture, else null.
        return getString(getGbsettingsSectionsGridIcontexture(section_index), "imageUrl", getGbsettingsRootGridIcontextureImageurl());
    }

    private static JsonNode getGbsettingsSectionsGridTextfont(int section_index) {
        return getObject(getGbsettingsSectionsGrid(section_index), "textFont");
    }

    public static int getGbsettingsSectionsGridTextfontColor(int section_index) {
        // Grid text font values of a section fall back one by one to the matching root grid text
        // font values.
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
        // The section's littleMenu values fall back to the root littleMenu ones. Those root
        // getters are private, so only these section forms are public.
        return getColor(getGbsettingsSectionsLittlemenu(section_index), "selectedBackgroundColor", getGbsettingsRootLittlemenuSelectedbackgroundcolor());
    }

    public static int getGbsettingsSectionsLittlemenuCellbackgroundcolor(int section_index) {
        return getColor(getGbsettingsSectionsLittlemenu(section_index), "cellBackgroundColor", getGbsettingsRootLittlemenuCellbackgroundcolor());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuCellbackgroundimage(int section_index) {
        return getObject(getGbsettingsSectionsLittlemenu(section_index), "cellBackgroundImage");
    }

    public static String getGbsettingsSectionsLittlemenuCellbackgroundimageImageurl(int section_index) {
        // Section cell background image URL, else the root littleMenu cell background image URL,
        // else null.
        return getString(getGbsettingsSectionsLittlemenuCellbackgroundimage(section_index), "imageUrl", getGbsettingsRootLittlemenuCellbackgroundimageImageurl());
    }

    public static int getGbsettingsSectionsLittlemenuSelectedtextcolor(int section_index) {
        return getColor(getGbsettingsSectionsLittlemenu(section_index), "selectedTextColor", getGbsettingsRootLittlemenuSelectedtextcolor());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuIcon(int section_index) {
        return getObject(getGbsettingsSectionsLittlemenu(section_index), "icon");
    }

    private static SettingsConstants.Service getService(JsonNode node, String key) {
        String spring = null;
        // Returns null, not a default constant, for a missing or unrecognised service, so callers
        // of getGbsettingsSectionsService must expect null.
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

    private static SettingsConstants.PlayerColor getPlayerColor(JsonNode node, String key) {
        String color = null;
        // Null when the key is missing or is neither "dark" nor "light", so
        // getGbsettingsSectionsPlayerMaincolor can return null.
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

    private static SettingsConstants.ScheduleFrequency getScheduleFrequency(JsonNode node, String key) {
        String frequency = null;
        SettingsConstants.ScheduleFrequency scheduleFrequency = null;
        try {
            // Any value other than "daily", "weekly" and "monthly", a missing frequency included,
            // gives SINGLE.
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
        // The result is CLASSIC unless one of the five identifiers matches.
        SettingsConstants.SwipeButtonType defaultReturn = SettingsConstants.SwipeButtonType.CLASSIC;
        try{
            // "" is the fallback passed to getString, so a missing key matches no branch and keeps
            // CLASSIC.
            swipeType = getString(node, key, "");

            if ("button-swipe-rounded".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.ROUNDED;
            } else if ("button-swipe-list".equals(swipeType)){
                // The comparison is exact, so "button-swipe-list2" does not stop here and reaches
                // its own branch below.
                defaultReturn = SettingsConstants.SwipeButtonType.LIST1;
            }else if ("button-swipe-list2".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.LIST2;
            }else if ("button-swipe-list3".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.LIST3;
            }else if ("button-swipe-grid".equals(swipeType)){
                defaultReturn = SettingsConstants.SwipeButtonType.GRID;
            }
        } catch (Exception e) {
            GBLog.v(TAG, "Frequency impossible to get " + swipeType);
        }
        return defaultReturn;
    }

    //-----------------------------------
    // Minimal params
    //-----------------------------------

    private static SettingsConstants.MinimalArticlesParams getMinimalArticleParams(JsonNode node){
        // Created before reading, so the caller always receives an object. Each colour is filled
        // independently, and a missing one takes its default.
        SettingsConstants.MinimalArticlesParams parameters = new SettingsConstants.MinimalArticlesParams();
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



    public static int getGbsettingsSectionsLittlemenuIconNormalcolor(int sectionIndex) {
        // The normal icon colour of the littleMenu falls back to the root littleMenu icon colour,
        // which defaults to opaque white.
        return getColor(getGbsettingsSectionsLittlemenuIcon(sectionIndex), "normalColor", getGbsettingsRootLittlemenuIconNormalcolor());
    }

    public static int getGbsettingsSectionsLittlemenuIconSelectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsLittlemenuIcon(sectionIndex), "selectedColor", getGbsettingsRootLittlemenuIconSelectedcolor());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuIconNormaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsLittlemenuIcon(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsLittlemenuIconNormaltextureImageurl(int sectionIndex) {
        // Section normal texture URL, else the root littleMenu normal texture URL, else null.
        return getString(getGbsettingsSectionsLittlemenuIconNormaltexture(sectionIndex), "imageUrl", getGbsettingsRootLittlemenuIconNormaltextureImageurl());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuIconSelectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsLittlemenuIcon(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionsLittlemenuIconSelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsLittlemenuIconSelectedtexture(sectionIndex), "imageUrl", getGbsettingsRootLittlemenuIconSelectedtextureImageurl());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuSelectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsLittlemenu(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsLittlemenuSelectedbackgroundimageImageUrl(int sectionIndex) {
        // Section selected background image URL, else the root littleMenu selected background
        // image URL, else null.
        return getString(getGbsettingsSectionsLittlemenuSelectedbackgroundimage(sectionIndex), "imageUrl", getGbsettingsRootLittlemenuSelectedbackgroundimageImageUrl());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuTextfont(int sectionIndex) {
        return getObject(getGbsettingsSectionsLittlemenu(sectionIndex), "textFont");
    }

    public static int getGbsettingsSectionsLittlemenuTextfontColor(int sectionIndex) {
        // Section littleMenu text colour, else the root littleMenu text colour, else opaque white.
        return getColor(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "color", getGbsettingsRootLittlemenuTextfontColor());
    }

    public static String getGbsettingsSectionLittlemenuTextfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "fontType", getGbsettingsRootLittlemenuTextfontFonttype());
    }

    public static int getGbsettingsSectionsLittlemenuTextfontSize(int sectionIndex) {
        // Section size, else the root littleMenu size, which defaults to 0 when absent or not a
        // whole number.
        return getInt(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "size", getGbsettingsRootLittlemenuTextfontSize());
    }

    public static String getGbsettingsSectionsLittlemenuTextfontUrl(int sectionIndex) {
        // urlFont is tried before localFont at both the section and the root level.
        return getString2(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "urlFont", "localFont", getGbsettingsRootLittlemenuTextfontUrl());
    }

    public static boolean getGbsettingsSectionsLittlemenuShowsectionLabel(int sectionIndex) {
        // A non-empty section value decides on its own, and only "1" is true. When the section has
        // none, the root's showSectionLabel applies, which defaults to false.
        return getBool(getGbsettingsSectionsLittlemenu(sectionIndex), "showSectionLabel", getGbsettingsRootLittlemenuShowsectionLabel());
    }

    private static JsonNode getGbsettingsSectionsMenu(int sectionIndex) {
        // The section's "menu" object. Its values fall back to the root menu values read further
        // down.
        return getObject(getGbsettingsSections(sectionIndex), "menu");
    }

    public static int getGbsettingsSectionsMenuSelectedbackgroundcolor(int sectionIndex) {
        // Section menu selected background colour, else the root menu one, else 0 (transparent).
        return getColor(getGbsettingsSectionsMenu(sectionIndex), "selectedBackgroundColor", getGbsettingsRootMenuSelectedbackgroundcolor());
    }

    public static int getGbsettingsSectionsMenuCellbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenu(sectionIndex), "cellBackgroundColor", getGbsettingsRootMenuCellbackgroundcolor());
    }

    private static JsonNode getGbsettingsSectionsMenuCellbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenu(sectionIndex), "cellBackgroundImage");
    }

    public static String getGbsettingsSectionsMenuCellbackgroundimageImageurl(int sectionIndex) {
        // Section menu cell background image URL, else the root menu one, else null.
        return getString(getGbsettingsSectionsMenuCellbackgroundimage(sectionIndex), "imageUrl", getGbsettingsRootMenuCellbackgroundimageImageurl());
    }

    public static int getGbsettingsSectionsMenuSelectedtextcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenu(sectionIndex), "selectedTextColor", getGbsettingsRootMenuSelectedtextcolor());
    }

    private static JsonNode getGbsettingsSectionsMenuIcon(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenu(sectionIndex), "icon");
    }

    public static int getGbsettingsSectionsMenuIconNormalcolor(int sectionIndex) {
        // Menu icon colours fall back to the root menu icon colours, which default to opaque
        // white.
        return getColor(getGbsettingsSectionsMenuIcon(sectionIndex), "normalColor", getGbsettingsRootMenuIconNormalcolor());
    }

    public static int getGbsettingsSectionsMenuIconSelectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenuIcon(sectionIndex), "selectedColor", getGbsettingsRootMenuIconSelectedcolor());
    }

    private static JsonNode getGbsettingsSectionsMenuIconNormaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenuIcon(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsMenuIconNormaltextureImageurl(int sectionIndex) {
        // Section menu normal texture URL, else the root menu normal texture URL, else null.
        return getString(getGbsettingsSectionsMenuIconNormaltexture(sectionIndex), "imageUrl", getGbsettingsRootMenuIconNormaltextureImageurl());
    }

    private static JsonNode getGbsettingsSectionsMenuIconSelectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenuIcon(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionsMenuIconSelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsMenuIconSelectedtexture(sectionIndex), "imageUrl", getGbsettingsRootMenuIconSelectedtextureImageurl());
    }

    private static JsonNode getGbsettingsSectionsMenuSelectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenu(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsMenuSelectedbackgroundimageImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsMenuSelectedbackgroundimage(sectionIndex), "imageUrl", getGbsettingsRootMenuSelectedbackgroundimageImageUrl());
    }

    private static JsonNode getGbsettingsSectionsMenuTextfont(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenu(sectionIndex), "textFont");
    }

    public static int getGbsettingsSectionsMenuTextfontColor(int sectionIndex) {
        // Section menu text colour, else the root menu text colour, else opaque white.
        return getColor(getGbsettingsSectionsMenuTextfont(sectionIndex), "color", getGbsettingsRootMenuTextfontColor());
    }

    public static String getGbsettingsSectionMenuTextfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsMenuTextfont(sectionIndex), "fontType", getGbsettingsRootMenuTextfontFonttype());
    }

    public static int getGbsettingsSectionsMenuTextfontSize(int sectionIndex) {
        // Section menu text size, else the root menu text size, else 0.
        return getInt(getGbsettingsSectionsMenuTextfont(sectionIndex), "size", getGbsettingsRootMenuTextfontSize());
    }

    public static String getGbsettingsSectionsMenuTextfontUrl(int sectionIndex) {
        // urlFont is tried first, then localFont, then the root menu text font URL.
        return getString2(getGbsettingsSectionsMenuTextfont(sectionIndex), "urlFont", "localFont", getGbsettingsRootMenuTextfontUrl());
    }

    public static String getGbsettingsSectionsCss(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "css", null);
    }

    public static int getGbsettingsSectionsNbitems(int sectionIndex) {
        // 5 when nbItems is missing, empty or not a whole number.
        return getInt(getGbsettingsSections(sectionIndex), "nbItems", 5);
    }

    public static String getGbsettingsSectionsDefaulttemplate(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "defaultTemplate", null);
    }

    public static String getGbsettingsSectionsSectionurl(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "sectionUrl", null);
    }

    public static String getGbsettingsSectionsUrl(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "url", null);
    }

    private static JsonNode getGbsettingsSectionsFiles(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "files");
    }

    public static int getGbsettingsSectionsFilesCount(int sectionIndex) {
        // Number of entries in the section's files node, or 0 when it is missing. Callers should
        // stay below this count when calling getGbsettingsSectionsFile.
        return getCount(getGbsettingsSectionsFiles(sectionIndex));
    }

    public static String getGbsettingsSectionsFile(int sectionIndex, int fileIndex) {
        // Unlike the other readers, this one catches nothing. A missing files node or an index
        // past the end gives a null node, and asText then throws NullPointerException to the
        // caller. A non-text entry returns its asText form, such as digits.
        return getGbsettingsSectionsFiles(sectionIndex).get(fileIndex).asText();
    }

    public static String getGbsettingsSectionsLivetitle(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "liveTitle", null);
    }

    public static String getGbsettingsSectionsLiveoffdescription(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "liveOffDescription", null);
    }

    public static boolean getGbsettingsSectionsLiveoffhtml(int sectionIndex) {
        // False unless liveOffHtml is exactly "1".
        return getBool(getGbsettingsSections(sectionIndex), "liveOffHtml", false);
    }

    private static JsonNode getGbsettingsSectionsScheduling(int sectionIndex) {
        // The scheduling object holds the beginning and end date/hour pairs, the day fields, the
        // frequency and the enabled flag read below.
        return getObject(getGbsettingsSections(sectionIndex), "scheduling");
    }

    private static JsonNode getGbsettingsSectionsSchedulingBeginning(int sectionIndex) {
        return getObject(getGbsettingsSectionsScheduling(sectionIndex), "beginning");
    }

    public static String getGbsettingsSectionsSchedulingBeginningDate(int sectionIndex) {
        // Dates and hours are returned as raw strings with no parsing here, null when missing or
        // empty.
        return getString(getGbsettingsSectionsSchedulingBeginning(sectionIndex), "date", null);
    }

    public static String getGbsettingsSectionsSchedulingBeginningHour(int sectionIndex) {
        return getString(getGbsettingsSectionsSchedulingBeginning(sectionIndex), "hour", null);
    }

    private static JsonNode getGbsettingsSectionsSchedulingEnd(int sectionIndex) {
        return getObject(getGbsettingsSectionsScheduling(sectionIndex), "end");
    }

    public static String getGbsettingsSectionsSchedulingEndDate(int sectionIndex) {
        return getString(getGbsettingsSectionsSchedulingEnd(sectionIndex), "date", null);
    }

    public static String getGbsettingsSectionsSchedulingEndHour(int sectionIndex) {
        return getString(getGbsettingsSectionsSchedulingEnd(sectionIndex), "hour", null);
    }

    public static int getGbsettingsSectionsSchedulingDaymonth(int sectionIndex) {
        // -1 when dayMonth is missing, empty or not a whole number.
        return getInt(getGbsettingsSectionsScheduling(sectionIndex), "dayMonth", -1);
    }

    public static String[] getGbsettingsSectionsSchedulingDayweek(int sectionIndex) {
        // Null, not an empty array, when dayWeek is missing. Non-string elements become null
        // entries.
        return getStringArray(getGbsettingsSectionsScheduling(sectionIndex), "dayWeek");
    }

    public static SettingsConstants.ScheduleFrequency getGbsettingsSectionsSchedulingFrequency(int sectionIndex) {
        // SINGLE whenever frequency is missing or is not one of daily, weekly or monthly.
        return getScheduleFrequency(getGbsettingsSectionsScheduling(sectionIndex), "frequency");
    }

    public static boolean getGbsettingsSectionsSchedulingEnabled(int sectionIndex) {
        // Scheduling is off unless enabled is exactly "1".
        return getBool(getGbsettingsSectionsScheduling(sectionIndex), "enabled", false);
    }

    private static String getGbsettingsSectionsStreamurl(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "streamUrl", null);
    }

    public static String getGbsettingsSectionsStreamurlandroid(int sectionIndex) {
        // streamUrlAndroid wins when it is non-empty, otherwise the shared streamUrl is used. The
        // result is null when neither is set.
        return getString(getGbsettingsSections(sectionIndex), "streamUrlAndroid", getGbsettingsSectionsStreamurl(sectionIndex));
    }

    public static boolean getGbsettingsSectionsShowairplay(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "showAirplay", false);
    }

    public static boolean getGbsettingsSectionsShowshare(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "showShare", false);
    }

    public static int getGbsettingsSectionsAuth(int sectionIndex) {
        // auth is read as an int with 0 as the default, so any whole number in the JSON is passed
        // on as is.
        return getInt(getGbsettingsSections(sectionIndex), "auth", 0);
    }

    public static SettingsConstants.ModuleType getGbsettingsSectionsType(int sectionIndex) {
        // UNKNOWN for a missing or unrecognised type, or for an index outside the sections array.
        return getModuleType(getGbsettingsSections(sectionIndex), "type");
    }

    public static boolean isModulePresent(SettingsConstants.ModuleType type) {
        // Scans every section without stopping at the first match. Each check walks the tree again
        // from the root, so the cost grows with the number of sections. The result is false when
        // there are no sections.
        int sectionsCount = getGbsettingsSectionsCount();
        boolean isModulePresent = false;
        for (int i = 0; i < sectionsCount; i++) {
            if (getGbsettingsSectionsType(i) == type) {
                isModulePresent = true;
            }
        }
        return isModulePresent;
    }

    public static int getGbsettingsSectionsPagercolor(int sectionIndex) {
        // Pager colour falls back to the section's uneFont colour, which defaults to opaque white
        // (0xFFFFFFFF).
        return getColor(getGbsettingsSections(sectionIndex), "pagerColor", getGbsettingsSectionsUnefontColor(sectionIndex));
    }

    public static int getGbsettingsSectionsPageroffcolor(int sectionIndex) {
        // Same fallback as the pager colour above: the uneFont colour, then opaque white.
        return getColor(getGbsettingsSections(sectionIndex), "pagerOffColor", getGbsettingsSectionsUnefontColor(sectionIndex));
    }

    public static float getGbsettingsSectionsPageropacity(int sectionIndex) {
        // 0.7f when pagerOpacity is missing or unparsable.
        return getFloat(getGbsettingsSections(sectionIndex), "pagerOpacity", 0.7f);
    }

    public static int getGbsettingsSectionsBordercolor(int sectionIndex) {
        // 0 (transparent black) by default. This value has no global fallback.
        return getColor(getGbsettingsSections(sectionIndex), "borderColor", 0);
    }

    public static int getGbsettingsSectionsCesuresummary(int sectionIndex) {
        // 100 when cesureSummary is missing, empty or not a whole number.
        return getInt(getGbsettingsSections(sectionIndex), "cesureSummary", 100);
    }

    public static JsonNode getGbsettingsSectionsDatefont(int sectionIndex) {
        // Public and returning the raw node, so callers can inspect the dateFont object directly.
        // It is null when missing.
        return getObject(getGbsettingsSections(sectionIndex), "dateFont");
    }

    public static int getGbsettingsSectionsDatefontColor(int sectionIndex) {
        // The int -1 is 0xFFFFFFFF, which is opaque white, used when the date font has no colour.
        return getColor(getGbsettingsSectionsDatefont(sectionIndex), "color", -1);
    }

    public static String getGbsettingsSectionsDatefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsDatefont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionsDatefontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsDatefont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsDatefontUrl(int sectionIndex) {
        // urlFont is tried before localFont, with null when neither is set.
        return getString2(getGbsettingsSectionsDatefont(sectionIndex), "urlFont", "localFont", null);
    }

    private static JsonNode getGbsettingsSectionsDefaultthumb(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "defaultThumb");
    }

    public static String getGbsettingsSectionsDefaultthumbImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsDefaultthumb(sectionIndex), "imageUrl", null);
    }

    public static String getGbsettingsSectionsContentUrl(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "contentUrl", null);
    }

    public static int getGbsettingsSectionsTimelinebackgroundcolor(int sectionIndex) {
        // 0 (transparent black) when timelineBackgroundColor is missing.
        return getColor(getGbsettingsSections(sectionIndex), "timelineBackgroundColor", 0);
    }

    private static JsonNode getGbsettingsSectionsTimelinebackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "timelineBackgroundImage");
    }

    public static String getGbsettingsSectionsTimelinebackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsTimelinebackgroundimage(sectionIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionsTimelinefont(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "timelineFont");
    }

    public static int getGbsettingsSectionsTimelinefontColor(int sectionIndex) {
        // -1, which is opaque white, when the timeline font has no colour.
        return getColor(getGbsettingsSectionsTimelinefont(sectionIndex), "color", -1);
    }

    public static String getGbsettingsSectionsTimelinefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsTimelinefont(sectionIndex), "fontType", null);
    }

    public static String getGbsettingsSectionsTimelinefontFonturl(int sectionIndex) {
        return getString2(getGbsettingsSectionsTimelinefont(sectionIndex), "urlFont", "localFont", null);
    }

    public static int getGbsettingsSectionsTimelinefontSize(int sectionIndex) {
        // -1 when the timeline font size is missing, empty or not a whole number.
        return getInt(getGbsettingsSectionsTimelinefont(sectionIndex), "size", -1);
    }

    private static JsonNode getGbsettingsSectionsPlayer(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "player");
    }

    public static int getGbsettingsSectionsPlayerLoopcolor(int sectionIndex) {
        // -1, which is opaque white, when the player has no loopColor.
        return getColor(getGbsettingsSectionsPlayer(sectionIndex), "loopColor", -1);
    }

    public static SettingsConstants.PlayerColor getGbsettingsSectionsPlayerMaincolor(int sectionIndex) {
        // Null when mainColor is missing or is neither "dark" nor "light".
        return getPlayerColor(getGbsettingsSectionsPlayer(sectionIndex), "mainColor");
    }

    public static String getGbsettingsSectionsTitle(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "title", null);
    }

    public static int getGbsettingsSectionsBackgroundcolor(int sectionIndex) {
        // Falls back to the global gbsettings backgroundColor, which defaults to 0 (transparent
        // black).
        return getColor(getGbsettingsSections(sectionIndex), "backgroundColor", getGbsettingsBackgroundcolor());
    }

    private static JsonNode getGbsettingsSectionsBackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "backgroundImage");
    }

    public static String getGbsettingsSectionsBackgroundimageImageurl(int sectionIndex) {
        // Priority chain: section effect image, then global effect image, then section background
        // image, then global background image.
        String sectionsEffectbackgroundimageImageurl = getGbsettingsSectionsEffectbackgroundimageImageurl(sectionIndex);
        // Null here means neither the section nor the global settings set an effect image URL.
        // Only then is the plain background image consulted.
        if (sectionsEffectbackgroundimageImageurl == null) {
            // Section backgroundImage first, then the global one, so the result is null only when
            // all four sources are empty.
            sectionsEffectbackgroundimageImageurl = getString(getGbsettingsSectionsBackgroundimage(sectionIndex), "imageUrl", getGbsettingsBackgroundimageImageurl());
        }
        return sectionsEffectbackgroundimageImageurl;
    }

    private static JsonNode getGbsettingsSectionsEffectbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "effectBackgroundImage");
    }

    private static String getGbsettingsSectionsEffectbackgroundimageImageurl(int sectionIndex) {
        // The global effect image URL is the fallback here. A global effect image therefore also
        // takes precedence over a section's own plain backgroundImage in the method above.
        return getString(getGbsettingsSectionsEffectbackgroundimage(sectionIndex), "imageUrl", getGbsettingsEffectbackgroundimageImageurl());
    }

    public static int getGbsettingsSectionsListbackgroundcolor(int sectionIndex) {
        // 0 (transparent black) when listBackgroundColor is missing.
        return getColor(getGbsettingsSections(sectionIndex), "listBackgroundColor", 0);
    }

    public static float getGbsettingsSectionsListbackgroundopacity(int sectionIndex) {
        // 1.0f when listBackgroundOpacity is missing or unparsable.
        return getFloat(getGbsettingsSections(sectionIndex), "listBackgroundOpacity", 1.0f);
    }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(int sectionIndex) {
        // Section separator type, else the global separatorType, else PLAIN.
        return getSeparatorType(getGbsettingsSections(sectionIndex), "separatorType", getGbsettingsSeparatortype());
    }

    public static int getGbsettingsSectionsSeparatorcolor(int sectionIndex) {
        // Section separator colour, else the global separator colour, else transparent.
        return getColor(getGbsettingsSections(sectionIndex), "separatorColor", getGbsettingsSeparatorcolor());
    }

    public static boolean getGbsettingsSectionsShowinfos(int sectionIndex) {
        // showInfos, showSummary and showThumb default to true and are turned off by any non-empty
        // value other than "1".
        return getBool(getGbsettingsSections(sectionIndex), "showInfos", true);
    }

    public static boolean getGbsettingsSectionsShowsummary(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "showSummary", true);
    }

    public static boolean getGbsettingsSectionsShowthumb(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "showThumb", true);
    }

    public static String getGbsettingsSectionsInfoscontenttype(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "infosContentType", null);
    }

    private static JsonNode getGbsettingsSectionsSubtitlefont(int sectionIndex) {
        // The section subtitleFont is the fallback for the colour, type, size and URL of the
        // detail title, text and subtitle fonts.
        return getObject(getGbsettingsSections(sectionIndex), "subtitleFont");
    }

    public static int getGbsettingsSectionsSubtitlefontColor(int sectionIndex) {
        // -1, which is opaque white, when the subtitle font has no colour. Detail fonts inherit
        // this value.
        return getColor(getGbsettingsSectionsSubtitlefont(sectionIndex), "color", -1);
    }

    public static String getGbsettingsSectionsSubtitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsSubtitlefont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionsSubtitlefontSize(int sectionIndex) {
        // 0 when the subtitle font size is missing or not a whole number.
        return getInt(getGbsettingsSectionsSubtitlefont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsSubtitlefontUrl(int sectionIndex) {
        // localFont is tried first here, then urlFont. The detail fonts use this result as their
        // last fallback.
        return getString2(getGbsettingsSectionsSubtitlefont(sectionIndex), "localFont", "urlFont", null);
    }



    private static JsonNode getGbsettingsSectionsSubtitlefontShadow(int index) {
        return getObject(getGbsettingsSectionsSubtitlefont(index), "shadow");
    }

    public static int getGbsettingsSectionsSubtitlefontShadowColor(int index) {
        // Subtitle shadow values default to 0 for the colour and 0f for the offsets and size, and
        // they serve as fallbacks for the detail shadows.
        return getColor(getGbsettingsSectionsSubtitlefontShadow(index), "color", 0);
    }

    public static float getGbsettingsSectionsSubtitlefontShadowOrientationleft(int index) {
        return getFloat(getGbsettingsSectionsSubtitlefontShadow(index), "orientationLeft", 0);
    }

    public static float getGbsettingsSectionsSubtitlefontShadowOrientationtop(int index) {
        return getFloat(getGbsettingsSectionsSubtitlefontShadow(index), "orientationTop", 0);
    }

    public static float getGbsettingsSectionsSubtitlefontShadowSize(int index) {
        return getFloat(getGbsettingsSectionsSubtitlefontShadow(index), "size", 0);
    }

    public static SettingsConstants.TemplateType getGbsettingsSectionsTemplate(int index) {
        // UNKNOWN when the section has no recognised template.
        return getTemplateType(getGbsettingsSections(index), "template");
    }


    private static JsonNode getGbsettingsSectionsMargin(int index) {
        return getObject(getGbsettingsSections(index), "margin");
    }

    public static int getGbsettingsSectionsMarginLeft(int index, boolean convertToPx) {
        // The global left margin is read with conversion off, so it stays in dp, and getDimension
        // scales the chosen value once when convertToPx is true. For example, with no section
        // value, a global left of "8" and density 2, the result is 16 px.
        return getDimension(getGbsettingsSectionsMargin(index), "left", getGbsettingsMarginLeft(false), convertToPx);
    }


    public static int getGbsettingsSectionsMarginTop(int index, boolean convertToPx) {
        // Same pattern as the left margin: the global top margin is read unconverted, and the
        // chosen value is scaled once.
        return getDimension(getGbsettingsSectionsMargin(index), "top", getGbsettingsMarginTop(false), convertToPx);
    }


    public static int getGbsettingsSectionsMarginRight(int index, boolean convertToPx) {
        return getDimension(getGbsettingsSectionsMargin(index), "right", getGbsettingsMarginRight(false), convertToPx);
    }


    public static int getGbsettingsSectionsMarginBottom(int index, boolean convertToPx) {
        return getDimension(getGbsettingsSectionsMargin(index), "bottom", getGbsettingsMarginBottom(false), convertToPx);

    }


    public static SettingsConstants.ThumbFormat getGbsettingsSectionsThumbformat(int index) {
        // SQUARE unless thumbFormat names the 16:9 identifier.
        return getThumbFormat(getGbsettingsSections(index), "thumbFormat",  SettingsConstants.ThumbFormat.SQUARE);
    }


    public static SettingsConstants.ThumbPosition getGbsettingsSectionsThumbposition(int index) {
        // LEFT unless thumbPosition is exactly "right".
        return getThumbPosition(getGbsettingsSections(index), "thumbPosition",
                SettingsConstants.ThumbPosition.LEFT);
    }


    public static String getGbsettingsSectionsId(int index){
        return getString(getGbsettingsSections(index), "id", null);
    }


    private static JsonNode getGbsettingsSectionsNavbar(int index) {
        // Per-section navBar object. Each of its values falls back to the matching value in the
        // global navBar object.
        return getObject(getGbsettingsSections(index), "navBar");
    }

    public static int getGbsettingsSectionsNavbarBackgroundcolor(int index) {
        // Section navbar background, else the global one, else 0.
        return getColor(getGbsettingsSectionsNavbar(index), "backgroundColor",
                getGbsettingsNavbarBackgroundcolor());
    }


    private static JsonNode getGbsettingsSectionsNavbarBackgroundimage(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "backgroundImage");
    }

    public static String getGbsettingsSectionsNavbarBackgroundimageImageUrl(int index) {
        // Section navbar background image URL, else the global one, else null.
        return getString(getGbsettingsSectionsNavbarBackgroundimage(index), "imageUrl",
                getGbsettingsNavbarBackgroundimageImageUrl());
    }


    private static JsonNode getGbsettingsSectionsNavbarEffectbackgroundimage(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "effectBackgroundImage");
    }


    public static String getGbsettingsSectionsNavbarEffectbackgroundimageImageUrl(int index) {
        // Section navbar effect image URL, else the global one, else null.
        return getString(getGbsettingsSectionsNavbarEffectbackgroundimage(index), "imageUrl",
                getGbsettingsNavbarEffectbackgroundimageImageUrl());
    }


    public static int getGbsettingsSectionsNavbarButtonbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsNavbar(index), "buttonBackgroundColor",
                getGbsettingsNavbarButtonbackgroundcolor());
    }


    public static float getGbsettingsSectionsNavbarButtonbackgroundopacity(int index) {
        // Section button opacity, else the global one, else 1.0f.
        return getFloat(getGbsettingsSectionsNavbar(index), "buttonBackgroundOpacity",
                getGbsettingsNavbarButtonbackgroundopacity());
    }


    private static JsonNode getGbsettingsSectionsNavbarButtonbackgroundtexture(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "buttonBackgroundTexture");
    }

    public static String getGbsettingsSectionsNavbarIconbackto(int index) {
        // Section iconBackTo, else the global iconBackTo, else null.
        return getString(getGbsettingsSectionsNavbar(index), "iconBackTo",
                getGbsettingsNavbarIconbackto());
    }


    public static CommonNavbarButton.CommonNavbarBackButtonType getGbsettingsSectionsNavbarTypebackto(int index) {
        // Section typeBackTo, else the global typeBackTo, else BACK_NORMAL. An unrecognised
        // section value keeps the global result.
        return getCommonNavbarButtonBackType(getGbsettingsSectionsNavbar(index), "typeBackTo",
                getGbsettingsNavbarTypebackto());
    }


    public static int getGbsettingsSectionsNavbarBackgroundcolorbackto(int index){
        // Section backgroundColorBackTo, else the global one, else 0.
        return getColor(getGbsettingsSectionsNavbar(index),"backgroundColorBackTo",
                getGbsettingsNavbarBackgroundcolorbackto());
    }


    public static String getGbsettingsSectionsNavbarSeparatorDisabled(int index){
        // Kept as a string: the section value, else the global value, else "0".
        return getString(getGbsettingsSectionsNavbar(index), "separatorDisabled",
                getGbsettingsNavbarSeparatorDisabled());
    }


    public static String getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(int index) {
        return getString(getGbsettingsSectionsNavbarButtonbackgroundtexture(index), "imageUrl",
                getGbsettingsNavbarButtonbackgroundtextureImageUrl());
    }


    public static int getGbsettingsSectionsNavbarButtoniconcolor(int index) {
        // Section button icon colour, else the global one, which defaults to opaque white.
        return getColor(getGbsettingsSectionsNavbar(index), "buttonIconColor",
                getGbsettingsNavbarButtoniconcolor());
    }


    private static JsonNode getGbsettingsSectionsNavbarButtonicontexture(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "buttonIconTexture");
    }


    public static String getGbsettingsSectionsNavbarButtonicontextureImageUrl(int index) {
        return getString(getGbsettingsSectionsNavbarButtonicontexture(index), "imageUrl",
                getGbsettingsNavbarButtonicontextureImageUrl());
    }


    public static int getGbsettingsSectionsNavbarPulltorefresh(int index) {
        // Read as a colour: the section pullToRefresh, else the global one, else 0.
        return getColor(getGbsettingsSectionsNavbar(index), "pullToRefresh",
                getGbsettingsNavbarPulltorefresh());
    }


    public static String getGbsettingsSectionsNavbarTitle(int index) {
        // Section navbar title, else the global navbar title, else null.
        return getString(getGbsettingsSectionsNavbar(index), "title", getGbsettingsNavbarTitle());
    }


    private static JsonNode getGbsettingsSectionsNavbarTitlefont(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "titleFont");
    }


    public static int getGbsettingsSectionsNavbarTitlefontColor(int index) {
        // Section navbar title font colour, else the global navbar title font colour, else opaque
        // white.
        return getColor(getGbsettingsSectionsNavbarTitlefont(index), "color",
                getGbsettingsNavbarTitlefontColor());
    }


    public static String getGbsettingsSectionsNavbarTitlefontFonttype(int index) {
        return getString(getGbsettingsSectionsNavbarTitlefont(index), "fontType",
                getGbsettingsNavbarTitlefontFonttype());
    }


    public static int getGbsettingsSectionsNavbarTitlefontSize(int index) {
        // Section title font size, else the global title font size, else 0.
        return getInt(getGbsettingsSectionsNavbarTitlefont(index), "size",
                getGbsettingsNavbarTitlefontSize());
    }


    public static String getGbsettingsSectionsNavbarTitlefontUrl(int index){
        // localFont is tried first here, while the global navbar title font reads urlFont first.
        return getString2(getGbsettingsSectionsNavbarTitlefont(index), "localFont", "urlFont",
                getGbsettingsNavbarTitlefontUrl());
    }

    private static JsonNode getGbsettingsSectionsNavbarTitlefontShadow(int index) {
        return getObject(getGbsettingsSectionsNavbarTitlefont(index), "shadow");
    }

    public static int getGbsettingsSectionsNavbarTitlefontShadowColor(int index) {
        // Section shadow colour, else the global navbar title shadow colour, else transparent.
        return getColor(getGbsettingsSectionsNavbarTitlefontShadow(index), "color",
                getGbsettingsNavbarTitlefontShadowColor());
    }

    public static float getGbsettingsSectionsNavbarTitlefontShadowOrientationleft(int index) {
        // The shadow offsets and size fall back to the global navbar title shadow values, each
        // defaulting to 0f.
        return getFloat(getGbsettingsSectionsNavbarTitlefontShadow(index), "orientationLeft",
                getGbsettingsNavbarTitlefontShadowOrientationleft());
    }

    public static float getGbsettingsSectionsNavbarTitlefontShadowOrientationtop(int index) {
        return getFloat(getGbsettingsSectionsNavbarTitlefontShadow(index), "orientationTop",
                getGbsettingsNavbarTitlefontShadowOrientationtop());
    }

    public static float getGbsettingsSectionsNavbarTitlefontShadowSize(int index) {
        return getFloat(getGbsettingsSectionsNavbarTitlefontShadow(index), "size",
                getGbsettingsNavbarTitlefontShadowSize());
    }

    private static JsonNode getGbsettingsSectionsNavbarTitleimage(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "titleImage");
    }

    // Without a section title image the global one applies; with one, its own imageUrl is used.
    public static String getGbsettingsSectionsNavbarTitleimageImageUrl(int index) {
        JsonNode n = getGbsettingsSectionsNavbarTitleimage(index);
        // A titleImage object with no usable imageUrl returns null here. The global title image is
        // used only when the section has no titleImage node at all.
        return (null == n)?
                getGbsettingsNavbarTitleimageImageUrl()
                    :getString(n, "imageUrl", null);
    }

    public static SettingsConstants.NavbarType getGbsettingsSectionsNavbarType(int index) {
        // Section navbar type, else the global type, else NORMAL.
        return getNavbarType(getGbsettingsSectionsNavbar(index), "type",  getGbsettingsNavbarType());
    }


    private static JsonNode getGbsettingsSectionProicon(int index) {
        return getObject(getGbsettingsSections(index), "proIcon");
    }


    private static JsonNode getGbsettingsSectionsProiconNormalbackgroundimage(int index) {
        return getObject(getGbsettingsSectionProicon(index), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsProiconNormalbackgroundimageImageurl(int index) {
        // Pro icon image URLs have no fallback and are null unless set on the section.
        return getString(getGbsettingsSectionsProiconNormalbackgroundimage(index), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionsProiconSelectedbackgroundimage(int index) {
        return getObject(getGbsettingsSectionProicon(index), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsProiconSelectedbackgroundimageImageurl(int index) {
        return getString(getGbsettingsSectionsProiconSelectedbackgroundimage(index), "imageUrl", null);
    }


    private static JsonNode getGbsettingsSectionIcon(int index) {
        // The section's icon object. Its colours and images fall back to the root icon values,
        // except for image.imageUrl.
        return getObject(getGbsettingsSections(index), "icon");
    }

    public static int getGbsettingsSectionsIconTitlenormalcolor(int index) {
        // Section icon title colour, else the root icon title colour, else opaque white.
        return getColor(getGbsettingsSectionIcon(index), "titleNormalColor",
                getGbsettingsRootIconTitlenormalcolor());
    }


    public static int getGbsettingsSectionsIconTitleselectedcolor(int index) {
        return getColor(getGbsettingsSectionIcon(index), "titleSelectedColor",
                getGbsettingsRootIconTitleselectedcolor());
    }


    private static JsonNode getGbsettingsSectionsIconImage(int index) {
        return getObject(getGbsettingsSectionIcon(index), "image");
    }

    public static String getGbsettingsSectionsIconImageImageUrl(int index) {
        // No fallback: null unless the section's icon image has an imageUrl.
        return getString(getGbsettingsSectionsIconImage(index), "imageUrl", null);
    }


    public static int getGbsettingsSectionsIconNormalbackgroundcolor(int index) {
        // Section icon normal background colour, else the root one, else transparent.
        return getColor(getGbsettingsSectionIcon(index), "normalBackgroundColor",
                getGbsettingsRootIconNormalbackgroundcolor());
    }


    private static JsonNode getGbsettingsSectionsIconNormalbackgroundimage(int index) {
        return getObject(getGbsettingsSectionIcon(index), "normalBackgroundImage");
    }


    public static String getGbsettingsSectionsIconNormalbackgroundimageImageurl(int index) {
        // Section normal background image URL, else the root icon one, else null.
        return getString(getGbsettingsSectionsIconNormalbackgroundimage(index), "imageUrl",
                getGbsettingsRootIconNormalbackgroundimageImageurl());
    }


    public static int getGbsettingsSectionsIconSelectedbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionIcon(index), "selectedBackgroundColor",
                getGbsettingsRootIconSelectedbackgroundcolor());
    }


    private static JsonNode getGbsettingsSectionsIconSelectedbackgroundimage(int index) {
        return getObject(getGbsettingsSectionIcon(index), "selectedBackgroundImage");
    }


    public static String getGbsettingsSectionsIconSelectedbackgroundimageImageurl(int index) {
        return getString(getGbsettingsSectionsIconSelectedbackgroundimage(index), "imageUrl",
                getGbsettingsRootIconSelectedbackgroundimageImageurl());
    }


    public static int getGbsettingsSectionsIconNormalcolor(int index) {
        // Section icon normal colour, else the root icon normal colour, else opaque white.
        return getColor(getGbsettingsSectionIcon(index), "normalColor",
                getGbsettingsRootIconNormalcolor());
    }


    public static int getGbsettingsSectionsIconSelectedcolor(int index) {
        return getColor(getGbsettingsSectionIcon(index), "selectedColor",
                getGbsettingsRootIconSelectedcolor());
    }


    private static JsonNode getGbsettingsSectionsIconNormaltexture(int index) {
        return getObject(getGbsettingsSectionIcon(index), "normalTexture");
    }


    public static String getGbsettingsSectionsIconNormaltextureImageurl(int index) {
        // Section icon normal texture URL, else the root icon normal texture URL, else null.
        return getString(getGbsettingsSectionsIconNormaltexture(index), "imageUrl",
                getGbsettingsRootIconNormaltextureImageurl());
    }


    private static JsonNode getGbsettingsSectionsIconSelectedtexture(int index) {
        return getObject(getGbsettingsSectionIcon(index), "selectedTexture");
    }


    public static String getGbsettingsSectionsIconSelectedtextureImageurl(int index) {
        return getString(getGbsettingsSectionsIconSelectedtexture(index), "imageUrl",
                getGbsettingsRootIconSelectedtextureImageurl());
    }


    private static JsonNode getGbsettingsSectionsTwittericon(int index) {
        // twitterIcon values have fixed defaults (0 or null). They serve as the fallbacks for
        // quoteIcon1, quoteIcon2, replyIcon, retweetIcon and retweetIcon2 of the same section.
        return getObject(getGbsettingsSections(index), "twitterIcon");
    }


    public static int getGbsettingsSectionsTwittericonTitlenormalcolor(int index) {
        // 0 (transparent) when titleNormalColor is missing. The quote, reply and retweet icons
        // inherit this value.
        return getColor(getGbsettingsSectionsTwittericon(index), "titleNormalColor", 0);
    }


    public static int getGbsettingsSectionsTwittericonTitleselectedcolor(int index) {
        return getColor(getGbsettingsSectionsTwittericon(index), "titleSelectedColor", 0);
    }


    private static JsonNode getGbsettingsSectionsTwittericonImage(int index) {
        return getObject(getGbsettingsSectionsTwittericon(index), "image");
    }


    public static String getGbsettingsSectionsTwittericonImageImageUrl(int index) {
        // Null unless twitterIcon.image.imageUrl is set. The other icons do not use it as a
        // fallback.
        return getString(getGbsettingsSectionsTwittericonImage(index), "imageUrl", null);
    }


    public static int getGbsettingsSectionsTwittericonNormalbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsTwittericon(index), "normalBackgroundColor", 0);
    }


    private static JsonNode getGbsettingsSectionsTwittericonNormalbackgroundimage(int index) {
        return getObject(getGbsettingsSectionsTwittericon(index), "normalBackgroundImage");
    }


    public static String getGbsettingsSectionsTwittericonNormalbackgroundimageImageurl(int index) {
        return getString(getGbsettingsSectionsTwittericonNormalbackgroundimage(index), "imageUrl", null);
    }


    public static int getGbsettingsSectionsTwittericonSelectedbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsTwittericon(index), "selectedBackgroundColor", 0);
    }


    private static JsonNode getGbsettingsSectionsTwittericonSelectedbackgroundimage(int index) {
        return getObject(getGbsettingsSectionsTwittericon(index), "selectedBackgroundImage");
    }


    public static String getGbsettingsSectionsTwittericonSelectedbackgroundimageImageurl(int index) {
        return getString(getGbsettingsSectionsTwittericonSelectedbackgroundimage(index), "imageUrl", null);
    }


    public static int getGbsettingsSectionsTwittericonNormalcolor(int index) {
        return getColor(getGbsettingsSectionsTwittericon(index), "normalColor", 0);
    }


    public static int getGbsettingsSectionsTwittericonSelectedcolor(int index) {
        return getColor(getGbsettingsSectionsTwittericon(index), "selectedColor", 0);
    }

    private static JsonNode getGbsettingsSectionsTwittericonNormaltexture(int index) {
        return getObject(getGbsettingsSectionsTwittericon(index), "normalTexture");
    }

    public static String getGbsettingsSectionsTwittericonNormaltextureImageurl(int index) {
        return getString(getGbsettingsSectionsTwittericonNormaltexture(index), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionsTwittericonSelectedtexture(int index) {
        return getObject(getGbsettingsSectionsTwittericon(index), "selectedTexture");
    }

    public static String getGbsettingsSectionsTwittericonSelectedtextureImageurl(int index) {
        return getString(getGbsettingsSectionsTwittericonSelectedtexture(index), "imageUrl", null);
    }


    private static JsonNode getGbsettingsSectionsQuoteicon1(int index) {
        return getObject(getGbsettingsSections(index), "quoteIcon1");
    }


    public static int getGbsettingsSectionsQuoteicon1Titlenormalcolor(int index) {
        // Quote icon 1 colour, else the section's twitterIcon colour, else 0.
        return getColor(getGbsettingsSectionsQuoteicon1(index), "titleNormalColor",
                getGbsettingsSectionsTwittericonTitlenormalcolor(index));
    }


    public static int getGbsettingsSectionsQuoteicon1Titleselectedcolor(int index) {
        return getColor(getGbsettingsSectionsQuoteicon1(index), "titleSelectedColor",
                getGbsettingsSectionsTwittericonTitleselectedcolor(index));
    }


    private static JsonNode getGbsettingsSectionsQuoteicon1Image(int index) {
        return getObject(getGbsettingsSectionsQuoteicon1(index), "image");
    }


    public static String getGbsettingsSectionsQuoteicon1ImageImageUrl(int index) {
        // The image URL has no twitterIcon fallback, unlike the other quote icon values.
        return getString(getGbsettingsSectionsQuoteicon1Image(index), "imageUrl", null);
    }


    public static int getGbsettingsSectionsQuoteicon1Normalbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsQuoteicon1(index), "normalBackgroundColor",
                getGbsettingsSectionsTwittericonNormalbackgroundcolor(index));
    }


    private static JsonNode getGbsettingsSectionsQuoteicon1Normalbackgroundimage(int index) {
        return getObject(getGbsettingsSectionsQuoteicon1(index), "normalBackgroundImage");
    }


    public static String getGbsettingsSectionsQuoteicon1NormalbackgroundimageImageurl(int index){
        // Quote icon 1 normal background image URL, else the twitterIcon one, else null.
        return getString(getGbsettingsSectionsQuoteicon1Normalbackgroundimage(index), "imageUrl",
                getGbsettingsSectionsTwittericonNormalbackgroundimageImageurl(index));
    }


    public static int getGbsettingsSectionsQuoteicon1Selectedbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsQuoteicon1(index), "selectedBackgroundColor",
                getGbsettingsSectionsTwittericonSelectedbackgroundcolor(index));
    }



    // Start of Quote n' Reply

    private static JsonNode getGbsettingsSectionsQuoteicon1Selectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon1(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsQuoteicon1SelectedbackgroundimageImageurl(int sectionIndex) {
        // Selected background image URL, else the twitterIcon one, else null.
        return getString(getGbsettingsSectionsQuoteicon1Selectedbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsQuoteicon1Normalcolor(int sectionIndex) {
        // Quote icon 1 normal colour, else the twitterIcon normal colour, else 0.
        return getColor(getGbsettingsSectionsQuoteicon1(sectionIndex), "normalColor",
                getGbsettingsSectionsTwittericonNormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsQuoteicon1Selectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsQuoteicon1(sectionIndex), "selectedColor",
                getGbsettingsSectionsTwittericonSelectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon1Normaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon1(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsQuoteicon1NormaltextureImageurl(int sectionIndex) {
        // Quote icon 1 normal texture URL, else the twitterIcon one, else null.
        return getString(getGbsettingsSectionsQuoteicon1Normaltexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormaltextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon1Selectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon1(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionsQuoteicon1SelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsQuoteicon1Selectedtexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedtextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon2(int sectionIndex) {
        // quoteIcon2 mirrors quoteIcon1: each value falls back to the section's twitterIcon value,
        // except the image URL.
        return getObject(getGbsettingsSections(sectionIndex), "quoteIcon2");
    }

    public static int getGbsettingsSectionsQuoteicon2Titlenormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsQuoteicon2(sectionIndex), "titleNormalColor",
                getGbsettingsSectionsTwittericonTitlenormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsQuoteicon2Titleselectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsQuoteicon2(sectionIndex), "titleSelectedColor",
                getGbsettingsSectionsTwittericonTitleselectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon2Image(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon2(sectionIndex), "image");
    }

    public static String getGbsettingsSectionsQuoteicon2ImageImageUrl(int sectionIndex) {
        // No fallback for the image URL: null unless quoteIcon2.image.imageUrl is set.
        return getString(getGbsettingsSectionsQuoteicon2Image(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsQuoteicon2Normalbackgroundcolor(int sectionIndex) {
        // Quote icon 2 normal background colour, else the twitterIcon one, else 0.
        return getColor(getGbsettingsSectionsQuoteicon2(sectionIndex), "normalBackgroundColor",
                getGbsettingsSectionsTwittericonNormalbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon2Normalbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon2(sectionIndex), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsQuoteicon2NormalbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsQuoteicon2Normalbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormalbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsQuoteicon2Selectedbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsQuoteicon2(sectionIndex), "selectedBackgroundColor",
                getGbsettingsSectionsTwittericonSelectedbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon2Selectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon2(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsQuoteicon2SelectedbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsQuoteicon2Selectedbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsQuoteicon2Normalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsQuoteicon2(sectionIndex), "normalColor",
                getGbsettingsSectionsTwittericonNormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsQuoteicon2Selectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsQuoteicon2(sectionIndex), "selectedColor",
                getGbsettingsSectionsTwittericonSelectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon2Normaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon2(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsQuoteicon2NormaltextureImageurl(int sectionIndex) {
        // Quote icon 2 normal texture URL, else the twitterIcon one, else null.
        return getString(getGbsettingsSectionsQuoteicon2Normaltexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormaltextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsQuoteicon2Selectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon2(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionsQuoteicon2SelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsQuoteicon2Selectedtexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedtextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsReplyicon(int sectionIndex) {
        // replyIcon follows the same fallback scheme as the quote icons, using the section's
        // twitterIcon.
        return getObject(getGbsettingsSections(sectionIndex), "replyIcon");
    }

    public static int getGbsettingsSectionsReplyiconTitlenormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsReplyicon(sectionIndex), "titleNormalColor",
                getGbsettingsSectionsTwittericonTitlenormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsReplyiconTitleselectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsReplyicon(sectionIndex), "titleSelectedColor",
                getGbsettingsSectionsTwittericonTitleselectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsReplyiconImage(int sectionIndex) {
        return getObject(getGbsettingsSectionsReplyicon(sectionIndex), "image");
    }

    public static String getGbsettingsSectionsReplyiconImageImageUrl(int sectionIndex) {
        // No fallback for the image URL: null unless replyIcon.image.imageUrl is set.
        return getString(getGbsettingsSectionsReplyiconImage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsReplyiconNormalbackgroundcolor(int sectionIndex) {
        // Reply icon normal background colour, else the twitterIcon one, else 0.
        return getColor(getGbsettingsSectionsReplyicon(sectionIndex), "normalBackgroundColor",
                getGbsettingsSectionsTwittericonNormalbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsReplyiconNormalbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsReplyicon(sectionIndex), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsReplyiconNormalbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsReplyiconNormalbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormalbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsReplyiconSelectedbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsReplyicon(sectionIndex), "selectedBackgroundColor",
                getGbsettingsSectionsTwittericonSelectedbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsReplyiconSelectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsReplyicon(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsReplyiconSelectedbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsReplyiconSelectedbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsReplyiconNormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsReplyicon(sectionIndex), "normalColor",
                getGbsettingsSectionsTwittericonNormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsReplyiconSelectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsReplyicon(sectionIndex), "selectedColor",
                getGbsettingsSectionsTwittericonSelectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsReplyiconNormaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsReplyicon(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsReplyiconNormaltextureImageurl(int sectionIndex) {
        // Reply icon normal texture URL, else the twitterIcon one, else null.
        return getString(getGbsettingsSectionsReplyiconNormaltexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormaltextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsReplyiconSelectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsReplyicon(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionsReplyiconSelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsReplyiconSelectedtexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedtextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon(int sectionIndex) {
        // retweetIcon mostly follows the same scheme, with the two differences noted below.
        return getObject(getGbsettingsSections(sectionIndex), "retweetIcon");
    }

    public static int getGbsettingsSectionsRetweeticonTitlenormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon(sectionIndex), "titleNormalColor",
                getGbsettingsSectionsTwittericonTitlenormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsRetweeticonTitleselectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon(sectionIndex), "titleSelectedColor",
                getGbsettingsSectionsTwittericonTitleselectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticonImage(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon(sectionIndex), "image");
    }

    public static String getGbsettingsSectionsRetweeticonImageImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticonImage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsRetweeticonNormalbackgroundcolor(int sectionIndex) {
        // This reads the key "backgroundColor" from retweetIcon, while the twitterIcon fallback it
        // uses reads "normalBackgroundColor".
        return getColor(getGbsettingsSectionsRetweeticon(sectionIndex), "backgroundColor",
                getGbsettingsSectionsTwittericonNormalbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticonNormalbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon(sectionIndex), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsRetweeticonNormalbackgroundimageImageurl(int sectionIndex) {
        // No twitterIcon fallback here, unlike the selected background image below, so a missing
        // value gives null.
        return getString(getGbsettingsSectionsRetweeticonNormalbackgroundimage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsRetweeticonSelectedbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon(sectionIndex), "selectedBackgroundColor",
                getGbsettingsSectionsTwittericonSelectedbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticonSelectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsRetweeticonSelectedbackgroundimageImageurl(int sectionIndex) {
        // Selected background image URL, else the twitterIcon one, else null.
        return getString(getGbsettingsSectionsRetweeticonSelectedbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsRetweeticonNormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon(sectionIndex), "normalColor",
                getGbsettingsSectionsTwittericonNormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsRetweeticonSelectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon(sectionIndex), "selectedColor",
                getGbsettingsSectionsTwittericonSelectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticonNormaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsRetweeticonNormaltextureImageurl(int sectionIndex) {
        // Retweet icon normal texture URL, else the twitterIcon one, else null.
        return getString(getGbsettingsSectionsRetweeticonNormaltexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormaltextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticonSelectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionsRetweeticonSelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticonSelectedtexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedtextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2(int sectionIndex) {
        // retweetIcon2 follows the same scheme as the quote and reply icons, falling back to the
        // section's twitterIcon.
        return getObject(getGbsettingsSections(sectionIndex), "retweetIcon2");
    }

    public static int getGbsettingsSectionsRetweeticon2Titlenormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon2(sectionIndex), "titleNormalColor",
                getGbsettingsSectionsTwittericonTitlenormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsRetweeticon2Titleselectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon2(sectionIndex), "titleSelectedColor",
                getGbsettingsSectionsTwittericonTitleselectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Image(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon2(sectionIndex), "image");
    }

    public static String getGbsettingsSectionsRetweeticon2ImageImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticon2Image(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsRetweeticon2Normalbackgroundcolor(int sectionIndex) {
        // retweetIcon2 reads "normalBackgroundColor", as the quote and reply icons do.
        return getColor(getGbsettingsSectionsRetweeticon2(sectionIndex), "normalBackgroundColor",
                getGbsettingsSectionsTwittericonNormalbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Normalbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon2(sectionIndex), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsRetweeticon2NormalbackgroundimageImageurl(int sectionIndex) {
        // Unlike retweetIcon, the normal background image here falls back to the twitterIcon one.
        return getString(getGbsettingsSectionsRetweeticon2Normalbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormalbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsRetweeticon2Selectedbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon2(sectionIndex), "selectedBackgroundColor",
                getGbsettingsSectionsTwittericonSelectedbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Selectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon2(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsRetweeticon2SelectedbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticon2Selectedbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsRetweeticon2Normalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon2(sectionIndex), "normalColor",
                getGbsettingsSectionsTwittericonNormalcolor(sectionIndex));
    }

    public static int getGbsettingsSectionsRetweeticon2Selectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon2(sectionIndex), "selectedColor",
                getGbsettingsSectionsTwittericonSelectedcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Normaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon2(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsRetweeticon2NormaltextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticon2Normaltexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonNormaltextureImageurl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Selectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon2(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionsRetweeticon2SelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticon2Selectedtexture(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedtextureImageurl(sectionIndex));
    }

    public static boolean getGbsettingsSectionsSaveImageEnabled(int sectionIndex) {
        // Image saving is off unless saveImgEnabled is exactly "1".
        return getBool(getGbsettingsSections(sectionIndex), "saveImgEnabled", false);
    }

    private static JsonNode getGbsettingsSectionTextfont(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "textFont");
    }

    public static int getGbsettingsSectionTextfontColor(int sectionIndex) {
        // Opaque white when the section textFont has no colour.
        return getColor(getGbsettingsSectionTextfont(sectionIndex), "color", Color.WHITE);
    }

    public static String getGbsettingsSectionTextfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionTextfont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionTextfontSize(int sectionIndex) {
        // 0 when the section text size is missing or not a whole number.
        return getInt(getGbsettingsSectionTextfont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionTextfontUrl(int sectionIndex) {
        // localFont is tried before urlFont, with null when neither is set.
        return getString2(getGbsettingsSectionTextfont(sectionIndex), "localFont", "urlFont", null);
    }

    private static JsonNode getGbsettingsSectionDetail(int sectionIndex) {
        // Detail object of the section. Several of its font values fall back to the section's
        // subtitleFont values.
        return getObject(getGbsettingsSections(sectionIndex), "detail");
    }

    public static SettingsConstants.TemplateType getGbsettingsSectionDetailTemplate(int sectionIndex) {
        // UNKNOWN when the detail object or its template is missing or unrecognised.
        return getTemplateType(getGbsettingsSectionDetail(sectionIndex), "template");
    }



    public static String getGbsettingsSectionDetailHtmltemplate(int sectionIndex) {
        // Starts from "", so module types without built-in HTML, such as PHOTO, keep an empty
        // default, and getString turns a missing htmlTemplate into that "".
        String defaultHtml = "";
        // getGbsettingsSectionsType never returns null (UNKNOWN at worst), so this switch does not
        // throw. Only ARTICLE, VIDEO and SOUND have built-in HTML from Languages.
        switch (getGbsettingsSectionsType(sectionIndex)) {
            case ARTICLE:
                defaultHtml = Languages.getArticleTemplateHTML();
                break;
            case VIDEO:
                defaultHtml = Languages.getVideoTemplateHTML();
                break;
            case SOUND:
                defaultHtml = Languages.getSoundTemplateHTML();
                break;
        }

        // An empty or missing htmlTemplate yields the module's built-in HTML chosen above.
        return getString(getGbsettingsSectionDetail(sectionIndex), "htmlTemplate", defaultHtml);
    }

    public static String getGbsettingsSectionDetailCustomcss(int sectionIndex) {
        return getString(getGbsettingsSectionDetail(sectionIndex), "customCss", null);
    }

    public static int getGbsettingsSectionDetailTextBackgroundColor(int sectionIndex) {
        // 0 (transparent black) when textBackgroundColor is missing.
        return getColor(getGbsettingsSectionDetail(sectionIndex), "textBackgroundColor", 0);
    }

    public static float getGbsettingsSectionDetailTextBackgroundOpacity(int sectionIndex) {
        // 0.600000023841858f is the float nearest 0.6 written out in double form. It is the same
        // value as 0.6f.
        return getFloat(getGbsettingsSectionDetail(sectionIndex), "textBackgroundOpacity", 0.600000023841858f);
    }

    private static JsonNode getGbsettingsSectionDetailTextfont(int sectionIndex) {
        return getObject(getGbsettingsSectionDetail(sectionIndex), "textFont");
    }

    public static int getGbsettingsSectionDetailTextfontColor(int sectionIndex) {
        // Detail text colour falls back to the section subtitleFont colour, which falls back to -1
        // (opaque white).
        return getColor(getGbsettingsSectionDetailTextfont(sectionIndex), "color", getGbsettingsSectionsSubtitlefontColor(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTextfontFonttype(int sectionIndex) {
        // Detail text font type, else the section subtitleFont type, else null.
        return getString(getGbsettingsSectionDetailTextfont(sectionIndex), "fontType", getGbsettingsSectionsSubtitlefontFonttype(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTextfontAlign(int sectionIndex) {
        // "left" when align is missing or empty. Other text is returned unchecked.
        return getString(getGbsettingsSectionDetailTextfont(sectionIndex), "align", "left");
    }

    public static int getGbsettingsSectionDetailTextfontSize(int sectionIndex) {
        // Detail text size, else the section subtitleFont size, else 0.
        return getInt(getGbsettingsSectionDetailTextfont(sectionIndex), "size", getGbsettingsSectionsSubtitlefontSize(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTextfontUrl(int sectionIndex) {
        // localFont first, then urlFont, with the section subtitleFont URL as the last resort.
        return getString2(getGbsettingsSectionDetailTextfont(sectionIndex), "localFont", "urlFont", getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbar(int sectionIndex) {
        // Detail toolbar object. Its values have fixed defaults and no global fallback.
        return getObject(getGbsettingsSectionDetail(sectionIndex), "toolbar");
    }

    public static SettingsConstants.ToolbarType getGbsettingsSectionDetailToolbarType(int sectionIndex) {
        // NORMAL for a missing or unrecognised toolbar type, so the result is not UNKNOWN here.
        return getToolbarType(getGbsettingsSectionDetailToolbar(sectionIndex), "type");
    }

    public static int getGbsettingsSectionDetailToolbarBackgroundcolor(int sectionIndex) {
        // 0 (transparent) when the toolbar background colour is missing.
        return getColor(getGbsettingsSectionDetailToolbar(sectionIndex), "backgroundColor", 0);
    }

    public static float getGbsettingsSectionDetailToolbarOpacity(int sectionIndex) {
        // 1f when opacity is missing or unparsable.
        return getFloat(getGbsettingsSectionDetailToolbar(sectionIndex), "opacity", 1f);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarPager(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionIndex), "pager");
    }

    public static int getGbsettingsSectionDetailToolbarPagerBackgroundcolor(int sectionIndex) {
        // The toolbar pager colours each default to 0.
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionIndex), "backgroundColor", 0);
    }

    public static int getGbsettingsSectionDetailToolbarPagerOffcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionIndex), "offColor", 0);
    }

    public static int getGbsettingsSectionDetailToolbarPagerOncolor(int sectionIndex) {
        return getColor(getGbsettingsSectionDetailToolbarPager(sectionIndex), "onColor", 0);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarBackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionIndex), "backgroundImage");
    }

    public static String getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(int sectionIndex) {
        // Null unless the toolbar background image has an imageUrl.
        return getString(getGbsettingsSectionDetailToolbarBackgroundimage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionDetailToolbarButtonsCount(int sectionIndex) {
        // Number of toolbar buttons, or 0 when the buttons node is missing. Disabled buttons are
        // counted too.
        return getCount(getGbsettingsSectionDetailToolbarButtons(sectionIndex));
    }

    public static List<Integer> getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(int sectionIndex) {
        List<Integer> indexes = new ArrayList<Integer>();
        // The count is re-read on each pass, and each check walks from the root. The list holds
        // JSON positions, so buttons whose enabled values are "1", "0", "1" give [0, 2].
        for (int i = 0; i < getCount(getGbsettingsSectionDetailToolbarButtons(sectionIndex)); i++) {
            if (getGbsettingsSectionDetailToolbarButtonEnabled(sectionIndex, i)) {
                indexes.add(i);
            }
        }

        return indexes;
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtons(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionIndex), "buttons");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButton(int sectionIndex, int jsonIndex) {
        // jsonIndex is the position in the buttons array, as returned by
        // getGbsettingsSectionDetailToolbarButtonsEnabledIndexes, not a position among the enabled
        // buttons.
        return getObject(getGbsettingsSectionDetailToolbarButtons(sectionIndex), jsonIndex);
    }

    public static boolean getGbsettingsSectionDetailToolbarButtonEnabled(int sectionIndex, int jsonIndex) {
        // A button is disabled unless enabled is exactly "1". A missing button gives false.
        return getBool(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "enabled", false);
    }

    public static SettingsConstants.ToolbarButtonType getGbsettingsSectionDetailToolbarButtonType(int sectionIndex, int jsonIndex) {
        // UNKNOWN for a missing button or an unrecognised type.
        return getToolbarButtonType(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "type");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIcon(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "icon");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconImage(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIcon(sectionIndex, jsonIndex), "image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconImageImageurl(int sectionIndex, int jsonIndex) {
        // Path buttons[i].icon.image.imageUrl, with null when any step is missing.
        return getString(getGbsettingsSectionDetailToolbarButtonIconImage(sectionIndex, jsonIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconoff(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "iconOff");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconoffImage(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconoff(sectionIndex, jsonIndex), "image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconoffImageImageurl(int sectionIndex, int jsonIndex) {
        // The iconOff image uses the same path shape as icon, with no fallback to it.
        return getString(getGbsettingsSectionDetailToolbarButtonIconoffImage(sectionIndex, jsonIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplus(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "iconPlus");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplusImage(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconplus(sectionIndex, jsonIndex), "image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(int sectionIndex, int jsonIndex) {
        // iconPlus and iconMinus images are read the same way, each null when missing.
        return getString(getGbsettingsSectionDetailToolbarButtonIconplusImage(sectionIndex, jsonIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconminus(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "iconMinus");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconminusImage(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconminus(sectionIndex, jsonIndex), "image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(int sectionIndex, int jsonIndex) {
        return getString(getGbsettingsSectionDetailToolbarButtonIconminusImage(sectionIndex, jsonIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIcons(int sectionIndex) {
        // Icons object of the toolbar. Its colours default to 0 and its image URLs to null, with
        // no fallback.
        return getObject(getGbsettingsSectionDetailToolbar(sectionIndex), "icons");
    }

    public static int getGbsettingsSectionDetailToolbarIconsNormalbackgroundcolor(int sectionIndex) {
        // 0 (transparent) when normalBackgroundColor is missing.
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "normalBackgroundColor", 0);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsNormalbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionDetailToolbarIconsNormalbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionDetailToolbarIconsNormalbackgroundimage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionDetailToolbarIconsSelectedbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "selectedBackgroundColor", 0);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsSelectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionDetailToolbarIconsSelectedbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionDetailToolbarIconsSelectedbackgroundimage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionDetailToolbarIconsNormalcolor(int sectionIndex) {
        // Normal and selected icon colours each default to 0.
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "normalColor", 0);
    }

    public static int getGbsettingsSectionDetailToolbarIconsSelectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "selectedColor", 0);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsNormaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionDetailToolbarIconsNormaltextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionDetailToolbarIconsNormaltexture(sectionIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarIconsSelectedtexture(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbarIcons(sectionIndex), "selectedTexture");
    }

    public static String getGbsettingsSectionDetailToolbarIconsSelectedtextureImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionDetailToolbarIconsSelectedtexture(sectionIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailTitlefont(int sectionIndex) {
        return getObject(getGbsettingsSectionDetail(sectionIndex), "titleFont");
    }

    public static int getGbsettingsSectionDetailTitlefontColor(int sectionIndex) {
        // Detail title colour, else the section subtitleFont colour, not the section titleFont
        // colour.
        return getColor(getGbsettingsSectionDetailTitlefont(sectionIndex), "color", getGbsettingsSectionsSubtitlefontColor(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTitlefontAlign(int sectionIndex) {
        // "left" when the title align is missing or empty.
        return getString(getGbsettingsSectionDetailTitlefont(sectionIndex), "align", "left");
    }

    public static String getGbsettingsSectionDetailTitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionDetailTitlefont(sectionIndex), "fontType", getGbsettingsSectionsSubtitlefontFonttype(sectionIndex));
    }

    public static int getGbsettingsSectionDetailTitlefontSize(int sectionIndex) {
        // Detail title size, else the section subtitleFont size, else 0.
        return getInt(getGbsettingsSectionDetailTitlefont(sectionIndex), "size", getGbsettingsSectionsSubtitlefontSize(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTitlefontUrl(int sectionIndex) {
        // localFont first, then urlFont, then the section subtitleFont URL.
        return getString2(getGbsettingsSectionDetailTitlefont(sectionIndex), "localFont", "urlFont", getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionDetailTitlefontShadow(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailTitlefont(sectionIndex), "shadow");
    }

    public static int getGbsettingsSectionDetailTitlefontShadowColor(int sectionIndex) {
        // Shadow values fall back to the section subtitleFont shadow, not to the section titleFont
        // shadow.
        return getColor(getGbsettingsSectionDetailTitlefontShadow(sectionIndex), "color", getGbsettingsSectionsSubtitlefontShadowColor(sectionIndex));
    }

    public static float getGbsettingsSectionDetailTitlefontShadowOrientationleft(int sectionIndex) {
        // The shadow offsets and size use the same subtitleFont shadow fallback, each ending at
        // 0f.
        return getFloat(getGbsettingsSectionDetailTitlefontShadow(sectionIndex), "orientationLeft", getGbsettingsSectionsSubtitlefontShadowOrientationleft(sectionIndex));
    }

    public static float getGbsettingsSectionDetailTitlefontShadowOrientationtop(int sectionIndex) {
        return getFloat(getGbsettingsSectionDetailTitlefontShadow(sectionIndex), "orientationTop", getGbsettingsSectionsSubtitlefontShadowOrientationtop(sectionIndex));
    }

    public static float getGbsettingsSectionDetailTitlefontShadowSize(int sectionIndex) {
        return getFloat(getGbsettingsSectionDetailTitlefontShadow(sectionIndex), "size", getGbsettingsSectionsSubtitlefontShadowSize(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionDetailSubtitlefont(int sectionIndex) {
        return getObject(getGbsettingsSectionDetail(sectionIndex), "subtitleFont");
    }

    public static int getGbsettingsSectionDetailSubtitlefontColor(int sectionIndex) {
        // Detail subtitle colour, else the section subtitleFont colour, else opaque white.
        return getColor(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "color", getGbsettingsSectionsSubtitlefontColor(sectionIndex));
    }

    public static String getGbsettingsSectionDetailSubtitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "fontType", getGbsettingsSectionsSubtitlefontFonttype(sectionIndex));
    }

    public static int getGbsettingsSectionDetailSubtitlefontSize(int sectionIndex) {
        // Detail subtitle size, else the section subtitleFont size, else 0.
        return getInt(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "size", getGbsettingsSectionsSubtitlefontSize(sectionIndex));
    }

    public static String getGbsettingsSectionDetailSubtitlefontAlign(int sectionIndex) {
        return getString(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "align", "left");
    }

    public static String getGbsettingsSectionDetailSubtitlefontUrl(int sectionIndex) {
        // urlFont first here, unlike the detail title and text fonts, with the section
        // subtitleFont URL last.
        return getString2(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "urlFont", "localFont", getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionDetailSubtitlefontShadow(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "shadow");
    }

    public static int getGbsettingsSectionDetailSubtitlefontShadowColor(int sectionIndex) {
        // Detail subtitle shadow colour, else the section subtitleFont shadow colour, else 0.
        return getColor(getGbsettingsSectionDetailSubtitlefontShadow(sectionIndex), "color", getGbsettingsSectionsSubtitlefontShadowColor(sectionIndex));
    }

    public static float getGbsettingsSectionDetailSubtitlefontShadowOrientationleft(int sectionIndex) {
        return getFloat(getGbsettingsSectionDetailSubtitlefontShadow(sectionIndex), "orientationLeft", getGbsettingsSectionsSubtitlefontShadowOrientationleft(sectionIndex));
    }

    public static float getGbsettingsSectionDetailSubtitlefontShadowOrientationtop(int sectionIndex) {
        return getFloat(getGbsettingsSectionDetailSubtitlefontShadow(sectionIndex), "orientationTop", getGbsettingsSectionsSubtitlefontShadowOrientationtop(sectionIndex));
    }

    public static float getGbsettingsSectionDetailSubtitlefontShadowSize(int sectionIndex) {
        return getFloat(getGbsettingsSectionDetailSubtitlefontShadow(sectionIndex), "size", getGbsettingsSectionsSubtitlefontShadowSize(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsTitlefont(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "titleFont");
    }

    public static int getGbsettingsSectionsTitlefontColor(int sectionIndex) {
        // 0xFFFFFFFF is opaque white, the same int as Color.WHITE and -1.
        return getColor(getGbsettingsSectionsTitlefont(sectionIndex), "color", 0xFFFFFFFF);
    }

    public static String getGbsettingsSectionsTitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsTitlefont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionsTitlefontSize(int sectionIndex) {
        // 0 when the title font size is missing or not a whole number.
        return getInt(getGbsettingsSectionsTitlefont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsTitlefontUrl(int sectionIndex) {
        // urlFont is tried before localFont, with null when neither is set.
        return getString2(getGbsettingsSectionsTitlefont(sectionIndex), "urlFont", "localFont", null);
    }

    private static JsonNode getGbsettingsSectionsTitlefontShadow(int sectionIndex) {
        return getObject(getGbsettingsSectionsTitlefont(sectionIndex), "shadow");
    }

    public static int getGbsettingsSectionsTitlefontShadowColor(int sectionIndex) {
        // Title shadow values have fixed defaults of 0 and no fallback.
        return getColor(getGbsettingsSectionsTitlefontShadow(sectionIndex), "color", 0);
    }

    public static float getGbsettingsSectionsTitlefontShadowOrientationleft(int sectionIndex) {
        return getFloat(getGbsettingsSectionsTitlefontShadow(sectionIndex), "orientationLeft", 0);
    }

    public static float getGbsettingsSectionsTitlefontShadowOrientationtop(int sectionIndex) {
        return getFloat(getGbsettingsSectionsTitlefontShadow(sectionIndex), "orientationTop", 0);
    }

    public static float getGbsettingsSectionsTitlefontShadowSize(int sectionIndex) {
        return getFloat(getGbsettingsSectionsTitlefontShadow(sectionIndex), "size", 0);
    }

    private static JsonNode getGbsettingsSectionsLinkfont(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "linkFont");
    }

    public static int getGbsettingsSectionsLinkfontColor(int sectionIndex) {
        // Opaque white when the link font has no colour.
        return getColor(getGbsettingsSectionsLinkfont(sectionIndex), "color", 0xFFFFFFFF);
    }

    public static String getGbsettingsSectionsLinkfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsLinkfont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionsLinkfontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsLinkfont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsLinkfontUrl(int sectionIndex) {
        // urlFont first, then localFont, then null.
        return getString2(getGbsettingsSectionsLinkfont(sectionIndex), "urlFont", "localFont", null);
    }

    public static int getGbsettingsSectionsUnebackgroundcolor(int sectionIndex) {
        // 0 (transparent) when uneBackgroundColor is missing.
        return getColor(getGbsettingsSections(sectionIndex), "uneBackgroundColor", 0);
    }

    public static float getGbsettingsSectionsUneopacity(int sectionIndex) {
        // 1f when uneOpacity is missing or unparsable.
        return getFloat(getGbsettingsSections(sectionIndex), "uneOpacity", 1f);
    }

    public static SettingsConstants.VideoItem getGbsettingsSectionsVideoitem(int sectionIndex) {
        // Default is play
        String mItem = getString(getGbsettingsSections(sectionIndex), "videoItem", null);
        // Matching is exact: "camera" gives CAMERA and "duration" gives DURATION, while "Camera",
        // a missing key and other text give PLAY.
        return "camera".equals(mItem) ? SettingsConstants.VideoItem.CAMERA
                : "duration".equals(mItem) ? SettingsConstants.VideoItem.DURATION
                : SettingsConstants.VideoItem.PLAY;
    }

    private static JsonNode getGbsettingsSectionsUnefont(int sectionIndex) {
        // The uneFont colour also serves as the fallback for the pager on and off colours.
        return getObject(getGbsettingsSections(sectionIndex), "uneFont");
    }

    public static int getGbsettingsSectionsUnefontColor(int sectionIndex) {
        // Opaque white when uneFont has no colour.
        return getColor(getGbsettingsSectionsUnefont(sectionIndex), "color", 0xFFFFFFFF);
    }


	public static String getGbsettingsSectionsUnefontFonttype(int index) {
		return getString(getGbsettingsSectionsUnefont(index), "fontType", null);
	}

	public static int getGbsettingsSectionsUnefontSize(int index) {
		return getInt(getGbsettingsSectionsUnefont(index), "size", 0);
	}


	public static String getGbsettingsSectionsUnefontUrl(int index) {
		// urlFont first, then localFont, then null.
		return getString2(getGbsettingsSectionsUnefont(index), "urlFont", "localFont",null);
	}

	private static JsonNode getGbsettingsSectionsUnefontShadow(int index) {
		return getObject(getGbsettingsSectionsUnefont(index), "shadow");
	}

	public static int getGbsettingsSectionsUnefontShadowColor(int index) {
		// Une shadow values default to 0 and 0.0f, with no fallback.
		return getColor(getGbsettingsSectionsUnefontShadow(index), "color", 0);
	}

	public static float getGbsettingsSectionsUnefontShadowOrientationleft(int index) {
		return getFloat(getGbsettingsSectionsUnefontShadow(index), "orientationLeft", 0.0f);
	}


	public static float getGbsettingsSectionsUnefontShadowOrientationtop(int index) {
		return getFloat(getGbsettingsSectionsUnefontShadow(index), "orientationTop", 0.0f);
	}

	public static float getGbsettingsSectionsUnefontShadowSize(int index) {
		return getFloat(getGbsettingsSectionsUnefontShadow(index), "size", 0.0f);
	}


	///////// Sections Subsections /////////

	public static int getGbsettingsSectionsSubsectionsCount(int index) {
		// Number of subsection entries, or 0 when missing. This count does not depend on
		// subsectionsEnabled.
		return getCount(getGbsettingsSectionsSubsections(index));
	}

	public static boolean getGbsettingsSectionsSubsectionsEnabled(int index) {
		// Off unless subsectionsEnabled is exactly "1".
		return getBool(getGbsettingsSections(index), "subsectionsEnabled", false);
	}

	private static JsonNode getGbsettingsSectionsSubsections(int index) {
		return getObject(getGbsettingsSections(index), "subsections");
	}

	private static JsonNode getGbsettingsSectionsSubsection(int index, int subsectionIndex) {
		// Null for a position outside the subsections array, so the readers below return null.
		return getObject(getGbsettingsSectionsSubsections(index), subsectionIndex);
	}

	public static String getGbsettingsSectionsSubsectionsContentUrl(int index, int indexSubsection) {
		return getString(getGbsettingsSectionsSubsection(index, indexSubsection), "contentUrl", null);
	}
	
	public static String getGbsettingsSectionsSubsectionsTitle(int index, int indexSubsection) {
		return getString(getGbsettingsSectionsSubsection(index, indexSubsection), "title", null);
	}
	
	public static String getGbsettingsSectionsSubsectionsIds(int index, int indexSubsection) {
		// ids is read as one string, not as an array.
		return getString(getGbsettingsSectionsSubsection(index, indexSubsection), "ids", null);
	}
	
	
	///////// End Sections Subsections /////////
	

	private static JsonNode getGbsettingsSectionsPoints(int index) {
		// The points node holds the section's map entries, addressed by position.
		return getObject(getGbsettingsSections(index), "points");
	}

	public static int getGbsettingsSectionsPointsCount(int index) {
		// 0 when the points node is missing.
		return getCount(getGbsettingsSectionsPoints(index));
	}

	public static JsonNode getGbsettingsSectionsPoints(int index, int pointIndex) {
		// Public and returning the raw point node, null for a position outside the array.
		return getObject(getGbsettingsSectionsPoints(index), pointIndex);
	}


	public static String getGbsettingsSectionsPointsAddress(int index, int pointIndex) {
		return getString(getGbsettingsSectionsPoints(index, pointIndex), "address", null);
	}

	public static float getGbsettingsSectionsPointsLatitude(int index, int pointIndex) {
		// Read as a float, so coordinates keep about seven significant digits. 0.0f when missing,
		// which cannot be told apart from a real zero.
		return getFloat(getGbsettingsSectionsPoints(index, pointIndex), "latitude", 0.0f);
	}

	public static float getGbsettingsSectionsPointsLongitude(int index, int pointIndex) {
		return getFloat(getGbsettingsSectionsPoints(index, pointIndex), "longitude", 0.0f);
	}

	public static String getGbsettingsSectionsPointsLocation(int index, int pointIndex) {
		// The location text is returned unchanged, or null when missing or empty.
		return getString(getGbsettingsSectionsPoints(index, pointIndex), "location", null);
	}



	public static String getGbsettingsSectionsContactEmail(int index) {
		return getString(getGbsettingsSections(index), "contactEmail", null);
	}

	public static String getGbsettingsSectionsCreditscontent(int index) {
		return getString(getGbsettingsSections(index), "creditsContent", null);
	}

	public static int getGbsettingsSectionsCreditshtml(int index) {
		// creditsHtml is read as an int (default 0), not through getBool, so any whole number is
		// returned as is.
		return getInt(getGbsettingsSections(index), "creditsHtml", 0);
	}

	public static int getGbsettingsSectionsShowcontact(int index) {
		// showContact, showCredits, showDisconnect and showRecommand are ints defaulting to 0, not
		// booleans.
		return getInt(getGbsettingsSections(index), "showContact", 0);
	}


	public static int getGbsettingsSectionsShowcredits(int index) {
		return getInt(getGbsettingsSections(index), "showCredits", 0);
	}


	public static int getGbsettingsSectionsShowdisconnect(int index) {
		return getInt(getGbsettingsSections(index), "showDisconnect", 0);
	}


	public static int getGbsettingsSectionsShowrecommend(int index) {
		return getInt(getGbsettingsSections(index), "showRecommand", 0);
	}


	public static SettingsConstants.Service getGbsettingsSectionsService(int index) {
		// Null when the service is missing or unrecognised.
		return getService(getGbsettingsSections(index), "service");
	}

	private static JsonNode getGbsettingsSectionsServices(int index) {
		// The services node is addressed by position, like sections and points.
		return getObject(getGbsettingsSections(index), "services");
	}


	public static int getGbsettingsSectionsServicesCount(int index) {
		// 0 when the services node is missing.
		return getCount(getGbsettingsSectionsServices(index));
	}


	private static JsonNode getGbsettingsSectionsServices(int index, int serviceIndex) {
		return getObject(getGbsettingsSectionsServices(index), serviceIndex);
	}


	public static String getGbsettingsSectionsServicesType(int index, int serviceIndex) {
		// Raw type text of the entry, not mapped to an enum.
		return getString(getGbsettingsSectionsServices(index,serviceIndex), "type", null);
	}

	public static JsonNode getGbsettingsSectionsServicesIcon(int index, int serviceIndex) {
		return getObject(getGbsettingsSectionsServices(index,serviceIndex), "icon");
	}

	public static String getGbsettingsSectionsServicesDescription(int index, int serviceIndex, String stringDefault) {
		// The caller supplies the default description, used when the entry is missing or its
		// description is empty.
		return getString(getGbsettingsSectionsServices(index,serviceIndex), "description", stringDefault);
	}

	public static String getGbsettingsSectionsServicesIconImageurl(int index, int serviceIndex) {
		// Null unless the service's icon has an imageUrl.
		return getString(getGbsettingsSectionsServicesIcon(index,serviceIndex), "imageUrl", null);
	}



	private static JsonNode getGbsettingsSectionsSubmiticons(int index) {
		return getObject(getGbsettingsSections(index), "submitIcons");
	}


	public static int getGbsettingsSectionsSubmiticonNormalcolor(int index) {
		// Opaque white when submitIcons has no normalColor.
		return getColor(getGbsettingsSectionsSubmiticons(index), "normalColor", Color.WHITE);
	}


	private static JsonNode getGbsettingsSectionsSubmiticonNormaltexture(int index) {
		return getObject(getGbsettingsSectionsSubmiticons(index), "normalTexture");
	}


	public static String getGbsettingsSectionsSubmiticonNormaltextureImageurl(int index) {
		// Null unless the submit normal texture has an imageUrl.
		return getString(getGbsettingsSectionsSubmiticonNormaltexture(index), "imageUrl", null);
	}


	private static JsonNode getGbsettingsSectionsCategories(int index) {
		// Section categories object. Its values fall back to the global categories object.
		return getObject(getGbsettingsSections(index), "categories");
	}


	public static SettingsConstants.CategoryTemplate getGbsettingsSectionsCategoriesTemplate(int index) {
		// Section template, else the global categories template, else CIRCLEBAND.
		return getCategoryTemplate(getGbsettingsSectionsCategories(index), "template", getGbsettingsCategoriesTemplate());
	}


	public static SettingsConstants.CategoryFilterType getGbsettingsSectionsCategoriesFilter(int index) {
		// Section filter, else the global filter, else DARK.
		return getCategoryFilterType(getGbsettingsSectionsCategories(index), "filter", getGbsettingsCategoriesFilter());
	}


	private static JsonNode getGbsettingsSectionsCategoriesList(int index) {
		return getObject(getGbsettingsSectionsCategories(index), "list");
	}


	public static int getGbsettingsSectionsCategoriesListBorderColor(int index) {
		// Section list border colour, else the global one, else 0.
		return getColor(getGbsettingsSectionsCategoriesList(index), "borderColor", getGbsettingsCategoriesListBorderColor());
	}


	public static int getGbsettingsSectionsCategoriesListListBackgroundColor(int index) {
		return getColor(getGbsettingsSectionsCategoriesList(index), "listBackgroundColor", getGbsettingsCategoriesListListBackgroundColor());
	}

	private static JsonNode getGbsettingsSectionsCategoriesListTitlefont(int index) {
		return getObject(getGbsettingsSectionsCategoriesList(index), "titleFont");
	}


	public static int getGbsettingsSectionsCategoriesListTitlefontColor(int index) {
		// Section list title colour, else the global one, else opaque white.
		return getColor(getGbsettingsSectionsCategoriesListTitlefont(index), "color", getGbsettingsCategoriesListTitlefontColor());
	}


	public static String getGbsettingsSectionsCategoriesListTitlefontFonttype(int index) {
		return getString(getGbsettingsSectionsCategoriesListTitlefont(index), "fontType", getGbsettingsCategoriesListTitlefontFonttype());
	}


	public static int getGbsettingsSectionsCategoriesListTitlefontSize(int index) {
		// Section list title size, else the global one, else 0.
		return getInt(getGbsettingsSectionsCategoriesListTitlefont(index), "size", getGbsettingsCategoriesListTitlefontSize());
	}


	public static String getGbsettingsSectionsCategoriesListTitlefontUrl(int index) {
		// urlFont first, then localFont, then the global list title font URL.
		return getString2(getGbsettingsSectionsCategoriesListTitlefont(index), "urlFont", "localFont", getGbsettingsCategoriesListTitlefontUrl());
	}


	private static JsonNode getGbsettingsSectionsCategoriesCircle(int index) {
		return getObject(getGbsettingsSectionsCategories(index), "circle");
	}


	public static int getGbsettingsSectionsCategoriesCircleBordercolor(int index) {
		// Section circle border colour, else the global one, else 0.
		return getColor(getGbsettingsSectionsCategoriesCircle(index), "borderColor", getGbsettingsCategoriesCircleBordercolor());
	}


	public static int getGbsettingsSectionsCategoriesCircleNormalbackgroundcolor(int index) {
		return getColor(getGbsettingsSectionsCategoriesCircle(index), "normalBackgroundColor", getGbsettingsCategoriesCircleNormalbackgroundcolor());
	}

	public static int getGbsettingsSectionsCategoriesCircleSelectedbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsCategoriesCircle(index), "selectedBackgroundColor", getGbsettingsCategoriesCircleSelectedbackgroundcolor());
    }

    public static int getGbsettingsSectionsCategoriesCircleTitleselectedcolor(int index) {
        return getColor(getGbsettingsSectionsCategoriesCircle(index), "titleSelectedColor", getGbsettingsCategoriesCircleTitleselectedcolor());
    }

    private static JsonNode getGbsettingsSectionsCategoriesCircleSelectedbackgroundimage(int index) {
        return getObject(getGbsettingsSectionsCategoriesCircle(index), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsCategoriesCircleSelectedbackgroundimageImageurl(int index) {
        // Section circle selected image URL, else the global one, else null.
        return getString(getGbsettingsSectionsCategoriesCircleSelectedbackgroundimage(index), "imageUrl", getGbsettingsCategoriesCircleSelectedbackgroundimageImageurl());
    }


	private static JsonNode getGbsettingsSectionsCategoriesCircleTitlefont(int index) {
		return getObject(getGbsettingsSectionsCategoriesCircle(index), "titleFont");
	}


	public static int getGbsettingsSectionsCategoriesCircleTitlefontColor(int index) {
		// Section circle title colour, else the global one, else opaque white.
		return getColor(getGbsettingsSectionsCategoriesCircleTitlefont(index), "color", getGbsettingsCategoriesCircleTitlefontColor());
	}


	public static String getGbsettingsSectionsCategoriesCircleTitlefontFonttype(int index) {
		return getString(getGbsettingsSectionsCategoriesCircleTitlefont(index), "fontType", getGbsettingsCategoriesCircleTitlefontFonttype());
	}


	public static int getGbsettingsSectionsCategoriesCircleTitlefontSize(int index) {
		return getInt(getGbsettingsSectionsCategoriesCircleTitlefont(index), "size", getGbsettingsCategoriesCircleTitlefontSize());
	}


	public static String getGbsettingsSectionsCategoriesCircleTitlefontUrl(int index) {
		// urlFont first, then localFont, then the global circle title font URL.
		return getString2(getGbsettingsSectionsCategoriesCircleTitlefont(index), "urlFont", "localFont", getGbsettingsCategoriesCircleTitlefontUrl());
	}


	private static JsonNode getGbsettingsSectionsCategoriesCircleNormalbackgroundimage(int index) {
		return getObject(getGbsettingsSectionsCategoriesCircle(index), "normalBackgroundImage");
	}


	public static String getGbsettingsSectionsCategoriesCircleNormalbackgroundimageImageurl(int index) {
		// Section circle normal image URL, else the global one, else null.
		return getString(getGbsettingsSectionsCategoriesCircleNormalbackgroundimage(index), "imageUrl", getGbsettingsCategoriesCircleNormalbackgroundimageImageurl());
	}

	private static JsonNode getGbsettingsLoadmore() {
		return getObject(getGbsettings(), "loadMore");
	}


	public static int getGbsettingsLoadmoreTextcolor() {
		// The load-more text colour falls back to the global navbar pullToRefresh colour, which
		// defaults to 0.
		return getColor(getGbsettingsLoadmore(), "textColor", getGbsettingsNavbarPulltorefresh());
	}



	private static JsonNode getGbsettingsNavbar() {
		// Global navBar object. The per-section navbar accessors use these values as their
		// fallback.
		return getObject(getGbsettings(), "navBar");
	}


	public static int getGbsettingsNavbarBackgroundcolor() {
		// 0 (transparent) when the global navbar has no background colour.
		return getColor(getGbsettingsNavbar(), "backgroundColor", 0);
	}

	private static JsonNode getGbsettingsNavbarBackgroundimage() {
		return getObject(getGbsettingsNavbar(), "backgroundImage");
	}
	
	private static String getGbsettingsNavbarBackgroundimageImageUrl() {
		return getString(getGbsettingsNavbarBackgroundimage(), "imageUrl", null);
	}

	private static JsonNode getGbsettingsNavbarEffectbackgroundimage() {
		return getObject(getGbsettingsNavbar(), "effectBackgroundImage");
	}
	
	public static String getGbsettingsNavbarEffectbackgroundimageImageUrl() {
		// Null unless the global navbar effect image has an imageUrl.
		return getString(getGbsettingsNavbarEffectbackgroundimage(), "imageUrl", null);
	}


	public static int getGbsettingsNavbarButtonbackgroundcolor() {
		return getColor(getGbsettingsNavbar(), "buttonBackgroundColor", 0);
	}


	public static float getGbsettingsNavbarButtonbackgroundopacity() {
		// 1.0f when the global button opacity is missing or unparsable.
		return getFloat(getGbsettingsNavbar(), "buttonBackgroundOpacity", 1.0f);
	}

	private static JsonNode getGbsettingsNavbarButtonbackgroundtexture() {
		return getObject(getGbsettingsNavbar(), "buttonBackgroundTexture");
	}
	
	public static String getGbsettingsNavbarButtonbackgroundtextureImageUrl() {
		return getString(getGbsettingsNavbarButtonbackgroundtexture(), "imageUrl", null);
	}

	public static int getGbsettingsNavbarButtoniconcolor() {
		// Opaque white when the global navbar has no buttonIconColor.
		return getColor(getGbsettingsNavbar(), "buttonIconColor", Color.WHITE);
	}

	private static JsonNode getGbsettingsNavbarButtonicontexture() {
		return getObject(getGbsettingsNavbar(), "buttonIconTexture");
	}
	
	public static String getGbsettingsNavbarButtonicontextureImageUrl() {
		return getString(getGbsettingsNavbarButtonicontexture(), "imageUrl", null);
	}

	public static int getGbsettingsNavbarPulltorefresh() {
		// Read as a colour, 0 when pullToRefresh is missing. It is also the load-more fallback.
		return getColor(getGbsettingsNavbar(), "pullToRefresh", 0);
	}


	public static String getGbsettingsNavbarTitle() {
		return getString(getGbsettingsNavbar(), "title", null);
	}


	private static JsonNode getGbsettingsNavbarTitlefont() {
		return getObject(getGbsettingsNavbar(), "titleFont");
	}


	public static int getGbsettingsNavbarTitlefontColor() {
		// Opaque white when the global title font has no colour.
		return getColor(getGbsettingsNavbarTitlefont(), "color", Color.WHITE);
	}


	public static String getGbsettingsNavbarTitlefontFonttype() {
		return getString(getGbsettingsNavbarTitlefont(), "fontType", null);
	}


	public static int getGbsettingsNavbarTitlefontSize() {
		// 0 when the global title size is missing or not a whole number.
		return getInt(getGbsettingsNavbarTitlefont(), "size", 0);
	}


	public static String getGbsettingsNavbarTitlefontUrl() {
		// urlFont is tried first here, the reverse of the section navbar title font.
		return getString2(getGbsettingsNavbarTitlefont(), "urlFont", "localFont", null);
	}


	private static JsonNode getGbsettingsNavbarTitlefontShadow() {
		return getObject(getGbsettingsNavbarTitlefont(), "shadow");
	}

	public static int getGbsettingsNavbarTitlefontShadowColor() {
		// Transparent when the global title shadow has no colour.
		return getColor(getGbsettingsNavbarTitlefontShadow(), "color", Color.TRANSPARENT);
	}
	
	public static float getGbsettingsNavbarTitlefontShadowOrientationleft() {
		// The global title shadow offsets and size default to 0f.
		return getFloat(getGbsettingsNavbarTitlefontShadow(), "orientationLeft", 0);
	}

	public static float getGbsettingsNavbarTitlefontShadowOrientationtop() {
		return getFloat(getGbsettingsNavbarTitlefontShadow(), "orientationTop", 0);
	}

	public static float getGbsettingsNavbarTitlefontShadowSize() {
		return getFloat(getGbsettingsNavbarTitlefontShadow(), "size", 0);
	}

	
	private static JsonNode getGbsettingsNavbarTitleimage() {
		return getObject(getGbsettingsNavbar(), "titleImage");
	}
	
	public static String getGbsettingsNavbarTitleimageImageUrl() {
		return getString(getGbsettingsNavbarTitleimage(), "imageUrl", null);
	}

	public static SettingsConstants.NavbarType getGbsettingsNavbarType() {
		// NORMAL when the global navbar type is missing or unrecognised.
		return getNavbarType(getGbsettingsNavbar(), "type", SettingsConstants.NavbarType.NORMAL);
	}




	public static String getGbsettingsNavbarIconbackto() {
		return getString(getGbsettingsNavbar(), "iconBackTo", null);
	}


	public static CommonNavbarButton.CommonNavbarBackButtonType getGbsettingsNavbarTypebackto() {
		// BACK_NORMAL when the global typeBackTo is missing or unrecognised.
		return getCommonNavbarButtonBackType(getGbsettingsNavbar(), "typeBackTo", CommonNavbarButton.CommonNavbarBackButtonType.BACK_NORMAL);
	}


	public static int getGbsettingsNavbarBackgroundcolorbackto() {
		// This colour is read with getColor like the other navbar colours, with 0 as the default.
		return getColor(getGbsettingsNavbar(), "backgroundColorBackTo", 0);
	}

	public static String getGbsettingsNavbarSeparatorDisabled() {
	    // "0" when missing or empty. It is returned as text, whereas the root swipe
	    // separatorDisabled is read as an int.
	    return getString(getGbsettingsNavbar(), "separatorDisabled", "0");
	}


	private static JsonNode getGbsettingsRoot() {
		// Root object holding the root type and the icon, other, menu, littleMenu, slate, typo,
		// grid, swipe, tabBar and header settings.
		return getObject(getGbsettings(), "root");
	}


	public static SettingsConstants.RootType getGbsettingsRootType() {
		// TABBAR when the root type is missing or unrecognised.
		return getRootType(getGbsettingsRoot(), "type", SettingsConstants.RootType.TABBAR);

	}


	private static JsonNode getGbsettingsRootIcon() {
		// Root icon object. Its values are the fallbacks for the section icons and for the "other"
		// tab bar icon.
		return getObject(getGbsettingsRoot(), "icon");
	}

	/** Root icon title normal color */
	public static int getGbsettingsRootIconTitlenormalcolor() {
		return getColor(getGbsettingsRootIcon(), "titleNormalColor", Color.WHITE);
	}

	/** Root icon title selected color */
	public static int getGbsettingsRootIconTitleselectedcolor() {
		return getColor(getGbsettingsRootIcon(), "titleSelectedColor", Color.WHITE);
	}

	private static JsonNode getGbsettingsRootIconImage() {
		return getObject(getGbsettingsRootIcon(), "image");
	}


	public static String getGbsettingsRootIconImageImageUrl() {
		// Null unless the root icon image has an imageUrl.
		return getString(getGbsettingsRootIconImage(), "imageUrl", null);
	}


	public static int getGbsettingsRootIconNormalbackgroundcolor() {
		// Transparent when normalBackgroundColor is missing.
		return getColor(getGbsettingsRootIcon(), "normalBackgroundColor", Color.TRANSPARENT);
	}


	private static JsonNode getGbsettingsRootIconNormalbackgroundimage() {
		return getObject(getGbsettingsRootIcon(), "normalBackgroundImage");
	}


	public static String getGbsettingsRootIconNormalbackgroundimageImageurl() {
		return getString(getGbsettingsRootIconNormalbackgroundimage(), "imageUrl", null);
	}


	public static int getGbsettingsRootIconSelectedbackgroundcolor() {
		return getColor(getGbsettingsRootIcon(), "selectedBackgroundColor", Color.TRANSPARENT);
	}


	private static JsonNode getGbsettingsRootIconSelectedbackgroundimage() {
		return getObject(getGbsettingsRootIcon(), "selectedBackgroundImage");
	}


	public static String getGbsettingsRootIconSelectedbackgroundimageImageurl() {
		return getString(getGbsettingsRootIconSelectedbackgroundimage(), "imageUrl", null);
	}


	public static int getGbsettingsRootIconNormalcolor() {
		// Opaque white when the root icon has no normalColor.
		return getColor(getGbsettingsRootIcon(), "normalColor", Color.WHITE);
	}


	public static int getGbsettingsRootIconSelectedcolor() {
		return getColor(getGbsettingsRootIcon(), "selectedColor", Color.WHITE);
	}


	private static JsonNode getGbsettingsRootIconNormaltexture() {
		return getObject(getGbsettingsRootIcon(), "normalTexture");
	}



	public static String getGbsettingsRootIconNormaltextureImageurl() {
		// Null unless the root normal texture has an imageUrl.
		return getString(getGbsettingsRootIconNormaltexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootIconSelectedtexture() {
		return getObject(getGbsettingsRootIcon(), "selectedTexture");
	}
	public static String getGbsettingsRootIconSelectedtextureImageurl() {
		return getString(getGbsettingsRootIconSelectedtexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootOther() {
		// Root "other" object, read by the accessors for the other page and its tab bar icon.
		return getObject(getGbsettingsRoot(), "other");
	}
	public static String getGbsettingsRootOtherDefaulttitle() {
		// The localised default title from Languages is used when defaultTitle is missing or
		// empty.
		return getString(getGbsettingsRootOther(), "defaultTitle", Languages.getOtherTitle());
	}
	public static int getGbsettingsRootOtherBackgroundcolor() {
		// Falls back to the global gbsettings background colour, which defaults to 0.
		return getColor(getGbsettingsRootOther(), "backgroundColor", getGbsettingsBackgroundcolor());
	}
	public static int getGbsettingsRootOtherSeparatorcolor() {
		// Opaque black when separatorColor is missing.
		return getColor(getGbsettingsRootOther(), "separatorColor", Color.BLACK);
	}
	public static SettingsConstants.SeparatorType getGbsettingsRootOtherSeparatortype() {
		// PLAIN when separatorType is missing or unrecognised.
		return getSeparatorType(getGbsettingsRootOther(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
	}
	private static JsonNode getGbsettingsRootOtherIcontabbar() {
		return getObject(getGbsettingsRootOther(), "iconTabBar");
	}
	public static int getGbsettingsRootOtherIcontabbarTitlenormalcolor() {
		// The "other" tab bar icon values fall back to the root icon values of the same kind.
		return getColor(getGbsettingsRootOtherIcontabbar(), "titleNormalColor", getGbsettingsRootIconTitlenormalcolor());
	}
	public static int getGbsettingsRootOtherIcontabbarTitleselectedcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "titleSelectedColor", getGbsettingsRootIconTitleselectedcolor());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarImage() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "image");
	}
	public static String getGbsettingsRootOtherIcontabbarImageImageUrl() {
		// No fallback for the image URL: null when it is missing.
		return getString(getGbsettingsRootOtherIcontabbarImage(), "imageUrl", null);
	}
	public static int getGbsettingsRootOtherIcontabbarNormalbackgroundcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "normalBackgroundColor", getGbsettingsRootIconNormalbackgroundcolor());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarBackgroundimage() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "backgroundImage");
	}
	public static String getGbsettingsRootOtherIcontabbarBackgroundimageImageurl() {
		// This reads the key "backgroundImage" but falls back to the root icon's
		// normalBackgroundImage URL.
		return getString(getGbsettingsRootOtherIcontabbarBackgroundimage(), "imageUrl", getGbsettingsRootIconNormalbackgroundimageImageurl());
	}
	public static int getGbsettingsRootOtherIcontabbarSelectedbackgroundcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "selectedBackgroundColor", getGbsettingsRootIconSelectedbackgroundcolor());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarSelectedbackgroundimage() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "selectedBackgroundImage");
	}
	public static String getGbsettingsRootOtherIcontabbarSelectedbackgroundimageImageurl() {
		// Selected background image URL, else the root icon one, else null.
		return getString(getGbsettingsRootOtherIcontabbarSelectedbackgroundimage(), "imageUrl", getGbsettingsRootIconSelectedbackgroundimageImageurl());
	}
	public static int getGbsettingsRootOtherIcontabbarNormalcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "normalColor", getGbsettingsRootIconNormalcolor());
	}
	public static int getGbsettingsRootOtherIcontabbarSelectedcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "selectedColor", getGbsettingsRootIconSelectedcolor());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarNormaltexture() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "normalTexture");
	}
	public static String getGbsettingsRootOtherIcontabbarNormaltextureImageurl() {
		return getString(getGbsettingsRootOtherIcontabbarNormaltexture(), "imageUrl", getGbsettingsRootIconNormaltextureImageurl());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarSelectedtexture() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "selectedTexture");
	}
	public static String getGbsettingsRootOtherIcontabbarSelectedtextureImageurl() {
		return getString(getGbsettingsRootOtherIcontabbarSelectedtexture(), "imageUrl", getGbsettingsRootIconSelectedtextureImageurl());
	}
	private static JsonNode getGbsettingsRootOtherTextfont() {
		return getObject(getGbsettingsRootOther(), "textFont");
	}
	public static int getGbsettingsRootOtherTextfontColor() {
		// Opaque white when the other page's text font has no colour.
		return getColor(getGbsettingsRootOtherTextfont(), "color", Color.WHITE);
	}
	public static String getGbsettingsRootOtherTextfontFonttype() {
		return getString(getGbsettingsRootOtherTextfont(), "fontType", null);
	}
	public static String getGbsettingsRootOtherTextfontUrl() {
		// urlFont first, then localFont, then null.
		return getString2(getGbsettingsRootOtherTextfont(), "urlFont", "localFont", null);
	}
	public static int getGbsettingsRootOtherTextfontSize() {
		return getInt(getGbsettingsRootOtherTextfont(), "size", 0);
	}
	private static JsonNode getGbsettingsRootOtherBackgroundimage() {
		return getObject(getGbsettingsRootOther(), "backgroundImage");
	}
	public static String getGbsettingsRootOtherBackgroundimageImageurl() {
		// Chain: the other page's backgroundImage, then the global effect image, then the global
		// background image.
		String image = getString(getGbsettingsRootOtherBackgroundimage(), "imageUrl", Settings.getGbsettingsEffectbackgroundimageImageurl());
		if (image == null) {
			// Reached when neither the other page's backgroundImage nor the global effect image
			// has a URL.
			image = Settings.getGbsettingsBackgroundimageImageurl();
		}
		return image;
	}
	private static JsonNode getGbsettingsRootOtherIconmenu() {
		return getObject(getGbsettingsRootOther(), "iconMenu");
	}
	public static int getGbsettingsRootOtherIconmenuNormalcolor() {
		// Opaque black when the icon menu has no normalColor.
		return getColor(getGbsettingsRootOtherIconmenu(), "normalColor", Color.BLACK);
	}
	private static JsonNode getGbsettingsRootOtherIconmenuNormaltexture() {
		return getObject(getGbsettingsRootOtherIconmenu(), "normalTexture");
	}
	public static String getGbsettingsRootOtherIconmenuNormalTextureImageurl() {
		return getString(getGbsettingsRootOtherIconmenuNormaltexture(), "imageUrl", null);
	}
	public static int getGbsettingsRootHomemenunbitems() {
		// -1 when homeMenuNbItems is missing, empty or not a whole number.
		return getInt(getGbsettingsRoot(), "homeMenuNbItems", -1);
	}
	private static JsonNode getGbsettingsRootMenu() {
		// Root menu object. Its private getters are the fallbacks for each section's menu
		// accessors.
		return getObject(getGbsettingsRoot(), "menu");
	}
	public static int getGbsettingsRootMenuBackgroundcolor() {
		// 0 (transparent) when the root menu has no background colour.
		return getColor(getGbsettingsRootMenu(), "backgroundColor", 0);
	}
	private static int getGbsettingsRootMenuSelectedbackgroundcolor() {
		return getColor(getGbsettingsRootMenu(), "selectedBackgroundColor", 0);
	}
	private static int getGbsettingsRootMenuCellbackgroundcolor() {
		return getColor(getGbsettingsRootMenu(), "cellBackgroundColor", 0);
	}
	private static JsonNode getGbsettingsRootMenuCellbackgroundimage() {
		return getObject(getGbsettingsRootMenu(), "cellBackgroundImage");
	}
	private static String getGbsettingsRootMenuCellbackgroundimageImageurl() {
		return getString(getGbsettingsRootMenuCellbackgroundimage(), "imageUrl", null);
	}
	private static int getGbsettingsRootMenuSelectedtextcolor() {
		return getColor(getGbsettingsRootMenu(), "selectedTextColor", 0);
	}
	public static int getGbsettingsRootMenuSeparatorcolor() {
		// 0 when the root menu has no separator colour.
		return getColor(getGbsettingsRootMenu(), "separatorColor", 0);
	}
	public static SettingsConstants.SeparatorType getGbsettingsRootMenuSeparatortype() {
		// PLAIN when the root menu separator type is missing or unrecognised.
		return getSeparatorType(getGbsettingsRootMenu(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
	}
	public static int getGbsettingsRootMenuCellheight() {
		// -1 when cellHeight is missing, empty or not a whole number.
		return getInt(getGbsettingsRootMenu(), "cellHeight", -1);
	}
	public static boolean getGbsettingsRootMenuIscentered() {
		// Centering is off unless isCentered is exactly "1".
		return getBool(getGbsettingsRootMenu(), "isCentered", false);
	}
	public static int getGbsettingsRootMenuWidth() {
		// -1 when width is missing, empty or not a whole number.
		return getInt(getGbsettingsRootMenu(), "width", -1);
	}
	private static JsonNode getGbsettingsRootMenuIcon() {
		return getObject(getGbsettingsRootMenu(), "icon");
	}
	private static int getGbsettingsRootMenuIconNormalcolor() {
		// Opaque white, used by section menus that have no icon colour.
		return getColor(getGbsettingsRootMenuIcon(), "normalColor", Color.WHITE);
	}
	private static int getGbsettingsRootMenuIconSelectedcolor() {
		return getColor(getGbsettingsRootMenuIcon(), "selectedColor", Color.WHITE);
	}
	private static JsonNode getGbsettingsRootMenuIconNormaltexture() {
		return getObject(getGbsettingsRootMenuIcon(), "normalTexture");
	}
	private static String getGbsettingsRootMenuIconNormaltextureImageurl() {
		return getString(getGbsettingsRootMenuIconNormaltexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootMenuIconSelectedtexture() {
		return getObject(getGbsettingsRootMenuIcon(), "selectedTexture");
	}
	private static String getGbsettingsRootMenuIconSelectedtextureImageurl() {
		return getString(getGbsettingsRootMenuIconSelectedtexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootMenuSelectedbackgroundimage() {
		return getObject(getGbsettingsRootMenu(), "selectedBackgroundImage");
	}
	private static String getGbsettingsRootMenuSelectedbackgroundimageImageUrl() {
		return getString(getGbsettingsRootMenuSelectedbackgroundimage(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootMenuTextfont() {
		return getObject(getGbsettingsRootMenu(), "textFont");
	}
	private static int getGbsettingsRootMenuTextfontColor() {
		// Opaque white, used by section menus that have no text colour.
		return getColor(getGbsettingsRootMenuTextfont(), "color", Color.WHITE);
	}
	private static String getGbsettingsRootMenuTextfontFonttype() {
		return getString(getGbsettingsRootMenuTextfont(), "fontType", null);
	}
	private static int getGbsettingsRootMenuTextfontSize() {
		// 0, used by section menus that have no text size.
		return getInt(getGbsettingsRootMenuTextfont(), "size", 0);
	}
	private static String getGbsettingsRootMenuTextfontUrl() {
		return getString2(getGbsettingsRootMenuTextfont(), "urlFont", "localFont", null);
	}
	private static JsonNode getGbsettingsRootMenuBackgroundimage() {
		return getObject(getGbsettingsRootMenu(), "backgroundImage");
	}
	public static String getGbsettingsRootMenuBackgroundimageImageUrl() {
		// Null unless the root menu background image has an imageUrl.
		return getString(getGbsettingsRootMenuBackgroundimage(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootLittlemenu() {
		// Root littleMenu object, built like the root menu and used as the fallback for section
		// littleMenu values.
		return getObject(getGbsettingsRoot(), "littleMenu");
	}
	public static int getGbsettingsRootLittlemenuBackgroundcolor() {
		// 0 when the root littleMenu has no background colour.
		return getColor(getGbsettingsRootLittlemenu(), "backgroundColor", 0);
	}
	private static int getGbsettingsRootLittlemenuSelectedbackgroundcolor() {
		return getColor(getGbsettingsRootLittlemenu(), "selectedBackgroundColor", 0);
	}
	private static int getGbsettingsRootLittlemenuCellbackgroundcolor() {
		return getColor(getGbsettingsRootLittlemenu(), "cellBackgroundColor", 0);
	}
	private static JsonNode getGbsettingsRootLittlemenuCellbackgroundimage() {
		return getObject(getGbsettingsRootLittlemenu(), "cellBackgroundImage");
	}
	private static String getGbsettingsRootLittlemenuCellbackgroundimageImageurl() {
		return getString(getGbsettingsRootLittlemenuCellbackgroundimage(), "imageUrl", null);
	}
	private static int getGbsettingsRootLittlemenuSelectedtextcolor() {
		return getColor(getGbsettingsRootLittlemenu(), "selectedTextColor", 0);
	}
	public static int getGbsettingsRootLittlemenuSeparatorcolor() {
		return getColor(getGbsettingsRootLittlemenu(), "separatorColor", 0);
	}
	public static SettingsConstants.SeparatorType getGbsettingsRootLittlemenuSeparatortype() {
		return getSeparatorType(getGbsettingsRootLittlemenu(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
	}
	public static int getGbsettingsRootLittlemenuCellheight() {
		// -1 when cellHeight is missing or not a whole number.
		return getInt(getGbsettingsRootLittlemenu(), "cellHeight", -1);
	}
	public static boolean getGbsettingsRootLittlemenuIscentered() {
		return getBool(getGbsettingsRootLittlemenu(), "isCentered", false);
	}
	public static int getGbsettingsRootLittlemenuWidth() {
		// -1 when width is missing or not a whole number.
		return getInt(getGbsettingsRootLittlemenu(), "width", -1);
	}
	private static JsonNode getGbsettingsRootLittlemenuIcon() {
		return getObject(getGbsettingsRootLittlemenu(), "icon");
	}
	private static int getGbsettingsRootLittlemenuIconNormalcolor() {
		// Opaque white for the root littleMenu icon colours.
		return getColor(getGbsettingsRootLittlemenuIcon(), "normalColor", Color.WHITE);
	}
	private static int getGbsettingsRootLittlemenuIconSelectedcolor() {
		return getColor(getGbsettingsRootLittlemenuIcon(), "selectedColor", Color.WHITE);
	}
	private static JsonNode getGbsettingsRootLittlemenuIconNormaltexture() {
		return getObject(getGbsettingsRootLittlemenuIcon(), "normalTexture");
	}
	private static String getGbsettingsRootLittlemenuIconNormaltextureImageurl() {
		return getString(getGbsettingsRootLittlemenuIconNormaltexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootLittlemenuIconSelectedtexture() {
		return getObject(getGbsettingsRootLittlemenuIcon(), "selectedTexture");
	}
	private static String getGbsettingsRootLittlemenuIconSelectedtextureImageurl() {
		return getString(getGbsettingsRootLittlemenuIconSelectedtexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootLittlemenuSelectedbackgroundimage() {
		return getObject(getGbsettingsRootLittlemenu(), "selectedBackgroundImage");
	}
	private static String getGbsettingsRootLittlemenuSelectedbackgroundimageImageUrl() {
		return getString(getGbsettingsRootLittlemenuSelectedbackgroundimage(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootLittlemenuTextfont() {
		return getObject(getGbsettingsRootLittlemenu(), "textFont");
	}
	private static int getGbsettingsRootLittlemenuTextfontColor() {
		// Opaque white for the root littleMenu text colour.
		return getColor(getGbsettingsRootLittlemenuTextfont(), "color", Color.WHITE);
	}
	private static String getGbsettingsRootLittlemenuTextfontFonttype() {
		return getString(getGbsettingsRootLittlemenuTextfont(), "fontType", null);
	}
	private static int getGbsettingsRootLittlemenuTextfontSize() {
		return getInt(getGbsettingsRootLittlemenuTextfont(), "size", 0);
	}
	private static String getGbsettingsRootLittlemenuTextfontUrl() {
		return getString2(getGbsettingsRootLittlemenuTextfont(), "urlFont", "localFont", null);
	}
	private static JsonNode getGbsettingsRootLittlemenuBackgroundimage() {
		return getObject(getGbsettingsRootLittlemenu(), "backgroundImage");
	}
	public static String getGbsettingsRootLittlemenuBackgroundimageImageUrl() {
		return getString(getGbsettingsRootLittlemenuBackgroundimage(), "imageUrl", null);
	}
	private static boolean getGbsettingsRootLittlemenuShowsectionLabel() {
		// False unless showSectionLabel is exactly "1". It is used when a section gives no value.
		return getBool(getGbsettingsRootLittlemenu(), "showSectionLabel", false);
	}
	
	private static JsonNode getGbsettingsRootSlate() {
		// Root slate object. Its text font values are the fallbacks for section slate fonts.
		return getObject(getGbsettingsRoot(), "slate");
	}
	public static int getGbsettingsRootSlateMenubackgroundcolor() {
		// 0 when menuBackgroundColor is missing.
		return getColor(getGbsettingsRootSlate(), "menuBackgroundColor", 0);
	}
	private static JsonNode getGbsettingsRootSlateMenubackgroundimage() {
		return getObject(getGbsettingsRootSlate(), "menuBackgroundImage");
	}
	public static String getGbsettingsRootSlateMenubackgroundimageImageUrl() {
		return getString(getGbsettingsRootSlateMenubackgroundimage(), "imageUrl", null);
	}
	public static int getGbsettingsRootSlatePagebackgroundcolor() {
		return getColor(getGbsettingsRootSlate(), "pageBackgroundColor", 0);
	}
	private static JsonNode getGbsettingsRootSlatePagebackgroundimage() {
		return getObject(getGbsettingsRootSlate(), "pageBackgroundImage");
	}
	public static String getGbsettingsRootSlatePagebackgroundimageImageUrl() {
		return getString(getGbsettingsRootSlatePagebackgroundimage(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootSlateTextfont() {
		return getObject(getGbsettingsRootSlate(), "textFont");
	}
	private static int getGbsettingsRootSlateTextfontColor() {
		// 0 (transparent black), used when a section slate font has no colour.
		return getColor(getGbsettingsRootSlateTextfont(), "color", 0);
	}
	private static String getGbsettingsRootSlateTextfontFonttype() {
		return getString(getGbsettingsRootSlateTextfont(), "fontType", null);
	}
	public static int getGbsettingsRootSlateTextfontSize() {
		// 18 when the slate text size is missing or not a whole number.
		return getInt(getGbsettingsRootSlateTextfont(), "size", 18);
	}
	private static String getGbsettingsRootSlateTextfontUrl() {
		return getString2(getGbsettingsRootSlateTextfont(), "urlFont", "localFont", null);
	}
	public static String getGbsettingsRootSlateTitle() {
		// Defaults to a single space, and since getString replaces "" by the default, the result
		// is never empty.
		return getString(getGbsettingsRootSlate(), "title", " ");
    }
	private static JsonNode getGbsettingsRootSlateTitlefont() {
		return getObject(getGbsettingsRootSlate(), "titleFont");
	}
	public static int getGbsettingsRootSlateTitlefontColor() {
		return getColor(getGbsettingsRootSlateTitlefont(), "color", 0);
	}
	public static String getGbsettingsRootSlateTitlefontFonttype() {
		return getString(getGbsettingsRootSlateTitlefont(), "fontType", null);
	}
	public static int getGbsettingsRootSlateTitlefontSize() {
		// 20 when the slate title size is missing or not a whole number.
		return getInt(getGbsettingsRootSlateTitlefont(), "size", 20);
	}
	public static String getGbsettingsRootSlateTitlefontUrl() {
		return getString2(getGbsettingsRootSlateTitlefont(), "urlFont", "localFont", null);
	}
	private static JsonNode getGbsettingsRootSlateTitleimage() {
		return getObject(getGbsettingsRootSlate(), "titleImage");
	}
	public static String getGbsettingsRootSlateTitleimageImageurl() {
		return getString(getGbsettingsRootSlateTitleimage(), "imageUrl", null);
	}

	private static JsonNode getGbsettingsRootTypo() {
		// Root typo object with page background, per-section colours and a text font.
		return getObject(getGbsettingsRoot(), "typo");
	}
	public static int getGbsettingsRootTypoPagebackgroundcolor() {
		// Opaque white when the typo page has no background colour.
		return getColor(getGbsettingsRootTypo(), "pageBackgroundColor", Color.WHITE);
	}
	private static JsonNode getGbsettingsRootTypoPagebackgroundimage() {
		return getObject(getGbsettingsRootTypo(), "pageBackgroundImage");
	}
	public static String getGbsettingsRootTypoPagebackgroundimageImageurl() {
		return getString(getGbsettingsRootTypoPagebackgroundimage(), "imageUrl", null);
	}
	
	private static JsonNode getGbsettingsRootTypoSectionparams() {
		return getObject(getGbsettingsRootTypo(), "sectionParams");
	}
	public static int getGbsettingsRootTypoSectionparamsCount() {
		// Number of sectionParams entries, or 0 when missing.
		return getCount(getGbsettingsRootTypoSectionparams());
	}
	private static JsonNode getGbsettingsRootTypoSectionparams(int sectionIndex) {
		return getObject(getGbsettingsRootTypoSectionparams(), sectionIndex);
	}
	public static int getGbsettingsRootTypoSectionparamsColor(int sectionIndex) {
		// 0 when the entry at this position is missing or has no colour.
		return getColor(getGbsettingsRootTypoSectionparams(sectionIndex), "color", 0);
	}
	
	private static JsonNode getGbsettingsRootTypoTextfont() {
		return getObject(getGbsettingsRootTypo(), "textFont");
	}
	public static int getGbsettingsRootTypoTextfontColor() {
		return getColor(getGbsettingsRootTypoTextfont(), "color", 0);
	}
	public static String getGbsettingsRootTypoTextfontFonttype() {
		return getString(getGbsettingsRootTypoTextfont(), "fontType", null);
	}
	public static int getGbsettingsRootTypoTextfontSize() {
		// 24 when the typo text size is missing or not a whole number.
		return getInt(getGbsettingsRootTypoTextfont(), "size", 24);
	}
	public static String getGbsettingsRootTypoTextfontUrl() {
		// urlFont first, then localFont, then null.
		return getString2(getGbsettingsRootTypoTextfont(), "urlFont", "localFont", null);
	}

	private static JsonNode getGbsettingsRootLargetypo() {
		// Root largeTypo object, read like the typo object but with its own defaults.
		return getObject(getGbsettingsRoot(), "largeTypo");
	}
        
        private static JsonNode getGbsettingsRootLargetypoSectionparams() {
		return getObject(getGbsettingsRootLargetypo(), "sectionParams");
	}
	public static int getGbsettingsRootLargetypoSectionparamsCount() {
		// Number of largeTypo sectionParams entries, or 0 when missing.
		return getCount(getGbsettingsRootLargetypoSectionparams());
	}
	


    // Typed accessors that read settings values for the root, grid, swipe, tab bar,
    // header, search bar, categories, margin, authentication and section detail
    // from JSON nodes.

    // GbsettingsRootLargetypoSectionparams
    private static JsonNode getGbsettingsRootLargetypoSectionparams(int index) {
        return getObject(getGbsettingsRootLargetypoSectionparams(), index);
    }
    public static int getGbsettingsRootLargetypoSectionparamsColor(int index) {
        // 0x000000 is the int 0: black with alpha 0, the same value as Color.TRANSPARENT, not
        // opaque black.
        return getColor(getGbsettingsRootLargetypoSectionparams(index), "color", 0x000000);
    }

    // GbsettingsRootLargetypoTextfont
    private static JsonNode getGbsettingsRootLargetypoTextfont() {
        return getObject(getGbsettingsRootLargetypo(), "textFont");
    }
    public static int getGbsettingsRootLargetypoTextfontColor() {
        // 0 (alpha 0) when the largeTypo text font has no colour.
        return getColor(getGbsettingsRootLargetypoTextfont(), "color", 0x000000);
    }
    public static String getGbsettingsRootLargetypoTextfontFonttype() {
        return getString(getGbsettingsRootLargetypoTextfont(), "fontType", null);
    }
    public static int getGbsettingsRootLargetypoTextfontSize() {
        // 14 when the largeTypo text size is missing or not a whole number.
        return getInt(getGbsettingsRootLargetypoTextfont(), "size", 14);
    }
    public static String getGbsettingsRootLargetypoTextfontUrl() {
        return getString2(getGbsettingsRootLargetypoTextfont(), "urlFont", "localFont", null);
    }

    // GbsettingsRootScratch
    private static JsonNode getGbsettingsRootScratch() {
        return getObject(getGbsettingsRoot(), "scratch");
    }
    public static String getGbsettingsRootScratchControllerurl() {
        // Null unless the scratch object has a non-empty controllerUrl.
        return getString(getGbsettingsRootScratch(), "controllerUrl", null);
    }

    // GbsettingsRootGrid
    private static JsonNode getGbsettingsRootGrid() {
        return getObject(getGbsettingsRoot(), "grid");
    }
    public static int getGbsettingsRootGridIconcolor() {
        // 0 (alpha 0) when missing. It is also the fallback for section grid icon colours.
        return getColor(getGbsettingsRootGrid(), "iconColor", 0x000000);
    }
    public static int getGbsettingsRootGridNbicons() {
        // 6 when nbIcons is missing, empty or not a whole number.
        return getInt(getGbsettingsRootGrid(), "nbIcons", 6);
    }
    private static JsonNode getGbsettingsRootGridIcontexture() {
        return getObject(getGbsettingsRootGrid(), "iconTexture");
    }
    private static String getGbsettingsRootGridIcontextureImageurl() {
        // Private, used only as the fallback for the section grid icon texture.
        return getString(getGbsettingsRootGridIcontexture(), "imageUrl", null);
    }
    public static int getGbsettingsRootGridPagebackgroundcolor() {
        return getColor(getGbsettingsRootGrid(), "pageBackgroundColor", 0x000000);
    }
    private static JsonNode getGbsettingsRootGridPagebackgroundimage() {
        return getObject(getGbsettingsRootGrid(), "pageBackgroundImage");
    }
    public static String getGbsettingsRootGridPagebackgroundimageImageUrl() {
        return getString(getGbsettingsRootGridPagebackgroundimage(), "imageUrl", null);
    }
    private static JsonNode getGbsettingsRootGridTextfont() {
        return getObject(getGbsettingsRootGrid(), "textFont");
    }
    private static int getGbsettingsRootGridTextfontColor() {
        // 0, used by section grid fonts that have no colour.
        return getColor(getGbsettingsRootGridTextfont(), "color", 0x000000);
    }
    private static String getGbsettingsRootGridTextfontFonttype() {
        return getString(getGbsettingsRootGridTextfont(), "fontType", null);
    }
    public static int getGbsettingsRootGridTextfontSize() {
        // 16 when the grid text size is missing or not a whole number.
        return getInt(getGbsettingsRootGridTextfont(), "size", 16);
    }
    private static String getGbsettingsRootGridTextfontUrl() {
        return getString2(getGbsettingsRootGridTextfont(), "urlFont", "localFont", null);
    }
    public static String getGbsettingsRootGridTitle() {
        // A single space by default, so the title is never empty.
        return getString(getGbsettingsRootGrid(), "title", " ");
    }
    private static JsonNode getGbsettingsRootGridTitlefont() {
        return getObject(getGbsettingsRootGrid(), "titleFont");
    }
    public static int getGbsettingsRootGridTitlefontColor() {
        return getColor(getGbsettingsRootGridTitlefont(), "color", 0x000000);
    }
    public static String getGbsettingsRootGridTitlefontFonttype() {
        return getString(getGbsettingsRootGridTitlefont(), "fontType", null);
    }
    public static int getGbsettingsRootGridTitlefontSize() {
        // 16 when the grid title size is missing or not a whole number.
        return getInt(getGbsettingsRootGridTitlefont(), "size", 16);
    }
    public static String getGbsettingsRootGridTitlefontUrl() {
        return getString2(getGbsettingsRootGridTitlefont(), "urlFont", "localFont", null);
    }
    private static JsonNode getGbsettingsRootGridTitleimage() {
        return getObject(getGbsettingsRootGrid(), "titleImage");
    }
    public static String getGbsettingsRootGridTitleimageImageurl() {
        return getString(getGbsettingsRootGridTitleimage(), "imageUrl", null);
    }

    // GbsettingsRootSwipe
    private static JsonNode getGbsettingsRootSwipe() {
        return getObject(getGbsettingsRoot(), "swipe");
    }
    public static SettingsConstants.SwipeButtonType getGbsettingsRootSwipeTypebutton() {
        // CLASSIC unless typeButton is one of the five swipe identifiers.
        return getSwipeButtonType(getGbsettingsRootSwipe(), "typeButton");
    }
    public static int getGbsettingsRootSwipeButtonbackgroundcolor() {
        // 0 (alpha 0) when buttonBackgroundColor is missing.
        return getColor(getGbsettingsRootSwipe(), "buttonBackgroundColor", 0x000000);
    }
    public static float getGbsettingsRootSwipeButtonbackgroundopacity() {
        // The default is 1 here and 0.5f for the search bar's button opacity.
        return getFloat(getGbsettingsRootSwipe(), "buttonBackgroundOpacity", 1f);
    }
    private static JsonNode getGbsettingsRootSwipeButtonbackgroundtexture() {
        return getObject(getGbsettingsRootSwipe(), "buttonBackgroundTexture");
    }
    public static String getGbsettingsRootSwipeButtonbackgroundtextureImageurl() {
        return getString(getGbsettingsRootSwipeButtonbackgroundtexture(), "imageUrl", null);
    }
    public static int getGbsettingsRootSwipeButtoniconcolor() {
        // 0 (alpha 0) when buttonIconColor is missing.
        return getColor(getGbsettingsRootSwipe(), "buttonIconColor", 0x000000);
    }
    private static JsonNode getGbsettingsRootSwipeButtonicontexture() {
        return getObject(getGbsettingsRootSwipe(), "buttonIconTexture");
    }
    public static String getGbsettingsRootSwipeButtonicontextureImageurl() {
        return getString(getGbsettingsRootSwipeButtonicontexture(), "imageUrl", null);
    }
    public static int getGbsettingsRootSwipeBackgroundcolorbackto() {
        return getColor(getGbsettingsRootSwipe(), "backgroundColorBackTo", 0x000000);
    }
    public static int getGbsettingsRootSwipeSeparatorDisabled() {
        // Read as an int with default 0, while the navbar separatorDisabled is read as text.
        return getInt(getGbsettingsRootSwipe(), "separatorDisabled", 0);
    }

    // GbsettingsRootTabbar
    private static JsonNode getGbsettingsRootTabbar() {
        return getObject(getGbsettingsRoot(), "tabBar");
    }
    public static int getGbsettingsRootTabbarBackgroundcolor() {
        // 0 (alpha 0) when the tab bar has no background colour.
        return getColor(getGbsettingsRootTabbar(), "backgroundColor", 0x000000);
    }
    private static JsonNode getGbsettingsRootTabbarBackgroundimage() {
        return getObject(getGbsettingsRootTabbar(), "backgroundImage");
    }
    public static String getGbsettingsRootTabbarBackgroundimageImageUrl() {
        return getString(getGbsettingsRootTabbarBackgroundimage(), "imageUrl", null);
    }
    private static JsonNode getGbsettingsRootTabbarIconother() {
        return getObject(getGbsettingsRootTabbar(), "iconOther");
    }
    public static String getGbsettingsRootTabbarIconOtherImageUrl(){
        // Null unless iconOther has an imageUrl.
        return getString(getGbsettingsRootTabbarIconother(), "imageUrl", null);
    }
    private static JsonNode getGbsettingsRootTabbarSelectedbackgroundimage() {
        return getObject(getGbsettingsRootTabbar(), "selectedBackgroundImage");
    }
    public static String getGbsettingsRootTabbarSelectedbackgroundimageImageUrl(){
        return getString(getGbsettingsRootTabbarSelectedbackgroundimage(), "imageUrl", null);
    }
    public static int getGbsettingsRootTabbarSelectedbackgroundcolor() {
        return getColor(getGbsettingsRootTabbar(), "selectedBackgroundColor", 0x000000);
    }
    public static int getGbsettingsRootTabbarSeparatorcolor() {
        // 0 when the tab bar separator colour is missing.
        return getColor(getGbsettingsRootTabbar(), "separatorColor", 0x000000);
    }

    // GbsettingsRootHeader
    private static JsonNode getGbsettingsRootHeader() {
        return getObject(getGbsettingsRoot(), "header");
    }
    public static String getGbsettingsRootHeaderTitle() {
        return getString(getGbsettingsRootHeader(), "title", null);
    }
    public static int getGbsettingsRootHeaderBackgroundcolor() {
        // Opaque white when the header has no background colour.
        return getColor(getGbsettingsRootHeader(), "backgroundColor", 0xFFFFFFFF);
    }
    private static JsonNode getGbsettingsRootHeaderBackgroundimage() {
        return getObject(getGbsettingsRootHeader(), "backgroundImage");
    }
    public static String getGbsettingsRootHeaderBackgroundimageImageurl() {
        return getString(getGbsettingsRootHeaderBackgroundimage(), "imageUrl", null);
    }
    private static JsonNode getGbsettingsRootHeaderTitlefont() {
        return getObject(getGbsettingsRootHeader(), "titleFont");
    }
    public static int getGbsettingsRootHeaderTitlefontColor() {
        // Opaque white when the header title font has no colour.
        return getColor(getGbsettingsRootHeaderTitlefont(), "color", 0xFFFFFFFF);
    }
    public static String getGbsettingsRootHeaderTitlefontFonttype() {
        return getString(getGbsettingsRootHeaderTitlefont(), "fontType", null);
    }
    public static int getGbsettingsRootHeaderTitlefontSize() {
        // 0 when the header title size is missing or not a whole number.
        return getInt(getGbsettingsRootHeaderTitlefont(), "size", 0);
    }
    public static String getGbsettingsRootHeaderTitlefontUrl() {
        return getString2(getGbsettingsRootHeaderTitlefont(), "urlFont", "localFont", null);
    }
    private static JsonNode getGbsettingsRootHeaderTitlefontShadow() {
        return getObject(getGbsettingsRootHeaderTitlefont(), "shadow");
    }
    public static int getGbsettingsRootHeaderTitlefontShadowColor() {
        // Header shadow values default to 0 and 0f.
        return getColor(getGbsettingsRootHeaderTitlefontShadow(), "color", 0x000000);
    }
    public static float getGbsettingsRootHeaderTitlefontShadowOrientationleft() {
        return getFloat(getGbsettingsRootHeaderTitlefontShadow(), "orientationLeft", 0);
    }
    public static float getGbsettingsRootHeaderTitlefontShadowOrientationtop() {
        return getFloat(getGbsettingsRootHeaderTitlefontShadow(), "orientationTop", 0);
    }
    public static float getGbsettingsRootHeaderTitlefontShadowSize() {
        return getFloat(getGbsettingsRootHeaderTitlefontShadow(), "size", 0);
    }
    private static JsonNode getGbsettingsRootHeaderTitleimage() {
        return getObject(getGbsettingsRootHeader(), "titleImage");
    }
    public static String getGbsettingsRootHeaderTitleimageImageurl() {
        return getString(getGbsettingsRootHeaderTitleimage(), "imageUrl", null);
    }

    // GbsettingsSearchBar
    private static JsonNode getGbsettingsSearchbar() {
        // Global searchBar object. Its getters are private and used only as fallbacks for the
        // section search bar accessors.
        return getObject(getGbsettings(), "searchBar");
    }
    private static int getGbsettingsSearchbarBackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "backgroundColor", 0x000000);
    }
    private static String getGbsettingsSearchbarPlaceholder() {
        return getString(getGbsettingsSearchbar(), "placeholder", null);
    }
    private static JsonNode getGbsettingsSearchbarBackgroundimage() {
        return getObject(getGbsettingsSearchbar(), "backgroundImage");
    }
    private static String getGbsettingsSearchbarBackgroundimageImageUrl() {
        return getString(getGbsettingsSearchbarBackgroundimage(), "imageUrl", null);
    }
    private static int getGbsettingsSearchbarButtonbackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "buttonBackgroundColor", 0x000000);
    }
    private static float getGbsettingsSearchbarButtonbackgroundopacity() {
        // 0.5f when missing, the fallback for the section search bar button opacity.
        return getFloat(getGbsettingsSearchbar(), "buttonBackgroundOpacity", 0.5f);
    }
    private static JsonNode getGbsettingsSearchbarButtonbackgroundtexture() {
        return getObject(getGbsettingsSearchbar(), "buttonBackgroundTexture");
    }
    private static String getGbsettingsSearchbarButtonbackgroundtextureImageurl() {
        return getString(getGbsettingsSearchbarButtonbackgroundtexture(), "imageUrl", null);
    }

    // GbsettingsSectionsSearchBar
    private static JsonNode getGbsettingsSectionsSearchbar(int index) {
        return getObject(getGbsettingsSections(index), "searchBar");
    }
    public static int getGbsettingsSectionsSearchbarBackgroundcolor(int index) {
        // Section search bar colour, else the global one, else 0.
        return getColor(getGbsettingsSectionsSearchbar(index), "backgroundColor", getGbsettingsSearchbarBackgroundcolor());
    }
    public static String getGbsettingsSectionsSearchbarPlaceholder(int index) {
        // Section placeholder, else the global placeholder, else null.
        return getString(getGbsettingsSectionsSearchbar(index), "placeholder", getGbsettingsSearchbarPlaceholder());
    }
    private static JsonNode getGbsettingsSectionsSearchbarBackgroundimage(int index) {
        return getObject(getGbsettingsSectionsSearchbar(index), "backgroundImage");
    }
    public static String getGbsettingsSectionsSearchbarBackgroundimageImageUrl(int index) {
        // Section search bar image URL, else the global one, else null.
        return getString(getGbsettingsSectionsSearchbarBackgroundimage(index), "imageUrl", getGbsettingsSearchbarBackgroundimageImageUrl());
    }
    public static int getGbsettingsSectionsSearchbarButtonbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsSearchbar(index), "buttonBackgroundColor", getGbsettingsSearchbarButtonbackgroundcolor());
    }
    public static float getGbsettingsSectionsSearchbarButtonbackgroundopacity(int index) {
        // Section button opacity, else the global one, else 0.5f.
        return getFloat(getGbsettingsSectionsSearchbar(index), "buttonBackgroundOpacity", getGbsettingsSearchbarButtonbackgroundopacity());
    }
    public static int getGbsettingsSectionsSearchbarSearchlistbackgroundcolor(int index) {
        // Section search list background, else the global one, else 0.
        return getColor(getGbsettingsSectionsSearchbar(index), "searchListBackgroundColor", getGbsettingsSearchbarSearchlistbackgroundcolor());
    }
    private static int getGbsettingsSearchbarSearchlistbackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "searchListBackgroundColor", 0x000000);
    }
    private static JsonNode getGbsettingsSectionsSearchbarButtonbackgroundtexture(int index) {
        return getObject(getGbsettingsSectionsSearchbar(index), "buttonBackgroundTexture");
    }
    public static String getGbsettingsSectionsSearchbarButtonbackgroundtextureImageurl(int index) {
        // Section button texture URL, else the global one, else null.
        return getString(getGbsettingsSectionsSearchbarButtonbackgroundtexture(index), "imageUrl", getGbsettingsSearchbarButtonbackgroundtextureImageurl());
    }
    public static boolean getGbsettingsSectionsSearchenabled(int index) {
        // Search is off unless searchEnabled is exactly "1".
        return getBool(getGbsettingsSections(index), "searchEnabled", false);
    }
    public static String getGbsettingsSectionsSearchurl(int index) {
        return getString(getGbsettingsSections(index), "searchUrl", null);
    }

    // GbsettingsBackgroundImage
    private static JsonNode getGbsettingsBackgroundimage() {
        return getObject(getGbsettings(), "backgroundImage");
    }
    public static String getGbsettingsBackgroundimageImageurl() {
        // Last fallback in the section and other-page background image chains.
        return getString(getGbsettingsBackgroundimage(), "imageUrl", null);
    }
    
    // GbsettingsEffectBackgroundImage
    private static JsonNode getGbsettingseffectBackgroundimage(){
    	return getObject(getGbsettings(), "effectBackgroundImage");
    }
    private static String getGbsettingsEffectbackgroundimageImageurl(){
    	// Used as a fallback for section effect images and the other page's background, ahead of
    	// the plain background image.
    	return getString(getGbsettingseffectBackgroundimage(), "imageUrl", null);
    }
    
    // GbsettingsBackgroundColor
    public static int getGbsettingsBackgroundcolor() {
        // Fallback for section and other-page background colours. 0 means transparent black.
        return getColor(getGbsettings(), "backgroundColor", 0x000000);
    }

    // GbsettingsCategories
    private static JsonNode getGbsettingsCategories() {
        return getObject(getGbsettings(), "categories");
    }
    private static SettingsConstants.CategoryTemplate getGbsettingsCategoriesTemplate() {
        // CIRCLEBAND when the global template is missing or unrecognised.
        return getCategoryTemplate(getGbsettingsCategories(), "template", SettingsConstants.CategoryTemplate.CIRCLEBAND);
    }
    private static SettingsConstants.CategoryFilterType getGbsettingsCategoriesFilter() {
        // DARK when the global filter is neither "dark" nor "light".
        return getCategoryFilterType(getGbsettingsCategories(), "filter", SettingsConstants.CategoryFilterType.DARK);
    }
    private static JsonNode getGbsettingsCategoriesList() {
        return getObject(getGbsettingsCategories(), "list");
    }
    private static int getGbsettingsCategoriesListBorderColor() {
        // 0 when the global list border colour is missing.
        return getColor(getGbsettingsCategoriesList(), "borderColor", 0x000000);
    }
    private static int getGbsettingsCategoriesListListBackgroundColor() {
        return getColor(getGbsettingsCategoriesList(), "listBackgroundColor", 0x000000);
    }
    private static JsonNode getGbsettingsCategoriesListTitlefont() {
        return getObject(getGbsettingsCategoriesList(), "titleFont");
    }
    private static int getGbsettingsCategoriesListTitlefontColor() {
        // Opaque white when the global list title font has no colour.
        return getColor(getGbsettingsCategoriesListTitlefont(), "color", 0xFFFFFFFF);
    }
    private static String getGbsettingsCategoriesListTitlefontFonttype() {
        return getString(getGbsettingsCategoriesListTitlefont(), "fontType", null);
    }
    private static int getGbsettingsCategoriesListTitlefontSize() {
        return getInt(getGbsettingsCategoriesListTitlefont(), "size", 0);
    }
    private static String getGbsettingsCategoriesListTitlefontUrl() {
        return getString2(getGbsettingsCategoriesListTitlefont(), "urlFont", "localFont", null);
    }
    private static JsonNode getGbsettingsCategoriesCircle() {
        return getObject(getGbsettingsCategories(), "circle");
    }
    private static int getGbsettingsCategoriesCircleBordercolor() {
        // The global circle colours each default to 0.
        return getColor(getGbsettingsCategoriesCircle(), "borderColor", 0x000000);
    }
    private static int getGbsettingsCategoriesCircleNormalbackgroundcolor() {
        return getColor(getGbsettingsCategoriesCircle(), "normalBackgroundColor", 0x000000);
    }
    private static int getGbsettingsCategoriesCircleSelectedbackgroundcolor() {
        return getColor(getGbsettingsCategoriesCircle(), "selectedBackgroundColor", 0x000000);
    }
    private static int getGbsettingsCategoriesCircleTitleselectedcolor() {
        return getColor(getGbsettingsCategoriesCircle(), "titleSelectedColor", 0x000000);
    }
    private static JsonNode getGbsettingsCategoriesCircleSelectedbackgroundimage() {
        return getObject(getGbsettingsCategoriesCircle(), "selectedBackgroundImage");
    }
    private static String getGbsettingsCategoriesCircleSelectedbackgroundimageImageurl() {
        return getString(getGbsettingsCategoriesCircleSelectedbackgroundimage(), "imageUrl", null);
    }
    private static JsonNode getGbsettingsCategoriesCircleTitlefont() {
        return getObject(getGbsettingsCategoriesCircle(), "titleFont");
    }
    private static int getGbsettingsCategoriesCircleTitlefontColor() {
        // Opaque white when the global circle title font has no colour.
        return getColor(getGbsettingsCategoriesCircleTitlefont(), "color", 0xFFFFFFFF);
    }
    private static String getGbsettingsCategoriesCircleTitlefontFonttype() {
        return getString(getGbsettingsCategoriesCircleTitlefont(), "fontType", null);
    }
    private static int getGbsettingsCategoriesCircleTitlefontSize() {
        return getInt(getGbsettingsCategoriesCircleTitlefont(), "size", 0);
    }
    private static String getGbsettingsCategoriesCircleTitlefontUrl() {
        return getString2(getGbsettingsCategoriesCircleTitlefont(), "urlFont", "localFont", null);
    }
    private static JsonNode getGbsettingsCategoriesCircleNormalbackgroundimage() {
        return getObject(getGbsettingsCategoriesCircle(), "normalBackgroundImage");
    }
    private static String getGbsettingsCategoriesCircleNormalbackgroundimageImageurl() {
        return getString(getGbsettingsCategoriesCircleNormalbackgroundimage(), "imageUrl", null);
    }

    // GbsettingsMargin
    private static JsonNode getGbsettingsMargin() {
        // Global margin object. Its values are the dp fallbacks for section margins.
        return getObject(getGbsettings(), "margin");
    }
    public static int getGbsettingsMarginLeft(boolean convertToPx) {
        // In dp unless convertToPx is true. The 0 default stays 0 after scaling.
        return getDimension(getGbsettingsMargin(), "left", 0, convertToPx);
    }
    public static int getGbsettingsMarginTop(boolean convertToPx) {
        return getDimension(getGbsettingsMargin(), "top", 0, convertToPx);
    }
    public static int getGbsettingsMarginRight(boolean convertToPx) {
        return getDimension(getGbsettingsMargin(), "right", 0, convertToPx);
    }
    public static int getGbsettingsMarginBottom(boolean convertToPx) {
        return getDimension(getGbsettingsMargin(), "bottom", 0, convertToPx);
    }

    // GbsettingsAuthentification
    private static JsonNode getGbsettingsAuthentification() {
        return getObject(getGbsettings(), "authentification");
    }
    public static boolean getGbsettingsAuthentificationComments() {
        // Comments authentication is off unless the value is exactly "1".
        return getBool(getGbsettingsAuthentification(), "comments", false);
    }
    public static boolean getGbsettingsAuthentificationFavoris() {
        // Favourites authentication is off unless the value is exactly "1".
        return getBool(getGbsettingsAuthentification(), "favoris", false);
    }

    // GbsettingsSectionDetail
    public static int getGbsettingsSectionDetailButtonbackgroundcolor(int index) {
        // Opaque white when the detail has no buttonBackgroundColor.
        return getColor(getGbsettingsSectionDetail(index), "buttonBackgroundColor", 0xFFFFFFFF);
    }
    public static int getGbsettingsSectionDetailButtoniconcolor(int index) {
        // Opaque white when the detail has no buttonIconColor.
        return getColor(getGbsettingsSectionDetail(index), "buttonIconColor", 0xFFFFFFFF);
    }
    private static JsonNode getGbsettingsSectionDetailButtonbackgroundtexture(int index) {
        return getObject(getGbsettingsSectionDetail(index), "buttonBackgroundTexture");
    }
    public static String getGbsettingsSectionDetailButtonbackgroundtextureImageurl(int index) {
        // Null unless the detail button background texture has an imageUrl.
        return getString(getGbsettingsSectionDetailButtonbackgroundtexture(index), "imageUrl", null);
    }
}
