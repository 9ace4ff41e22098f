/*
 * Keeps downloaded bitmaps in a HashMap keyed by url, with no size limit and no eviction, so an
 * entry lasts as long as the cache.
 */
package com.lannero.android.publisher.http;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Images already downloaded, by url. A null image may be stored and reads as missing.
 */
public class LanneRoImageCache {
	private Map<String, Bitmap> mImages = new HashMap<String, Bitmap>();

	public Bitmap getByKey(String url) {
		return mImages.get(url);
	}

	public void put(String url, Bitmap image) {
		mImages.put(url, image);
	}
}
