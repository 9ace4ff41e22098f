package com.obvizo.v2.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.views.CommonNavbarButton;

/**
 * Static accessors over the settings JSON. Every getter takes a section index, walks nested
 * objects by key, and passes a fallback for missing values.
 */
public class Settings {

    private static JsonNode getGbsettingsSectionsSubtitlefontShadow(int index) {
        return getObject(getGbsettingsSectionsSubtitlefont(index), "shadow");
    }

    public static int getGbsettingsSectionsSubtitlefontShadowColor(int index) {
        // Subtitle shadow values have no global fallback. A missing shadow object, or a missing
        // key in it, yields 0.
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
        // Unlike thumb format and position, no default template is passed here.
        return getTemplateType(getGbsettingsSections(index), "template");
    }


    private static JsonNode getGbsettingsSectionsMargin(int index) {
        return getObject(getGbsettingsSections(index), "margin");
    }

    public static int getGbsettingsSectionsMarginLeft(int index, boolean convertToPx) {
        // The global margin is read with false, so the fallback is unconverted like the section
        // value. Only convertToPx decides whether the result is converted, and it is converted
        // once. Passing true in the inner call could convert the fallback twice.
        return getDimension(getGbsettingsSectionsMargin(index), "left", getGbsettingsMarginLeft(false), convertToPx);
    }


    public static int getGbsettingsSectionsMarginTop(int index, boolean convertToPx) {
        // Same rule as the left margin: the global fallback is read unconverted, and only this
        // call's convertToPx applies.
        return getDimension(getGbsettingsSectionsMargin(index), "top", getGbsettingsMarginTop(false), convertToPx);
    }


    public static int getGbsettingsSectionsMarginRight(int index, boolean convertToPx) {
        // Same rule as the left margin: the global fallback is read unconverted, and only this
        // call's convertToPx applies.
        return getDimension(getGbsettingsSectionsMargin(index), "right", getGbsettingsMarginRight(false), convertToPx);
    }


    public static int getGbsettingsSectionsMarginBottom(int index, boolean convertToPx) {
        // Same rule as the left margin: the global fallback is read unconverted, and only this
        // call's convertToPx applies.
        return getDimension(getGbsettingsSectionsMargin(index), "bottom", getGbsettingsMarginBottom(false), convertToPx);

    }


    public static SettingsConstants.ThumbFormat getGbsettingsSectionsThumbformat(int index) {
        // A section without thumbFormat is shown as SQUARE.
        return getThumbFormat(getGbsettingsSections(index), "thumbFormat",  SettingsConstants.ThumbFormat.SQUARE);
    }


    public static SettingsConstants.ThumbPosition getGbsettingsSectionsThumbposition(int index) {
        // A section without thumbPosition places the thumb LEFT.
        return getThumbPosition(getGbsettingsSections(index), "thumbPosition",
                SettingsConstants.ThumbPosition.LEFT);
    }


    public static String getGbsettingsSectionsId(int index){
        // Null when the section has no id. Callers must handle a missing id.
        return getString(getGbsettingsSections(index), "id", null);
    }


    private static JsonNode getGbsettingsSectionsNavbar(int index) {
        return getObject(getGbsettingsSections(index), "navBar");
    }

    public static int getGbsettingsSectionsNavbarBackgroundcolor(int index) {
        // Each section navbar field falls back to the matching global navbar setting. A section
        // that sets nothing looks like the global navbar.
        return getColor(getGbsettingsSectionsNavbar(index), "backgroundColor",
                getGbsettingsNavbarBackgroundcolor());
    }


    private static JsonNode getGbsettingsSectionsNavbarBackgroundimage(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "backgroundImage");
    }

    public static String getGbsettingsSectionsNavbarBackgroundimageImageUrl(int index) {
        return getString(getGbsettingsSectionsNavbarBackgroundimage(index), "imageUrl",
                getGbsettingsNavbarBackgroundimageImageUrl());
    }


    private static JsonNode getGbsettingsSectionsNavbarEffectbackgroundimage(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "effectBackgroundImage");
    }


    public static String getGbsettingsSectionsNavbarEffectbackgroundimageImageUrl(int index) {
        return getString(getGbsettingsSectionsNavbarEffectbackgroundimage(index), "imageUrl",
                getGbsettingsNavbarEffectbackgroundimageImageUrl());
    }


    public static int getGbsettingsSectionsNavbarButtonbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsNavbar(index), "buttonBackgroundColor",
                getGbsettingsNavbarButtonbackgroundcolor());
    }


    public static float getGbsettingsSectionsNavbarButtonbackgroundopacity(int index) {
        return getFloat(getGbsettingsSectionsNavbar(index), "buttonBackgroundOpacity",
                getGbsettingsNavbarButtonbackgroundopacity());
    }


    private static JsonNode getGbsettingsSectionsNavbarButtonbackgroundtexture(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "buttonBackgroundTexture");
    }

    public static String getGbsettingsSectionsNavbarIconbackto(int index) {
        return getString(getGbsettingsSectionsNavbar(index), "iconBackTo",
                getGbsettingsNavbarIconbackto());
    }


    public static CommonNavbarButton.CommonNavbarBackButtonType getGbsettingsSectionsNavbarTypebackto(int index) {
        // The back-button type falls back to the global navbar back type when the section navbar
        // does not set it.
        return getCommonNavbarButtonBackType(getGbsettingsSectionsNavbar(index), "typeBackTo",
                getGbsettingsNavbarTypebackto());
    }


    public static int getGbsettingsSectionsNavbarBackgroundcolorbackto(int index){
        return getColor(getGbsettingsSectionsNavbar(index),"backgroundColorBackTo",
                getGbsettingsNavbarBackgroundcolorbackto());
    }


    public static String getGbsettingsSectionsNavbarSeparatorDisabled(int index){
        // separatorDisabled is kept as a String rather than a boolean. Callers compare the text,
        // and the global navbar value is the fallback.
        return getString(getGbsettingsSectionsNavbar(index), "separatorDisabled",
                getGbsettingsNavbarSeparatorDisabled());
    }


    public static String getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(int index) {
        return getString(getGbsettingsSectionsNavbarButtonbackgroundtexture(index), "imageUrl",
                getGbsettingsNavbarButtonbackgroundtextureImageUrl());
    }


    public static int getGbsettingsSectionsNavbarButtoniconcolor(int index) {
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
        // pullToRefresh is read as a color, not as a flag, and falls back to the global navbar
        // value.
        return getColor(getGbsettingsSectionsNavbar(index), "pullToRefresh",
                getGbsettingsNavbarPulltorefresh());
    }


    public static String getGbsettingsSectionsNavbarTitle(int index) {
        return getString(getGbsettingsSectionsNavbar(index), "title", getGbsettingsNavbarTitle());
    }


    private static JsonNode getGbsettingsSectionsNavbarTitlefont(int index) {
        return getObject(getGbsettingsSectionsNavbar(index), "titleFont");
    }


    public static int getGbsettingsSectionsNavbarTitlefontColor(int index) {
        return getColor(getGbsettingsSectionsNavbarTitlefont(index), "color",
                getGbsettingsNavbarTitlefontColor());
    }


    public static String getGbsettingsSectionsNavbarTitlefontFonttype(int index) {
        return getString(getGbsettingsSectionsNavbarTitlefont(index), "fontType",
                getGbsettingsNavbarTitlefontFonttype());
    }


    public static int getGbsettingsSectionsNavbarTitlefontSize(int index) {
        return getInt(getGbsettingsSectionsNavbarTitlefont(index), "size",
                getGbsettingsNavbarTitlefontSize());
    }


    public static String getGbsettingsSectionsNavbarTitlefontUrl(int index){
        // Two keys are passed, localFont and urlFont, with the global navbar title font URL as the
        // last resort. Changing their order changes which one wins when both are present.
        return getString2(getGbsettingsSectionsNavbarTitlefont(index), "localFont", "urlFont",
                getGbsettingsNavbarTitlefontUrl());
    }

    private static JsonNode getGbsettingsSectionsNavbarTitlefontShadow(int index) {
        return getObject(getGbsettingsSectionsNavbarTitlefont(index), "shadow");
    }

    public static int getGbsettingsSectionsNavbarTitlefontShadowColor(int index) {
        // Title font shadow values fall back field by field to the global navbar title shadow. A
        // section can override only one of them, for example the color.
        return getColor(getGbsettingsSectionsNavbarTitlefontShadow(index), "color",
                getGbsettingsNavbarTitlefontShadowColor());
    }

    public static float getGbsettingsSectionsNavbarTitlefontShadowOrientationleft(int index) {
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
        // Reads the titleImage object once so the null test and the imageUrl lookup see the same
        // node.
        JsonNode n = getGbsettingsSectionsNavbarTitleimage(index);
        // A section titleImage object that has no imageUrl gives null here. The global title image
        // is used only when the object itself is missing, so an empty object switches the global
        // image off for that section.
        return (null == n)?
                getGbsettingsNavbarTitleimageImageUrl()
                    :getString(n, "imageUrl", null);
    }

    public static SettingsConstants.NavbarType getGbsettingsSectionsNavbarType(int index) {
        // A section without its own navbar type inherits the global navbar type.
        return getNavbarType(getGbsettingsSectionsNavbar(index), "type",  getGbsettingsNavbarType());
    }


    private static JsonNode getGbsettingsSectionProicon(int index) {
        return getObject(getGbsettingsSections(index), "proIcon");
    }


    private static JsonNode getGbsettingsSectionsProiconNormalbackgroundimage(int index) {
        return getObject(getGbsettingsSectionProicon(index), "normalBackgroundImage");
    }

    public static String getGbsettingsSectionsProiconNormalbackgroundimageImageurl(int index) {
        // Pro icon images have no fallback. They are null when proIcon or its background image
        // object is absent.
        return getString(getGbsettingsSectionsProiconNormalbackgroundimage(index), "imageUrl", null);
    }

    private static JsonNode getGbsettingsSectionsProiconSelectedbackgroundimage(int index) {
        return getObject(getGbsettingsSectionProicon(index), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsProiconSelectedbackgroundimageImageurl(int index) {
        return getString(getGbsettingsSectionsProiconSelectedbackgroundimage(index), "imageUrl", null);
    }


    private static JsonNode getGbsettingsSectionIcon(int index) {
        return getObject(getGbsettingsSections(index), "icon");
    }

    public static int getGbsettingsSectionsIconTitlenormalcolor(int index) {
        // Section icon colors and textures fall back to the root icon settings, not to the navbar
        // or to another section.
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
        // Unlike the other section icon fields, the icon image does not fall back to the root
        // icon. It is null when unset.
        return getString(getGbsettingsSectionsIconImage(index), "imageUrl", null);
    }


    public static int getGbsettingsSectionsIconNormalbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionIcon(index), "normalBackgroundColor",
                getGbsettingsRootIconNormalbackgroundcolor());
    }


    private static JsonNode getGbsettingsSectionsIconNormalbackgroundimage(int index) {
        return getObject(getGbsettingsSectionIcon(index), "normalBackgroundImage");
    }


    public static String getGbsettingsSectionsIconNormalbackgroundimageImageurl(int index) {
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
        return getObject(getGbsettingsSections(index), "twitterIcon");
    }


    public static int getGbsettingsSectionsTwittericonTitlenormalcolor(int index) {
        // Twitter icon fields fall back only to 0 or null, and they are the fallback for the quote
        // icon fields.
        return getColor(getGbsettingsSectionsTwittericon(index), "titleNormalColor", 0);
    }


    public static int getGbsettingsSectionsTwittericonTitleselectedcolor(int index) {
        return getColor(getGbsettingsSectionsTwittericon(index), "titleSelectedColor", 0);
    }


    private static JsonNode getGbsettingsSectionsTwittericonImage(int index) {
        return getObject(getGbsettingsSectionsTwittericon(index), "image");
    }


    public static String getGbsettingsSectionsTwittericonImageImageUrl(int index) {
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
        // Quote icon values fall back to the twitter icon of the same section index, and that
        // fallback uses 0. So the lookup runs quoteIcon1, then twitterIcon, then 0. It never
        // reaches the root icon settings.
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
        // The quote icon image has no twitter or global fallback. It is null unless
        // quoteIcon1.image.imageUrl is set.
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
        // The normal background image falls back to the twitter icon's value, which itself falls
        // back to null.
        return getString(getGbsettingsSectionsQuoteicon1Normalbackgroundimage(index), "imageUrl",
                getGbsettingsSectionsTwittericonNormalbackgroundimageImageurl(index));
    }


    public static int getGbsettingsSectionsQuoteicon1Selectedbackgroundcolor(int index) {
        return getColor(getGbsettingsSectionsQuoteicon1(index), "selectedBackgroundColor",
                getGbsettingsSectionsTwittericonSelectedbackgroundcolor(index));
    }


}
