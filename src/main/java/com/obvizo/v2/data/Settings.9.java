package com.obvizo.v2.data;
import com.fasterxml.jackson.databind.JsonNode;

// Typed accessors that read settings values for the root, grid, swipe, tab bar,
// header, search bar, categories, margin, authentication and section detail
// from JSON nodes.
public class Settings {

    // GbsettingsRootLargetypoSectionparams
    private static JsonNode getGbsettingsRootLargetypoSectionparams(int index) {
        // Resolves the parameter object at the given index inside the no-argument overload's node.
        // The index is passed straight through, so its range is whatever that node holds.
        return getObject(getGbsettingsRootLargetypoSectionparams(), index);
    }
    public static int getGbsettingsRootLargetypoSectionparamsColor(int index) {
        // The default 0x000000 sets no bits at all, not even the top byte. This differs from the
        // 0xFFFFFFFF defaults used for the header and categories.
        return getColor(getGbsettingsRootLargetypoSectionparams(index), "color", 0x000000);
    }

    // GbsettingsRootLargetypoTextfont
    private static JsonNode getGbsettingsRootLargetypoTextfont() {
        // The text font object sits beside the section parameters under the same parent. Every
        // font getter below repeats this lookup on each call, and nothing is cached.
        return getObject(getGbsettingsRootLargetypo(), "textFont");
    }
    public static int getGbsettingsRootLargetypoTextfontColor() {
        return getColor(getGbsettingsRootLargetypoTextfont(), "color", 0x000000);
    }
    public static String getGbsettingsRootLargetypoTextfontFonttype() {
        return getString(getGbsettingsRootLargetypoTextfont(), "fontType", null);
    }
    public static int getGbsettingsRootLargetypoTextfontSize() {
        // Falls back to 14 when "size" is absent. Grid fonts fall back to 16 and header fonts to
        // 0, so the defaults are not shared across blocks.
        return getInt(getGbsettingsRootLargetypoTextfont(), "size", 14);
    }
    public static String getGbsettingsRootLargetypoTextfontUrl() {
        // Both "urlFont" and "localFont" are handed to getString2, so a font location can come
        // from either key. The result is null only under the conditions getString2 applies for
        // those keys.
        return getString2(getGbsettingsRootLargetypoTextfont(), "urlFont", "localFont", null);
    }

    // GbsettingsRootScratch
    private static JsonNode getGbsettingsRootScratch() {
        // "scratch" hangs directly off the root settings, alongside grid, swipe, tabBar and
        // header.
        return getObject(getGbsettingsRoot(), "scratch");
    }
    public static String getGbsettingsRootScratchControllerurl() {
        return getString(getGbsettingsRootScratch(), "controllerUrl", null);
    }

    // GbsettingsRootGrid
    private static JsonNode getGbsettingsRootGrid() {
        return getObject(getGbsettingsRoot(), "grid");
    }
    public static int getGbsettingsRootGridIconcolor() {
        return getColor(getGbsettingsRootGrid(), "iconColor", 0x000000);
    }
    public static int getGbsettingsRootGridNbicons() {
        // Falls back to 6 icons when "nbIcons" is missing.
        return getInt(getGbsettingsRootGrid(), "nbIcons", 6);
    }
    private static JsonNode getGbsettingsRootGridIcontexture() {
        return getObject(getGbsettingsRootGrid(), "iconTexture");
    }
    private static String getGbsettingsRootGridIcontextureImageurl() {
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
        return getColor(getGbsettingsRootGridTextfont(), "color", 0x000000);
    }
    private static String getGbsettingsRootGridTextfontFonttype() {
        return getString(getGbsettingsRootGridTextfont(), "fontType", null);
    }
    public static int getGbsettingsRootGridTextfontSize() {
        return getInt(getGbsettingsRootGridTextfont(), "size", 16);
    }
    private static String getGbsettingsRootGridTextfontUrl() {
        return getString2(getGbsettingsRootGridTextfont(), "urlFont", "localFont", null);
    }
    public static String getGbsettingsRootGridTitle() {
        // Defaults to a single space rather than null or empty. Callers therefore receive a
        // non-null, non-empty title when the key is missing.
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
        // The grid title font and grid text font both default to 16, unlike the header title font.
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
        // No default is passed here. The fallback for a missing "typeButton" is left entirely to
        // getSwipeButtonType.
        return getSwipeButtonType(getGbsettingsRootSwipe(), "typeButton");
    }
    public static int getGbsettingsRootSwipeButtonbackgroundcolor() {
        return getColor(getGbsettingsRootSwipe(), "buttonBackgroundColor", 0x000000);
    }
    public static int getGbsettingsRootSwipeButtonbackgroundopacity() {
        // The opacity is read as an int with a default of 1. The search bar's button opacity is
        // read as a float with a default of 0.5f, so the same JSON key name is not read with the
        // same type.
        return getInt(getGbsettingsRootSwipe(), "buttonBackgroundOpacity", 1);
    }
    private static JsonNode getGbsettingsRootSwipeButtonbackgroundtexture() {
        return getObject(getGbsettingsRootSwipe(), "buttonBackgroundTexture");
    }
    public static String getGbsettingsRootSwipeButtonbackgroundtextureImageurl() {
        return getString(getGbsettingsRootSwipeButtonbackgroundtexture(), "imageUrl", null);
    }
    public static int getGbsettingsRootSwipeButtoniconcolor() {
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
        // Read as an int flag where 0 is the default. It is not read as a boolean, so any nonzero
        // number comes through unchanged.
        return getInt(getGbsettingsRootSwipe(), "separatorDisabled", 0);
    }

    // GbsettingsRootTabbar
    private static JsonNode getGbsettingsRootTabbar() {
        return getObject(getGbsettingsRoot(), "tabBar");
    }
    public static int getGbsettingsRootTabbarBackgroundcolor() {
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
    /**
     * Keeps the mixed-case "IconOther...ImageUrl" spelling used by its public callers. Renaming it
     * changes the public API.
     */
    public static String getGbsettingsRootTabbarIconOtherImageUrl(){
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
        // 0xFFFFFFFF sets all 32 bits, so as a Java int it equals -1. It is the header's default
        // background colour.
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
        // The header title colour also defaults to 0xFFFFFFFF, the same as the header background
        // default.
        return getColor(getGbsettingsRootHeaderTitlefont(), "color", 0xFFFFFFFF);
    }
    public static String getGbsettingsRootHeaderTitlefontFonttype() {
        return getString(getGbsettingsRootHeaderTitlefont(), "fontType", null);
    }
    public static int getGbsettingsRootHeaderTitlefontSize() {
        // A missing size yields 0, not a positive default.
        return getInt(getGbsettingsRootHeaderTitlefont(), "size", 0);
    }
    public static String getGbsettingsRootHeaderTitlefontUrl() {
        return getString2(getGbsettingsRootHeaderTitlefont(), "urlFont", "localFont", null);
    }
    private static JsonNode getGbsettingsRootHeaderTitlefontShadow() {
        // The shadow object is nested one level deeper, under the title font. All four shadow
        // getters below walk root, header, titleFont and shadow on every call.
        return getObject(getGbsettingsRootHeaderTitlefont(), "shadow");
    }
    public static int getGbsettingsRootHeaderTitlefontShadowColor() {
        return getColor(getGbsettingsRootHeaderTitlefontShadow(), "color", 0x000000);
    }
    public static float getGbsettingsRootHeaderTitlefontShadowOrientationleft() {
        // The shadow offsets and size are floats defaulting to 0. A missing shadow block therefore
        // yields a zero offset and a zero size.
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
        // The search bar block is read from the top-level settings, not from the root. The private
        // getters on it supply the fallbacks for the per-section search bar values.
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
        // The global default opacity is 0.5f. It is used whenever neither the section nor the
        // global block sets "buttonBackgroundOpacity".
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
        // The per-section search bar is looked up under the section at the given index.
        return getObject(getGbsettingsSections(index), "searchBar");
    }
    public static int getGbsettingsSectionsSearchbarBackgroundcolor(int index) {
        // Fallback chain: the section's value first, then the global search bar value, then
        // 0x000000. The global getter is evaluated as an argument, so it runs on every call even
        // when the section defines the key.
        return getColor(getGbsettingsSectionsSearchbar(index), "backgroundColor", getGbsettingsSearchbarBackgroundcolor());
    }
    public static String getGbsettingsSectionsSearchbarPlaceholder(int index) {
        // The placeholder uses the same two-level fallback, and the global level defaults to null.
        // The result is null only when neither level sets "placeholder".
        return getString(getGbsettingsSectionsSearchbar(index), "placeholder", getGbsettingsSearchbarPlaceholder());
    }
    private static JsonNode getGbsettingsSectionsSearchbarBackgroundimage(int index) {
        return getObject(getGbsettingsSectionsSearchbar(index), "backgroundImage");
    }
    public static String getGbsettingsSectionsSearchbarBackgroundimageImageUrl(int index) {
        // If the section has no "backgroundImage" object, the lookup still goes through getString
        // with that node. The global image URL is then used only as far as getString returns its
        // default for it.
        return getString(getGbsettingsSectionsSearchbarBackgroundimage(index), "imageUrl", getGbsettingsSearchbarBackgroundimageImageUrl());
    }
    public static int getGbsettingsSectionsSearchbarButtonbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsSearchbar(index), "buttonBackgroundColor", getGbsettingsSearchbarButtonbackgroundcolor());
    }
    public static float getGbsettingsSectionsSearchbarButtonbackgroundopacity(int index) {
        // Example: if the section omits "buttonBackgroundOpacity" and the global block sets 0.8,
        // the result is 0.8. If both omit it, the result is 0.5f.
        return getFloat(getGbsettingsSectionsSearchbar(index), "buttonBackgroundOpacity", getGbsettingsSearchbarButtonbackgroundopacity());
    }
    public static int getGbsettingsSectionsSearchbarSearchlistbackgroundcolor(int index) {
        // Its global fallback getter is declared just below, out of order with the other global
        // getters. Its own last-resort default is 0x000000.
        return getColor(getGbsettingsSectionsSearchbar(index), "searchListBackgroundColor", getGbsettingsSearchbarSearchlistbackgroundcolor());
    }
    private static int getGbsettingsSearchbarSearchlistbackgroundcolor() {
        return getColor(getGbsettingsSearchbar(), "searchListBackgroundColor", 0x000000);
    }
    private static JsonNode getGbsettingsSectionsSearchbarButtonbackgroundtexture(int index) {
        return getObject(getGbsettingsSectionsSearchbar(index), "buttonBackgroundTexture");
    }
    public static String getGbsettingsSectionsSearchbarButtonbackgroundtextureImageurl(int index) {
        // The texture URL follows the same section-then-global chain, ending in null.
        return getString(getGbsettingsSectionsSearchbarButtonbackgroundtexture(index), "imageUrl", getGbsettingsSearchbarButtonbackgroundtextureImageurl());
    }
    public static boolean getGbsettingsSectionsSearchenabled(int index) {
        // This is read from the section node itself, not from its searchBar object. A missing key
        // means search is disabled.
        return getBool(getGbsettingsSections(index), "searchEnabled", false);
    }
    public static String getGbsettingsSectionsSearchurl(int index) {
        // No global fallback is applied here, unlike the searchBar fields. A section without
        // "searchUrl" yields null.
        return getString(getGbsettingsSections(index), "searchUrl", null);
    }

    // GbsettingsBackgroundImage
    private static JsonNode getGbsettingsBackgroundimage() {
        return getObject(getGbsettings(), "backgroundImage");
    }
    public static String getGbsettingsBackgroundimageImageurl() {
        return getString(getGbsettingsBackgroundimage(), "imageUrl", null);
    }
    
    // GbsettingsEffectBackgroundImage
    private static JsonNode getGbsettingseffectBackgroundimage(){
    	// The lower-case "effect" in this method's name differs from its companion getter, but
    	// both resolve the same "effectBackgroundImage" node.
    	return getObject(getGbsettings(), "effectBackgroundImage");
    }
    private static String getGbsettingsEffectbackgroundimageImageurl(){
    	return getString(getGbsettingseffectBackgroundimage(), "imageUrl", null);
    }
    
    // GbsettingsBackgroundColor
    public static int getGbsettingsBackgroundcolor() {
        // This background colour is read from the top-level settings, not from the root block.
        return getColor(getGbsettings(), "backgroundColor", 0x000000);
    }

    // GbsettingsCategories
    private static JsonNode getGbsettingsCategories() {
        return getObject(getGbsettings(), "categories");
    }
    private static SettingsConstants.CategoryTemplate getGbsettingsCategoriesTemplate() {
        // CIRCLEBAND is the template used when "template" is missing.
        return getCategoryTemplate(getGbsettingsCategories(), "template", SettingsConstants.CategoryTemplate.CIRCLEBAND);
    }
    private static SettingsConstants.CategoryFilterType getGbsettingsCategoriesFilter() {
        // DARK is the filter used when "filter" is missing.
        return getCategoryFilterType(getGbsettingsCategories(), "filter", SettingsConstants.CategoryFilterType.DARK);
    }
    private static JsonNode getGbsettingsCategoriesList() {
        return getObject(getGbsettingsCategories(), "list");
    }
    private static int getGbsettingsCategoriesListBorderColor() {
        return getColor(getGbsettingsCategoriesList(), "borderColor", 0x000000);
    }
    private static int getGbsettingsCategoriesListListBackgroundColor() {
        return getColor(getGbsettingsCategoriesList(), "listBackgroundColor", 0x000000);
    }
    private static JsonNode getGbsettingsCategoriesListTitlefont() {
        return getObject(getGbsettingsCategoriesList(), "titleFont");
    }
    private static int getGbsettingsCategoriesListTitlefontColor() {
        // The categories list and circle title fonts default to 0xFFFFFFFF colour and size 0,
        // mirroring the header title font rather than the grid fonts.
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
        return getObject(getGbsettings(), "margin");
    }
    public static int getGbsettingsMarginLeft(boolean convertToPx) {
        // The convertToPx flag is handed unchanged to getDimension for each of the four sides.
        // Each side defaults to 0, so a missing margin block yields zero on all sides.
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
        // The JSON key is spelled "authentification" and must match the settings data exactly.
        return getObject(getGbsettings(), "authentification");
    }
    public static boolean getGbsettingsAuthentificationComments() {
        // Both authentication flags default to false when the block or the key is absent.
        return getBool(getGbsettingsAuthentification(), "comments", false);
    }
    public static boolean getGbsettingsAuthentificationFavoris() {
        return getBool(getGbsettingsAuthentification(), "favoris", false);
    }

    // GbsettingsSectionDetail
    public static int getGbsettingsSectionDetailButtonbackgroundcolor(int index) {
        // The section detail button colours default to 0xFFFFFFFF, not 0x000000 as the swipe
        // buttons do.
        return getColor(getGbsettingsSectionDetail(index), "buttonBackgroundColor", 0xFFFFFFFF);
    }
    public static int getGbsettingsSectionDetailButtoniconcolor(int index) {
        return getColor(getGbsettingsSectionDetail(index), "buttonIconColor", 0xFFFFFFFF);
    }
    private static JsonNode getGbsettingsSectionDetailButtonbackgroundtexture(int index) {
        return getObject(getGbsettingsSectionDetail(index), "buttonBackgroundTexture");
    }
    public static String getGbsettingsSectionDetailButtonbackgroundtextureImageurl(int index) {
        // No global fallback applies here, so a section without this texture yields null.
        return getString(getGbsettingsSectionDetailButtonbackgroundtexture(index), "imageUrl", null);
    }

}
