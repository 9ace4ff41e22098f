/*
 * Collects the fixed vocabulary of a settings tree as compile-time String constants, in two kinds.
 * The first kind is key names, grouped by long name prefixes such as GBSETTINGS_ROOT_ or
 * GBSETTINGS_SECTIONS_DETAIL_. The second kind is value tokens: modes, separator styles,
 * frequencies, and template, module, root and navbar identifiers. Enums for many of the same
 * concepts sit alongside them, with one small mutable holder of three int colours. Nothing in this
 * class reads, parses or converts anything, and no member maps a token string to its enum. The
 * only state is the holder's instance fields; every other member is immutable, so no call order
 * applies.
 */
package com.obvizo.v2.data;

/**
 * Every member is public and static, and no constructor is declared, so the compiler adds a public
 * no-argument one; an instance carries no state and is never needed to reach a constant.
 */
public class SettingsConstants {

	// Paths
	public static final String GBSETTINGS = "gbsettings";
	
	/**
	 * Like every String field here this is a compile-time constant, so javac copies its value into
	 * each class that reads it; changing the value means recompiling those classes too, or they
	 * keep the old text.
	 */
	public static final String BASEURL = "baseUrl";
	
	/**
	 * Each constant's value is only the last word of its name, never a dotted path:
	 * GBSETTINGS_LOADMORE_TEXTCOLOR holds the bare colour word, with no loadMore part. The prefix
	 * in a Java name therefore never shows up in the string itself.
	 */
	public static final String GBSETTINGS_EFFECTBACKGROUNDIMAGE = "effectBackgroundImage";
	public static final String GBSETTINGS_BACKGROUNDCOLOR = "backgroundColor";
	/**
	 * ICON_BACKGROUNDIMAGE, NAVBAR_BACKGROUNDIMAGE and many ROOT_ and SECTIONS_ constants hold
	 * this same string. equals cannot tell them apart, and a single switch on a String cannot use
	 * two of them as separate case labels, because duplicate case values fail to compile.
	 */
	public static final String GBSETTINGS_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_MARGIN = "margin";
	public static final String GBSETTINGS_DATELOCALISATION = "dateLocalisation";
	public static final String GBSETTINGS_CATEGORIES = "categories";
	public static final String GBSETTINGS_IDENTITYMODE = "identityMode";
	public static final String GBSETTINGS_FLURRY = "flurry";
	public static final String GBSETTINGS_GOOGLEANALYTICS = "googleanalytics";
	public static final String GBSETTINGS_MODE = "mode";
	public static final String GBSETTINGS_ROOT = "root";
	public static final String GBSETTINGS_SECTIONS = "sections";
	public static final String GBSETTINGS_NAVBAR = "navBar";
	public static final String GBSETTINGS_SEARCHBAR = "searchBar";
	public static final String GBSETTINGS_AUTHENTIFICATION = "authentification";
	public static final String GBSETTINGS_COUNTLAPIHOST = "countlyapihost";
	public static final String GBSETTINGS_COUNTLYAPPKEY = "countlyappkey";
	public static final String GBSETTINGS_LOADMORE = "loadMore";
	public static final String GBSETTINGS_LOADMORE_TEXTCOLOR = "textColor";
	public static final String GBSETTINGS_USEORIGINALIMAGEIFPOSSIBLE = "useOriginalImageIfPossible";
	
	/**
	 * These three mode tokens have no enum in this class. String.equals is case-sensitive, so a
	 * value must match the lowercase text exactly; "Expert" does not equal MODE_EXPERT.
	 */
	public static final String MODE_EXPERT = "expert";
	public static final String MODE_EASY = "easy";
	public static final String MODE_PRO = "pro";
	
	/**
	 * The numbered format keys run from 1 to 8. Nothing here builds these names from an index, so
	 * supporting a ninth format means declaring another constant by hand.
	 */
	public static final String GBSETTINGS_DATELOCALISATION_LOCALE = "locale";
	public static final String GBSETTINGS_DATELOCALISATION_FORAMATHOUR = "formatHour";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT1 = "formatTxt1";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT2 = "formatTxt2";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT3 = "formatTxt3";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT4 = "formatTxt4";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT5 = "formatTxt5";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT6 = "formatTxt6";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT7 = "formatTxt7";
	public static final String GBSETTINGS_DATELOCALISATION_FORMATTXT8 = "formatTxt8";
	
	/**
	 * SeparatorType below uses other words (PLAIN, DASHED, POINT) than the SEPARATOR_TYPE_ tokens.
	 * Enum lookup by name cannot turn a token read under this key into a SeparatorType for two of
	 * the three styles.
	 */
	public static final String GBSETTINGS_SEPARATORTYPE = "separatorType";
	public static final String GBSETTINGS_SEPARATORCOLOR = "separatorColor";
	/**
	 * ICON_ keys share their values with several other groups. For example, ICON_NORMALCOLOR,
	 * GBSETTINGS_ROOT_OTHER_ICONMENU_NORMALCOLOR and GBSETTINGS_SECTIONS_SUBMITICONS_NORMALCOLOR
	 * are all one string, and ICON_NORMALBACKGROUNDCOLOR equals
	 * CATEGORIES_CIRCLE_NORMALBACKGROUNDCOLOR.
	 */
	public static final String ICON_NORMALCOLOR = "normalColor";
	public static final String ICON_SELECTEDCOLOR = "selectedColor";
	public static final String ICON_TITLENORMALCOLOR = "titleNormalColor";
	public static final String ICON_TITLESELECTEDCOLOR = "titleSelectedColor";
	public static final String ICON_BACKGROUNDIMAGE = "backgroundImage";
	public static final String ICON_NORMALTEXTURE = "normalTexture";
	public static final String ICON_SELECTEDTEXTURE = "selectedTexture";
	public static final String ICON_NORMALBACKGROUNDCOLOR = "normalBackgroundColor";
	public static final String ICON_SELECTEDBACKGROUNDCOLOR = "selectedBackgroundColor";
	public static final String ICON_NORMALBACKGROUNDIMAGE = "normalBackgroundImage";
	public static final String ICON_SELECTEDBACKGROUNDIMAGE = "selectedBackgroundImage";
	public static final String ICON_IMAGE = "image";

	public static final String IMAGE_IMAGEURL = "imageUrl";
	public static final String DISABLEDIMAGE = "disabledImage";
	public static final String DEFAULT_FONT = "defaultFont";

	/**
	 * FONT_SIZE equals SHADOW_SIZE and FONT_COLOR equals SHADOW_COLOR by value. The two are told
	 * apart only by where the code reads them, never by the string.
	 */
	public static final String FONT_ALIGN = "align";
	public static final String FONT_COLOR = "color";
	public static final String FONT_FONTTYPE = "fontType";
	public static final String FONT_LOCALFONT = "localFont";
	public static final String FONT_SHADOW = "shadow";
	public static final String FONT_SIZE = "size";
	public static final String FONT_URLFONT = "urlFont";

	/**
	 * Six icon key names. Neither they nor the ToolbarButtonType values are linked to each other
	 * by any code in this class.
	 */
	public static final String BUTTON_ICONCOMMENTS = "iconComments";
	public static final String BUTTON_ICONFAVORIS = "iconFavoris";
	public static final String BUTTON_ICONFONTSIZE = "iconFontSize";
	public static final String BUTTON_ICONLIKE = "iconLike";
	public static final String BUTTON_ICONPOCKET = "iconPocket";
	public static final String BUTTON_ICONSHARE = "iconShare";

	/**
	 * CATEGORIES_LIST_BORDERCOLOR and CATEGORIES_CIRCLE_BORDERCOLOR are equal strings, as are the
	 * two TITLEFONT keys. The LIST_ and CIRCLE_ parts exist only in the Java names.
	 */
	public static final String CATEGORIES_TEMPLATE = "template";
	public static final String CATEGORIES_FILTER = "filter";
	public static final String CATEGORIES_LIST = "list";
	public static final String CATEGORIES_LIST_BORDERCOLOR = "borderColor";
	public static final String CATEGORIES_LIST_LISTBACKGROUNDCOLOR = "listBackgroundColor";
	public static final String CATEGORIES_LIST_TITLEFONT = "titleFont";
	public static final String CATEGORIES_CIRCLE = "circle";
	public static final String CATEGORIES_CIRCLE_BORDERCOLOR = "borderColor";
	public static final String CATEGORIES_CIRCLE_NORMALBACKGROUNDCOLOR = "normalBackgroundColor";
	public static final String CATEGORIES_CIRCLE_NORMALBACKGROUNDIMAGE = "normalBackgroundImage";
	public static final String CATEGORIES_CIRCLE_SELECTEDBACKGROUNDCOLOR = "selectedBackgroundColor";
	public static final String CATEGORIES_CIRCLE_SELECTEDBACKGROUNDIMAGE = "selectedBackgroundImage";
	public static final String CATEGORIES_CIRCLE_TITLEFONT = "titleFont";
	public static final String CATEGORIES_CIRCLE_TITLESELECTEDCOLOR = "titleSelectedColor";

	/**
	 * These lowercase tokens carry the same words as CategoryFilterType, but enum lookup is
	 * case-sensitive. CategoryFilterType.valueOf on FILTER_DARK's value throws
	 * IllegalArgumentException; upper-casing first gives DARK. They also equal PLAYER_DARK and
	 * PLAYER_LIGHT.
	 */
	public static final String FILTER_DARK = "dark";
	public static final String FILTER_LIGHT = "light";

	/**
	 * GBSETTINGS_ROOT_TYPE holds the same word as GBSETTINGS_SECTIONS_TYPE, NAVBAR_TYPE and the
	 * toolbar TYPE keys. Several of the ROOT_ keys that follow (MENU, TABBAR, SWIPE, HEADER,
	 * OTHER, TYPO, GRID, SLATE, LITTLEMENU, SCRATCH, LARGETYPO) head their own runs of constants
	 * further down.
	 */
	public static final String GBSETTINGS_ROOT_TYPE = "type";
	public static final String GBSETTINGS_ROOT_ICON = "icon";
	public static final String GBSETTINGS_ROOT_GRID = "grid";
	public static final String GBSETTINGS_ROOT_MENU = "menu";
	public static final String GBSETTINGS_ROOT_TYPO = "typo";
	public static final String GBSETTINGS_ROOT_SLATE = "slate";
	public static final String GBSETTINGS_ROOT_TABBAR = "tabBar";
	public static final String GBSETTINGS_ROOT_SWIPE = "swipe";
	public static final String GBSETTINGS_ROOT_HEADER = "header";
	public static final String GBSETTINGS_ROOT_OTHER = "other";
	public static final String GBSETTINGS_ROOT_SCRATCH = "scratch";
	public static final String GBSETTINGS_ROOT_HOMEMENUNBITEM = "homeMenuNbItems";
	public static final String GBSETTINGS_ROOT_LITTLEMENU = "littleMenu";
	public static final String GBSETTINGS_ROOT_LARGETYPO = "largeTypo";
	
	/**
	 * MENU_BACKGROUNDCOLOR, MENU_BACKGROUNDIMAGE, MENU_SEPARATORCOLOR and MENU_SEPARATORTYPE
	 * repeat the top-level background and separator strings exactly. Code reading both levels must
	 * know which level it is on; the constant it used does not record that.
	 */
	public static final String GBSETTINGS_ROOT_MENU_WIDTH = "width";
	public static final String GBSETTINGS_ROOT_MENU_SEPARATORCOLOR = "separatorColor";
	public static final String GBSETTINGS_ROOT_MENU_SEPARATORTYPE = "separatorType";
	public static final String GBSETTINGS_ROOT_MENU_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_ROOT_MENU_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_ROOT_MENU_CELLHEIGHT = "cellHeight";
	public static final String GBSETTINGS_ROOT_MENU_CELLBACKGROUNDCOLOR = "cellBackgroundColor";
	public static final String GBSETTINGS_ROOT_MENU_CELLBACKGROUNDIMAGE = "cellBackgroundImage";
	public static final String GBSETTINGS_ROOT_MENU_TEXTFONT = "textFont";
	public static final String GBSETTINGS_ROOT_MENU_SELECTEDBACKGROUNDCOLOR = "selectedBackgroundColor";
	public static final String GBSETTINGS_ROOT_MENU_SELECTEDBACKGROUNDIMAGE = "selectedBackgroundImage";
	public static final String GBSETTINGS_ROOT_MENU_SELECTEDTEXTCOLOR = "selectedTextColor";
	public static final String GBSETTINGS_ROOT_MENU_ICON = "icon";
	public static final String GBSETTINGS_ROOT_MENU_ISCENTERED = "isCentered";
	
	public static final String GBSETTINGS_ROOT_TABBAR_SELECTEDBACKGROUNDIMAGE = "selectedBackgroundImage";
	public static final String GBSETTINGS_ROOT_TABBAR_SELECTEDBACKGROUNDCOLOR = "selectedBackgroundColor";
	public static final String GBSETTINGS_ROOT_TABBAR_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_ROOT_TABBAR_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_ROOT_TABBAR_SEPARATORCOLOR = "separatorColor";
	public static final String GBSETTINGS_ROOT_TABBAR_ICONOTHER = "iconOther";

	/**
	 * Most swipe keys have the same values as NAVBAR_ keys: button background colour and texture,
	 * icon colour and texture, background opacity, separatorDisabled and backgroundColorBackTo.
	 * GBSETTINGS_ROOT_SWIPE_TYPEBUTTON has no NAVBAR_ twin.
	 */
	public static final String GBSETTINGS_ROOT_SWIPE_TYPEBUTTON = "typeButton";
	public static final String GBSETTINGS_ROOT_SWIPE_SEPARATORDISABLED = "separatorDisabled";
	public static final String GBSETTINGS_ROOT_SWIPE_BUTTONBACKGROUNDCOLOR = "buttonBackgroundColor";
	public static final String GBSETTINGS_ROOT_SWIPE_BUTTONBACKGROUNDTEXTURE = "buttonBackgroundTexture";
	public static final String GBSETTINGS_ROOT_SWIPE_BUTTONICONCOLOR = "buttonIconColor";
	public static final String GBSETTINGS_ROOT_SWIPE_BUTTONICONTEXTURE = "buttonIconTexture";
	public static final String GBSETTINGS_ROOT_SWIPE_BUTTONBACKGROUNDOPACITY = "buttonBackgroundOpacity";
	public static final String GBSETTINGS_ROOT_SWIPE_BACKGROUNDCOLORBACKTO = "backgroundColorBackTo";

	public static final String GBSETTINGS_ROOT_HEADER_TITLE = "title";
	public static final String GBSETTINGS_ROOT_HEADER_TITLEIMAGE = "titleImage";
	public static final String GBSETTINGS_ROOT_HEADER_TITLEFONT = "titleFont";
	public static final String GBSETTINGS_ROOT_HEADER_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_ROOT_HEADER_BACKGROUNDIMAGE = "backgroundImage";
		
	/**
	 * GBSETTINGS_ROOT_OTHER_ICONMENU and GBSETTINGS_ROOT_OTHER_ICONTABBAR each prefix a short run
	 * of keys. ICONTABBAR_BACKGROUNDIMAGE and OTHER_BACKGROUNDIMAGE are one string, so only the
	 * ICONTABBAR level separates them.
	 */
	public static final String GBSETTINGS_ROOT_OTHER_ICONMENU = "iconMenu";
	public static final String GBSETTINGS_ROOT_OTHER_ICONMENU_NORMALCOLOR = "normalColor";
	public static final String GBSETTINGS_ROOT_OTHER_ICONMENU_NORMALTEXTURE = "normalTexture";
	public static final String GBSETTINGS_ROOT_OTHER_SEPARATORCOLOR = "separatorColor";
	public static final String GBSETTINGS_ROOT_OTHER_SEPARATORTYPE = "separatorType";
	public static final String GBSETTINGS_ROOT_OTHER_TEXTFONT = "textFont";
	public static final String GBSETTINGS_ROOT_OTHER_DEFAULTTITLE = "defaultTitle";
	public static final String GBSETTINGS_ROOT_OTHER_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_ROOT_OTHER_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_ROOT_OTHER_ICONTABBAR = "iconTabBar";
	public static final String GBSETTINGS_ROOT_OTHER_ICONTABBAR_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_ROOT_OTHER_ICONTABBAR_SELECTEDBACKGROUNDIMAGE = "selectedBackgroundImage";

	public static final String GBSETTINGS_ROOT_TYPO_PAGEBACKGROUNDCOLOR = "pageBackgroundColor";
	public static final String GBSETTINGS_ROOT_TYPO_PAGEBACKGROUNDIMAGE = "pageBackgroundImage";
	
	/**
	 * Grid keys repeat slate and header words. GRID_TITLE, GRID_TITLEIMAGE and GRID_TITLEFONT
	 * equal the SLATE_ and HEADER_ ones, and GRID_ICON equals GBSETTINGS_ROOT_ICON.
	 */
	public static final String GBSETTINGS_ROOT_GRID_NBICONS = "nbIcons";
	public static final String GBSETTINGS_ROOT_GRID_ICON = "icon";
	public static final String GBSETTINGS_ROOT_GRID_TITLE = "title";
	public static final String GBSETTINGS_ROOT_GRID_TITLEIMAGE = "titleImage";
	public static final String GBSETTINGS_ROOT_GRID_TITLEFONT = "titleFont";
	public static final String GBSETTINGS_ROOT_GRID_TEXTFONT = "textFont";
	public static final String GBSETTINGS_ROOT_GRID_ICONCOLOR = "iconColor";
	public static final String GBSETTINGS_ROOT_GRID_ICONTEXTURE = "iconTexture";
	public static final String GBSETTINGS_ROOT_GRID_PAGEBACKGROUNDCOLOR = "pageBackgroundColor";
	public static final String GBSETTINGS_ROOT_GRID_PAGEBACKGROUNDIMAGE = "pageBackgroundImage";

	public static final String GBSETTINGS_ROOT_SLATE_TITLE = "title";
	public static final String GBSETTINGS_ROOT_SLATE_TITLEIMAGE = "titleImage";
	public static final String GBSETTINGS_ROOT_SLATE_MENUBACKGROUNDCOLOR = "menuBackgroundColor";
	public static final String GBSETTINGS_ROOT_SLATE_MENUBACKGROUNDIMAGE = "menuBackgroundImage";
	public static final String GBSETTINGS_ROOT_SLATE_PAGEBACKGROUNDCOLOR = "pageBackgroundColor";
	public static final String GBSETTINGS_ROOT_SLATE_PAGEBACKGROUNDIMAGE = "pageBackgroundImage";
	public static final String GBSETTINGS_ROOT_SLATE_TITLEFONT = "titleFont";
	public static final String GBSETTINGS_ROOT_SLATE_TEXTFONT = "textFont";
	
	public static final String GBSETTINGS_ROOT_LITTLEMENU_SHOWSECTIONLABEL = "showSectionLabel";
	
	public static final String GBSETTINGS_ROOT_SCRATCH_CONTROLLERURL = "controllerUrl";

	/**
	 * The LARGETYPO_SECTIONPARAMS and TYPO_SECTIONPARAMS pairs hold identical strings. Editing the
	 * value of one pair without the other would make the two root layouts read different keys.
	 */
	public static final String GBSETTINGS_ROOT_LARGETYPO_SECTIONPARAMS = "sectionParams";
	public static final String GBSETTINGS_ROOT_LARGETYPO_SECTIONPARAMS_COLOR = "color";
	
	public static final String GBSETTINGS_ROOT_TYPO_SECTIONPARAMS = "sectionParams";
	public static final String GBSETTINGS_ROOT_TYPO_SECTIONPARAMS_COLOR = "color";
	
	/**
	 * Several section keys repeat top-level words. SECTIONS_CATEGORIES equals
	 * GBSETTINGS_CATEGORIES, SECTIONS_NAVBAR equals GBSETTINGS_NAVBAR and SECTIONS_TEMPLATE equals
	 * CATEGORIES_TEMPLATE, so the same word appears at more than one level.
	 */
	public static final String GBSETTINGS_SECTIONS_ID = "id";
	public static final String GBSETTINGS_SECTIONS_CATEGORIES = "categories";
	public static final String GBSETTINGS_SECTIONS_TYPE = "type";
	public static final String GBSETTINGS_SECTIONS_TEMPLATE = "template";
	public static final String GBSETTINGS_SECTIONS_URL = "url";
	public static final String GBSETTINGS_SECTIONS_TITLE = "title";
	public static final String GBSETTINGS_SECTIONS_NBITEMS = "nbItems";
	public static final String GBSETTINGS_SECTIONS_THUMBFORMAT = "thumbFormat";
	public static final String GBSETTINGS_SECTIONS_THUMBPOSITION = "thumbPosition";
	public static final String GBSETTINGS_SECTIONS_SEPARATORTYPE = "separatorType";
	public static final String GBSETTINGS_SECTIONS_SEPARATORCOLOR = "separatorColor";
	public static final String GBSETTINGS_SECTIONS_DEFAULTTEMPLATE = "defaultTemplate";
	public static final String GBSETTINGS_SECTIONS_DEFAULTTHUMB = "defaultThumb";
	public static final String GBSETTINGS_SECTIONS_SECTIONURL = "sectionUrl";
	public static final String GBSETTINGS_SECTIONS_INFOSCONTENTTYPE = "infosContentType";
	public static final String GBSETTINGS_SECTIONS_CONTENTURL = "contentUrl";
	public static final String GBSETTINGS_SECTIONS_DETAIL = "detail";
	public static final String GBSETTINGS_SECTIONS_MINIMAL = "minimal";
	public static final String GBSETTINGS_SECTIONS_CREDITSCONTENT = "creditsContent";
	public static final String GBSETTINGS_SECTIONS_CREDITSHTML = "creditsHtml";
	public static final String GBSETTINGS_SECTIONS_CONTACTEMAIL = "contactEmail";
	public static final String GBSETTINGS_SECTIONS_LIVETITLE = "liveTitle" ;
	public static final String GBSETTINGS_SECTIONS_STREAMURL = "streamUrl";
	public static final String GBSETTINGS_SECTIONS_STREAMURLANDROID = "streamUrlAndroid";
	public static final String GBSETTINGS_SECTIONS_LIVEOFFHTML = "liveOffHtml";
	public static final String GBSETTINGS_SECTIONS_LIVEOFFDESCRIPTION = "liveOffDescription";
	
	/**
	 * DETAIL_TEMPLATE repeats SECTIONS_TEMPLATE, and the three DETAIL_ font keys equal
	 * SECTIONS_TITLEFONT, SECTIONS_TEXTFONT and SECTIONS_SUBTITLEFONT by value.
	 */
	public static final String GBSETTINGS_SECTIONS_DETAIL_TEMPLATE = "template";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TITLEFONT = "titleFont";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TEXTFONT = "textFont";
	public static final String GBSETTINGS_SECTIONS_DETAIL_SUBTITLEFONT = "subtitleFont";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR = "toolbar";
	public static final String GBSETTINGS_SECTIONS_DETAIL_CUSTOMCSS = "customCss";
	public static final String GBSETTINGS_SECTIONS_DETAIL_HTMLTEMPLATE = "htmlTemplate";
	public static final String GBSETTINGS_SECTIONS_DETAIL_BUTTONBACKGROUNDCOLOR = "buttonBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_DETAIL_BUTTONICONCOLOR = "buttonIconColor";
	public static final String GBSETTINGS_SECTIONS_DETAIL_BUTTONBACKGROUNDTEXTURE = "buttonBackgroundTexture";

	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_TYPE = "type";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_OPACITY = "opacity";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_ICONS = "icons";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BUTTONS = "buttons";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BUTTONS_ENABLED = "enabled";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BUTTONS_TYPE = "type";
	/**
	 * The detail toolbar pager keys and the MINIMAL_PAGER_ keys declared further down hold the
	 * same three strings. Only the enclosing detail-toolbar or minimal key keeps them apart.
	 */
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_PAGER = "pager";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_PAGER_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_PAGER_OFFCOLOR = "offColor";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_PAGER_ONCOLOR = "onColor";
	
	public static final String GBSETTINGS_SECTIONS_MINIMAL_PAGER = "pager";

	public static final String GBSETTINGS_SECTIONS_DETAIL_TEXT_BACKGROUND_COLOR = "textBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TEXT_BACKGROUND_OPACITY = "textBackgroundOpacity";

	/**
	 * This run repeats top-level keys under section names. SECTIONS_EFFECTBACKGROUNDIMAGE,
	 * SECTIONS_BACKGROUNDCOLOR, SECTIONS_BACKGROUNDIMAGE and SECTIONS_MARGIN equal their
	 * GBSETTINGS_ counterparts.
	 */
	public static final String GBSETTINGS_SECTIONS_EFFECTBACKGROUNDIMAGE = "effectBackgroundImage";
	public static final String GBSETTINGS_SECTIONS_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_SECTIONS_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_SECTIONS_LISTBACKGROUNDCOLOR = "listBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_LISTBACKGROUNDOPACITY = "listBackgroundOpacity";
	public static final String GBSETTINGS_SECTIONS_TITLEFONT = "titleFont";
	public static final String GBSETTINGS_SECTIONS_LINKFONT = "linkFont";
	public static final String GBSETTINGS_SECTIONS_SAVEIMGENABLED = "saveImgEnabled";
	public static final String GBSETTINGS_SECTIONS_TEXTFONT = "textFont";
	public static final String GBSETTINGS_SECTIONS_SUBTITLEFONT = "subtitleFont";
	public static final String GBSETTINGS_SECTIONS_BORDERCOLOR = "borderColor";
	public static final String GBSETTINGS_SECTIONS_SCALEPAGETOFIT = "scalesPageToFit";
	public static final String GBSETTINGS_SECTIONS_DATEFONT = "dateFont";
	public static final String GBSETTINGS_SECTIONS_ICON = "icon";
	public static final String GBSETTINGS_SECTIONS_PROICON = "proIcon";
	public static final String GBSETTINGS_SECTIONS_QUOTEICON1 = "quoteIcon1";
	public static final String GBSETTINGS_SECTIONS_QUOTEICON2 = "quoteIcon2";
	public static final String GBSETTINGS_SECTIONS_REPLYICON = "replyIcon";
	public static final String GBSETTINGS_SECTIONS_RETWEETICON = "retweetIcon";
	public static final String GBSETTINGS_SECTIONS_RETWEETICON2 = "retweetIcon2";
	public static final String GBSETTINGS_SECTIONS_CESURESUMMARY = "cesureSummary";
	public static final String GBSETTINGS_SECTIONS_PLAYER = "player";
	public static final String GBSETTINGS_SECTIONS_SHOWSUMMARY = "showSummary";
	public static final String GBSETTINGS_SECTIONS_SHOWSHARE = "showShare";
	public static final String GBSETTINGS_SECTIONS_SHOWDISCONNECT = "showDisconnect";
	public static final String GBSETTINGS_SECTIONS_SHOWCREDITS = "showCredits";
	public static final String GBSETTINGS_SECTIONS_SHOWCONTACT = "showContact";
	/**
	 * SUBSECTIONS_CONTENTURL and SUBSECTIONS_TITLE equal SECTIONS_CONTENTURL and SECTIONS_TITLE.
	 * SUBSECTIONSENABLED, with no underscore before ENABLED, is a separate key whose value is the
	 * single camel-case word.
	 */
	public static final String GBSETTINGS_SECTIONS_SUBSECTIONS = "subsections";
	public static final String GBSETTINGS_SECTIONS_SUBSECTIONS_CONTENTURL = "contentUrl";
	public static final String GBSETTINGS_SECTIONS_SUBSECTIONS_IDS = "ids";
	public static final String GBSETTINGS_SECTIONS_SUBSECTIONS_TITLE = "title";
	public static final String GBSETTINGS_SECTIONS_SUBSECTIONSENABLED = "subsectionsEnabled";
	public static final String GBSETTINGS_SECTIONS_SEARCHENABLED = "searchEnabled";
	public static final String GBSETTINGS_SECTIONS_SEARCHLISTBACKGROUNDCOLOR = "searchListBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_SEARCHURL = "searchUrl";
	public static final String GBSETTINGS_SECTIONS_CSS = "css";
	public static final String GBSETTINGS_SECTIONS_TIMELINEFONT = "timelineFont";
	public static final String GBSETTINGS_SECTIONS_TIMELINEBACKGROUNDCOLOR = "timelineBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_TIMELINEBACKGROUNDIMAGE = "timelineBackgroundImage";
	public static final String GBSETTINGS_SECTIONS_SHOWTHUMB = "showThumb";
	public static final String GBSETTINGS_SECTIONS_SHOWINFOS = "showInfos";
	public static final String GBSETTINGS_SECTIONS_LOCATION = "location";
	public static final String GBSETTINGS_SECTIONS_ADDRESS = "address";
	public static final String GBSETTINGS_SECTIONS_LATITUDE = "latitude";
	public static final String GBSETTINGS_SECTIONS_LONGITUDE = "longitude";
	public static final String GBSETTINGS_SECTIONS_MARGIN = "margin";
	public static final String GBSETTINGS_SECTIONS_SHOWRECOMMAND = "showRecommand";
	public static final String GBSETTINGS_SECTIONS_SERVICES = "services";
	public static final String GBSETTINGS_SECTIONS_SERVICES_ICON = "icon";
	public static final String GBSETTINGS_SECTIONS_SERVICES_TYPE = "type";
	public static final String GBSETTINGS_SECTIONS_SERVICES_DESCRIPTION = "description";
	public static final String GBSETTINGS_SECTIONS_SUBMITICONS = "submitIcons";
	public static final String GBSETTINGS_SECTIONS_SUBMITICONS_NORMALCOLOR = "normalColor";
	public static final String GBSETTINGS_SECTIONS_SUBMITICONS_NORMALTEXTURE = "normalTexture";
	public static final String GBSETTINGS_SECTIONS_POINTS = "points";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_PAGER_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_PAGER_OFFCOLOR = "offColor";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_PAGER_ONCOLOR = "onColor";
	public static final String GBSETTINGS_SECTIONS_PAGERCOLOR = "pagerColor";
	public static final String GBSETTINGS_SECTIONS_PAGEROFFCOLOR = "pagerOffColor";
	public static final String GBSETTINGS_SECTIONS_PAGEROPACITY = "pagerOpacity";
	/**
	 * Inside scheduling, BEGINNING_HOUR and END_HOUR are the same string, as are BEGINNING_DATE
	 * and END_DATE. Only the beginning or end key above them tells the two apart.
	 */
	public static final String GBSETTINGS_SECTIONS_SCHEDULING = "scheduling";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_ENABLED = "enabled";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_FREQUENCY = "frequency";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_DAYMONTH = "dayMonth";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_DAYWEEK = "dayWeek";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_BEGINNING = "beginning";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_BEGINNING_HOUR = "hour";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_BEGINNING_DATE = "date";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_END = "end";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_END_HOUR = "hour";
	public static final String GBSETTINGS_SECTIONS_SCHEDULING_END_DATE = "date";
	public static final String GBSETTINGS_SECTIONS_AUTH = "auth";
	public static final String GBSETTINGS_SECTIONS_VIDEOITEM = "videoItem";
	public static final String GBSETTINGS_SECTIONS_SHOWAIRPLAY = "showAirplay";
	/**
	 * Three ARTICLESPARAMS colour keys follow, one for each int field of MinimalArticlesParams
	 * (background, title, subtitle). Nothing in this class turns one into the other.
	 */
	public static final String GBSETTINGS_SECTIONS_MINIMAL_ARTICLESPARAMS = "articleParams";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_ARTICLESPARAMS_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_ARTICLESPARAMS_TITLECOLOR = "titleColor";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_ARTICLESPARAMS_SUBTITLECOLOR = "subtitleColor";
	/**
	 * DETAIL_TOOLBAR_BUTTONS_ICON has the same value as GBSETTINGS_ROOT_ICON,
	 * GBSETTINGS_SECTIONS_ICON and the services ICON key.
	 */
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BUTTONS_ICON = "icon";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BUTTONS_ICONPLUS = "iconPlus";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BUTTONS_ICONMINUS = "iconMinus";
	public static final String GBSETTINGS_SECTIONS_DETAIL_TOOLBAR_BUTTONS_ICONOFF = "iconOff";
	/**
	 * MINIMAL_SHOWINFOS is the same string as SECTIONS_SHOWINFOS, so the minimal and plain section
	 * variants use one key word.
	 */
	public static final String GBSETTINGS_SECTIONS_MINIMAL_SHOWUPPERCASE = "showUppercase";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_SHOWINFOS = "showInfos";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_SHOWPAGER = "showPager";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_TITLEBACKGROUNDCOLOR = "titleBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_SUBTITLEBACKGROUNDCOLOR = "subtitleBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_TITLEOPACITY = "titleOpacity";
	public static final String GBSETTINGS_SECTIONS_MINIMAL_SUBTITLEOPACITY = "subtitleOpacity";
	public static final String GBSETTINGS_SECTIONS_FILES = "files";
	public static final String GBSETTINGS_SECTIONS_NAVBAR = "navBar";
	public static final String GBSETTINGS_SECTIONS_UNEFONT = "uneFont";
	public static final String GBSETTINGS_SECTIONS_UNEBACKGROUNDCOLOR = "uneBackgroundColor";
	public static final String GBSETTINGS_SECTIONS_UNEOPACITY = "uneOpacity";

	public static final String LG = "lg";

	public static final String GBSETTINGS_SECTIONS_TWITTERICON = "twitterIcon";
	public static final String GBSETTINGS_SECTIONS_SERVICE = "service";

	/**
	 * Each strategy id comes twice, once as a list variant and once as a splashscreen variant, for
	 * example LISTSLOTID and SPLASHSCREENSLOTID. Adding an id kind for one placement leaves the
	 * other without it unless both are declared.
	 */
	public static final String GBSETTINGS_ADS = "ads";
	public static final String GBSETTINGS_ADS_STRATEGY_TYPE= "type";
	public static final String GBSETTINGS_ADS_STRATEGY = "strategy";
	public static final String GBSETTINGS_ADS_STRATEGY_PUBLISHERID = "publisherId";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHCREENPUBLISHERID = "splashscreenPublisherId";
	public static final String GBSETTINGS_ADS_STRATEGY_POOLID = "poolId";
	public static final String GBSETTINGS_ADS_STRATEGY_IDCAMP = "idCamp";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTPID = "listPid";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTPAGEID = "listPageId";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTFORMATID = "listFormatId";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTALID = "listAlid";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHSCREENPID = "splashscreenPid";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHSCREENPAGEID = "splashscreenPageId";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHSCREENFORMATID = "splashscreenFormatId";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHSCREENALID = "splashscreenAlid";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTPUBLISHERID = "listPublisherId";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTSITEID = "listSiteId";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHSCREENSITEID = "splashscreenSiteId";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTADSPACEID = "listAdSpaceId";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHSCREENADSPACEID = "splashscreenAdSpaceId";
	public static final String GBSETTINGS_ADS_STRATEGY_LISTSLOTID = "listSlotId";
	public static final String GBSETTINGS_ADS_STRATEGY_SPLASHSCREENSLOTID = "splashscreenSlotId";

	public static final String GBSETTINGS_AUTHENTIFICATION_COMMENTS = "comments";
	public static final String GBSETTINGS_AUTHENTIFICATION_FAVORIS = "favoris";
		
	/**
	 * SEARCHBAR_GENERALSEARCHLISTBACKGROUNDCOLOR and SECTIONS_SEARCHLISTBACKGROUNDCOLOR are one
	 * string. The search bar button keys equal the NAVBAR_ button keys by value.
	 */
	public static final String GBSETTINGS_SEARCHBAR_BACKGROUNDIMAGE = "backgroundImage";
	public static final String GBSETTINGS_SEARCHBAR_BACKGROUNDCOLOR = "backgroundColor";
	public static final String GBSETTINGS_SEARCHBAR_PLACEHOLDER = "placeholder";
	public static final String GBSETTINGS_SEARCHBAR_BUTTONBACKGROUNDTEXTURE = "buttonBackgroundTexture";
	public static final String GBSETTINGS_SEARCHBAR_BUTTONBACKGROUNDCOLOR = "buttonBackgroundColor";
	public static final String GBSETTINGS_SEARCHBAR_BUTTONICONTEXTURE = "buttonIconTexture";
	public static final String GBSETTINGS_SEARCHBAR_BUTTONICONCOLOR = "buttonIconColor";
	public static final String GBSETTINGS_SEARCHBAR_BUTTONBACKGROUNDOPACITY = "buttonBackgroundOpacity";
	public static final String GBSETTINGS_SEARCHBAR_GENERALSEARCHLISTBACKGROUNDCOLOR = "searchListBackgroundColor";
	
	/**
	 * SeparatorType orders its values PLAIN, DASHED, POINT, while these tokens run dotted, dashed,
	 * solid. Only dashed shares a word, so SeparatorType.valueOf on the upper-cased dotted token
	 * throws IllegalArgumentException, and position does not pair them either.
	 */
	public static final String SEPARATOR_TYPE_DOTTED = "dotted";
	public static final String SEPARATOR_TYPE_DASHED = "dashed";
	public static final String SEPARATOR_TYPE_SOLID = "solid";
	
	public static final String SHADOW_ORIENTATIONLEFT = "orientationLeft";
	public static final String SHADOW_ORIENTATIONTOP = "orientationTop";
	public static final String SHADOW_SIZE = "size";
	public static final String SHADOW_COLOR = "color";
	
	/**
	 * ScheduleFrequency lists SINGLE, DAILY, WEEKLY, MONTHLY in the same order as these tokens.
	 * Each token upper-cased with Locale.ROOT is its enum name: weekly gives WEEKLY, ordinal 2.
	 * Without upper-casing, valueOf throws IllegalArgumentException.
	 */
	public static final String FREQUENCY_SINGLE = "single";
	public static final String FREQUENCY_DAILY = "daily";
	public static final String FREQUENCY_WEEKLY = "weekly";
	public static final String FREQUENCY_MONTHLY = "monthly";

	/**
	 * ThumbFormat names its values SQUARE and WIDE, which share no text with these two format
	 * tokens. ThumbPosition's LEFT and RIGHT are exactly the upper-cased position tokens.
	 * MARGIN_LEFT and MARGIN_RIGHT are the same strings as the position tokens.
	 */
	public static final String GBTHUMBFORMAT169 = "GBThumbFormat169";
	public static final String GBTHUMBFORMAT43 = "GBThumbFormat43";
	public static final String GBTHUMBPOSITIONLEFT = "left";
	public static final String GBTHUMBPOSITIONRIGHT = "right";

	/**
	 * ToolbarType puts UNKNOWN first, so NORMAL has ordinal 1, GRADIENT 2 and CUSTOM 3. Pairing
	 * ordinals with these three tokens by index would be off by one.
	 */
	public static final String TOOLBAR_TYPE_NORMAL = "GBToolBarTypeNormal";
	public static final String TOOLBAR_TYPE_GRADIENT = "GBToolBarTypeGradient";
	public static final String TOOLBAR_TYPE_CUSTOM = "GBToolBarTypeCustom";

	/**
	 * VideoItem declares PLAY, CAMERA, DURATION in this same order. Each token upper-cased is its
	 * enum name: camera gives CAMERA, ordinal 1.
	 */
	public static final String VIDEO_ITEM_PLAY = "play";
	public static final String VIDEO_ITEM_CAMERA = "camera";
	public static final String VIDEO_ITEM_DURATION = "duration";
	
	/**
	 * Template tokens are mixed-case identifiers with a GB prefix, and TemplateType uses different
	 * names. TemplateType.valueOf on TEMPLATE_LIST_ARTICLE_CLASSIC's value throws
	 * IllegalArgumentException, since no constant has that name. A new template needs its token
	 * here and its enum value below, each added separately.
	 */
	public static final String TEMPLATE_BOOKMARKS_LIST_CLASSIC = "GBBookmarkListTemplateTypeClassic";
	public static final String TEMPLATE_FACEBOOK_LIST_CLASSIC = "GBFacebookListTemplateTypeClassic";
	public static final String TEMPLATE_FACEBOOK_LIST_OLD = "GBFacebookListTemplateTypeOld";
	public static final String TEMPLATE_LIST_VIDEO_VISUELS = "GBVideoListTemplateTypeVisuels";
	public static final String TEMPLATE_LIST_VIDEO_CLASSIC = "GBVideoListTemplateTypeClassic";
	public static final String TEMPLATE_LIST_VIDEO_CLASSIC_UNE = "GBVideoListTemplateTypeClassicUne";
	public static final String TEMPLATE_LIST_VIDEO_SLIDESHOW = "GBVideoListTemplateTypeSlideShow";
	public static final String TEMPLATE_LIST_VIDEO_GRID = "GBVideoListTemplateTypeGrid";
	public static final String TEMPLATE_LIST_VIDEO_GRID_UNE = "GBVideoListTemplateTypeUneGrid";
	public static final String TEMPLATE_LIST_VIDEO_MINIMAL_PHOTOS = "GBVideoListTemplateTypeMinimalPhotos";
	public static final String TEMPLATE_LIST_VIDEO_MINIMAL_COLOR = "GBVideoListTemplateTypeMinimalColor";
	public static final String TEMPLATE_LIST_ARTICLE_VISUELS = "GBArticleListTemplateTypeVisuels";
	public static final String TEMPLATE_LIST_ARTICLE_CLASSIC = "GBArticleListTemplateTypeClassic";
	public static final String TEMPLATE_LIST_ARTICLE_CLASSIC_UNE = "GBArticleListTemplateTypeClassicUne";
	public static final String TEMPLATE_LIST_ARTICLE_SLIDESHOW = "GBArticleListTemplateTypeSlideShow";
	public static final String TEMPLATE_LIST_ARTICLE_GRID = "GBArticleListTemplateTypeGrid";
	public static final String TEMPLATE_LIST_ARTICLE_GRID_UNE = "GBArticleListTemplateTypeUneGrid";
	public static final String TEMPLATE_LIST_ARTICLE_MINIMAL_PHOTOS = "GBArticleListTemplateTypeMinimalPhotos";
	public static final String TEMPLATE_LIST_ARTICLE_MINIMAL_COLOR = "GBArticleListTemplateTypeMinimalColor";
	public static final String TEMPLATE_LIST_PHOTO_CLASSIC = "GBPhotoListTemplateTypeClassic";
	public static final String TEMPLATE_LIST_PHOTO_INSTAGRAM = "GBPhotoListTemplateTypeInstagram";
	public static final String TEMPLATE_LIST_PHOTO_PINTEREST = "GBPhotoListTemplateTypePinterest";
	public static final String TEMPLATE_MAP_LIST_CLASSIC = "GBMapListTemplateTypeClassic";
	public static final String TEMPLATE_DETAIL_VIDEO_CLASSIC = "GBVideoDetailTemplateTypeClassic";
	public static final String TEMPLATE_DETAIL_VIDEO_TOOLBARUP = "GBVideoDetailTemplateTypeToolBarUp";
	public static final String TEMPLATE_DETAIL_VIDEO_TOOLBAR_SWIPE = "GBVideoDetailTemplateTypeToolbarSwipe";
	public static final String TEMPLATE_DETAIL_VIDEO_TOOLBAR_SLIDE = "GBVideoDetailTemplateTypeToolBarSlide";
	public static final String TEMPLATE_DETAIL_ARTICLE_CLASSIC = "GBArticleDetailTemplateTypeClassic";
	public static final String TEMPLATE_DETAIL_ARTICLE_TOOLBARUP = "GBArticleDetailTemplateTypeToolBarUp";
	public static final String TEMPLATE_DETAIL_ARTICLE_TOOLBAR_SWIPE = "GBArticleDetailTemplateTypeToolBarSwipe";
	public static final String TEMPLATE_DETAIL_ARTICLE_TOOLBAR_SLIDE = "GBArticleDetailTemplateTypeToolBarSlide";
	public static final String TEMPLATE_CATEGORIES_FILTERS = "GBCategoriesTemplateTypeFilters";
	public static final String TEMPLATE_CATEGORIES_LIST = "GBCategoriesTemplateTypeList";
	public static final String TEMPLATE_CATEGORIES_CIRCLE_BAND = "GBCategoriesTemplateTypeCircleBand";
	public static final String TEMPLATE_SOUND_LIST_CLASSIC = "GBSoundListTemplateTypeClassic";
	public static final String TEMPLATE_SOUND_DETAIL_CLASSIC = "GBSoundDetailTemplateTypeClassic";
	public static final String TEMPLATE_TWITTER_LIST_CLASSIC = "GBTwitterListTemplateTypeClassic";
	public static final String TEMPLATE_TWITTER_LIST_PHOTO= "GBTwitterListTemplateTypePhoto";
	public static final String TEMPLATE_TWITTER_LIST_SINGLE= "GBTwitterListTemplateTypeSingle";
	public static final String TEMPLATE_TWITTER_DETAIL_CLASSIC = "GBTwitterDetailTemplateTypeClassic";
	public static final String TEMPLATE_SUBMIT_LIST_CLASSIC = "GBSubmitListTemplateTypeClassic";
	public static final String TEMPLATE_SUBMIT_DETAIL_CLASSIC = "GBSubmitDetailTemplateTypeClassic";
	public static final String TEMPLATE_SETTINGS_LIST_CLASSIC = "GBSettingsListTemplateTypeClassic";
	public static final String TEMPLATE_SETTINGS_DETAIL_CLASSIC = "GBSettingsDetailTemplateTypeClassic";
	public static final String TEMPLATE_PLUGIN_CLASSIC = "GBPluginTemplateTypeClassic";
	public static final String TEMPLATE_LIVE_LIST_CLASSIC = "GBLiveListTemplateTypeClassic";
	
	/**
	 * RootType also has nine values, but they do not pair with these nine tokens by position.
	 * RootType starts with SWIPE and has nothing named for the Facebook menu token, so index 0
	 * already mismatches (SWIPE against the little swipe token).
	 */
	public static final String TEMPLATE_ROOT_TYPE_LITTLE_SWIPE = "GBRootControllerTypeLittleSwipe";
	public static final String TEMPLATE_ROOT_TYPE_TABBAR = "GBRootControllerTypeCustomTabBar";
	public static final String TEMPLATE_ROOT_TYPE_TABBAR_CLASSIC = "GBRootControllerTypeClassicTabBar";
	public static final String TEMPLATE_ROOT_TYPE_TYPO = "GBRootControllerTypeTypo";
	public static final String TEMPLATE_ROOT_TYPE_GRID = "GBRootControllerTypeGrid";
	public static final String TEMPLATE_ROOT_TYPE_SLATE = "GBRootControllerTypeSlate";
	public static final String TEMPLATE_ROOT_TYPE_LARGE_TYPO = "GBRootControllerTypeLargeTypo";
	public static final String TEMPLATE_ROOT_TYPE_FROM_SCRATCH = "GBRootControllerTypeScratch";
	public static final String TEMPLATE_ROOT_TYPE_FACEBOOK = "GBRootControllerTypeFacebookMenu";
	
	/**
	 * MODULE_CUSTOM's value is a prefix of the TEMPLATE_CUSTOM_SCRATCH, _URL, _ABOUT and _CONTACT
	 * values. A startsWith test against MODULE_CUSTOM also matches all four, while
	 * TEMPLATE_CUSTOM_CLASSIC does not match it.
	 */
	public static final String TEMPLATE_CUSTOM_CLASSIC = "GBCustomTemplateTypeClassic";
	public static final String TEMPLATE_CUSTOM_SCRATCH = "GBModuleTypeCustomScratch";
	public static final String TEMPLATE_CUSTOM_URL = "GBModuleTypeCustomUrl";
	public static final String TEMPLATE_CUSTOM_ABOUT = "GBModuleTypeCustomAbout";
	public static final String TEMPLATE_CUSTOM_CONTACT = "GBModuleTypeCustomContact";
	
	
	/**
	 * The fifteen module tokens pair one-to-one with the fifteen ModuleType values other than
	 * UNKNOWN, by the word after MODULE_. Their declaration order differs, and MODULE_EVENT's
	 * value carries the word Agenda rather than Event, so a text match on the value fails for that
	 * one.
	 */
	public static final String MODULE_SETTINGS = "GBModuleTypeSettings";
	public static final String MODULE_SOUND = "GBModuleTypeSound";
	public static final String MODULE_FACEBOOK = "GBModuleTypeFacebook";
	public static final String MODULE_PHOTO = "GBModuleTypePhoto";
	public static final String MODULE_VIDEO = "GBModuleTypeVideo";
	public static final String MODULE_ARTICLE = "GBModuleTypeArticle";
	public static final String MODULE_MAP = "GBModuleTypeMap";
	public static final String MODULE_TWITTER = "GBModuleTypeTwitter";
	public static final String MODULE_SUBMIT = "GBModuleTypeSubmit";
	public static final String MODULE_BOOKMARK = "GBModuleTypeBookmark";
	public static final String MODULE_CUSTOM = "GBModuleTypeCustom";
	public static final String MODULE_EVENT = "GBModuleTypeAgenda";
	public static final String MODULE_PLUGIN = "GBModuleTypePlugin";
	public static final String MODULE_LIVE = "GBModuleTypeLive";
	public static final String MODULE_DOWNLOADS = "GBModuleTypeDownloads";
	
	/**
	 * NavbarType declares NORMAL, APPLE, RADIAL, LINEAR in this same order, with no UNKNOWN.
	 * Ordinals 0 to 3 line up with these tokens, and removing the GBNavBarType prefix and
	 * upper-casing gives the enum name: the Radial token becomes RADIAL.
	 */
	public static final String NAVBAR_TYPE_NORMAL = "GBNavBarTypeNormal";
	public static final String NAVBAR_TYPE_APPLE = "GBNavBarTypeApple";
	public static final String NAVBAR_TYPE_RADIAL = "GBNavBarTypeRadial";
	public static final String NAVBAR_TYPE_LINEAR = "GBNavBarTypeLinear";
	
	public static final String NAVBAR_TITLE = "title";
	public static final String NAVBAR_TYPE = "type";
	public static final String NAVBAR_TITLEIMAGE = "titleImage";
	public static final String NAVBAR_TITLEFONT = "titleFont";
	public static final String NAVBAR_BACKGROUNDIMAGE = "backgroundImage";
	public static final String NAVBAR_BACKGROUNDCOLOR = "backgroundColor";
	public static final String NAVBAR_BUTTONBACKGROUNDCOLOR = "buttonBackgroundColor";
	public static final String NAVBAR_BUTTONBACKGROUNDTEXTURE= "buttonBackgroundTexture";
	public static final String NAVBAR_BUTTONICONCOLOR = "buttonIconColor";
	public static final String NAVBAR_BUTTONICONTEXTURE = "buttonIconTexture";
	public static final String NAVBAR_EFFECTBACKGROUNDIMAGE = "effectBackgroundImage";
	public static final String NAVBAR_SEPARATORDISABLED = "separatorDisabled";
	public static final String NAVBAR_BUTTONBACKGROUNDOPACITY = "buttonBackgroundOpacity";
	public static final String NAVBAR_TYPEBACKTO = "typeBackTo";
	public static final String NAVBAR_BACKGROUNDCOLORBACKTO = "backgroundColorBackTo";
	public static final String NAVBAR_ICONBACKTO = "iconBackTo";
	public static final String NAVBAR_PULLTOREFRESH = "pullToRefresh";

	/**
	 * A plain mutable holder. Its public int fields start at 0, and any code holding an instance
	 * may overwrite them. As a static nested class it needs no SettingsConstants instance to be
	 * created, and separate instances share nothing.
	 */
	public static class MinimalArticlesParams
	{
		public int mBackgroundColor = 0;
		public int mSubtitleColor = 0;
		public int mTitleColor = 0;
	}

	public enum  NavbarType
	{
		NORMAL,
		APPLE,
		RADIAL,
		LINEAR,
	}
	
	/**
	 * CategoryTemplate follows the order of TEMPLATE_CATEGORIES_FILTERS, _LIST and _CIRCLE_BAND.
	 * The first value is named POPUP, so only LIST shares its word with a token, and even
	 * CIRCLEBAND lacks the underscore in the constant name.
	 */
	public enum  CategoryTemplate
	{
		POPUP,
		LIST,
		CIRCLEBAND,
	}
	
	public enum  CategoryFilterType
	{
		DARK,
		LIGHT,
	}

	// Swipe
	public static final String SWIPE_CLASSIC_BUTTON = "button-swipe-classic";
	/**
	 * SwipeButtonType lists the six swipe kinds in the same order as these tokens, so index i of
	 * the tokens matches SwipeButtonType.values()[i]: index 2 is the plain list token and LIST1.
	 * Name conversion fails for that one, because the token has no 1.
	 */
	public static final String SWIPE_ROUNDED_BUTTON = "button-swipe-rounded";
	public static final String SWIPE_LIST_BUTTON = "button-swipe-list";
	public static final String SWIPE_LIST2_BUTTON = "button-swipe-list2";
	public static final String SWIPE_LIST3_BUTTON = "button-swipe-list3";
	public static final String SWIPE_GRID_BUTTON = "button-swipe-grid";

	/**
	 * These side keys are lowercase words. MARGIN_LEFT and MARGIN_RIGHT share their strings with
	 * the thumbnail position tokens, so equals cannot tell a margin side from a thumb position.
	 */
	public static final String MARGIN_LEFT = "left";
	public static final String MARGIN_RIGHT = "right";
	public static final String MARGIN_TOP = "top";
	public static final String MARGIN_BOTTOM = "bottom";
	
	// Enums

	public enum  ModuleType
	{
		/**
		 * UNKNOWN is first with ordinal 0, ARTICLE is 1 and DOWNLOADS is 15. Inserting a value in
		 * the middle shifts the ordinal of every later value and the order that values() returns.
		 */
		UNKNOWN,
		ARTICLE,
		VIDEO,
		PHOTO,
		TWITTER,
		FACEBOOK,
		MAP,
		SUBMIT,
		SETTINGS,
		BOOKMARK,
		CUSTOM,
		SOUND,
		EVENT,
		PLUGIN,
		LIVE,
		DOWNLOADS,
	}
	
	public enum ToolbarType
	{
		UNKNOWN,
		NORMAL,
		GRADIENT,
		CUSTOM,
	}
	
	/**
	 * UNKNOWN sits first at ordinal 0 and DOWNLOAD last at 7, giving seven button kinds against
	 * six BUTTON_ icon keys above.
	 */
	public enum ToolbarButtonType
	{
		UNKNOWN,
		COMMENT,
		SHARE,
		FONTSIZE,
		FAVORITE,
		LIKE,
		POCKET,
		DOWNLOAD,
	}

	/**
	 * Forty-eight values, grouped roughly by module. ARTICLE_LIST_CLASSIC has ordinal 2 and
	 * LIVE_LIST_CLASSIC 47, so adding a value anywhere but the end renumbers the values after it.
	 */
	public enum TemplateType
	{
		UNKNOWN,
		CATEGORIES_FILTERS,
		ARTICLE_LIST_CLASSIC,
		ARTICLE_LIST_CLASSIC_UNE,
		ARTICLE_LIST_UNEGRID,
		ARTICLE_LIST_GRID_CLASSIC,
		ARTICLE_LIST_VISUELS,
		ARTICLE_LIST_SLIDESHOW,
		ARTICLE_LIST_MINIMAL_COLOR,
		ARTICLE_LIST_MINIMAL_PHOTOS,
		ARTICLE_DETAIL_CLASSIC,
		ARTICLE_DETAIL_TOOLBARUP,
		ARTICLE_DETAIL_TOOLBAR_SWIPE,
		ARTICLE_DETAIL_TOOLBAR_ANDROID,
		PHOTO_LIST_INSTAGRAM,
		PHOTO_LIST_CLASSIC,
		PHOTO_LIST_PINTEREST,
		VIDEO_LIST_CLASSIC,
		VIDEO_LIST_CLASSIC_UNE,
		VIDEO_LIST_UNEGRID,
		VIDEO_LIST_GRID_CLASSIC,
		VIDEO_LIST_VISUELS,
		VIDEO_LIST_SLIDESHOW,
		VIDEO_LIST_MINIMAL_COLOR,
		VIDEO_LIST_MINIMAL_PHOTOS,
		VIDEO_DETAIL_CLASSIC,
		VIDEO_DETAIL_TOOLBARUP,
		VIDEO_DETAIL_TOOLBAR_SWIPE,
		VIDEO_DETAIL_TOOLBAR_ANDROID,
		TWITTER_DETAIL_CLASSIC,
		TWITTER_LIST_CLASSIC,
		TWITTER_LIST_PHOTO,
		TWITTER_LIST_SINGLE,
		FACEBOOK_LIST_CLASSIC,
		FACEBOOK_LIST_COVER,
		AGENDA_DETAIL_TOOLBARUP,
		AGENDA_LIST_CLASSIC,
		SOUND_DETAIL_CLASSIC,
		SOUND_LIST_CLASSIC,
		MAP_LIST_CLASSIC,
		SUBMIT_DETAIL_CLASSIC,
		SUBMIT_LIST_CLASSIC,
		SETTINGS_DETAIL_CLASSIC,
		SETTINGS_LIST_CLASSIC,
		BOOKMARK_LIST_CLASSIC,
		CUSTOM_CLASSIQUE,
		PLUGIN_CLASSIC,
		LIVE_LIST_CLASSIC,
	}

	/**
	 * Unlike ThumbFormat, these two names are exactly the upper-cased GBTHUMBPOSITION tokens, so
	 * valueOf(token.toUpperCase(Locale.ROOT)) works for both.
	 */
	public enum ThumbPosition
	{
		LEFT,
		RIGHT,
	}

	public enum ThumbFormat
	{
		SQUARE,
		WIDE,
	}

	public enum SeparatorType
	{
		PLAIN,
		DASHED,
		POINT,
	}

	public enum RootType
	{
		SWIPE,
		LITTLE_SWIPE,
		TABBAR,
		TABBAR_CLASSIC,
		TYPO,
		GRID,
		SLATE,
		LARGE_TYPO,
		FROM_SCRATCH,
	}
	
	public enum SwipeButtonType
	{
		CLASSIC,
		ROUNDED,
		LIST1, 
		LIST2, 
		LIST3, 
		GRID,
	}
	
	/**
	 * UNKNOWN is last here, at ordinal 10, unlike ModuleType, ToolbarType, ToolbarButtonType and
	 * TemplateType, where it is first at 0. A test of ordinal() == 0 for an unknown value would
	 * match INTERNAL instead.
	 */
	public enum AdType 
	{
	    INTERNAL,
	    ADMOB,
	    LANNERO,
	    SWELEN,
	    SMARTAD,
	    SOFIALYS,
	    DFP,
	    SMAATO,
	    MOBFOX,
	    LEADBOLT,
	    UNKNOWN,
	}
	
	public enum ScheduleFrequency
	{
		SINGLE,
		DAILY,
		WEEKLY,
		MONTHLY,
	}
	
	/**
	 * PLAYER_LIGHT and PLAYER_DARK equal FILTER_LIGHT and FILTER_DARK. PlayerColor orders LIGHT
	 * before DARK, the reverse of CategoryFilterType, so the two enums' ordinals do not
	 * correspond.
	 */
	public static final String PLAYER_LIGHT = "light";
	public static final String PLAYER_DARK = "dark";
	public static final String PLAYER_MAIN_COLOR = "mainColor";
	public static final String PLAYER_LOOP_COLOR = "loopColor";
	
	public enum  PlayerColor
	{
		LIGHT,
		DARK,
	}

	// Service 
	public static final String SERVICE_SOUNDCLOUD = "soundcloud";
	public static final String SERVICE_FLICKR = "flickr";
	public static final String SERVICE_FACEBOOK = "facebook";
	public static final String SERVICE_TWITTER = "twitter";
	public static final String SERVICE_YOUTUBE = "youtube";
	public static final String SERVICE_FACEBOOKEVENTS = "facebookevents";
	public static final String SERVICE_PODCAST = "podcast";
	public static final String SERVICE_WMARTICLE = "wmarticle";
	public static final String SERVICE_WMPODCAST = "wmpodcast";
	public static final String SERVICE_LIVERADIO = "liveradio";
	public static final String SERVICE_LIVEVIDEO = "livevideo";
	public static final String SERVICE_LIVEPLUS = "liveplus";
	
	/**
	 * There are eleven values against twelve SERVICE_ tokens, and no value here matches the
	 * wmpodcast token. FACEBOOK_EVENTS has an underscore the token lacks, so upper-casing the
	 * facebookevents token and calling valueOf throws IllegalArgumentException.
	 */
	public enum Service
	{
		SOUNDCLOUD,FLICKR, FACEBOOK,TWITTER,YOUTUBE, FACEBOOK_EVENTS, PODCAST, WMARTICLE, LIVERADIO, LIVEVIDEO, LIVEPLUS
	}
	
	/**
	 * Three values, PLAY at 0, CAMERA at 1 and DURATION at 2. They are declared on one line, so
	 * any value added after DURATION takes ordinal 3.
	 */
	public enum VideoItem
	{
		PLAY,CAMERA,DURATION
	}
	
}
