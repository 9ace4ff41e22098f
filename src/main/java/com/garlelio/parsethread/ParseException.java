/*
 * A WebException raised while parsing, with the same numeric code and message.
 */
package com.garlelio.parsethread;

import com.garlelio.webthread.WebException;

/**
 * Error met while parsing the ad server answer.
 */
public class ParseException extends WebException {

	public ParseException(int code, String message) {
		super(code, message);
	}
}
