/*
 * AdsBannerManager and AdsSplashManager start a new thread for each request to call getBanner or
 * getSplash.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;

/**
 * An ad network: gets a banner or a splash for an activity, reporting the result to the
 * AdsHandlerListener it was made with.
 */
public interface IAdsHandler {

	/** May do network work on the calling thread: call it off the UI thread. */
	public void getBanner(Activity c);

	/** May do network work on the calling thread: call it off the UI thread. */
	public void getSplash(Activity c);

	public void refresh();
}
