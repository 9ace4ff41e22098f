/*
 * Logs page load errors and SSL errors from a WebView. Load errors keep the default handling,
 * while every SSL error is logged and then refused, so the page is not loaded.
 */
package com.obvizo.v2.utils;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 *  WebViewClient derivated class used to log page errors and apply default behavior.
 *
 */
public abstract class CustomWebViewClient extends WebViewClient {
	private static final String TAG = CustomWebViewClient.class.getSimpleName();

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		GBLog.e(TAG, String.format("Received error %d : %s (url : %s)", errorCode, description, failingUrl));
		// After logging, it defers to the default WebViewClient behavior for the error.
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@TargetApi(14)
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// SslError.getUrl is only available from API 14, so older devices log just the primary
		// error code.
		if (Utils.hasIceCream_API14()) {
			GBLog.w(TAG, String.format("Received SSL error %d : %s", error.getPrimaryError(), error.getUrl()));
		} else {
			GBLog.w(TAG, String.format("Received SSL error %d", error.getPrimaryError()));
		}
		GBLog.w(TAG, "SSL certificate rejected");
		// Cancelling refuses the certificate and stops the load for every SSL error, whatever its
		// kind.
		handler.cancel();
	}
}
