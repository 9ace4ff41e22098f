/*
 * Holds per-ad settings and user targeting data chosen by the host app, with a default set on each
 * field, and turns them into the request parameters for the ad server. Display settings such as
 * position, closability, animations, images and browser type are plain getter and setter pairs.
 * getMap is the one method with logic. It merges the targeting fields, device data read from
 * InfosPhone, the SDK version and any extra parameters into one fresh map per call. Before the
 * IMEI goes into that map, it is replaced by its md5 text.
 */
package com.garlelio;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pelrevan.infophone.InfosPhone;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Class that can be used to set some properties of the Ad(Box)
 */
public class GarleLioOptions {
	
	/**
	 * Constant to use the position of the pub at the top of the screen
	 */
	public static final boolean AD_BOX_POSITION_TOP = true;
	/**
	 * Constant to use the position of the pub at the bottom of the screen
	 */
	public static final boolean AD_BOX_POSITION_BOTTOM = false;
	
	/**
	 * Constant for use type of animation "None" for both opening or closing an interstitial
	 */
	public static final int AD_BOX_ANIMATION_NONE = 0;
	/**
	 * Constant for use type of animation "flip" for both opening or closing an interstitial
	 */
	public static final int AD_BOX_ANIMATION_FLIP = 1;
	/**
	 * Constant for use type of animation "TRANSLATE" for both opening or closing an interstitial
	 */
	public static final int AD_BOX_ANIMATION_TRANSLATE = 2;
	/**
	 * Constant for use type of animation "Fade In" for both opening or closing an interstitial
	 */
	public static final int AD_BOX_ANIMATION_FADE_IN = 3;
	/**
	 * Constant for use type of animation "Zoom in/out, for both opening or closing an interstitial
	 */
	public static final int AD_BOX_ANIMATION_ZOOM_IN_OUT = 4;
	
	/**
	 * Defaut color of the pub view
	 */
	public static final int DEFAULT_BACKGROUND_COLOR = 0x00000000;
	
	/**
	 * Attribute to use which kind of browser to use for clickable-ad
	 */
	public static final int USE_BROWSER_TYPE_DEPEND_ON_SERVER = 1;
	/**
	 * Attribute to use internal browser provide with this SDK
	 */
	public static final int USE_BROWSER_TYPE_INTERNAL = 2;
	/**
	 * Attribute to use external browser provide with android system App
	 */
	public static final int USE_BROWSER_TYPE_EXTERNAL = 3;

	@Deprecated
	private boolean supportRotation = true;
	/**
	 * true means top and false means bottom, matching the AD_BOX_POSITION_* constants.
	 */
	private boolean position = AD_BOX_POSITION_TOP;
	private int defaultBackgroundColor = DEFAULT_BACKGROUND_COLOR;
	private boolean cacheEnabled = false;
	private String webViewTitle = "Pub";
	private String webViewBackButtonLabel = "Back";
	/**
	 * Both animation fields hold AD_BOX_ANIMATION_* codes, 0 to 4, and start with no animation.
	 */
	private int typeOpenAnimation = AD_BOX_ANIMATION_NONE;
	private int typeCloseAnimation = AD_BOX_ANIMATION_NONE;
	
	/**
	 * Attribute to define whether an interstitial must be closable immediately after its loading, or not<br>
	 * If an interstitial is closable, a "close" button will be display<br>
	 * Otherwise, the interstitial will be closed automatically when javascript communication on it will no more work
	 */
	private boolean closableDyn;
	
	/**
	 * Attribute to define whether an interstitial must be closable, or not<br>
	 * If an interstitial is closable, a "close" button will be display<br>
	 * Otherwise, the interstitial will be always visible, as long as the pub remote will not close it
	 */
	private boolean closableStatic;
	
	private boolean showLoadingImages = true;
	private boolean closable = true;
	private boolean showArrow = false;
	private boolean canDrag = true;
	private Drawable defaultImage;
	private String defaultTexte;
	private Drawable webViewButtonBackImage;
	private Drawable defaultBigImage;
	/**
	 * Null until setGarleLioListener is called.
	 */
	private GarleLioListener listener = null;
	private String adServerUrl = "";
	private int useBrowserType = USE_BROWSER_TYPE_EXTERNAL;
	private boolean cryptHttpHeader = false;
	/**
	 * This class has no setter for it, so getMap hashes every non-null IMEI it reads.
	 */
	private boolean hashImei = true;
	
	public boolean isClosableStatic() {
		return closableStatic;
	}

	public void setClosableStatic(boolean closableStatic) {
		this.closableStatic = closableStatic;
	}

	public boolean isClosableDyn() {
		return closableDyn;
	}

	public void setClosableDyn(boolean closableDyn) {
		this.closableDyn = closableDyn;
	}

	/**
	 * getMap sends ua, sal, test, ugender, uzip and uemail under keys of the same names, sending
	 * null as empty text; the numeric fields go out in their default string form when unset.
	 */
	private String ua;
	private String sal;
	private String test;
	private Date udob;
	private int uage;
	private String uzip;
	private String uemail;
	private double longitude;
	private double latitude;
	private String ugender;
	private String uphone;
	/**
	 * Extra key/value pairs filled by setParameter and merged into every map that getMap builds.
	 */
	private Map<String, String> otherParams = new HashMap<String, String>();
	
	/**
	 * Returns "" for null and the object's string form otherwise, so these fields never put null
	 * into the map.
	 */
	private String getValueOrNull(Object o){
		return o == null ? "" : "" + o;
	}
	
	/**
	 * Add other parameters to send to ad server in all requests
	 */
	public void setParameter(String key, String value){
		// A repeated key replaces the earlier value, and the entry is sent with every later getMap
		// call.
		otherParams.put(key, value);
	}
	
	/**
	 * Builds a new map on each call, so callers may change it freely; alid is sent as decimal
	 * text, so 42 becomes "42".
	 */
	public Map<String, String> getMap(Context context, String projectIdStr, int alid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", projectIdStr);
		params.put("alid", alid + "");
		params.put("ua", getValueOrNull(ua));
		params.put("sal", getValueOrNull(sal ));
		params.put("test", getValueOrNull(test ));
		// Unset coordinates are sent as "0.0", the default double's string form; an unset uage
		// likewise goes out as "0".
		params.put("longitude", this.longitude + "");
		params.put("latitude", this.latitude + "");
		params.put("ugender", getValueOrNull(ugender));
		String udobStr = "";
		// Date.getDate is the day of the month, getMonth counts from 0 and getYear from 1900,
		// hence the +1 and +1900. The result is day-month-year without zero padding, and an unset
		// date sends an empty string.
		if(udob != null){ 
			udobStr = udob.getDate() + "-" + (udob.getMonth() + 1) + "-" + (udob.getYear() + 1900);

		}
		params.put("udob", udobStr);
		params.put("uage", uage + "");
		params.put("uzip", getValueOrNull(uzip));
		params.put("uemail", getValueOrNull(uemail ));
		// Device values come from a fresh InfosPhone on each call and are put as returned, without
		// the null-to-empty step used for the other fields.
		InfosPhone infoPhone = new InfosPhone(context);
		params.put("network", infoPhone.getNetwork());
		params.put("carrier", infoPhone.getCarrier());
		params.put("osversion", infoPhone.getOsversion());
		params.put("lang", infoPhone.getLang());
		params.put("time", infoPhone.getTime());
		String imei = infoPhone.getImei();
		// The raw IMEI is replaced by its md5 text; a null IMEI skips hashing and is sent as an
		// empty string below.
		if(hashImei && imei != null){
			String imeiEncode = md5(imei);
			imei = imeiEncode;
		}
		params.put("imei", getValueOrNull( imei ));
		params.put("odin", infoPhone.getOdin());
		params.put("adpos", infoPhone.getAdpos());
		params.put("sdkversion", GarleLioLibrary.getSdkVersion());
		// Added last, so a setParameter entry with a built-in key such as "pid" replaces the
		// built-in value.
		params.putAll(otherParams);
		
		return params;
	}
	
	/**
	 * Hashes the string's bytes, taken in the platform default charset, with MD5. Each byte is
	 * written as hex through Integer.toHexString without zero padding, so a byte 0x0A adds "a"
	 * rather than "0a" and the result can be shorter than 32 characters. If MD5 is unavailable,
	 * the stack trace is printed and "" is returned.
	 */
	public String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte data[] = digest.digest();
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < data.length; ++i) {
                // The & 0xFF turns a negative byte such as -1 into 255, giving "ff" instead of the
                // sign-extended "ffffffff".
                buffer.append(Integer.toHexString((data[i] & 0xFF)));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get the ua(user agent), previously set in setUa(..) 
     */
	public String getUa() {
		return ua;
	}

	/**
	 * Set User Agent <i>(will be sent later on each request to the Ad server)</i>
	 */
	public void setUa(String ua) {
		// Stored as given; getMap sends it under "ua", and null becomes an empty value.
		this.ua = ua;
	}

	public String getSal() {
		return sal;
	}

	public void setSal(String sal) {
		this.sal = sal;
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getUgender() {
		return ugender;
	}

	public void setUgender(String ugender) {
		this.ugender = ugender;
	}

	public Date getUdob() {
		return udob;
	}

	public void setUdob(Date udob) {
		// getMap reads only the day, month and year from this date, so the time of day is never
		// sent.
		this.udob = udob;
	}

	public int getUage() {
		return uage;
	}

	public void setUage(int uage) {
		// A value of 0 looks the same as unset, since both are sent as "0".
		this.uage = uage;
	}

	public String getUzip() {
		return uzip;
	}

	public void setUzip(String uzip) {
		this.uzip = uzip;
	}

	public String getUemail() {
		return uemail;
	}

	public void setUemail(String uemail) {
		this.uemail = uemail;
	}

	/**
	 * Get the image previously set with "setDefaultImage()"
	 * @return
	 * <ul>
	 * <li>this is the image that will be loaded inside Ad if no Ad response</li>
	 * <li>this is the image that will be loaded as loading image</li>
	 * </ul> 
	 */
	public Drawable getDefaultImage() {
		return defaultImage;
	}

	/**
	 * Define an image that will be loaded inside Ad if no Ad response
	 * <br>Also define the image that will be used as loading image
	 * @param defaultImage
	 */
	public void setDefaultImage(Drawable defaultImage) {
		this.defaultImage = defaultImage;
	}

	public String getDefaultTexte() {
		return defaultTexte;
	}

	public void setDefaultTexte(String defaultTexte) {
		this.defaultTexte = defaultTexte;
	}

	public boolean isSupportRotation() {
		return supportRotation;
	}

	public void setSupportRotation(boolean supportRotation) {
		this.supportRotation = supportRotation;
	}

	public int getDefaultBackgroundColor() {
		return defaultBackgroundColor;
	}

	public void setDefaultBackgroundColor(int defaultBackgroundColor) {
		// Any int is accepted as an ARGB color; the default 0x00000000 has alpha 0, so it is fully
		// transparent.
		this.defaultBackgroundColor = defaultBackgroundColor;
	}
	
	/**
	 * Define whether the interstitial can be able to use cache memory on device or not
	 */
	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public boolean getPosition() {
		return position;
	}

	public void setPosition(boolean position) {
		// Pass AD_BOX_POSITION_TOP (true) or AD_BOX_POSITION_BOTTOM (false).
		this.position = position;
	}

	public void setDefaultBigImage(Drawable drawable) {
		this.defaultBigImage = drawable;
	}

	public Drawable getDefaultBigImage() {
		return this.defaultBigImage;
	}

	public void setGarleLioListener(GarleLioListener listener) {
		// Null is accepted, and it is also the default.
		this.listener = listener;
	}

	public GarleLioListener getGarleLioListener() {
		return this.listener;
	}

	/**
	 * Define if image loading in ad view is shown or not
	 */
	public void setShowLoadingImages(boolean showLoadingImages) {
		this.showLoadingImages = showLoadingImages;
	}

	public boolean isShowLoadingImages() {
		return showLoadingImages;
	}
	
	/**
	 * Define if close button will be displayed at top right of the pub or not
	 */
	public boolean isClosable() {
		return closable;
	}
	
	/**
	 * Define if close button will be displayed at top right of the pub or not
	 */
	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	public boolean isShowArrow() {
		return showArrow;
	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}

	public boolean isCanDrag() {
		return canDrag;
	}

	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
	}

	/**
	 * Get the Ad server url to use instead of the default url used internally<br>
	 * @see Config.DEFAULT_AD_SERVER_URL
	 */
	public String getAdServerUrl() {
		return adServerUrl;
	}

	/**
	 * Set the Ad server url to use instead of the default url used internally<br>
	 * <i>Example : "http://ad.example/app/"</i><br>
	 * If null or "" passed, internal default ad server url will be used
	 * @see Config.DEFAULT_AD_SERVER_URL
	 */
	public void setAdServerUrl(String adServerUrl) {
		// Stored as given, so null and "" are both kept here as they are.
		this.adServerUrl = adServerUrl;
	}
	
	public int getTypeOpenAnimation() {
		return typeOpenAnimation;
	}

	/**
	 * Set the opening animation of interstitials 
	 * @param typeOpenAnimation
	 */
	public void setTypeOpenAnimation(int typeOpenAnimation) {
		// Expects one of the AD_BOX_ANIMATION_* codes, 0 to 4; other values are stored without any
		// check.
		this.typeOpenAnimation = typeOpenAnimation;
	}

	public int getTypeCloseAnimation() {
		return typeCloseAnimation;
	}

	/**
	 * Set the closing animation of interstitials 
	 * @param typeCloseAnimation
	 */
	public void setTypeCloseAnimation(int typeCloseAnimation) {
		// Takes the same codes as the opening animation and is likewise unchecked.
		this.typeCloseAnimation = typeCloseAnimation;
	}

	public String getWebViewTitle() {
		return webViewTitle;
	}

	public void setWebViewTitle(String webViewTitle) {
		this.webViewTitle = webViewTitle;
	}

	public String getWebViewBackButtonLabel() {
		return webViewBackButtonLabel;
	}

	public void setWebViewBackButtonLabel(String webViewBackButtonLabel) {
		this.webViewBackButtonLabel = webViewBackButtonLabel;
	}

	/**
	 * Get the image to use as "back" button in WebView
	 */
	public Drawable getWebViewButtonBackImage() {
		return webViewButtonBackImage;
	}

	/**
	 * Set the image to use as "back" button in WebView
	 */
	public void setWebViewButtonBackImage(Drawable webViewButtonBackImage) {
		this.webViewButtonBackImage = webViewButtonBackImage;
	}

	/**
	 * Get which kind of web browser to use with clickable component
	 */
	public int getUseBrowserType() {
		return useBrowserType;
	}

	/**
	 * Allow to define which kind of web browser to use with clickable component
	 */
	public void setUseBrowserType(int useBrowserType) {
		// Expects USE_BROWSER_TYPE_DEPEND_ON_SERVER, USE_BROWSER_TYPE_INTERNAL or
		// USE_BROWSER_TYPE_EXTERNAL (1 to 3); external is the default, and the value is not
		// checked.
		this.useBrowserType = useBrowserType;
	}

	public String getUphone() {
		return uphone;
	}

	public void setUphone(String uphone) {
		this.uphone = uphone;
	}

	/**
	 * If set to true <i>(false by default)</i>, HTTP header will be crypted using default garlelio algorithm<br>
	 * If set to false, no encryption will be apply<br>
	 * <i>Note that if HTTP header encrypted are not set in your pubs parameters, your pubs will not be answer</i>
	 */
	public boolean isCryptHttpHeader() {
		return cryptHttpHeader;
	}

	public void setCryptHttpHeader(boolean cryptHttpHeader) {
		// Only stores the flag; this class applies no encryption itself.
		this.cryptHttpHeader = cryptHttpHeader;
	}
}
