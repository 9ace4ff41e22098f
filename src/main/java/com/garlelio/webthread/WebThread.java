/*
 * Makes one HTTP call in run and reports exactly one result to the listener. The result is onError
 * with code 1 when no network is connected, 3 for a bad url, and 2 for a non-200 answer or any
 * other failure. Otherwise it is onFinish with the whole body decoded in charset. setListener must
 * be called before start, because every path calls the listener without checking it for null.
 */
package com.garlelio.webthread;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlelio.Config;
import com.garlelio.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Thread calling an url and giving the answer to its listener. Type 1 posts the JSON parameters
 * (the ad request), type 2 is a plain GET (confirmations and click counts).
 */
public class WebThread extends Thread {
	private String url;
	private int type;
	private JSONObject params;
	private ConnectivityManager connMgr;
	private String charset;
	/** Header encryption is not done by this thread: headers are always sent plain. */
	private boolean cryptHeader;
	private WebListener listener;

	public WebThread(String url, int type, JSONObject params, ConnectivityManager connMgr, String charset, boolean cryptHeader) {
		this.url = url;
		this.type = type;
		this.params = params;
		this.connMgr = connMgr;
		this.charset = charset;
		this.cryptHeader = cryptHeader;
	}

	public WebThread(String url, int type, ConnectivityManager connMgr, String charset, boolean cryptHeader) {
		this(url, type, null, connMgr, charset, cryptHeader);
	}

	@Override
	public void run() {
		// A null ConnectivityManager counts as no connection, so code 1 is reported without
		// opening anything.
		NetworkInfo info = connMgr == null ? null : connMgr.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			listener.onError(WebException.getException(1));
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// The Config values are in seconds and are multiplied by 1000 for the millisecond
			// timeouts HttpURLConnection takes.
			connection.setConnectTimeout(Config.TIMEOUT_CONNECT_AD_SERVER * 1000);
			connection.setReadTimeout(Config.TIMEOUT_COMMUNICATION_AD_SERVER * 1000);
			// Only type 1 with parameters writes a body, and setDoOutput makes HttpURLConnection
			// send it as a POST. Every other call stays a GET with no body.
			if (type == 1 && params != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=" + charset);
				OutputStream out = connection.getOutputStream();
				out.write(params.toString().getBytes(charset));
				out.close();
			}
			// getResponseCode sends the request and reads the status. Anything but 200, such as
			// 204 or 404, ends with code 2 and no body read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("NXM", "http code " + connection.getResponseCode() + " for " + url);
				listener.onError(WebException.getException(2));
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The whole body is collected in 4096-byte chunks before decoding, so a multi-byte
			// character split across two chunks is still decoded whole.
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			listener.onFinish(url, body.toString(charset));
		} catch (MalformedURLException e) {
			listener.onError(WebException.getException(3));
		} catch (Exception e) {
			Log.e("NXM", "call of " + url + " failed : " + e.getMessage());
			listener.onError(WebException.getException(2));
		}
	}

	public void setListener(WebListener listener) {
		this.listener = listener;
	}

	public WebListener getListener() {
		return listener;
	}
}
