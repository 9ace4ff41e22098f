/*
 * Routes a WebView page's console messages and alert() calls to the app log. Each console level
 * maps to a log method of matching severity, and alerts are logged and confirmed without showing a
 * dialog.
 */
package com.obvizo.v2.utils;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient derivated class used to display console.log messages.
 * Very usefull to debug things on screen
 *
 */
public final class CustomWebChromeClient extends WebChromeClient {
	private static final String TAG = CustomWebChromeClient.class.getSimpleName();

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		// Adds the source line and script id so each logged message can be traced back to the
		// page.
		String message = String.format("[Line: %s] [Id: %s] %s", cm.lineNumber(), cm.sourceId(), cm.message());
		switch (cm.messageLevel()) {
			case DEBUG:
				GBLog.d(TAG, message);
				break;
			case WARNING:
				GBLog.w(TAG, message);
				break;
			case ERROR:
				GBLog.e(TAG, message);
				break;
			// Levels with no case of their own, such as LOG and TIP, are logged as verbose.
			default:
				GBLog.v(TAG, message);
		}
		// Returning true marks the message as handled.
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		GBLog.i(TAG, message);
		// Confirming the result lets the page's alert() call return so the script continues, even
		// though no dialog is shown.
		result.confirm();
		return true;
	}
}
