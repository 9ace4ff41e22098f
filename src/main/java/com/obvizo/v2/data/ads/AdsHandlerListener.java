/*
 * Callbacks through which a handler reports a banner, a splash, a failure of either, or a close.
 * AdsBannerManager moves them onto the UI thread.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

/**
 * Results of an ad handler, from any thread.
 */
public interface AdsHandlerListener {

	/** A banner view to show. */
	public void didGetBanner(View v);

	public void didFailGetBanner();

	/**
	 * A splash; v is null when the network shows it itself.
	 */
	public void didGetSplash(View v, boolean needCustomCloseButton, boolean needTimer);

	public void didFailGetSplash();

	/** The ad shown was closed. */
	public void didClosed();
}
