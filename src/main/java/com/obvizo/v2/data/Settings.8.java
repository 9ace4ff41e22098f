package com.obvizo.v2.data;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Static accessors over a settings JSON tree. Private methods return a sub-object one level down,
 * and public ones read one leaf under it with a fixed default. Many defaults are other getters, so
 * changing one default can change several others.
 */
public class Settings {

	public static String getGbsettingsRootIconNormaltextureImageurl() {
		// URL getters with null as the default return null when nothing is configured. Callers
		// must null-check before loading.
		return getString(getGbsettingsRootIconNormaltexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootIconSelectedtexture() {
		return getObject(getGbsettingsRootIcon(), "selectedTexture");
	}
	public static String getGbsettingsRootIconSelectedtextureImageurl() {
		return getString(getGbsettingsRootIconSelectedtexture(), "imageUrl", null);
	}
	private static JsonNode getGbsettingsRootOther() {
		return getObject(getGbsettingsRoot(), "other");
	}
	public static String getGbsettingsRootOtherDefaulttitle() {
		// The default title comes from Languages rather than a literal, so it follows whatever
		// Languages.getOtherTitle returns.
		return getString(getGbsettingsRootOther(), "defaultTitle", Languages.getOtherTitle());
	}
	public static int getGbsettingsRootOtherBackgroundcolor() {
		// This inherits the general background color, not a fixed color. A change there also
		// changes this default.
		return getColor(getGbsettingsRootOther(), "backgroundColor", getGbsettingsBackgroundcolor());
	}
	public static int getGbsettingsRootOtherSeparatorcolor() {
		return getColor(getGbsettingsRootOther(), "separatorColor", Color.BLACK);
	}
	public static SettingsConstants.SeparatorType getGbsettingsRootOtherSeparatortype() {
		// The separator type defaults to PLAIN wherever it is read: in the "other" section, the
		// menu and the little menu.
		return getSeparatorType(getGbsettingsRootOther(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
	}
	private static JsonNode getGbsettingsRootOtherIcontabbar() {
		return getObject(getGbsettingsRootOther(), "iconTabBar");
	}
	public static int getGbsettingsRootOtherIcontabbarTitlenormalcolor() {
		// Every icon tab bar value in the "other" section defaults to the matching root icon
		// value. One root icon setting can therefore style both places unless "iconTabBar"
		// overrides it.
		return getColor(getGbsettingsRootOtherIcontabbar(), "titleNormalColor", getGbsettingsRootIconTitlenormalcolor());
	}
	public static int getGbsettingsRootOtherIcontabbarTitleselectedcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "titleSelectedColor", getGbsettingsRootIconTitleselectedcolor());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarImage() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "image");
	}
	public static String getGbsettingsRootOtherIcontabbarImageImageUrl() {
		return getString(getGbsettingsRootOtherIcontabbarImage(), "imageUrl", null);
	}
	public static int getGbsettingsRootOtherIcontabbarNormalbackgroundcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "normalBackgroundColor", getGbsettingsRootIconNormalbackgroundcolor());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarBackgroundimage() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "backgroundImage");
	}
	public static String getGbsettingsRootOtherIcontabbarBackgroundimageImageurl() {
		// This default is a URL getter rather than null. The result is null only when the root
		// icon background image URL is also null.
		return getString(getGbsettingsRootOtherIcontabbarBackgroundimage(), "imageUrl", getGbsettingsRootIconNormalbackgroundimageImageurl());
	}
	public static int getGbsettingsRootOtherIcontabbarSelectedbackgroundcolor() {
		return getColor(getGbsettingsRootOtherIcontabbar(), "selectedBackgroundColor", getGbsettingsRootIconSelectedbackgroundcolor());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarSelectedbackgroundimage() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "selectedBackgroundImage");
	}
	public static String getGbsettingsRootOtherIcontabbarSelectedbackgroundimageImageurl() {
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
		// This defaults to the root icon normal texture URL, which itself defaults to null.
		return getString(getGbsettingsRootOtherIcontabbarNormaltexture(), "imageUrl", getGbsettingsRootIconNormaltextureImageurl());
	}
	private static JsonNode getGbsettingsRootOtherIcontabbarSelectedtexture() {
		return getObject(getGbsettingsRootOtherIcontabbar(), "selectedTexture");
	}
	public static String getGbsettingsRootOtherIcontabbarSelectedtextureImageurl() {
		// This defaults to the root icon selected texture URL (see the getter near the top), which
		// itself defaults to null.
		return getString(getGbsettingsRootOtherIcontabbarSelectedtexture(), "imageUrl", getGbsettingsRootIconSelectedtextureImageurl());
	}
	private static JsonNode getGbsettingsRootOtherTextfont() {
		return getObject(getGbsettingsRootOther(), "textFont");
	}
	public static int getGbsettingsRootOtherTextfontColor() {
		// "Other" text defaults to white. The "menu" and "littleMenu" text colors do too, while
		// the slate and typo text colors default to 0.
		return getColor(getGbsettingsRootOtherTextfont(), "color", Color.WHITE);
	}
	public static String getGbsettingsRootOtherTextfontFonttype() {
		return getString(getGbsettingsRootOtherTextfont(), "fontType", null);
	}
	public static String getGbsettingsRootOtherTextfontUrl() {
		// getString2 takes two keys, "urlFont" and "localFont", with null as the default. Code
		// that uses the result must handle null.
		return getString2(getGbsettingsRootOtherTextfont(), "urlFont", "localFont", null);
	}
	public static int getGbsettingsRootOtherTextfontSize() {
		// A size of 0 is the default here, unlike the slate and typo fonts, which default to 18,
		// 20 and 24. Callers likely treat 0 as "no size given".
		return getInt(getGbsettingsRootOtherTextfont(), "size", 0);
	}
	private static JsonNode getGbsettingsRootOtherBackgroundimage() {
		return getObject(getGbsettingsRootOther(), "backgroundImage");
	}
	public static String getGbsettingsRootOtherBackgroundimageImageurl() {
		// Two-step fallback: first the object's own "imageUrl", then the effect background image
		// URL as the default. The null check covers a result that is still null, most likely
		// because the effect URL is null too.
		String image = getString(getGbsettingsRootOtherBackgroundimage(), "imageUrl", Settings.getGbsettingsEffectbackgroundimageImageurl());
		if (image == null) {
			// Final fallback to the general background image URL. This getter can still return
			// null if every level yields null.
			image = Settings.getGbsettingsBackgroundimageImageurl();
		}
		return image;
	}
	private static JsonNode getGbsettingsRootOtherIconmenu() {
		return getObject(getGbsettingsRootOther(), "iconMenu");
	}
	public static int getGbsettingsRootOtherIconmenuNormalcolor() {
		// The "other" icon menu normal color defaults to black, unlike the menu icon colors, which
		// default to white.
		return getColor(getGbsettingsRootOtherIconmenu(), "normalColor", Color.BLACK);
	}
	private static JsonNode getGbsettingsRootOtherIconmenuNormaltexture() {
		return getObject(getGbsettingsRootOtherIconmenu(), "normalTexture");
	}
	public static String getGbsettingsRootOtherIconmenuNormalTextureImageurl() {
		return getString(getGbsettingsRootOtherIconmenuNormaltexture(), "imageUrl", null);
	}
	public static int getGbsettingsRootHomemenunbitems() {
		// -1 is the default, so callers can tell an absent item count from a real one. Compare
		// with < 0 rather than == 0.
		return getInt(getGbsettingsRoot(), "homeMenuNbItems", -1);
	}
	private static JsonNode getGbsettingsRootMenu() {
		return getObject(getGbsettingsRoot(), "menu");
	}
	public static int getGbsettingsRootMenuBackgroundcolor() {
		// Menu colors default to 0. As an Android color int this is fully transparent black, not
		// an opaque color.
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
		return getColor(getGbsettingsRootMenu(), "separatorColor", 0);
	}
	public static SettingsConstants.SeparatorType getGbsettingsRootMenuSeparatortype() {
		return getSeparatorType(getGbsettingsRootMenu(), "separatorType", SettingsConstants.SeparatorType.PLAIN);
	}
	public static int getGbsettingsRootMenuCellheight() {
		// -1 is the default height, marking "not set". Do not use it directly as a pixel size.
		return getInt(getGbsettingsRootMenu(), "cellHeight", -1);
	}
	public static boolean getGbsettingsRootMenuIscentered() {
		// The default is false, so menu items are centered only when the key sets it.
		return getBool(getGbsettingsRootMenu(), "isCentered", false);
	}
	public static int getGbsettingsRootMenuWidth() {
		// -1 is the default width, marking "not set", as with cellHeight.
		return getInt(getGbsettingsRootMenu(), "width", -1);
	}
	private static JsonNode getGbsettingsRootMenuIcon() {
		return getObject(getGbsettingsRootMenu(), "icon");
	}
	private static int getGbsettingsRootMenuIconNormalcolor() {
		// Icon colors in the menu default to Color.WHITE, while the menu's own colors default to
		// 0.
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
		return getColor(getGbsettingsRootMenuTextfont(), "color", Color.WHITE);
	}
	private static String getGbsettingsRootMenuTextfontFonttype() {
		return getString(getGbsettingsRootMenuTextfont(), "fontType", null);
	}
	private static int getGbsettingsRootMenuTextfontSize() {
		return getInt(getGbsettingsRootMenuTextfont(), "size", 0);
	}
	private static String getGbsettingsRootMenuTextfontUrl() {
		return getString2(getGbsettingsRootMenuTextfont(), "urlFont", "localFont", null);
	}
	private static JsonNode getGbsettingsRootMenuBackgroundimage() {
		return getObject(getGbsettingsRootMenu(), "backgroundImage");
	}
	public static String getGbsettingsRootMenuBackgroundimageImageUrl() {
		return getString(getGbsettingsRootMenuBackgroundimage(), "imageUrl", null);
	}
	/**
	 * The "littleMenu" getters mirror the "menu" getters key for key and with the same defaults.
	 * Keep the two sets in step when editing either.
	 */
	private static JsonNode getGbsettingsRootLittlemenu() {
		return getObject(getGbsettingsRoot(), "littleMenu");
	}
	public static int getGbsettingsRootLittlemenuBackgroundcolor() {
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
		// -1 is the default, with the same meaning as the menu cellHeight.
		return getInt(getGbsettingsRootLittlemenu(), "cellHeight", -1);
	}
	public static boolean getGbsettingsRootLittlemenuIscentered() {
		return getBool(getGbsettingsRootLittlemenu(), "isCentered", false);
	}
	public static int getGbsettingsRootLittlemenuWidth() {
		// -1 is the default, with the same meaning as the menu width.
		return getInt(getGbsettingsRootLittlemenu(), "width", -1);
	}
	private static JsonNode getGbsettingsRootLittlemenuIcon() {
		return getObject(getGbsettingsRootLittlemenu(), "icon");
	}
	private static int getGbsettingsRootLittlemenuIconNormalcolor() {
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
		// The default is false, so the section label is shown only if the key sets it.
		return getBool(getGbsettingsRootLittlemenu(), "showSectionLabel", false);
	}
	
	private static JsonNode getGbsettingsRootSlate() {
		return getObject(getGbsettingsRoot(), "slate");
	}
	public static int getGbsettingsRootSlateMenubackgroundcolor() {
		// Slate colors default to 0, which is transparent.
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
		return getColor(getGbsettingsRootSlateTextfont(), "color", 0);
	}
	private static String getGbsettingsRootSlateTextfontFonttype() {
		return getString(getGbsettingsRootSlateTextfont(), "fontType", null);
	}
	public static int getGbsettingsRootSlateTextfontSize() {
		// The slate text size defaults to 18, and the slate title size below defaults to 20.
		return getInt(getGbsettingsRootSlateTextfont(), "size", 18);
	}
	private static String getGbsettingsRootSlateTextfontUrl() {
		return getString2(getGbsettingsRootSlateTextfont(), "urlFont", "localFont", null);
	}
	public static String getGbsettingsRootSlateTitle() {
		// The default title is a single space, not null or empty. Callers get a non-null string,
		// and a null check alone will not detect an absent title.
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
		// The slate title size defaults to 20, two larger than the slate text size default of 18.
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
		return getObject(getGbsettingsRoot(), "typo");
	}
	public static int getGbsettingsRootTypoPagebackgroundcolor() {
		// The typo page background defaults to opaque white, unlike the slate page, which defaults
		// to 0.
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
		// The count of entries under "sectionParams". Indices passed to the per-section getters
		// should stay below this value.
		return getCount(getGbsettingsRootTypoSectionparams());
	}
	/**
	 * An overload that takes an index. It reads entry sectionIndex of "sectionParams" rather than
	 * a named key.
	 */
	private static JsonNode getGbsettingsRootTypoSectionparams(int sectionIndex) {
		return getObject(getGbsettingsRootTypoSectionparams(), sectionIndex);
	}
	public static int getGbsettingsRootTypoSectionparamsColor(int sectionIndex) {
		// Returns 0 (transparent) if that section gives no "color". For example, with a count of
		// 3, valid indices are 0, 1 and 2.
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
		// The typo text size defaults to 24, the largest of the font size defaults in this class.
		return getInt(getGbsettingsRootTypoTextfont(), "size", 24);
	}
	public static String getGbsettingsRootTypoTextfontUrl() {
		return getString2(getGbsettingsRootTypoTextfont(), "urlFont", "localFont", null);
	}

	private static JsonNode getGbsettingsRootLargetypo() {
		return getObject(getGbsettingsRoot(), "largeTypo");
	}
        
        /**
         * Same layout as the typo "sectionParams", but under "largeTypo". Only a count getter is
         * given for it.
         */
        private static JsonNode getGbsettingsRootLargetypoSectionparams() {
		return getObject(getGbsettingsRootLargetypo(), "sectionParams");
	}
	public static int getGbsettingsRootLargetypoSectionparamsCount() {
		// A count over "largeTypo.sectionParams", read the same way as the typo count.
		return getCount(getGbsettingsRootLargetypoSectionparams());
	}
	
}
