/*
 * Decodes a bitmap in two passes over the same options object. A bounds-only pass fills outWidth
 * and outHeight, calculateInSampleSize turns them into a power-of-two subsample, and a second pass
 * decodes the pixels with it.
 */
package com.obvizo.v2.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images subsampled toward a requested size, so large images don't fill the memory.
 */
public class ImageResizer {

	/**
	 * Decodes the file subsampled by the largest power of two that keeps it at least
	 * reqWidth x reqHeight; a requested size of 0 or less decodes it whole.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass returns no bitmap and allocates no pixels. It only fills outWidth and
		// outHeight for calculateInSampleSize.
		BitmapFactory.decodeFile(filename, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// This flag is cleared before the second decode, or that decode would again read only the
		// bounds.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}

	/**
	 * Same as decodeSampledBitmapFromFile, for a drawable resource.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		// The factor doubles while both sides would still meet the request. Example: a 3000x2000
		// image asked for 500x500 goes to 2 (1500 and 1000 both fit), then to 4 (750 and 500 both
		// fit), and stops before 8 because 2000/8 is 250, below 500. The result is a 750x500
		// bitmap.
		while ((options.outHeight / (inSampleSize * 2)) >= reqHeight
				&& (options.outWidth / (inSampleSize * 2)) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
