/*
 * Pairs a numeric code with a message; getException builds the standard message for a given code.
 */
package com.garlelio.webthread;

/**
 * Error of the SDK, with its code: 1 no connection, 2 server not reached or not answering 200,
 * 3 malformed url, 4 image not downloaded, 100 to 106 the ad server codes ParseThread reports.
 */
public class WebException extends Exception {

	private int code;

	public WebException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Codes 1 to 4 and 106 get fixed messages. Any other code falls to default: 101, for example,
	 * becomes "Ad server error 101".
	 */
	public static WebException getException(int code) {
		switch (code) {
		case 1:
			return new WebException(code, "No network connection");
		case 2:
			return new WebException(code, "Ad server not reached");
		case 3:
			return new WebException(code, "Malformed url");
		case 4:
			return new WebException(code, "Image not downloaded");
		case 106:
			return new WebException(code, "Bad ad server answer");
		default:
			return new WebException(code, "Ad server error " + code);
		}
	}

	public int getCode() {
		return code;
	}
}
