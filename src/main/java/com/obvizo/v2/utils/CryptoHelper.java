/*
 * Static helpers with no state: toMD5 only delegates to md5, and decrypt Base64-decodes a trimmed
 * token into UTF-8 text.
 */
package com.obvizo.v2.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for the cache file names and the WM API signature, and the decoding of the content
 * server's token.
 */
public class CryptoHelper {

	private static final String TAG = CryptoHelper.class.getSimpleName();

	/**
	 * The name of a cached file: the lowercase hex MD5 of the given name.
	 */
	public static String toMD5(String s) {
		return md5(s);
	}

	/**
	 * The hex MD5 of the UTF-8 bytes of s.
	 */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xff maps a negative byte into 0–255, so -1 prints as "ff" rather
				// than a sign-extended value; the 16 digest bytes give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			GBLog.e(TAG, "MD5 not available", e);
			return s;
		}
	}

	/**
	 * Decodes the token that /apps/getToken returns (Base64 of "login|password"). A token that is
	 * not Base64 gives an empty string.
	 */
	public static String decrypt(String token) {
		try {
			// trim drops surrounding whitespace and line breaks before decoding.
			return new String(Base64.decode(token.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			GBLog.e(TAG, "Token is not valid", e);
			return "";
		}
	}
}
