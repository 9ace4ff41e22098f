/*
 * Collects device and network facts as strings, querying the system again on every call and
 * sharing no state besides the context. Missing services, missing values and most failures become
 * empty results instead of exceptions, so a caller can send every field without checks.
 */
package com.pelrevan.infophone;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Phone information sent with each ad request. Every getter returns a string, "" when the value
 * is not known, except getImei which returns null then.
 */
public class InfosPhone {

	private Context context;

	public InfosPhone(Context context) {
		this.context = context;
	}

	/** Type of the active network ("WIFI", "MOBILE"...). */
	public String getNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager and having no active network both give "", so being offline also ends
		// here.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || info.getTypeName() == null ? "" : info.getTypeName();
	}

	public String getCarrier() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
	}

	public String getOsversion() {
		return Build.VERSION.RELEASE;
	}

	public String getLang() {
		return Locale.getDefault().getLanguage();
	}

	/** Local time of the phone, yyyy-MM-dd HH:mm:ss. */
	public String getTime() {
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe;
		// Locale.US keeps the digits ASCII whatever the phone's language.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** Device id, null when the phone does not give it. */
	public String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the needed permission getDeviceId throws SecurityException, which becomes
			// null.
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** ODIN: SHA-1 of the Android id, in hexadecimal. */
	public String getOdin() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			return "";
		}
		try {
			// SHA-1 gives 20 bytes, so a successful result is always 40 hex characters.
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(androidId.getBytes("ISO-8859-1"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x on a byte prints its unsigned value, so -1 becomes "ff" and 10 becomes
				// "0a".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** Last known position of the phone, "latitude,longitude". */
	public String getAdpos() {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Only the network provider is asked; a null manager, a missing permission and having
			// no fix all end as "".
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// Example: latitude 12.5 and longitude -3.25 give "12.5,-3.25".
			return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
		} catch (Exception e) {
			return "";
		}
	}
}
