package com.obvizo.v2.data;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.views.CommonNavbarButton;

public class Settings {

	/**
	 * The per-section font is read from the unefont object. Its size defaults to 0 and its type
	 * and URL default to null.
	 */
	public static String getGbsettingsSectionsUnefontFonttype(int index) {
		return getString(getGbsettingsSectionsUnefont(index), "fontType", null);
	}

	public static int getGbsettingsSectionsUnefontSize(int index) {
		return getInt(getGbsettingsSectionsUnefont(index), "size", 0);
	}


	public static String getGbsettingsSectionsUnefontUrl(int index) {
		// Font URL comes from either urlFont or localFont. There is no global fallback here, so
		// the default is null.
		return getString2(getGbsettingsSectionsUnefont(index), "urlFont", "localFont",null);
	}

	private static JsonNode getGbsettingsSectionsUnefontShadow(int index) {
		return getObject(getGbsettingsSectionsUnefont(index), "shadow");
	}

	public static int getGbsettingsSectionsUnefontShadowColor(int index) {
		return getColor(getGbsettingsSectionsUnefontShadow(index), "color", 0);
	}

	/**
	 * Despite the name, this reads from the shadow object, like the other shadow accessors below.
	 */
	public static float getGbsettingsSectionsUnefontOrientationleft(int index) {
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
		// The count is taken from the subsections node alone. It does not check
		// subsectionsEnabled, so callers must test that flag themselves.
		return getCount(getGbsettingsSectionsSubsections(index));
	}

	public static boolean getGbsettingsSectionsSubsectionsEnabled(int index) {
		// Defaults to false, so a section without the key is treated as having no subsections.
		return getBool(getGbsettingsSections(index), "subsectionsEnabled", false);
	}

	private static JsonNode getGbsettingsSectionsSubsections(int index) {
		return getObject(getGbsettingsSections(index), "subsections");
	}

	private static JsonNode getGbsettingsSectionsSubsection(int index, int subsectionIndex) {
		// subsectionIndex is a position within subsections and is meant to stay below
		// getGbsettingsSectionsSubsectionsCount(index).
		return getObject(getGbsettingsSectionsSubsections(index), subsectionIndex);
	}

	public static String getGbsettingsSectionsSubsectionsContentUrl(int index, int indexSubsection) {
		return getString(getGbsettingsSectionsSubsection(index, indexSubsection), "contentUrl", null);
	}
	
	public static String getGbsettingsSectionsSubsectionsTitle(int index, int indexSubsection) {
		return getString(getGbsettingsSectionsSubsection(index, indexSubsection), "title", null);
	}
	
	public static String getGbsettingsSectionsSubsectionsIds(int index, int indexSubsection) {
		return getString(getGbsettingsSectionsSubsection(index, indexSubsection), "ids", null);
	}
	
	
	///////// End Sections Subsections /////////
	

	private static JsonNode getGbsettingsSectionsPoints(int index) {
		return getObject(getGbsettingsSections(index), "points");
	}

	public static int getGbsettingsSectionsPointsCount(int index) {
		return getCount(getGbsettingsSectionsPoints(index));
	}

	/**
	 * Public overload of the private single-argument getGbsettingsSectionsPoints. Calls are told
	 * apart only by argument count, so adding or removing a parameter can silently switch which
	 * one is called.
	 */
	public static JsonNode getGbsettingsSectionsPoints(int index, int pointIndex) {
		// pointIndex is a position within points and is meant to stay below
		// getGbsettingsSectionsPointsCount(index).
		return getObject(getGbsettingsSectionsPoints(index), pointIndex);
	}


	public static String getGbsettingsSectionsPointsAddress(int index, int pointIndex) {
		return getString(getGbsettingsSectionsPoints(index, pointIndex), "address", null);
	}

	public static float getGbsettingsSectionsPointsLatitude(int index, int pointIndex) {
		// Latitude and longitude default to 0.0f. A point without coordinates therefore reads as
		// 0,0 rather than being flagged as missing.
		return getFloat(getGbsettingsSectionsPoints(index, pointIndex), "latitude", 0.0f);
	}

	public static float getGbsettingsSectionsPointsLongitude(int index, int pointIndex) {
		return getFloat(getGbsettingsSectionsPoints(index, pointIndex), "longitude", 0.0f);
	}

	public static String getGbsettingsSectionsPointsLocation(int index, int pointIndex) {
		return getString(getGbsettingsSectionsPoints(index, pointIndex), "location", null);
	}



	public static String getGbsettingsSectionsContactEmail(int index) {
		return getString(getGbsettingsSections(index), "contactEmail", null);
	}

	public static String getGbsettingsSectionsCreditscontent(int index) {
		return getString(getGbsettingsSections(index), "creditsContent", null);
	}

	public static int getGbsettingsSectionsCreditshtml(int index) {
		// creditsHtml is read as an int, with 0 as the default when the key is absent.
		return getInt(getGbsettingsSections(index), "creditsHtml", 0);
	}

	public static int getGbsettingsSectionsShowcontact(int index) {
		return getInt(getGbsettingsSections(index), "showContact", 0);
	}


	public static int getGbsettingsSectionsShowcredits(int index) {
		return getInt(getGbsettingsSections(index), "showCredits", 0);
	}


	public static int getGbsettingsSectionsShowdisconnect(int index) {
		return getInt(getGbsettingsSections(index), "showDisconnect", 0);
	}


	public static int getGbsettingsSectionsShowrecommend(int index) {
		// The key read is "showRecommand", which is spelled differently from the method name.
		// Changing the key string changes which settings field is read, so it must match the data
		// exactly.
		return getInt(getGbsettingsSections(index), "showRecommand", 0);
	}


	/**
	 * The section service value is read from the single "service" key. The list of services is a
	 * separate "services" node below.
	 */
	public static SettingsConstants.Service getGbsettingsSectionsService(int index) {
		return getService(getGbsettingsSections(index), "service");
	}

	private static JsonNode getGbsettingsSectionsServices(int index) {
		return getObject(getGbsettingsSections(index), "services");
	}


	public static int getGbsettingsSectionsServicesCount(int index) {
		return getCount(getGbsettingsSectionsServices(index));
	}


	/**
	 * Private overload keyed by argument count, as with points. The one-argument form returns the
	 * whole services node; this one returns a single entry of it.
	 */
	private static JsonNode getGbsettingsSectionsServices(int index, int serviceIndex) {
		return getObject(getGbsettingsSectionsServices(index), serviceIndex);
	}


	public static String getGbsettingsSectionsServicesType(int index, int serviceIndex) {
		return getString(getGbsettingsSectionsServices(index,serviceIndex), "type", null);
	}

	public static JsonNode getGbsettingsSectionsServicesIcon(int index, int serviceIndex) {
		return getObject(getGbsettingsSectionsServices(index,serviceIndex), "icon");
	}

	/**
	 * The caller supplies the default, so a missing description yields whatever text the caller
	 * passed in.
	 */
	public static String getGbsettingsSectionsServicesDescription(int index, int serviceIndex, String stringDefault) {
		return getString(getGbsettingsSectionsServices(index,serviceIndex), "description", stringDefault);
	}

	public static String getGbsettingsSectionsServicesIconImageurl(int index, int serviceIndex) {
		return getString(getGbsettingsSectionsServicesIcon(index,serviceIndex), "imageUrl", null);
	}



	private static JsonNode getGbsettingsSectionsSubmiticons(int index) {
		return getObject(getGbsettingsSections(index), "submitIcons");
	}


	public static int getGbsettingsSectionsSubmiticonNormalcolor(int index) {
		// The submit icon colour defaults to white when submitIcons has no normalColor.
		return getColor(getGbsettingsSectionsSubmiticons(index), "normalColor", Color.WHITE);
	}


	private static JsonNode getGbsettingsSectionsSubmiticonNormaltexture(int index) {
		return getObject(getGbsettingsSectionsSubmiticons(index), "normalTexture");
	}


	public static String getGbsettingsSectionsSubmiticonNormaltextureImageurl(int index) {
		return getString(getGbsettingsSectionsSubmiticonNormaltexture(index), "imageUrl", null);
	}


	private static JsonNode getGbsettingsSectionsCategories(int index) {
		return getObject(getGbsettingsSections(index), "categories");
	}


	public static SettingsConstants.CategoryTemplate getGbsettingsSectionsCategoriesTemplate(int index) {
		// Section-level category settings fall back to the global category settings. A section
		// overrides only the fields it actually sets, and the global value is computed on every
		// call.
		return getCategoryTemplate(getGbsettingsSectionsCategories(index), "template", getGbsettingsCategoriesTemplate());
	}


	public static SettingsConstants.CategoryFilterType getGbsettingsSectionsCategoriesFilter(int index) {
		return getCategoryFilterType(getGbsettingsSectionsCategories(index), "filter", getGbsettingsCategoriesFilter());
	}


	private static JsonNode getGbsettingsSectionsCategoriesList(int index) {
		return getObject(getGbsettingsSectionsCategories(index), "list");
	}


	public static int getGbsettingsSectionsCategoriesListBorderColor(int index) {
		// Same fallback rule as the template: a missing borderColor in the section list takes the
		// global list border colour.
		return getColor(getGbsettingsSectionsCategoriesList(index), "borderColor", getGbsettingsCategoriesListBorderColor());
	}


	public static int getGbsettingsSectionsCategoriesListListBackgroundColor(int index) {
		return getColor(getGbsettingsSectionsCategoriesList(index), "listBackgroundColor", getGbsettingsCategoriesListListBackgroundColor());
	}

	private static JsonNode getGbsettingsSectionsCategoriesListTitlefont(int index) {
		return getObject(getGbsettingsSectionsCategoriesList(index), "titleFont");
	}


	public static int getGbsettingsSectionsCategoriesListTitlefontColor(int index) {
		return getColor(getGbsettingsSectionsCategoriesListTitlefont(index), "color", getGbsettingsCategoriesListTitlefontColor());
	}


	public static String getGbsettingsSectionsCategoriesListTitlefontFonttype(int index) {
		return getString(getGbsettingsSectionsCategoriesListTitlefont(index), "fontType", getGbsettingsCategoriesListTitlefontFonttype());
	}


	public static int getGbsettingsSectionsCategoriesListTitlefontSize(int index) {
		return getInt(getGbsettingsSectionsCategoriesListTitlefont(index), "size", getGbsettingsCategoriesListTitlefontSize());
	}


	public static String getGbsettingsSectionsCategoriesListTitlefontUrl(int index) {
		// Font URL is looked up under two keys, urlFont and localFont. If neither gives a value,
		// the global list title font URL is used.
		return getString2(getGbsettingsSectionsCategoriesListTitlefont(index), "urlFont", "localFont", getGbsettingsCategoriesListTitlefontUrl());
	}


	private static JsonNode getGbsettingsSectionsCategoriesCircle(int index) {
		return getObject(getGbsettingsSectionsCategories(index), "circle");
	}


	public static int getGbsettingsSectionsCategoriesCircleBordercolor(int index) {
		return getColor(getGbsettingsSectionsCategoriesCircle(index), "borderColor", getGbsettingsCategoriesCircleBordercolor());
	}


	public static int getGbsettingsSectionsCategoriesCircleNormalbackgroundcolor(int index) {
		return getColor(getGbsettingsSectionsCategoriesCircle(index), "normalBackgroundColor", getGbsettingsCategoriesCircleNormalbackgroundcolor());
	}

	public static int getGbsettingsSectionsCategoriesCircleSelectedbackgroundcolor(int index) {
        // Selected circle background falls back to the global circle setting, like the other
        // circle fields.
        return getColor(getGbsettingsSectionsCategoriesCircle(index), "selectedBackgroundColor", getGbsettingsCategoriesCircleSelectedbackgroundcolor());
    }

    public static int getGbsettingsSectionsCategoriesCircleTitleselectedcolor(int index) {
        return getColor(getGbsettingsSectionsCategoriesCircle(index), "titleSelectedColor", getGbsettingsCategoriesCircleTitleselectedcolor());
    }

    private static JsonNode getGbsettingsSectionsCategoriesCircleSelectedbackgroundimage(int index) {
        return getObject(getGbsettingsSectionsCategoriesCircle(index), "selectedBackgroundImage");
    }

    public static String getGbsettingsSectionsCategoriesCircleSelectedbackgroundimageImageurl(int index) {
        // Selected background image URL falls back to the global circle image URL when the section
        // sets none.
        return getString(getGbsettingsSectionsCategoriesCircleSelectedbackgroundimage(index), "imageUrl", getGbsettingsCategoriesCircleSelectedbackgroundimageImageurl());
    }


	private static JsonNode getGbsettingsSectionsCategoriesCircleTitlefont(int index) {
		return getObject(getGbsettingsSectionsCategoriesCircle(index), "titleFont");
	}


	public static int getGbsettingsSectionsCategoriesCircleTitlefontColor(int index) {
		return getColor(getGbsettingsSectionsCategoriesCircleTitlefont(index), "color", getGbsettingsCategoriesCircleTitlefontColor());
	}


	public static String getGbsettingsSectionsCategoriesCircleTitlefontFonttype(int index) {
		return getString(getGbsettingsSectionsCategoriesCircleTitlefont(index), "fontType", getGbsettingsCategoriesCircleTitlefontFonttype());
	}


	public static int getGbsettingsSectionsCategoriesCircleTitlefontSize(int index) {
		return getInt(getGbsettingsSectionsCategoriesCircleTitlefont(index), "size", getGbsettingsCategoriesCircleTitlefontSize());
	}


	public static String getGbsettingsSectionsCategoriesCircleTitlefontUrl(int index) {
		return getString2(getGbsettingsSectionsCategoriesCircleTitlefont(index), "urlFont", "localFont", getGbsettingsCategoriesCircleTitlefontUrl());
	}


	private static JsonNode getGbsettingsSectionsCategoriesCircleNormalbackgroundimage(int index) {
		return getObject(getGbsettingsSectionsCategoriesCircle(index), "normalBackgroundImage");
	}


	public static String getGbsettingsSectionsCategoriesCircleNormalbackgroundimageImageurl(int index) {
		// Normal background image URL falls back to the global circle image URL when the section
		// sets none.
		return getString(getGbsettingsSectionsCategoriesCircleNormalbackgroundimage(index), "imageUrl", getGbsettingsCategoriesCircleNormalbackgroundimageImageurl());
	}

	private static JsonNode getGbsettingsLoadmore() {
		return getObject(getGbsettings(), "loadMore");
	}


	public static int getGbsettingsLoadmoreTextcolor() {
		// The load-more text colour falls back to the navbar pull-to-refresh colour, not a fixed
		// constant, so both come out the same unless loadMore sets textColor. That colour itself
		// defaults to 0 when the navbar has no pullToRefresh.
		return getColor(getGbsettingsLoadmore(), "textColor", getGbsettingsNavbarPulltorefresh());
	}



	private static JsonNode getGbsettingsNavbar() {
		return getObject(getGbsettings(), "navBar");
	}


	public static int getGbsettingsNavbarBackgroundcolor() {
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
		return getString(getGbsettingsNavbarEffectbackgroundimage(), "imageUrl", null);
	}


	public static int getGbsettingsNavbarButtonbackgroundcolor() {
		return getColor(getGbsettingsNavbar(), "buttonBackgroundColor", 0);
	}


	public static float getGbsettingsNavbarButtonbackgroundopacity() {
		// Opacity defaults to 1.0f, fully opaque, unlike the navbar colours, which default to 0.
		return getFloat(getGbsettingsNavbar(), "buttonBackgroundOpacity", 1.0f);
	}

	private static JsonNode getGbsettingsNavbarButtonbackgroundtexture() {
		return getObject(getGbsettingsNavbar(), "buttonBackgroundTexture");
	}
	
	public static String getGbsettingsNavbarButtonbackgroundtextureImageUrl() {
		return getString(getGbsettingsNavbarButtonbackgroundtexture(), "imageUrl", null);
	}

	public static int getGbsettingsNavbarButtoniconcolor() {
		return getColor(getGbsettingsNavbar(), "buttonIconColor", Color.WHITE);
	}

	private static JsonNode getGbsettingsNavbarButtonicontexture() {
		return getObject(getGbsettingsNavbar(), "buttonIconTexture");
	}
	
	public static String getGbsettingsNavbarButtonicontextureImageUrl() {
		return getString(getGbsettingsNavbarButtonicontexture(), "imageUrl", null);
	}

	public static int getGbsettingsNavbarPulltorefresh() {
		return getColor(getGbsettingsNavbar(), "pullToRefresh", 0);
	}


	public static String getGbsettingsNavbarTitle() {
		return getString(getGbsettingsNavbar(), "title", null);
	}


	private static JsonNode getGbsettingsNavbarTitlefont() {
		return getObject(getGbsettingsNavbar(), "titleFont");
	}


	public static int getGbsettingsNavbarTitlefontColor() {
		// The navbar title defaults to white text.
		return getColor(getGbsettingsNavbarTitlefont(), "color", Color.WHITE);
	}


	public static String getGbsettingsNavbarTitlefontFonttype() {
		return getString(getGbsettingsNavbarTitlefont(), "fontType", null);
	}


	public static int getGbsettingsNavbarTitlefontSize() {
		return getInt(getGbsettingsNavbarTitlefont(), "size", 0);
	}


	public static String getGbsettingsNavbarTitlefontUrl() {
		return getString2(getGbsettingsNavbarTitlefont(), "urlFont", "localFont", null);
	}


	private static JsonNode getGbsettingsNavbarTitlefontShadow() {
		return getObject(getGbsettingsNavbarTitlefont(), "shadow");
	}

	public static int getGbsettingsNavbarTitlefontShadowColor() {
		// A missing shadow colour gives Color.TRANSPARENT, so no visible shadow is drawn unless
		// one is configured.
		return getColor(getGbsettingsNavbarTitlefontShadow(), "color", Color.TRANSPARENT);
	}
	
	public static float getGbsettingsNavbarTitlefontShadowOrientationleft() {
		// Shadow offsets and size default to 0, matching the transparent default colour.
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
		// A missing or unreadable navbar type yields NORMAL.
		return getNavbarType(getGbsettingsNavbar(), "type", SettingsConstants.NavbarType.NORMAL);
	}




	public static String getGbsettingsNavbarIconbackto() {
		return getString(getGbsettingsNavbar(), "iconBackTo", null);
	}


	public static CommonNavbarButton.CommonNavbarBackButtonType getGbsettingsNavbarTypebackto() {
		// A missing back-button type yields BACK_NORMAL.
		return getCommonNavbarButtonBackType(getGbsettingsNavbar(), "typeBackTo", CommonNavbarButton.CommonNavbarBackButtonType.BACK_NORMAL);
	}


	public static int getGbsettingsNavbarBackgroundcolorbackto() {
		// This colour is read with getInt rather than getColor, unlike the other navbar colours.
		// The stored value is therefore used as the raw number, with 0 as the default.
		return getInt(getGbsettingsNavbar(), "backgroundColorBackTo", 0);
	}

	public static String getGbsettingsNavbarSeparatorDisabled() {
	    // The flag is returned as a string, not a boolean. Callers compare against text, and "0"
	    // is the default when the key is absent.
	    return getString(getGbsettingsNavbar(), "separatorDisabled", "0");
	}


	private static JsonNode getGbsettingsRoot() {
		return getObject(getGbsettings(), "root");
	}


	public static SettingsConstants.RootType getGbsettingsRootType() {
		// A missing root type yields TABBAR as the app's root layout.
		return getRootType(getGbsettingsRoot(), "type", SettingsConstants.RootType.TABBAR);

	}


	private static JsonNode getGbsettingsRootIcon() {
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
		return getString(getGbsettingsRootIconImage(), "imageUrl", null);
	}


	public static int getGbsettingsRootIconNormalbackgroundcolor() {
		// Root icon backgrounds default to transparent, while icon and title colours default to
		// white.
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
		return getColor(getGbsettingsRootIcon(), "normalColor", Color.WHITE);
	}


	public static int getGbsettingsRootIconSelectedcolor() {
		return getColor(getGbsettingsRootIcon(), "selectedColor", Color.WHITE);
	}


	private static JsonNode getGbsettingsRootIconNormaltexture() {
		return getObject(getGbsettingsRootIcon(), "normalTexture");
	}

}
