/*
 * Stand-in for the BugSense crash report SDK (its service can't be reached here): a session is
 * started and nothing is sent.
 */
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

	/**
	 * Empty here, whereas BugSense's version also installs a handler that reports uncaught
	 * exceptions.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
	}
}
