package com.obvizo.v2.data;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Static read-only view over the settings JSON. Each getter walks one path of nested objects and
 * returns a fallback when a key is absent. Nested lookups are rebuilt from the section node on
 * every call, so nothing is cached here.
 */
public class Settings {

    /**
     * The fallback template depends on the section type. Types other than ARTICLE, VIDEO and SOUND
     * keep the empty string, so a JSON "htmlTemplate" value is the only source of markup for them.
     */
    public static String getGbsettingsSectionDetailHtmltemplate(int sectionIndex) {
        String defaultHtml = "";
        // Switching on an enum value throws NullPointerException if the type getter returns null,
        // so that getter must always yield a constant.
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

        // The type-based default is computed before the lookup. A section's own "htmlTemplate"
        // replaces it entirely rather than being merged with it.
        return getString(getGbsettingsSectionDetail(sectionIndex), "htmlTemplate", defaultHtml);
    }

    public static String getGbsettingsSectionDetailCustomcss(int sectionIndex) {
        return getString(getGbsettingsSectionDetail(sectionIndex), "customCss", null);
    }

    public static int getGbsettingsSectionDetailTextBackgroundColor(int sectionIndex) {
        return getColor(getGbsettingsSectionDetail(sectionIndex), "textBackgroundColor", 0);
    }

    public static float getGbsettingsSectionDetailTextBackgroundOpacity(int sectionIndex) {
        // This literal is the float nearest to 0.6, written out in full. It is the same value as
        // 0.6f.
        return getFloat(getGbsettingsSectionDetail(sectionIndex), "textBackgroundOpacity", 0.600000023841858f);
    }

    private static JsonNode getGbsettingsSectionDetailTextfont(int sectionIndex) {
        return getObject(getGbsettingsSectionDetail(sectionIndex), "textFont");
    }

    public static int getGbsettingsSectionDetailTextfontColor(int sectionIndex) {
        // The detail text colour falls back to the section list's subtitle colour, not to its
        // title colour. A detail screen with no "textFont" inherits the list's subtitle styling.
        return getColor(getGbsettingsSectionDetailTextfont(sectionIndex), "color", getGbsettingsSectionsSubtitlefontColor(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTextfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionDetailTextfont(sectionIndex), "fontType", getGbsettingsSectionsSubtitlefontFonttype(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTextfontAlign(int sectionIndex) {
        return getString(getGbsettingsSectionDetailTextfont(sectionIndex), "align", "left");
    }

    public static int getGbsettingsSectionDetailTextfontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionDetailTextfont(sectionIndex), "size", getGbsettingsSectionsSubtitlefontSize(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTextfontUrl(int sectionIndex) {
        // The "localFont" key is passed before "urlFont" here, as in the detail title font. The
        // detail subtitle and list-level fonts pass them in the opposite order. Keep each order as
        // it is when editing, since it decides which key getString2 consults first.
        return getString2(getGbsettingsSectionDetailTextfont(sectionIndex), "localFont", "urlFont", getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionDetailToolbar(int sectionIndex) {
        return getObject(getGbsettingsSectionDetail(sectionIndex), "toolbar");
    }

    public static SettingsConstants.ToolbarType getGbsettingsSectionDetailToolbarType(int sectionIndex) {
        return getToolbarType(getGbsettingsSectionDetailToolbar(sectionIndex), "type");
    }

    public static int getGbsettingsSectionDetailToolbarBackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionDetailToolbar(sectionIndex), "backgroundColor", 0);
    }

    public static float getGbsettingsSectionDetailToolbarOpacity(int sectionIndex) {
        return getFloat(getGbsettingsSectionDetailToolbar(sectionIndex), "opacity", 1f);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarPager(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionIndex), "pager");
    }

    public static int getGbsettingsSectionDetailToolbarPagerBackgroundcolor(int sectionIndex) {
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
        return getString(getGbsettingsSectionDetailToolbarBackgroundimage(sectionIndex), "imageUrl", null);
    }

    public static int getGbsettingsSectionDetailToolbarButtonsCount(int sectionIndex) {
        // The count comes from the "buttons" node itself. Disabled buttons are counted too, so
        // this can be larger than the size of the enabled index list.
        return getCount(getGbsettingsSectionDetailToolbarButtons(sectionIndex));
    }

    /**
     * Returns JSON positions of buttons whose "enabled" is true, in ascending order. Positions are
     * not renumbered. With buttons [on, off, on] the result is [0, 2], and those values are the
     * jsonIndex to pass back to the per-button getters.
     */
    public static List<Integer> getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(int sectionIndex) {
        List<Integer> indexes = new ArrayList<Integer>();
        // The button count is recomputed on every pass of the loop, which walks from the section
        // node down each time. With no toolbar or no buttons the loop body never runs and an empty
        // list is returned.
        for (int i = 0; i < getCount(getGbsettingsSectionDetailToolbarButtons(sectionIndex)); i++) {
            // A button with no "enabled" key counts as disabled, because the default here is
            // false.
            if (getGbsettingsSectionDetailToolbarButtonEnabled(sectionIndex, i)) {
                indexes.add(i);
            }
        }

        return indexes;
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtons(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailToolbar(sectionIndex), "buttons");
    }

    /**
     * jsonIndex is a position inside the "buttons" node, not an index into the enabled list.
     */
    private static JsonNode getGbsettingsSectionDetailToolbarButton(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtons(sectionIndex), jsonIndex);
    }

    public static boolean getGbsettingsSectionDetailToolbarButtonEnabled(int sectionIndex, int jsonIndex) {
        // Missing or unreadable buttons read as disabled rather than enabled.
        return getBool(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "enabled", false);
    }

    public static SettingsConstants.ToolbarButtonType getGbsettingsSectionDetailToolbarButtonType(int sectionIndex, int jsonIndex) {
        return getToolbarButtonType(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "type");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIcon(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "icon");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconImage(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIcon(sectionIndex, jsonIndex), "image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconImageImageurl(int sectionIndex, int jsonIndex) {
        // Icon URLs default to null. Callers must handle a button that has no "icon", "iconOff",
        // "iconPlus" or "iconMinus" image.
        return getString(getGbsettingsSectionDetailToolbarButtonIconImage(sectionIndex, jsonIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconoff(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "iconOff");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconoffImage(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconoff(sectionIndex, jsonIndex), "image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconoffImageImageurl(int sectionIndex, int jsonIndex) {
        return getString(getGbsettingsSectionDetailToolbarButtonIconoffImage(sectionIndex, jsonIndex), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplus(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButton(sectionIndex, jsonIndex), "iconPlus");
    }

    private static JsonNode getGbsettingsSectionDetailToolbarButtonIconplusImage(int sectionIndex, int jsonIndex) {
        return getObject(getGbsettingsSectionDetailToolbarButtonIconplus(sectionIndex, jsonIndex), "image");
    }

    public static String getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(int sectionIndex, int jsonIndex) {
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
        return getObject(getGbsettingsSectionDetailToolbar(sectionIndex), "icons");
    }

    public static int getGbsettingsSectionDetailToolbarIconsNormalbackgroundcolor(int sectionIndex) {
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
        // The detail title colour, font type, size and URL all fall back to the section list's
        // subtitle font, not its title font. Changing a list subtitle setting therefore also
        // changes detail titles that set nothing themselves.
        return getColor(getGbsettingsSectionDetailTitlefont(sectionIndex), "color", getGbsettingsSectionsSubtitlefontColor(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTitlefontAlign(int sectionIndex) {
        return getString(getGbsettingsSectionDetailTitlefont(sectionIndex), "align", "left");
    }

    public static String getGbsettingsSectionDetailTitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionDetailTitlefont(sectionIndex), "fontType", getGbsettingsSectionsSubtitlefontFonttype(sectionIndex));
    }

    public static int getGbsettingsSectionDetailTitlefontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionDetailTitlefont(sectionIndex), "size", getGbsettingsSectionsSubtitlefontSize(sectionIndex));
    }

    public static String getGbsettingsSectionDetailTitlefontUrl(int sectionIndex) {
        return getString2(getGbsettingsSectionDetailTitlefont(sectionIndex), "localFont", "urlFont", getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionDetailTitlefontShadow(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailTitlefont(sectionIndex), "shadow");
    }

    public static int getGbsettingsSectionDetailTitlefontShadowColor(int sectionIndex) {
        // Shadow colour, offsets and size each fall back separately to the list subtitle shadow. A
        // detail shadow that sets only "color" still takes its offsets from the list.
        return getColor(getGbsettingsSectionDetailTitlefontShadow(sectionIndex), "color", getGbsettingsSectionsSubtitlefontShadowColor(sectionIndex));
    }

    /**
     * This method name lacks "Shadow", but it still reads "orientationLeft" from the shadow node
     * like its siblings.
     */
    public static float getGbsettingsSectionDetailTitlefontOrientationleft(int sectionIndex) {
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
        return getColor(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "color", getGbsettingsSectionsSubtitlefontColor(sectionIndex));
    }

    public static String getGbsettingsSectionDetailSubtitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "fontType", getGbsettingsSectionsSubtitlefontFonttype(sectionIndex));
    }

    public static int getGbsettingsSectionDetailSubtitlefontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "size", getGbsettingsSectionsSubtitlefontSize(sectionIndex));
    }

    public static String getGbsettingsSectionDetailSubtitlefontAlign(int sectionIndex) {
        return getString(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "align", "left");
    }

    public static String getGbsettingsSectionDetailSubtitlefontUrl(int sectionIndex) {
        // Here "urlFont" is passed before "localFont", the reverse of the detail title and text
        // fonts.
        return getString2(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "urlFont", "localFont", getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
    }

    private static JsonNode getGbsettingsSectionDetailSubtitlefontShadow(int sectionIndex) {
        return getObject(getGbsettingsSectionDetailSubtitlefont(sectionIndex), "shadow");
    }

    public static int getGbsettingsSectionDetailSubtitlefontShadowColor(int sectionIndex) {
        return getColor(getGbsettingsSectionDetailSubtitlefontShadow(sectionIndex), "color", getGbsettingsSectionsSubtitlefontShadowColor(sectionIndex));
    }

    /**
     * This name also omits "Shadow"; the value comes from the subtitle shadow node.
     */
    public static float getGbsettingsSectionDetailSubtitlefontOrientationleft(int sectionIndex) {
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
        // As an int this literal is -1, with all four bytes set to 0xFF. List title colour is the
        // one colour with a non-zero default, alongside the link and "une" font colours below.
        return getColor(getGbsettingsSectionsTitlefont(sectionIndex), "color", 0xFFFFFFFF);
    }

    public static String getGbsettingsSectionsTitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsTitlefont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionsTitlefontSize(int sectionIndex) {
        // Size defaults to 0 when "titleFont" or "size" is absent. Callers decide what a zero size
        // means.
        return getInt(getGbsettingsSectionsTitlefont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsTitlefontUrl(int sectionIndex) {
        // For list-level fonts "urlFont" comes first and the final fallback is null, so there may
        // be no font URL at all.
        return getString2(getGbsettingsSectionsTitlefont(sectionIndex), "urlFont", "localFont", null);
    }

    private static JsonNode getGbsettingsSectionsTitlefontShadow(int sectionIndex) {
        return getObject(getGbsettingsSectionsTitlefont(sectionIndex), "shadow");
    }

    public static int getGbsettingsSectionsTitlefontShadowColor(int sectionIndex) {
        return getColor(getGbsettingsSectionsTitlefontShadow(sectionIndex), "color", 0);
    }

    /**
     * This name omits "Shadow" like its detail counterparts; the value comes from the title shadow
     * node.
     */
    public static float getGbsettingsSectionsTitlefontOrientationleft(int sectionIndex) {
        // All list title shadow values default to 0, so a missing shadow gives zero offsets, zero
        // size and a zero colour.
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
        return getColor(getGbsettingsSectionsLinkfont(sectionIndex), "color", 0xFFFFFFFF);
    }

    public static String getGbsettingsSectionsLinkfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsLinkfont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionsLinkfontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsLinkfont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsLinkfontUrl(int sectionIndex) {
        return getString2(getGbsettingsSectionsLinkfont(sectionIndex), "urlFont", "localFont", null);
    }

    public static int getGbsettingsSectionsUnebackgroundcolor(int sectionIndex) {
        // A zero colour default means an unset "uneBackgroundColor" reads as 0, while "uneOpacity"
        // below defaults to fully opaque 1.
        return getColor(getGbsettingsSections(sectionIndex), "uneBackgroundColor", 0);
    }

    public static float getGbsettingsSectionsUneopacity(int sectionIndex) {
        // Opacity is read as a float, where 1 is the default. Values are passed through as stored,
        // with no clamping here.
        return getFloat(getGbsettingsSections(sectionIndex), "uneOpacity", 1f);
    }

    public static SettingsConstants.VideoItem getGbsettingsSectionsVideoitem(int sectionIndex) {
        // Default is play
        String mItem = getString(getGbsettingsSections(sectionIndex), "videoItem", null);
        // Matching is exact and case-sensitive. "Camera", null or any unknown string all yield
        // PLAY, so only the two listed spellings select another item.
        return "camera".equals(mItem) ? SettingsConstants.VideoItem.CAMERA
                : "duration".equals(mItem) ? SettingsConstants.VideoItem.DURATION
                : SettingsConstants.VideoItem.PLAY;
    }

    private static JsonNode getGbsettingsSectionsUnefont(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "uneFont");
    }

    public static int getGbsettingsSectionsUnefontColor(int sectionIndex) {
        // Same fallback as the list title and link colours, so unstyled "une" text gets the same
        // colour as those fonts.
        return getColor(getGbsettingsSectionsUnefont(sectionIndex), "color", 0xFFFFFFFF);
    }

}
