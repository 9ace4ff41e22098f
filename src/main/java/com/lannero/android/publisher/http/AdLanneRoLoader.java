/*
 * Fetches over HTTP on the calling thread, so Android callers must run it off the UI thread.
 * loadCampaign reads the whole body as UTF-8 JSON and wraps each "ads" entry in a LanneRoAdObject,
 * and loadImageBitmap decodes an image. Both open their stream through open, which sets the same
 * timeouts.
 */
package com.lannero.android.publisher.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads, on the calling thread, a campaign from the LanneRo ad server, and the ads' images.
 */
public class AdLanneRoLoader {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Reads the campaign at the url: a JSON object whose "ads" array holds the ads (see
	 * LanneRoAdObject).
	 */
	public LanneRoAdCampaign loadCampaign(String url) throws IOException, JSONException {
		InputStream in = open(url);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		in.close();
		// A body that is not JSON, or has no "ads" array, throws JSONException to the caller. An
		// empty array gives a campaign with no ads.
		JSONArray ads = new JSONObject(body.toString("UTF-8")).getJSONArray("ads");
		List<LanneRoAdObject> list = new LinkedList<LanneRoAdObject>();
		for (int i = 0; i < ads.length(); i++) {
			list.add(new LanneRoAdObject(ads.getJSONObject(i)));
		}
		return new LanneRoAdCampaign(list);
	}

	/**
	 * @return the image, or null when it cannot be downloaded or decoded
	 */
	public Bitmap loadImageBitmap(String url) {
		try {
			InputStream in = open(url);
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			return bm;
		} catch (IOException e) {
			return null;
		}
	}

	private InputStream open(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection.getInputStream();
	}
}
