/*
 * Keeps no fields, and its constructor takes the context without using it.
 */
package com.obvizo.v2.utils.staggered;

import android.content.Context;

/**
 * Image loader of the staggered photo grid, one per adapter, made against the fragment's activity.
 * The loading itself is DataManager's (loadItemImage, with its memory and disk caches), which
 * StaggeredAdapter calls for each cell, so the loader holds nothing of its own.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
