/*
 * Thin static wrappers over android.util.Log. The debug-only ones test BuildConfig.DEBUG on each
 * call, so release builds skip them without removing the calls.
 */
package com.obvizo.v2.utils;

import android.util.Log;

import com.obvizo.v2.BuildConfig;

/**
 * The app's logger: verbose, debug and info messages are written in debug builds only; warnings,
 * errors and important messages always.
 */
public class GBLog {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        if (BuildConfig.DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void important(String tag, String msg) {
        // Logged at info level in every build, unlike i.
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Debug message longer than one log line holds, written in pieces of 4000 characters.
     */
    public static void bigString(String tag, StringBuilder msg) {
        if (BuildConfig.DEBUG) {
            // A message of 9000 characters goes out as 0–4000, 4000–8000 and 8000–9000; an empty
            // builder writes nothing.
            for (int i = 0; i < msg.length(); i += 4000) {
                Log.d(tag, msg.substring(i, Math.min(msg.length(), i + 4000)));
            }
        }
    }
}
