/*
 * The lazily created singleton reads the strategy array from Settings once and turns each entry
 * into the AdItem subclass for its type. AdsBannerManager and AdsSplashManager walk getItems in
 * order and call getHandler for a new handler bound to their own listener. The list is never
 * rebuilt, so the entries stay as they were at the first getInstance call.
 */
package com.obvizo.v2.data.ads;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.admob.AdmobAdItem;
import com.obvizo.v2.data.ads.admob.AdmobHandler;
import com.obvizo.v2.data.ads.dfp.DfpAdItem;
import com.obvizo.v2.data.ads.dfp.DfpHandler;
import com.obvizo.v2.data.ads.internal.InternalAdItem;
import com.obvizo.v2.data.ads.internal.InternalHandler;
import com.obvizo.v2.data.ads.lannero.LanneroAdItem;
import com.obvizo.v2.data.ads.lannero.LanneroHandler;
import com.obvizo.v2.data.ads.mobfox.MobfoxAdItem;
import com.obvizo.v2.data.ads.mobfox.MobfoxHandler;
import com.obvizo.v2.data.ads.smaato.SmaatoHandler;
import com.obvizo.v2.data.ads.smaato.SmaatoItem;
import com.obvizo.v2.data.ads.smartad.SmartAdHandler;
import com.obvizo.v2.data.ads.smartad.SmartAdItem;
import com.obvizo.v2.data.ads.sofialys.SofialysHandler;
import com.obvizo.v2.data.ads.sofialys.SofialysItem;
import com.obvizo.v2.data.ads.swelen.SwelenHandler;
import com.obvizo.v2.data.ads.swelen.SwelenItem;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

/**
 * The ads strategy of the settings: its entries, in order, as items, and the handler of each
 * item's network. Built once, after the settings are loaded.
 */
public class AdsStrategy {

	private static final String TAG = AdsStrategy.class.getSimpleName();

	private static AdsStrategy instance;

	/** The networks to try, in the settings' order. */
	private ArrayList<AdItem> mItems = new ArrayList<AdItem>();

	/**
	 * synchronized so that two threads calling it first cannot build two instances.
	 */
	public static synchronized AdsStrategy getInstance() {
		if (instance == null) {
			instance = new AdsStrategy();
		}
		return instance;
	}

	private AdsStrategy() {
		JsonNode strategy = Settings.getGbsettingsAdsStrategy();
		// The loop runs to the count Settings reports, and that count is used as the number of
		// entries in the strategy array.
		for (int i = 0; i < Settings.getGbsettingsAdsStrategyCount(); i++) {
			JsonNode campaign = strategy.get(i);
			AdItem item = null;
			// The entry's type field picks the item class, and each constructor reads its own ids
			// from the same campaign node.
			switch (Settings.getAdType(campaign, SettingsConstants.GBSETTINGS_ADS_STRATEGY_TYPE)) {
			case INTERNAL:
				item = new InternalAdItem(campaign);
				break;
			case ADMOB:
				item = new AdmobAdItem(campaign);
				break;
			case DFP:
				item = new DfpAdItem(campaign);
				break;
			case LANNERO:
				item = new LanneroAdItem(campaign);
				break;
			case SWELEN:
				item = new SwelenItem(campaign);
				break;
			case SMARTAD:
				item = new SmartAdItem(campaign);
				break;
			case SOFIALYS:
				item = new SofialysItem(campaign);
				break;
			case SMAATO:
				item = new SmaatoItem(campaign);
				break;
			case MOBFOX:
				item = new MobfoxAdItem(campaign);
				break;
			// An unlisted type only logs and leaves item null. That entry is dropped, and later
			// entries keep their relative order.
			default:
				GBLog.w(TAG, "No ad network for strategy entry " + i);
			}
			if (item != null) {
				mItems.add(item);
			}
		}
		GBLog.v(TAG, mItems.size() + " ad networks");
	}

	/**
	 * Returns the list itself, not a copy. The managers index into it by position across several
	 * requests.
	 */
	public ArrayList<AdItem> getItems() {
		return mItems;
	}

	/**
	 * The handler of the item's network, reporting to the listener.
	 * @param bannerPosition the banner's position on screen (true: top), for the networks that place it
	 */
	public AbstractAdHandler getHandler(AdItem item, AdsHandlerListener listener, boolean bannerPosition) {
		// Each cast matches the item class the constructor builds for the same type, so item and
		// handler always belong to one network. Only the SOFIALYS handler is given bannerPosition.
		switch (item.getType()) {
		case INTERNAL:
			return new InternalHandler((InternalAdItem) item, listener);
		case ADMOB:
			return new AdmobHandler((AdmobAdItem) item, listener);
		case DFP:
			return new DfpHandler((DfpAdItem) item, listener);
		case LANNERO:
			return new LanneroHandler((LanneroAdItem) item, listener);
		case SWELEN:
			return new SwelenHandler((SwelenItem) item, listener);
		case SMARTAD:
			return new SmartAdHandler((SmartAdItem) item, listener);
		case SOFIALYS:
			return new SofialysHandler((SofialysItem) item, listener, bannerPosition);
		case SMAATO:
			return new SmaatoHandler((SmaatoItem) item, listener);
		case MOBFOX:
			return new MobfoxHandler((MobfoxAdItem) item, listener);
		default:
			return null;
		}
	}
}
