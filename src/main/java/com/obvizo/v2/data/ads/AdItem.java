/*
 * Abstract base holding the network type, which each subclass constructor sets, and whether the
 * managers may ask the item for a banner or a splash.
 */
package com.obvizo.v2.data.ads;

import com.obvizo.v2.data.SettingsConstants.AdType;

/**
 * One entry of the ads strategy: the network and its ids. An item offers a banner and a splash
 * until it learns otherwise (InternalAdItem from its campaign).
 */
public abstract class AdItem {

	protected AdType mType;

	protected boolean hasBanner = true;

	protected boolean hasSplash = true;

	public AdType getType() {
		return mType;
	}

	public boolean hasBanner() {
		return hasBanner;
	}

	public boolean hasSplash() {
		return hasSplash;
	}
}
