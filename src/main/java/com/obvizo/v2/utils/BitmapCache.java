package com.obvizo.v2.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.util.Locale;

/**
 * In-memory LRU cache of bitmaps whose size is counted in kilobytes.
 */
public class BitmapCache {

    private static final String TAG = BitmapCache.class.getSimpleName();

    private ImageCacheParams mCacheParams;

    /**
     * Memory cache.
     */
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Default size is 5MB
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // 5MB

    /**
     * Creates the memory cache with the given parameters.
     *
     * @param cacheParams The cache parameters to initialize the cache
     */
    public BitmapCache(ImageCacheParams cacheParams) {
        init(cacheParams);
    }

    /**
     * Initialize the cache, providing all parameters.
     *
     * @param cacheParams The cache parameters to initialize the cache
     */
    private void init(ImageCacheParams cacheParams) {
        mCacheParams = cacheParams;
        Log.i(TAG, "Memory cache created (size = " + mCacheParams.memCacheSize + ")");
        mMemoryCache = new LruCache<String, Bitmap>(mCacheParams.memCacheSize) {
            /**
             * Measure item size in kilobytes rather than units which is more
             * practical for a bitmap cache
             */
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                final int bitmapSize = getBitmapSize(bitmap) / 1024;
                // Bitmaps under 1 KB count as 1 so that each entry still uses budget.
                return bitmapSize == 0 ? 1 : bitmapSize;
            }
        };
    }

	private String formatName(String key, int imageSizeX, int imageSizeY) {
		// Sizes are separated so that ("a",12,3) and ("a",1,23) give distinct keys.
		return key+"_"+imageSizeX+"_"+imageSizeY;
	}

	/**
	 * Add a bitmap to memory cache.
	 * @param key
	 * @param data The newly downloaded bitmap.
	 * @param imageSizeX
	 * @param imageSizeY
	 */
	public void addBitmapToCache(String key, Bitmap data, int imageSizeX, int imageSizeY) {
		if (key == null || data == null)
			return;
		key = formatName(key, imageSizeX, imageSizeY);

		// Add to memory cache
		if (mMemoryCache != null && mMemoryCache.get(key) == null) {
			mMemoryCache.put(key, data);
			// Logs stats on every 100th put; the hit-count check below does the same for hits.
			if (mMemoryCache.putCount()%100==0) GBLog.i(TAG, getInfos());
		}
	}

    /**
     * Get from memory cache.
     *
     * @param data Unique identifier for which item to get
     * @param imageSizeX
     * @param imageSizeY
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromMemCache(String data, int imageSizeX, int imageSizeY) {
    	if (mMemoryCache != null) {
    		data = formatName(data, imageSizeX, imageSizeY);
    		Bitmap memBitmap = mMemoryCache.get(data);
    		if (memBitmap != null) {
    			if (mMemoryCache.hitCount()%100==0) GBLog.i(TAG, getInfos());
    			return memBitmap;
    		}
    	}
    	return null;
    }

    /**
     * Clear the memory cache associated with this BitmapCache object.
     */
    public void clearCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            GBLog.i(TAG, "Memory cache cleared");
        }
    }

    /**
     * Get the size in bytes of a bitmap.
     * @param bitmap bitmap whose size is what we are interested in
     * @return byte count
     */
    @TargetApi(12)
    public static int getBitmapSize(Bitmap bitmap) {
        if (Utils.hasHoneycombMR1_API12()) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * A holder class that contains cache parameters.
     */
    public static class ImageCacheParams {
        public int memCacheSize;

        /**
         * Create a set of default parameters.
         */
        public ImageCacheParams() {
            this.memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        }

        /**
         * Sets the memory cache size based on a percentage of the max available
         * VM memory. Eg. setting percent to 0.2 would set the memory cache to
         * one fifth of the available memory. Throws {@link IllegalArgumentException}
         * if percent is < 0.02 or > 0.8.
         * @param percent the percent of available app memory to use for the
         * memory cache
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.02f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must "
                        + "be between 0.02 and 0.8 (inclusive)");
            }
            // maxMemory is in bytes; dividing by 1024 gives KB. Example: 0.2 of 64 MB gives 13107
            // KB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    public String getInfos() {
		// Divides by hits plus misses, so this throws if it is called before any lookup.
		return String.format(Locale.getDefault(), "Mem cache status : %d/%d KB available,  %d/%d cache calls (%d %%). %d puts calls\n",
							mMemoryCache.size(),  mMemoryCache.maxSize(),
							mMemoryCache.hitCount(), mMemoryCache.hitCount() + mMemoryCache.missCount(),
							mMemoryCache.hitCount()*100/(mMemoryCache.hitCount() + mMemoryCache.missCount()),
							mMemoryCache.putCount());
	}

}
