/*
 * Collects shared keys, URL paths, regex patterns with their HTML link replacements, and date
 * formatters. Several constants are filled during class initialization from app resources through
 * GBApplication and from Settings. The class must therefore be first touched only after
 * GBApplication.onCreate has stored the context and Settings can return its values. Each
 * CommonFormater keeps a pattern and builds its DateFormat on first request, with a locale taken
 * from Settings. DateTag binds bracketed placeholders such as "[DATE]" to those formatters.
 */
package com.obvizo.v2;

import android.annotation.SuppressLint;

import com.obvizo.v2.data.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Common Constants use in the project
 * 
 */
@SuppressLint("SimpleDateFormat")
public final class CommonConstants {

	private static final String TAG = CommonConstants.class.getSimpleName();

	// BBUG SENSE
	public static final boolean USES_BUG_SENSE = GBApplication.getAppResources().getBoolean(R.bool.use_bugsense);
	/**
	 * Read from string resources once, at class initialization, like BASE_URL and NB_AUTHENT_RETRY
	 * below.
	 */
	public static final String BUG_SENSE_API_KEY = GBApplication.getAppContext().getString(R.string.bugsense_apikey);

	// IMAGES
	public static final String URL = "url";
	
	// ADS
	public static final String ADS_TYPE_SWELEN="swelen";
	public static final String ADS_TYPE_ADMOB="admob";
	public static final String ADS_TYPE_INTERNAL="internal";
	public static final String ADS_TYPE_DFP="dfp";
	public static final String ADS_TYPE_SOFIALYS="sofialys";
	public static final String ADS_TYPE_LANNERO="lannero";
	public static final String ADS_TYPE_SMART="smart";
	public static final String ADS_TYPE_MOBFOX="mobfox";
	public static final String ADS_TYPE_SMAATO="smaato";
	
	public static final String ADS_GET_BANNER="banner";
	public static final String ADS_GET_SPLASH="splash";
	public static final String ADS_GET_INTERNAL_CAMPAIGNS ="campains";
	public static final String ADS_GET_INTERNAL_LINK_URL ="linkUrl";
	public static final String ADS_GET_INTERNAL_IMAGE_URL ="imageUrl";

	
	/**
	 * Meant for String.replaceAll with a URL pattern whose group 1 is the whole URL, so $1 fills
	 * both the href and the visible link text.
	 */
	public static final String EVENT_URL_REPLACEMENT = "<a href=\"$1\">$1</a>";

	/**
	 * Group 1 is the word after '#', made of letters, digits, '_' or '-', so "#foo_1" gives
	 * "foo_1". The replacement below shows "#foo_1" as link text and puts %23, the percent-encoded
	 * '#', in front of the search term.
	 */
	public static final String TWITTER_HASHTAG_REGEX = "#([a-zA-Z0-9_-]+)";
	public static final String TWITTER_HASHTAG_REPLACEMENT = "<a href=\"https://twitter.com/#!/search/%23$1\">#$1</a>";
	public static final String TWITTER_AUTHOR_REGEX = "@([a-zA-Z0-9_]+)";
	public static final String TWITTER_AUTHOR_REPLACEMENT = "<a href=\"https://twitter.com/#!/$1\">@$1</a>";
	public static final String TWITTER_URL_REPLACEMENT = "<a href=\"$1\">$1</a>";

	/**
	 * Follows a match that is neither inside a tag (an href) nor inside an anchor's text, so links
	 * already built are not linked again.
	 */
	public static final String OUTSIDE_LINKS_REGEX = "(?![^<]*</a>)(?![^<>]*>)";
	/** The start of an anchor whose href has no scheme, such as one built from "example.com". */
	public static final String SCHEMELESS_HREF_REGEX = "<a href=\"(?![a-zA-Z][-a-zA-Z0-9+.]*:)";
	public static final String HTTP_HREF = "<a href=\"http://";

	/**
	 * Matches 2 to 256 URL characters, a dot, and a 2-to-4 lowercase-letter suffix ending at a
	 * word boundary, then an optional path. Group 1 is the whole match and group 2 the path. No
	 * scheme is required, so bare host text matches.
	 */
	public static final String URL_REGEX = "([-a-zA-Z0-9@:%_\\+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b(\\/?[-a-zA-Z0-9@:%_\\+.~#?&//=]*)?)";
	public static final String URL_REGEX_MATHEW = "(([hH][tT][tT][pP][sS]?):\\/\\/|[wW][wW][wW])[^ ,'\">\\]\\)<>?«»“”‘’\\n\\r]*[^\\. ,'\">\\]\\)«»“”‘’\\n\\r]";
	/**
	 * Same as URL_REGEX, but the match must start with a space, which group 1 leaves out; a URL at
	 * the very start of the text does not match.
	 */
	public static final String URL_REGEX_WITH_SPACE = " ([-a-zA-Z0-9@:%_\\+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b(\\/?[-a-zA-Z0-9@:%_\\+.~#?&//=]*)?)";

	public static final String SHARED_PREF_TEXTFONT_SIZE = "GB_TEXT_FONT_SIZE";

	/**
	 * Unlike most keys here, this and the following five preference names are not final, so any
	 * code may reassign them at run time.
	 */
	public static String SOCIAL_NETWORK_SHARED_PREFERENCES = "GB_social_network_preferences";
	public static String STAT_SHARED_PREFERENCES = "GB_stat_preferences";

	public static String FACEBOOK_SHARED_PREFERENCES = "facebook_had_been_logged";
	public static String TWITTER_SHARED_PREFERENCES = "twitter_had_been_logged";
	public static String TUMBLR_SHARED_PREFERENCES = "tumblr_had_been_logged";
	public static String LINKEDIN_SHARED_PREFERENCES = "linkedin_had_been_logged";

	public static final String BASE_URL = GBApplication.getAppContext().getString(R.string.base_url);
	
	
	public static final int NB_AUTHENT_RETRY = GBApplication.getAppResources().getInteger(R.integer.nb_connection_retry);
	
	/**
	 * All constant regarding the DATE/TIME tag and their format
	 * 
	 */
	public static class CommonFormater {

		/**
		 * Built by getDateFormat on its first call and then reused, so the pattern and locale seen
		 * on that call fix this formatter unless package code clears the field.
		 */
		DateFormat mFormat;
		/**
		 * Read only when mFormat is first built, so changing it afterwards has no effect on
		 * getDateFormat.
		 */
		public String mPattern;

		/**
		 * "jp" maps to Japan and "no" builds Norway; any other code, null included, falls back to
		 * US because equals is called on the literal.
		 */
		public Locale getLocale(String language) {
			Locale locale = null;

			if ("us".equals(language)) {
				locale = Locale.US;
			} else if ("fr".equals(language)) {
				locale = Locale.FRANCE;
			} else if ("it".equals(language)) {
				locale = Locale.ITALY;
			} else if ("no".equals(language)) {
				locale = new Locale("no", "NO");
			} else if ("es".equals(language)) {
				locale = new Locale("es", "ES");
			} else if ("nl".equals(language)) {
				locale = new Locale("nl", "NL");
			} else if ("de".equals(language)) {
				locale = Locale.GERMANY;
			} else if ("jp".equals(language)) {
				locale = Locale.JAPAN;
			} else if ("pt".equals(language)) {
				locale = new Locale("pt", "PT");
			} else {
				locale = Locale.US;
			}
			return locale;
		}

		public CommonFormater(String pattern) {
			mPattern = pattern;
		}

		/**
		 * Prefers the date-localisation locale from Settings when it has length 5 and contains
		 * '_'. For "de_CH", the first two characters give language "de" and everything from index
		 * 3 gives country "CH". Any other string falls back to getLocale with the app language. An
		 * invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
		 * leaving mFormat null.
		 */
		public DateFormat getDateFormat() {
			if (mFormat == null) {
				String localeString = Settings.getGbsettingsDatelocalisationLocale();
				if (localeString.length() == 5 && localeString.contains("_")) {
					mFormat = new SimpleDateFormat(mPattern, new Locale(localeString.substring(0, 2), localeString.substring(3)));
				} else {
					mFormat = new SimpleDateFormat(mPattern, this.getLocale(Settings.getLang()));
				}
			}
			return mFormat;
		}

	}

	/**
	 * All constant regarding the DATE/TIME tag and their format
	 * 
	 */
	public static enum DateTag {
		/**
		 * DATE and DATETXT4 share one CommonFormater, as do HOUR and HEURE, so each pair also
		 * shares a single cached DateFormat.
		 */
		DATE(DATE_OUTPUT_FORMATTER_GB_DATETXT4, "[DATE]"), HOUR(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[HOUR]"), HEURE(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[HEURE]"), DATETXT1(DATE_OUTPUT_FORMATTER_GB_DATETXT1, "[DATETXT1]"), DATETXT2(
				DATE_OUTPUT_FORMATTER_GB_DATETXT2, "[DATETXT2]"), DATETXT3(DATE_OUTPUT_FORMATTER_GB_DATETXT3, "[DATETXT3]"), DATETXT4(DATE_OUTPUT_FORMATTER_GB_DATETXT4, "[DATETXT4]"), DATETXT5(DATE_OUTPUT_FORMATTER_GB_DATETXT5,
				"[DATETXT5]"), DATETXT6(DATE_OUTPUT_FORMATTER_GB_DATETXT6, "[DATETXT6]"), DATETXT7(DATE_OUTPUT_FORMATTER_GB_DATETXT7, "[DATETXT7]"), DATETXT8(DATE_OUTPUT_FORMATTER_GB_DATETXT8, "[DATETXT8]");

		public final CommonFormater formater;
		public final String tag;

		DateTag(CommonFormater f, String tag) {
			this.tag = tag;
			this.formater = f;
		}
	}

	public static enum MinimalMode {
		COLOR, PICTURE
	}

	public static final int SWIPE_DURATION = 300;

	/** Cache */
	public static final String SETTINGS_CACHE_FOLDER = "settings";
	public static final String LANGUAGES_CACHE_FOLDER = "languages";
	public static final String SETTINGS_CACHE_NAME = "settings_json";
	public static final String SETTINGS_TIMESTAMP_CACHE_NAME = "settings_timestamp";
	public static final String LANGUAGES_CACHE_SUFFIX = "_json";
	public static final String LANGUAGES_TIMESTAMP_CACHE_SUFFIX = "_timestamp";
	public static final String SETTINGS_CACHE_PLUGINS_URLS = "settings_plugin_urls";

	public static final String GET_SETTINGS_SHORT_URL = "/apps/getSettings";
	public static final String GET_PUBLISHEDFILE_SHORT_URL = "/apps/getPublishedFiles";
	public static final String GET_TOKEN_SHORT_URL = "/apps/getToken";
	public static final String GET_LANGUAGE_SHORT_URL = "/apps/getLanguage";
	public static final String GET_INTERNAL_ADS_SHORT_URL = "/apps/getAdSettings";

	public static final String WM_API_SHORT_URL = "/api/";
	public static final String GET_PLATFORM_PARAM_SETTINGS = "platform";
	public static final String GET_LANGUAGE_PARAM_LG = "lg";
	public static final String HTML_FILES_URL_KEY = "sectionUrl";

	public static final String NAVBAR_BACK_BUTTON_TYPE_NORMAL = "button-back";
	public static final String NAVBAR_BACK_BUTTON_TYPE_ARROW = "button-back-arrow";
	public static final String NAVBAR_BACK_BUTTON_TYPE_CHEVRON = "button-back-chevron";
	public static final String NAVBAR_BACK_BUTTON_TYPE_TRIANGLE = "button-back-triangle";

	public static final String TEXTSIZE = "textSize";
	public static final String IS_NOTIFICATION = "isNotification";
	public static final String SECTION_ID = "sectionId";
	public static final String NOTIF_ID = "notif_id";

	 public static final String SECTION_INDEX = "sectionIndex";

	public static final String USER_PREFS_SETTINGS_KEY = "GB_SETTINGS";
	public static final String USER_PREFS_LANGUAGE_TIMESTAMP_KEY = "GB_LANGUAGES_TIMESTAMP";
	public static final String USER_PREFS_SETTINGS_TIMESTAMP_KEY = "GB_SETTINGS_TIMESTAMP";

	/******************************************************************************************
	 *************************************** FORMATERS ****************************************
	 ******************************************************************************************/

	// INPUTS
	public static CommonFormater DATE_INPUT_FORMATTER_GMT1 = new CommonFormater("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ");
	/**
	 * GMT1 expects a 'T' between date and time plus an RFC 822 zone such as +0100. This pattern
	 * has a space there and no zone, so parsing uses the DateFormat's default time zone.
	 */
	public static CommonFormater DATE_INPUT_FORMATTER_GMT2 = new CommonFormater("yyyy'-'MM'-'dd' 'HH':'mm':'ss");
	/**
	 * Date only: a parsed value lands at midnight in the formatter's time zone.
	 */
	public static CommonFormater DATE_INPUT_FORMATTER_WITHOUT_HOURS = new CommonFormater("yyyy'-'MM'-'dd");
	// OUTPUTS
	public static CommonFormater DATE_OUTPUT_FORMATTER_ddMMyyyy = new CommonFormater("dd'/'MM'/'yyyy");
	/**
	 * The month name follows the locale chosen by getDateFormat, while the quoted words, "Uhr"
	 * included, stay literal for every locale.
	 */
	public static CommonFormater DATE_OUTPUT_FORMATTER_ddMMMMyyyy_HHmmUhr = new CommonFormater("dd'. 'MMMM' 'yyyy', 'HH':'mm' Uhr'");

	public static CommonFormater DATE_OUTPUT_FORMATTER_yyyyMMdd = new CommonFormater("yyyy'/'MM'/'dd");
	public static CommonFormater DATE_OUTPUT_FORMATTER_HHmm = new CommonFormater("HH':'mm");
	/**
	 * 12-hour clock with an unpadded hour, followed by minutes and the am/pm marker with no space
	 * between them.
	 */
	public static CommonFormater DATE_OUTPUT_FORMATTER_hmmaa = new CommonFormater("h':'mmaa");
	public static CommonFormater DATE_OUTPUT_FORMATTER_ddMMMMyyyy = new CommonFormater("dd' 'MMMM' 'yyyy");
	public static CommonFormater DATE_OUTPUT_FORMATTER_ddMM = new CommonFormater("dd'/'MM");
	public static CommonFormater DATE_OUTPUT_FORMATTER_MMyyyy = new CommonFormater("MM'/'yyyy");
	public static CommonFormater DATE_OUTPUT_FORMATTER_MMMMyyyy = new CommonFormater("MMMM' 'yyyy");
	public static CommonFormater DATE_OUTPUT_FORMATTER_ddMMMM = new CommonFormater("dd' 'MMMM");
	public static CommonFormater DATE_OUTPUT_FORMATTER_EEEE = new CommonFormater("EEEE");
	public static CommonFormater DATE_OUTPUT_FORMATTER_ddMMyy_HHmm = new CommonFormater("dd/MM/yy HH:mm");

	/**
	 * Despite the name, prints a four-digit year.
	 */
	public static CommonFormater DATE_OUTPUT_FORMATTER_EEEEddMMMMyy = new CommonFormater("EEEE dd MMMM yyyy");
	public static CommonFormater DATE_OUTPUT_FORMATTER_EEEEMMMMddyy_EN = new CommonFormater("EEEE, MMMM dd yyyy");

	public static CommonFormater DATE_OUTPUT_FORMATTER_mmss = new CommonFormater("mm:ss");
	public static CommonFormater DATE_OUTPUT_FORMATTER_HHmmss = new CommonFormater("HH:mm:ss");
	public static CommonFormater DATE_OUTPUT_FORMATTER_yyyyMMdd_HHmm = new CommonFormater("yyyy/MM/dd HH:mm");

	// OBVIZO
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATEHOUR = new CommonFormater(Settings.getGbsettingsDatelocalisationFormathour());
	/**
	 * The pattern is read from Settings once, at class initialization. Every 'c' becomes 'E', the
	 * day-of-week letter, including a 'c' inside quoted literal text; the same applies to the six
	 * formatters that follow.
	 */
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT1 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt1().replace("c", "E"));
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT2 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt2().replace("c", "E"));
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT3 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt3().replace("c", "E"));
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT4 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt4().replace("c", "E"));
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT5 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt5().replace("c", "E"));
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT6 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt6().replace("c", "E"));
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT7 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt7().replace("c", "E"));
	public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT8 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt8().replace("c", "E"));

	/**
	 * Ordered from the zoned 'T' form down to date-only. The array holds the objects the fields
	 * pointed to at initialization, so reassigning one of those non-final fields later leaves the
	 * array unchanged.
	 */
	public static final CommonFormater FORMATERS[] = { DATE_INPUT_FORMATTER_GMT1, DATE_INPUT_FORMATTER_GMT2, DATE_INPUT_FORMATTER_WITHOUT_HOURS };

}
