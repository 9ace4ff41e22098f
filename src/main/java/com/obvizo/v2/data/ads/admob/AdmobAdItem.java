package com.obvizo.v2.data.ads.admob;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

/**
 * Admob represents an advertisement item.
 */
public class AdmobAdItem extends AdItem{

	private final static String TAG = AdmobAdItem.class.getSimpleName();
	
	/** Publisher id. (must be intiialized with an object node received from Json) */
	private String publisherId;
	
	/**
	 * If the node has no "publisherId" key, get() returns null and the resulting exception is
	 * caught, so publisherId stays null and the item is still built.
	 */
	public AdmobAdItem(JsonNode campaign){
		mType = SettingsConstants.AdType.ADMOB;
		try{
			publisherId = campaign.get("publisherId").textValue();
		} catch (Exception e){
			GBLog.w(TAG, "publisherId impossible to get, campaign not retrieved");
		}
	}
	
	public String getPublisherId(){
		return publisherId;
	}
	
}
