/*
 * Gates calls to the shared CacheStore on external storage state: reads need storage mounted
 * read-write or read-only, while writes need it mounted read-write.
 */
package com.garlelio.splashscreen;

import android.graphics.Bitmap;
import android.os.Environment;

import com.pelrevan.utils.CacheStore;

public class CacheImage {
	
	private static CacheStore cache = CacheStore.getInstance();

	public static boolean isCacheAvailable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}

		return false;
	}
	
	/**
	 * Read-only mounting fails this check, so saves are refused while reads still go through.
	 */
	public static boolean isCacheWritable() {
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true once the store has been called, whatever the store itself does with the
	 * bitmaps.
	 */
	public static boolean saveCacheFile(Bitmap[] bitmaps) {
		if (!isCacheWritable()) {
			return false;
		} else {
			cache.saveCacheFile(bitmaps);
		}

		return true;
	}
	
	/**
	 * A null result means storage is unavailable.
	 */
	public static String getHtmlCacheFile() {
		if (!isCacheAvailable()) {
			return null;
		} else {
			return cache.getHtmlCacheFile();
		}
	}
	
	public static boolean saveCacheFile(String dataHtml) {
		if (!isCacheWritable()) {
			return false;
		} else {
			cache.saveCacheFile(dataHtml);
		}

		return true;
	}
	
	public static Bitmap[] getCacheFile() {
		if (!isCacheAvailable()) {
			return null;
		} else {
			return cache.getCacheFile();
		}
	}
	
	/**
	 * Unlike the other methods, clears without checking storage state.
	 */
	public static void clearCache() {
		cache.clearCache();
	}

}
