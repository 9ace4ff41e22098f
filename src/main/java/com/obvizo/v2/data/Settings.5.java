package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Each icon (quote 1 and 2, reply, retweet 1 and 2) falls back to the matching Twitter icon
 * setting for every colour and texture key. Only the plain "image" URLs have no fallback.
 */
public class Settings {

    // Start of Quote n' Reply

    private static JsonNode getGbsettingsSectionsQuoteicon1Selectedbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsQuoteicon1(sectionIndex), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsQuoteicon1SelectedbackgroundimageImageurl(int sectionIndex) {
        // The Twitter icon value is the fallback. Java evaluates the argument before the call, so
        // the Twitter lookup runs on every call even when the quote icon has its own URL.
        return getString(getGbsettingsSectionsQuoteicon1Selectedbackgroundimage(sectionIndex), "imageUrl",
                getGbsettingsSectionsTwittericonSelectedbackgroundimageImageurl(sectionIndex));
    }

    public static int getGbsettingsSectionsQuoteicon1Normalcolor(int sectionIndex) {
        // An icon with no "normalColor" of its own takes the Twitter icon's normal colour, so the
        // two stay in step unless overridden.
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

    /**
     * "quoteIcon2" is a separate object from quote icon 1. It reads no values from quote icon 1
     * and uses the Twitter icon as its fallback.
     */
    private static JsonNode getGbsettingsSectionsQuoteicon2(int sectionIndex) {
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

    /**
     * The default is null rather than the Twitter icon image, so each icon must set its own glyph.
     * Callers must handle a null URL.
     */
    public static String getGbsettingsSectionsQuoteicon2ImageImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsQuoteicon2Image(sectionIndex), "imageUrl", null);
    }

    /**
     * "normalBackgroundColor" is read here. Compare the retweet icon, which reads a different key
     * for the same role.
     */
    public static int getGbsettingsSectionsQuoteicon2Normalbackgroundcolor(int sectionIndex) {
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
        return getObject(getGbsettingsSections(sectionIndex), "replyIcon");
    }

    /**
     * The title colours fall back to the Twitter icon title colours, not to the icon's own normal
     * or selected colour.
     */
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

    /**
     * This returns null when the reply icon has no "image" URL. No Twitter icon image is
     * substituted.
     */
    public static String getGbsettingsSectionsReplyiconImageImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsReplyiconImage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsReplyiconNormalbackgroundcolor(int sectionIndex) {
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

    /**
     * The selected background colour is independent of the normal one. Each falls back to its own
     * Twitter icon counterpart.
     */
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

    /**
     * Texture URLs fall back to the Twitter icon textures, so a section that sets only Twitter
     * textures gives all icons the same texture.
     */
    public static String getGbsettingsSectionsReplyiconNormaltextureImageurl(int sectionIndex) {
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

    /**
     * "retweetIcon" and "retweetIcon2" are read independently. Both fall back to the Twitter icon,
     * not to each other.
     */
    private static JsonNode getGbsettingsSectionsRetweeticon(int sectionIndex) {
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

    /**
     * This returns null when the retweet icon has no "image" URL.
     */
    public static String getGbsettingsSectionsRetweeticonImageImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticonImage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsRetweeticonNormalbackgroundcolor(int sectionIndex) {
        // This reads the key "backgroundColor", not "normalBackgroundColor" as the other icons do,
        // so settings written under "normalBackgroundColor" for the retweet icon are not picked up
        // here.
        return getColor(getGbsettingsSectionsRetweeticon(sectionIndex), "backgroundColor",
                getGbsettingsSectionsTwittericonNormalbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticonNormalbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon(sectionIndex), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsRetweeticonNormalbackgroundimageImageurl(int sectionIndex) {
        // Unlike the other background image URLs, this one has no Twitter icon fallback and
        // returns null when the retweet icon defines no URL.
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
        // The selected background image still falls back to the Twitter icon, although the normal
        // one does not.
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

    /**
     * This returns null when the second retweet icon has no "image" URL.
     */
    public static String getGbsettingsSectionsRetweeticon2ImageImageUrl(int sectionIndex) {
        return getString(getGbsettingsSectionsRetweeticon2Image(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionsRetweeticon2Normalbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsRetweeticon2(sectionIndex), "normalBackgroundColor",
                getGbsettingsSectionsTwittericonNormalbackgroundcolor(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionsRetweeticon2Normalbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsRetweeticon2(sectionIndex), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsRetweeticon2NormalbackgroundimageImageurl(int sectionIndex) {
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

    /**
     * Saving images is off unless the section sets "saveImgEnabled" to true.
     */
    public static boolean getGbsettingsSectionsSaveImageEnabled(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "saveImgEnabled", false);
    }

    private static JsonNode getGbsettingsSectionTextfont(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "textFont");
    }

    public static int getGbsettingsSectionTextfontColor(int sectionIndex) {
        // The text colour defaults to white when the section's "textFont" gives no "color".
        return getColor(getGbsettingsSectionTextfont(sectionIndex), "color", Color.WHITE);
    }

    public static String getGbsettingsSectionTextfontFonttype(int sectionIndex) {
        // The font type is null when "textFont" has no "fontType". No default type is applied
        // here.
        return getString(getGbsettingsSectionTextfont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionTextfontSize(int sectionIndex) {
        // A size of 0 means no size was configured. Callers need to treat 0 as "use a default"
        // rather than as a real font size.
        return getInt(getGbsettingsSectionTextfont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionTextfontUrl(int sectionIndex) {
        // Two keys are passed, "localFont" and then "urlFont". Both name the font source, and null
        // is the result when neither gives a value.
        return getString2(getGbsettingsSectionTextfont(sectionIndex), "localFont", "urlFont", null);
    }

    private static JsonNode getGbsettingsSectionDetail(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "detail");
    }

    /**
     * The template is read from the section's "detail" object. getTemplateType decides the value
     * when "template" is missing.
     */
    public static SettingsConstants.TemplateType getGbsettingsSectionDetailTemplate(int sectionIndex) {
        return getTemplateType(getGbsettingsSectionDetail(sectionIndex), "template");
    }
}
