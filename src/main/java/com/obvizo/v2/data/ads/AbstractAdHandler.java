package com.obvizo.v2.data.ads;

import android.content.Context;

/**
 * Base of the ad handlers: AdsBannerManager asks the handler of the banner shown to refresh it
 * when its screen comes back or changes page.
 */
public abstract class AbstractAdHandler implements IAdsHandler {

	/** Refreshes the banner if this network's rule allows it now. */
	protected abstract void refreshAdViewBanner(Context c);
}
