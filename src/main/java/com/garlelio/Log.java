/*
 * Passes each message to the matching android.util.Log level only when Config.DO_LOG is set, and
 * drops it otherwise, so the SDK can log everywhere and let one flag decide.
 */
package com.garlelio;

/**
 * Log of the SDK: writes to the Android log only when Config.DO_LOG is set.
 */
public class Log {

	public static void v(String tag, String msg) {
		if (Config.DO_LOG) android.util.Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (Config.DO_LOG) android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (Config.DO_LOG) android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (Config.DO_LOG) android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (Config.DO_LOG) android.util.Log.e(tag, msg);
	}
}
