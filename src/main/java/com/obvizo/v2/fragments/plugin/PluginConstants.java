/*
 * Holds the string constants and small parsers that plugin code shares. They cover URL fragments
 * that mark navigation and actions, JavaScript callback names paired with "javascript:" templates
 * that are loaded to call back into a page, and regular expressions that pull single query
 * parameters out of a URL. Three enums, each with a parser that maps a string to a value and falls
 * back to a default, describe authentication services and media requests. Each template's function
 * name matches its paired callback constant, so renaming one side needs the other.
 */
package com.obvizo.v2.fragments.plugin;

/**
 * The {@code PluginConstants} object is used as a groups of constants.
 */
public class PluginConstants {

	// Common constants
	public final static String PREFERENCE_NAME = "preferences_name";
	/**
	 * Format template joining two values with an underscore, e.g.
	 * String.format(PREFERENCE_PATTERN, "a", "b") gives "a_b".
	 */
	public final static String PREFERENCE_PATTERN = "%s_%s";

	// Event schemes for callbacks
	public final static String eventPluginDidLoadCallback = "gbPluginDidLoad";
	/**
	 * Each name here is the function called by the same-named template below, so the pairs must
	 * change together.
	 */
	public final static String eventViewWillAppearCallback = "gbViewWillAppear";
	public final static String eventViewDidAppearCallback = "gbViewDidAppear";
	public final static String eventViewWillDisappearCallback = "gbViewWillDisappear";
	public final static String eventViewDidDisappearCallback = "gbViewDidDisappear";
	public final static String eventAppWillEnterBackgroundCallback = "gbAppWillEnterBackground";
	public final static String eventAppDidBecomeActiveCallback = "gbAppDidBecomeDidBecomeActive";

	// Event patterns for callbacks
	public final static String eventPluginDidLoadPattern = "javascript:gbPluginDidLoad();";
	/**
	 * These templates take no arguments and can be loaded as they stand.
	 */
	public final static String eventViewWillAppearPattern = "javascript:gbViewWillAppear();";
	public final static String eventViewDidAppearPattern = "javascript:gbViewDidAppear();";
	public final static String eventViewWillDisappearPattern = "javascript:gbViewWillDisappear();";
	public final static String eventViewDidDisappearPattern = "javascript:gbViewDidDisappear();";
	public final static String eventAppWillEnterBackgroundPattern = "javascript:gbAppWillEnterBackground();";
	public final static String eventAppDidBecomeActivePattern = "javascript:gbAppDidBecomeDidBecomeActive();";

	// Navigation schemes
	public final static String baseUrlScheme = "obvizo://";
	public final static String goToSectionUrlScheme = "gotosection";
	public final static String downloadAppUrlScheme = "/apps/download";
	public final static String navigationPushUrlScheme = "navigate.push";
	public final static String navigationModalUrlScheme = "navigate.modal";
	public final static String navigationBackUrlScheme = "navigate.back";

	// Phone, mail and store schemes
	public final static String telUrlScheme = "tel:";
	/**
	 * EXTRACT_SMS below reads the part after this prefix.
	 */
	public final static String smsUrlScheme = "sms:"; 
	public final static String mailUrlScheme = "mailto:";
	public final static String itunesUrlScheme = "itunes.apple.com";

	// HTTP REST callbacks
	public final static String hTTPRequestDidSuccessCallback = "gbRequestDidSuccess";
	/**
	 * Each '%s' sits inside single quotes, so three values become three JavaScript string
	 * arguments, e.g. "a","b","c" gives gbRequestDidSuccess('a', 'b', 'c').
	 */
	public final static String hTTPRequestDidSuccessPattern = "javascript:gbRequestDidSuccess('%s', '%s', '%s');";
	public final static String hTTPRequestDidSuccessWithCacheCallback = "gbRequestDidSuccessWithCache";
	public final static String hTTPRequestDidSuccessWithCachePattern = "javascript:gbRequestDidSuccessWithCache('%s', '%s', '%s');";
	public final static String hTTPRequestDidFailCallback = "gbRequestDidFail";
	public final static String hTTPRequestDidFailPattern = "javascript:gbRequestDidFail('%s', '%s', '%s');";

	// HTTP REST Regular expressions
	public final static String EXTRACT_KEY = ".*[?&]key=([^&]+)";
	/**
	 * With Matcher.find(), group 1 is the value after "?name=" or "&name=" up to the next '&' or
	 * the end. Example: "request?url=x&key=y" gives "y" for EXTRACT_KEY. The leading '?' or '&'
	 * keeps "monkey=" from matching "key=". The greedy ".*" picks the last occurrence, and values
	 * stay URL-encoded.
	 */
	public final static String EXTRACT_URL = ".*[?&]url=([^&]+)";
	public final static String EXTRACT_SKIP = ".*[?&]skip=([^&]+)";
	public final static String EXTRACT_CACHE = ".*[?&]cache=([^&]+)";
	public final static String EXTRACT_PAGE = ".*[?&]page=([^&]+)";
	public final static String EXTRACT_TYPE = ".*[?&]type=([^&]+)";
	public final static String EXTRACT_LINK = ".*[?&]link=([^&]+)";
	public final static String EXTRACT_TEXT = ".*[?&]text=([^&]+)";
	public final static String EXTRACT_TITLE = ".*[?&]title=([^&]+)";
	public final static String EXTRACT_SOURCE = ".*[?&]source=([^&]+)";
	public final static String EXTRACT_VALUE = ".*[?&]value=([^&]+)";
	public final static String EXTRACT_MESSAGE = ".*[?&]message=([^&]+)";
	public final static String EXTRACT_BODY = ".*[?&]body=([^&]+)";
	public final static String EXTRACT_TAG = ".*[?&]tag=([^&]+)";
	public final static String EXTRACT_SCHEME = ".*[?&]scheme=([^&]+)";
	public final static String EXTRACT_ID = ".*[?&]id=([^&]+)";
	public final static String EXTRACT_METHOD = ".*[?&]method=([^&]+)";
	public final static String EXTRACT_SERVICES = ".*[?&]services=([^&]+)";
	/**
	 * Captures the number part up to the first '&' or '?', e.g. "sms:123?body=hi" gives "123".
	 */
	public final static String EXTRACT_SMS = "sms:([^&\\?]+)";
	/**
	 * Requires digits between "section/" and a closing slash: "section/12/" gives "12", but
	 * "section/12" without the slash does not match.
	 */
	public final static String EXTRACT_SECTION_ID = "section/(\\d+)/";
	public final static String EXTRACT_FILENAME = ".*/([^\\?]+)";

	// Default values
	public final static String SKIP_DEFAULT = "YES";
	public final static String SERVICES_DEFAULT = "all"; 

	// HTTP REST schemes
	public final static String hTTPRequestUrlScheme = "request";

	/**
	 * The parsers below map strings onto these values.
	 */
	public enum GBAuthenticateService { GBAuthenticateServiceAll, GBAuthenticateServiceFacebook, GBAuthenticateServiceTwitter }

	public enum GBGetMediaType { GBGetMediaTypePhoto, GBGetMediaTypeVideo }
	public enum GBGetMediaSource { GBGetMediaSourceAll, GBGetMediaSourceCamera, GBGetMediaSourceLibrary }
	
	/**
	 * value.equals(...) throws NullPointerException on null. Matching is case-sensitive, and any
	 * other text, such as "Video", falls back to photo.
	 */
	public static GBGetMediaType GBGetMediaTypeWithString(String value) {
        return ((value.equals("photo")) ? GBGetMediaType.GBGetMediaTypePhoto :
            (value.equals("video")) ? GBGetMediaType.GBGetMediaTypeVideo :
            GBGetMediaType.GBGetMediaTypePhoto);
    }
	
	/**
	 * Only the exact strings "camera" and "library" choose those sources; anything else, "all"
	 * included, gives All.
	 */
	public static GBGetMediaSource GBGetMediaSourceWithString(String value) {
        return ((value.equals("all")) ? GBGetMediaSource.GBGetMediaSourceAll :
            (value.equals("camera")) ? GBGetMediaSource.GBGetMediaSourceCamera :
            (value.equals("library")) ? GBGetMediaSource.GBGetMediaSourceLibrary :
            GBGetMediaSource.GBGetMediaSourceAll);
    }
	
	/**
	 * Anything but exactly "facebook" or "twitter" gives All.
	 */
	public static GBAuthenticateService GBAuthenticateServiceWithString(String value) {
        return ((value.equals("all")) ? GBAuthenticateService.GBAuthenticateServiceAll :
            (value.equals("facebook")) ? GBAuthenticateService.GBAuthenticateServiceFacebook :
            (value.equals("twitter")) ? GBAuthenticateService.GBAuthenticateServiceTwitter :
            GBAuthenticateService.GBAuthenticateServiceAll);
    }

	/**
	 * The package id is appended directly after "id=".
	 */
	public static final String googlePlayUrlScheme = "https://play.google.com/store/apps/details?id=";

	// Open app scheme
	public final static String openAppUrlScheme = "openapp";

	// Plugin action schemes
	public final static String getLocationUrlScheme = "getlocation";
	/**
	 * Action names; each success or failure is reported through the matching callback templates
	 * below.
	 */
	public final static String getMediaUrlScheme = "getmedia";
	public final static String authenticateUrlScheme = "authenticate";
	public final static String getPreferenceUrlScheme = "getpreference";
	public final static String setPreferenceUrlScheme = "setpreference";
	public final static String getReachabilityUrlScheme = "getreachability";

	// Get location callbacks
	public final static String getLocationDidSuccessCallback = "gbDidSuccessGetLocation";
	/**
	 * Two '%s' slots for the two location values; the failure template takes one.
	 */
	public final static String getLocationDidSuccessPattern = "javascript:gbDidSuccessGetLocation('%s', '%s');";
	public final static String getLocationDidFailCallback = "gbDidFailGetLocation";
	public final static String getLocationDidFailPattern = "javascript:gbDidFailGetLocation('%s');";

	// Reachability values
	public final static String REACHABILITY_NONE = "0";
	public final static String REACHABILITY_MOBILE = "1";
	public final static String REACHABILITY_WIFI = "2";

	// Get reachability callbacks
	public final static String getReachabilityDidSuccessCallback = "gbDidSuccessGetReachability";
	public final static String getReachabilityDidSuccessPattern = "javascript:gbDidSuccessGetReachability('%s');";

	// Get media callbacks
	public final static String getMediaDidSuccessCallback = "gbDidSuccessGetMedia";
	/**
	 * Two slots on success, one on failure, all quoted as JavaScript strings.
	 */
	public final static String getMediaDidSuccessPattern = "javascript:gbDidSuccessGetMedia('%s', '%s');";
	public final static String getMediaDidFailCallback = "gbDidFailGetMedia";
	public final static String getMediaDidFailPattern = "javascript:gbDidFailGetMedia('%s');";

	// Navigation alert schemes
	public final static String alertUrlScheme = "alert";

	// Share scheme
	public final static String shareUrlScheme = "share";

	// Alert callbacks
	public final static String alertDidConfirmCallback = "gbAlertDidConfirm";
	/**
	 * Alert templates take no arguments; the page only learns whether the user confirmed or
	 * cancelled.
	 */
	public final static String alertDidConfirmPattern = "javascript:gbAlertDidConfirm();";
	public final static String alertDidCancelCallback = "gbAlertDidCancel";
	public final static String alertDidCancelPattern = "javascript:gbAlertDidCancel();";

	// Get preference callbacks
	public final static String getPreferenceDidSuccessCallback = "gbDidSuccessGetPreference";
	/**
	 * Two quoted slots for the two preference values.
	 */
	public final static String getPreferenceDidSuccessPattern = "javascript:gbDidSuccessGetPreference('%s', '%s');"; 

	// Navigation browser schemes
	public final static String browserUrlScheme = "http";
	/**
	 * The browser prefix "http" also matches "https" URLs when tested with startsWith.
	 */
	public final static String externalBrowserUrlScheme = "openExternal";

	// Authenticate callbacks
	public final static String authenticateDidSuccessCallback = "gbDidSuccessAuthentication";
	/**
	 * These two are bare callback names with no template in this class.
	 */
	public final static String authenticateDidFailCallback = "gbDidFailAuthentication";

	// Navigation mail schemes
	public final static String mailUrlPattern = "mailto:%s?subject=%s&body=%s";

	// Navigation map schemes
	public final static String mapUrlScheme = "maps";
	/**
	 * Prefix of map URLs; mapUrlScheme is the shorter marker.
	 */
	public final static String mapsPrefix = "http://maps.google.com/";
}
