/*
 * Holds compile-time constants shared across the SDK: the version string sent to the ad server,
 * timeouts in seconds, a default ad server URL and feature flags. GarleLioPubWebViewLoader counts
 * the webview loading timeout as one-second sleeps and multiplies the close-button timeout by 1000
 * for a CountDownTimer.
 */
package com.garlelio;

public interface Config {

	/**
	 * Version of the SDK sent to the ad server
	 */
	String SDK_VERSION = "5.1";
	
	/**
	 * timeout to use to connect to garlelio ad server
	 */
	int TIMEOUT_CONNECT_AD_SERVER = 9;
	/**
	 * timeout to use to get response from garlelio ad server : 9+12+5 = < 30 seconds (about ANR)
	 */
	int TIMEOUT_COMMUNICATION_AD_SERVER = 12;
	/**
	 * timeout before closing loading view of webview of an static Ad
	 */
	int TIMEOUT_LOADING_WEBIVEW = 5;
	boolean CONFIRM_CALL_AFTER_DISPLAY = true;
	
	/**
	 * timeout before before to display close button for Fullscreens with no timewebviewer enabled
	 */
	int TIMEOUT_CLOSING_STATIC_FULLSCREENS = 4;
	/**
	 * timeout before to display close button for Ad with timewebviewer enabled
	 */
	int TIMEOUT_DISPLAY_CLOSE_BUTTON_TIMEWEBVIEWER = 5;
	/**
	 * Enable this value to use and call javascript via window.location = "/showWebView"
	 */
	boolean USER_TIMER_CALL_FROM_JS = true;
	/**
	 * default Url used to call "Garlelio ad servers"
	 */
	String DEFAULT_AD_SERVER_URL = "http://ads.example/app_iphone_3_0/";
	boolean DO_LOG = true;
	
}
