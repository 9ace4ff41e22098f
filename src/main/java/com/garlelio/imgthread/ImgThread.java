/*
 * Downloads banner images on its own thread. run fetches every small-banner URL in order, then
 * fetches the big-banner URLs only for type "23banner" and only when the library does not report
 * degraded mode. Both arrays are then handed to the listener. Each download goes through
 * downloadImageFromURL, and the library receives a timestamp before and after each batch.
 * setListener must be called before start, because run reports through the listener on every path.
 */
package com.garlelio.imgthread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlelio.GarleLioLibrary;
import com.garlelio.webthread.WebException;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Thread used to load the two banner (big and small) from the web
 * 
 */
public class ImgThread extends Thread {
	private GarleLioLibrary garleLioLibrary;
	private Bitmap[] smallBanner;
	private Bitmap[] bigBanner;
	private String[] urlSmallBanner;
	private String[] urlBigBanner;
	private ImgListener listener;
	private String type;
	/**
	 * Seconds, applied to both the connect and the read timeout: 10 gives 10 * 1000 = 10000 ms
	 * each.
	 */
	private int timeout = 10;

	public ImgThread(GarleLioLibrary lib, String[] _urlPetiteBanniere, String _type) {
		this.garleLioLibrary = lib;
		this.urlSmallBanner = _urlPetiteBanniere;
		this.type = _type;
	}

	/**
	 * Only this constructor fills urlBigBanner, which run reads when type is "23banner" and
	 * degraded mode is off.
	 */
	public ImgThread(GarleLioLibrary lib, String[] _urlSmallBanner,
			String[] _urlBigBanner, String _type) {
		this.garleLioLibrary = lib;
		this.urlSmallBanner = _urlSmallBanner;
		this.urlBigBanner = _urlBigBanner;
		this.type = _type;
	}

	@Override
	public void run() {
		// The first failed download aborts the remaining loop, so one run ends in either
		// onFinishDownloading or onErrorDownloading.
		try {
			// Start
			garleLioLibrary.setSdkStepTime(GarleLioLibrary.START_LOADING_BANNER, System.currentTimeMillis());
			smallBanner = new Bitmap[urlSmallBanner.length];
			for (int i = 0; i < urlSmallBanner.length; i++) {
				smallBanner[i] = downloadImageFromURL(urlSmallBanner[i]);
			}
			// End
			garleLioLibrary.setSdkStepTime(GarleLioLibrary.END_LOADING_BANNER, System.currentTimeMillis());

			if (type.equals("23banner")) {
				if (!garleLioLibrary.isBannerExtsDynDegrade()) {
					// Start
					garleLioLibrary.setSdkStepTime(GarleLioLibrary.START_LOADING_BIG_BANNER, System.currentTimeMillis());

					bigBanner = new Bitmap[urlBigBanner.length];
					for (int i = 0; i < urlBigBanner.length; i++) {
						bigBanner[i] = downloadImageFromURL(urlBigBanner[i]);
					}

					// End
					garleLioLibrary.setSdkStepTime(GarleLioLibrary.END_LOADING_BIG_BANNER, System.currentTimeMillis());
				} else {
					// For types other than "23banner" this whole branch is skipped, and bigBanner
					// keeps whatever it held: null unless it was set through setBigBanner.
					bigBanner = null;
				}
			}

			listener.onFinishDownloading(smallBanner, bigBanner, type);
		} catch (WebException e) {
			listener.onErrorDownloading(e);
		}
	}

	/**
	 * Malformed URLs and connection or read failures become distinct WebExceptions. BitmapFactory
	 * returns null when the stream cannot be decoded, so a result array can hold a null slot
	 * without any exception.
	 */
	protected Bitmap downloadImageFromURL(String _url) throws WebException {
		Bitmap result = null;
		URL url;
		try {
			url = new URL(_url);
		} catch (MalformedURLException e) {
			throw WebException.getException(3);
		}

		try {
			URLConnection urlConnection = url.openConnection();
			urlConnection.setConnectTimeout(timeout * 1000);
			urlConnection.setReadTimeout(timeout * 1000);
			result = BitmapFactory.decodeStream(urlConnection.getInputStream());
		} catch (Exception e) {
			throw WebException.getException(4);
		}

		return result;
	}

	// Getters and setters
	public void setListener(ImgListener listener) {
		this.listener = listener;
	}

	public ImgListener getListener() {
		return listener;
	}

	public void setSmallBanner(Bitmap[] smallBanner) {
		this.smallBanner = smallBanner;
	}

	public Bitmap[] getSmallBanner() {
		return smallBanner;
	}

	public void setBigBanner(Bitmap[] bigBanner) {
		this.bigBanner = bigBanner;
	}

	public Bitmap[] getBigBanner() {
		return bigBanner;
	}

	public void setUrlSmallBanner(String[] urlSmallBanner) {
		this.urlSmallBanner = urlSmallBanner;
	}

	public String[] getUrlSmallBanner() {
		return urlSmallBanner;
	}

	public void setUrlBigBanner(String[] urlBigBanner) {
		this.urlBigBanner = urlBigBanner;
	}

	public String[] getUrlBigBanner() {
		return urlBigBanner;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
