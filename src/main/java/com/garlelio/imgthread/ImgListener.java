package com.garlelio.imgthread;

import android.graphics.Bitmap;

import com.garlelio.webthread.WebException;

/**
 * Listener used after finish laoding the two banner (big and small)
 * 
 */
public interface ImgListener {
	/**
	 * Called from the download thread, not the UI thread. bigImgBanner is null unless _type is
	 * "23banner" and the big banner was loaded.
	 */
	public void onFinishDownloading(Bitmap[] smallImgBanner,
			Bitmap[] bigImgBanner, String _type);

	/**
	 * Called instead of onFinishDownloading when any single image fails, so no partial arrays are
	 * delivered.
	 */
	public void onErrorDownloading(WebException _e);
}
