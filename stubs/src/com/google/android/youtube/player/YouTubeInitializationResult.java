/*
 * Stand-in for the YouTube Android Player API's initialization result (not available here): why
 * the player host could not play, and a plain dialog telling it.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
	SUCCESS,
	SERVICE_MISSING,
	UNKNOWN_ERROR;

	/** A missing player host is one the user can install. */
	public boolean isUserRecoverableError() {
		return this == SERVICE_MISSING;
	}

	/**
	 * Only an OK dialog; the API's offers installing the YouTube app.
	 */
	public Dialog getErrorDialog(Activity activity, int requestCode) {
		String message = this == SERVICE_MISSING ? "No video player is installed." : "The video player could not start (" + name() + ").";
		return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
	}
}
