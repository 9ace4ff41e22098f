package com.obvizo.v2.data;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Static accessors over the settings JSON. Section-level getters read a key from one section's
 * node and pass a root-level or global getter as the default, so a section value overrides the
 * shared one.
 */
public class Settings {

    /**
     * Little menu icon colours read the section's little menu icon node and default to the
     * matching root little menu value.
     */
    public static int getGbsettingsSectionsLittlemenuIconNormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsLittlemenuIcon(sectionIndex), "normalColor", getGbsettingsRootLittlemenuIconNormalcolor());
    }

    public static int getGbsettingsSectionsLittlemenuIconSelectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsLittlemenuIcon(sectionIndex), "selectedColor", getGbsettingsRootLittlemenuIconSelectedcolor());
    }

    /**
     * The texture nodes are private. Only their imageUrl is exposed, with the root texture URL as
     * the default.
     */
    private static JsonNode getGbsettingsSectionsLittlemenuIconNormaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsLittlemenuIcon(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsLittlemenuIconNormaltextureImageurl(int sectionIndex) {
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
        return getString(getGbsettingsSectionsLittlemenuSelectedbackgroundimage(sectionIndex), "imageUrl", getGbsettingsRootLittlemenuSelectedbackgroundimageImageUrl());
    }

    private static JsonNode getGbsettingsSectionsLittlemenuTextfont(int sectionIndex) {
        return getObject(getGbsettingsSectionsLittlemenu(sectionIndex), "textFont");
    }

    public static int getGbsettingsSectionsLittlemenuTextfontColor(int sectionIndex) {
        return getColor(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "color", getGbsettingsRootLittlemenuTextfontColor());
    }

    public static String getGbsettingsSectionLittlemenuTextfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "fontType", getGbsettingsRootLittlemenuTextfontFonttype());
    }

    public static int getGbsettingsSectionsLittlemenuTextfontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "size", getGbsettingsRootLittlemenuTextfontSize());
    }

    public static String getGbsettingsSectionsLittlemenuTextfontUrl(int sectionIndex) {
        // Two keys are tried, urlFont then localFont. The root text font URL is the default for
        // the little menu.
        return getString2(getGbsettingsSectionsLittlemenuTextfont(sectionIndex), "urlFont", "localFont", getGbsettingsRootLittlemenuTextfontUrl());
    }

    /**
     * The section label flag inherits the root little menu setting when the section omits it.
     */
    public static boolean getGbsettingsSectionsLittlemenuShowsectionLabel(int sectionIndex) {
        return getBool(getGbsettingsSectionsLittlemenu(sectionIndex), "showSectionLabel", getGbsettingsRootLittlemenuShowsectionLabel());
    }

    /**
     * Menu getters mirror the little menu ones. Each reads the section's menu node and defaults to
     * the root menu value with the same key.
     */
    private static JsonNode getGbsettingsSectionsMenu(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "menu");
    }

    public static int getGbsettingsSectionsMenuSelectedbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenu(sectionIndex), "selectedBackgroundColor", getGbsettingsRootMenuSelectedbackgroundcolor());
    }

    public static int getGbsettingsSectionsMenuCellbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenu(sectionIndex), "cellBackgroundColor", getGbsettingsRootMenuCellbackgroundcolor());
    }

    private static JsonNode getGbsettingsSectionsMenuCellbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenu(sectionIndex), "cellBackgroundImage");
    }

    public static String getGbsettingsSectionsMenuCellbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsMenuCellbackgroundimage(sectionIndex), "imageUrl", getGbsettingsRootMenuCellbackgroundimageImageurl());
    }

    public static int getGbsettingsSectionsMenuSelectedtextcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenu(sectionIndex), "selectedTextColor", getGbsettingsRootMenuSelectedtextcolor());
    }

    private static JsonNode getGbsettingsSectionsMenuIcon(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenu(sectionIndex), "icon");
    }

    public static int getGbsettingsSectionsMenuIconNormalcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenuIcon(sectionIndex), "normalColor", getGbsettingsRootMenuIconNormalcolor());
    }

    public static int getGbsettingsSectionsMenuIconSelectedcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsMenuIcon(sectionIndex), "selectedColor", getGbsettingsRootMenuIconSelectedcolor());
    }

    private static JsonNode getGbsettingsSectionsMenuIconNormaltexture(int sectionIndex) {
        return getObject(getGbsettingsSectionsMenuIcon(sectionIndex), "normalTexture");
    }

    public static String getGbsettingsSectionsMenuIconNormaltextureImageurl(int sectionIndex) {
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
        return getColor(getGbsettingsSectionsMenuTextfont(sectionIndex), "color", getGbsettingsRootMenuTextfontColor());
    }

    public static String getGbsettingsSectionMenuTextfontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsMenuTextfont(sectionIndex), "fontType", getGbsettingsRootMenuTextfontFonttype());
    }

    public static int getGbsettingsSectionsMenuTextfontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsMenuTextfont(sectionIndex), "size", getGbsettingsRootMenuTextfontSize());
    }

    public static String getGbsettingsSectionsMenuTextfontUrl(int sectionIndex) {
        // Same order as the little menu font, urlFont then localFont, with the root menu font URL
        // as the default.
        return getString2(getGbsettingsSectionsMenuTextfont(sectionIndex), "urlFont", "localFont", getGbsettingsRootMenuTextfontUrl());
    }

    /**
     * Plain section strings such as css, defaultTemplate, sectionUrl, url and title pass null as
     * the default. Callers must handle null when a key is absent.
     */
    public static String getGbsettingsSectionsCss(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "css", null);
    }

    /**
     * Five items are used when nbItems is missing.
     */
    public static int getGbsettingsSectionsNbitems(int sectionIndex) {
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

    /**
     * The count comes from the files node of the section. Use it as the bound when iterating
     * getGbsettingsSectionsFile.
     */
    public static int getGbsettingsSectionsFilesCount(int sectionIndex) {
        return getCount(getGbsettingsSectionsFiles(sectionIndex));
    }

    /**
     * fileIndex is meant to be in 0 to getGbsettingsSectionsFilesCount(sectionIndex) - 1. The
     * entry at that index is returned as text through JsonNode.asText().
     */
    public static String getGbsettingsSectionsFile(int sectionIndex, int fileIndex) {
        return getGbsettingsSectionsFiles(sectionIndex).get(fileIndex).asText();
    }

    public static String getGbsettingsSectionsLivetitle(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "liveTitle", null);
    }

    public static String getGbsettingsSectionsLiveoffdescription(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "liveOffDescription", null);
    }

    /**
     * liveOffHtml defaults to false, so the off-air description is treated as non-HTML unless set.
     */
    public static boolean getGbsettingsSectionsLiveoffhtml(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "liveOffHtml", false);
    }

    private static JsonNode getGbsettingsSectionsScheduling(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "scheduling");
    }

    private static JsonNode getGbsettingsSectionsSchedulingBeginning(int sectionIndex) {
        return getObject(getGbsettingsSectionsScheduling(sectionIndex), "beginning");
    }

    public static String getGbsettingsSectionsSchedulingBeginningDate(int sectionIndex) {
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
        // -1 is passed as the default, so a missing dayMonth can be told apart from any real day
        // of the month, which is 1 or more.
        return getInt(getGbsettingsSectionsScheduling(sectionIndex), "dayMonth", -1);
    }

    /**
     * No default is passed here, unlike the other scheduling getters.
     */
    public static String[] getGbsettingsSectionsSchedulingDayweek(int sectionIndex) {
        return getStringArray(getGbsettingsSectionsScheduling(sectionIndex), "dayWeek");
    }

    /**
     * The frequency enum has no default passed here. Its result for a missing key depends on
     * getScheduleFrequency.
     */
    public static SettingsConstants.ScheduleFrequency getGbsettingsSectionsSchedulingFrequency(int sectionIndex) {
        return getScheduleFrequency(getGbsettingsSectionsScheduling(sectionIndex), "frequency");
    }

    /**
     * Scheduling is treated as off unless enabled is present and true.
     */
    public static boolean getGbsettingsSectionsSchedulingEnabled(int sectionIndex) {
        return getBool(getGbsettingsSectionsScheduling(sectionIndex), "enabled", false);
    }

    /**
     * Private because callers reach it only as the default for the Android-specific stream URL.
     */
    private static String getGbsettingsSectionsStreamurl(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "streamUrl", null);
    }

    /**
     * The Android stream URL defaults to the generic streamUrl of the same section, so a section
     * that sets only streamUrl still yields a URL here.
     */
    public static String getGbsettingsSectionsStreamurlandroid(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "streamUrlAndroid", getGbsettingsSectionsStreamurl(sectionIndex));
    }

    /**
     * showAirplay and showShare are off unless the section enables them.
     */
    public static boolean getGbsettingsSectionsShowairplay(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "showAirplay", false);
    }

    public static boolean getGbsettingsSectionsShowshare(int sectionIndex) {
        return getBool(getGbsettingsSections(sectionIndex), "showShare", false);
    }

    /**
     * auth defaults to 0 when the section does not set it.
     */
    public static int getGbsettingsSectionsAuth(int sectionIndex) {
        return getInt(getGbsettingsSections(sectionIndex), "auth", 0);
    }

    public static SettingsConstants.ModuleType getGbsettingsSectionsType(int sectionIndex) {
        return getModuleType(getGbsettingsSections(sectionIndex), "type");
    }

    /**
     * Scans every section and compares each type with ==, which works for enum constants. The loop
     * does not stop at the first match, so the cost is one type lookup per section even after a
     * hit.
     */
    public static boolean isModulePresent(SettingsConstants.ModuleType type) {
        int sectionsCount = getGbsettingsSectionsCount();
        boolean isModulePresent = false;
        for (int i = 0; i < sectionsCount; i++) {
            // Each iteration re-reads the section type, so the result reflects the settings as
            // they are at call time.
            if (getGbsettingsSectionsType(i) == type) {
                isModulePresent = true;
            }
        }
        return isModulePresent;
    }

    /**
     * When pagerColor is absent, the section's own font colour is the default, not a root value.
     */
    public static int getGbsettingsSectionsPagercolor(int sectionIndex) {
        return getColor(getGbsettingsSections(sectionIndex), "pagerColor", getGbsettingsSectionsUnefontColor(sectionIndex));
    }

    /**
     * pagerOffColor uses the same default as pagerColor. A section that sets neither gets
     * identical on and off pager colours.
     */
    public static int getGbsettingsSectionsPageroffcolor(int sectionIndex) {
        return getColor(getGbsettingsSections(sectionIndex), "pagerOffColor", getGbsettingsSectionsUnefontColor(sectionIndex));
    }

    /**
     * Default opacity is 0.7 when the section has no pagerOpacity.
     */
    public static float getGbsettingsSectionsPageropacity(int sectionIndex) {
        return getFloat(getGbsettingsSections(sectionIndex), "pagerOpacity", 0.7f);
    }

    /**
     * The default 0 as an ARGB colour int is 0x00000000, which is fully transparent.
     */
    public static int getGbsettingsSectionsBordercolor(int sectionIndex) {
        return getColor(getGbsettingsSections(sectionIndex), "borderColor", 0);
    }

    /**
     * cesureSummary defaults to 100 when absent.
     */
    public static int getGbsettingsSectionsCesuresummary(int sectionIndex) {
        return getInt(getGbsettingsSections(sectionIndex), "cesureSummary", 100);
    }

    /**
     * Public, unlike the other font nodes, so callers can read the whole dateFont object.
     */
    public static JsonNode getGbsettingsSectionsDatefont(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "dateFont");
    }

    /**
     * The default -1 as an ARGB colour int is 0xFFFFFFFF, opaque white. The same -1 default is
     * used by the timeline, subtitle and player loop colours.
     */
    public static int getGbsettingsSectionsDatefontColor(int sectionIndex) {
        return getColor(getGbsettingsSectionsDatefont(sectionIndex), "color", -1);
    }

    public static String getGbsettingsSectionsDatefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsDatefont(sectionIndex), "fontType", null);
    }

    /**
     * Size 0 is the default when dateFont has no size. The timeline font uses -1 instead, so
     * callers must not assume one sentinel for all fonts.
     */
    public static int getGbsettingsSectionsDatefontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsDatefont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsDatefontUrl(int sectionIndex) {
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

    /**
     * 0 means no timeline background colour is set, since 0x00000000 is fully transparent.
     */
    public static int getGbsettingsSectionsTimelinebackgroundcolor(int sectionIndex) {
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
        return getColor(getGbsettingsSectionsTimelinefont(sectionIndex), "color", -1);
    }

    public static String getGbsettingsSectionsTimelinefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsTimelinefont(sectionIndex), "fontType", null);
    }

    public static String getGbsettingsSectionsTimelinefontFonturl(int sectionIndex) {
        return getString2(getGbsettingsSectionsTimelinefont(sectionIndex), "urlFont", "localFont", null);
    }

    /**
     * -1 is the default here, unlike the 0 used for the date and subtitle font sizes.
     */
    public static int getGbsettingsSectionsTimelinefontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsTimelinefont(sectionIndex), "size", -1);
    }

    private static JsonNode getGbsettingsSectionsPlayer(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "player");
    }

    public static int getGbsettingsSectionsPlayerLoopcolor(int sectionIndex) {
        return getColor(getGbsettingsSectionsPlayer(sectionIndex), "loopColor", -1);
    }

    /**
     * The player main colour is an enum, not a colour int, and is read without a default.
     */
    public static SettingsConstants.PlayerColor getGbsettingsSectionsPlayerMaincolor(int sectionIndex) {
        return getPlayerColor(getGbsettingsSectionsPlayer(sectionIndex), "mainColor");
    }

    public static String getGbsettingsSectionsTitle(int sectionIndex) {
        return getString(getGbsettingsSections(sectionIndex), "title", null);
    }

    /**
     * The section background colour defaults to the global background colour, not to a root menu
     * value.
     */
    public static int getGbsettingsSectionsBackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSections(sectionIndex), "backgroundColor", getGbsettingsBackgroundcolor());
    }

    private static JsonNode getGbsettingsSectionsBackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "backgroundImage");
    }

    /**
     * The effect background image comes first. Its getter already falls back to the global effect
     * image, so the plain section and global background images are used only when both of those
     * effect URLs are absent.
     */
    public static String getGbsettingsSectionsBackgroundimageImageurl(int sectionIndex) {
        // The effect image must be read before the plain background image. Swapping the order
        // would let the plain image hide a configured effect image.
        String sectionsEffectbackgroundimageImageurl = getGbsettingsSectionsEffectbackgroundimageImageurl(sectionIndex);
        if (sectionsEffectbackgroundimageImageurl == null) {
            sectionsEffectbackgroundimageImageurl = getString(getGbsettingsSectionsBackgroundimage(sectionIndex), "imageUrl", getGbsettingsBackgroundimageImageurl());
        }
        return sectionsEffectbackgroundimageImageurl;
    }

    private static JsonNode getGbsettingsSectionsEffectbackgroundimage(int sectionIndex) {
        return getObject(getGbsettingsSections(sectionIndex), "effectBackgroundImage");
    }

    /**
     * Private because it is only consulted through the background image getter above, where a null
     * result means no effect image is set at any level.
     */
    private static String getGbsettingsSectionsEffectbackgroundimageImageurl(int sectionIndex) {
        return getString(getGbsettingsSectionsEffectbackgroundimage(sectionIndex), "imageUrl", getGbsettingsEffectbackgroundimageImageurl());
    }

    /**
     * The list background defaults to transparent 0, and its opacity defaults to 1.0, which is
     * fully opaque.
     */
    public static int getGbsettingsSectionsListbackgroundcolor(int sectionIndex) {
        return getColor(getGbsettingsSections(sectionIndex), "listBackgroundColor", 0);
    }

    public static float getGbsettingsSectionsListbackgroundopacity(int sectionIndex) {
        return getFloat(getGbsettingsSections(sectionIndex), "listBackgroundOpacity", 1.0f);
    }

    /**
     * The separator type and colour default to the global separator settings.
     */
    public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(int sectionIndex) {
        return getSeparatorType(getGbsettingsSections(sectionIndex), "separatorType", getGbsettingsSeparatortype());
    }

    public static int getGbsettingsSectionsSeparatorcolor(int sectionIndex) {
        return getColor(getGbsettingsSections(sectionIndex), "separatorColor", getGbsettingsSeparatorcolor());
    }

    /**
     * showInfos, showSummary and showThumb default to true, so a section that omits them shows all
     * three. Most other flags in this class default to false.
     */
    public static boolean getGbsettingsSectionsShowinfos(int sectionIndex) {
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
        return getObject(getGbsettingsSections(sectionIndex), "subtitleFont");
    }

    public static int getGbsettingsSectionsSubtitlefontColor(int sectionIndex) {
        return getColor(getGbsettingsSectionsSubtitlefont(sectionIndex), "color", -1);
    }

    public static String getGbsettingsSectionsSubtitlefontFonttype(int sectionIndex) {
        return getString(getGbsettingsSectionsSubtitlefont(sectionIndex), "fontType", null);
    }

    public static int getGbsettingsSectionsSubtitlefontSize(int sectionIndex) {
        return getInt(getGbsettingsSectionsSubtitlefont(sectionIndex), "size", 0);
    }

    public static String getGbsettingsSectionsSubtitlefontUrl(int sectionIndex) {
        // The key order is reversed here: localFont is tried before urlFont. Every other font URL
        // getter in this class tries urlFont first, so a subtitle font with both keys resolves
        // differently.
        return getString2(getGbsettingsSectionsSubtitlefont(sectionIndex), "localFont", "urlFont", null);
    }
}
