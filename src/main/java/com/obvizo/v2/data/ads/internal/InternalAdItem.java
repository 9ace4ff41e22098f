package com.obvizo.v2.data.ads.internal;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

/**
 * InternalAdItem represents an advertisement item created thanks to ObviZo.
 */
public class InternalAdItem extends AdItem{

	private final static String TAG = InternalAdItem.class.getSimpleName();
	
	/** Campaign id. (must be intiialized with an object node received from Json) */
	private String campaignId;

	/** Banner image urls to load. */
	private ArrayList<String> bannerImageUrl;

	/** Banner link urls. */
	private ArrayList<String> bannerLinkUrl;
	
	/** Splash image urls to load. */
	private ArrayList<String> splashImageUrl;

	/** Splash link urls. */
	private ArrayList<String> splashLinkUrl;
	
	/** should be false at start, and could be turned to true if file/image is now available */
	private boolean downloadFinished;
	
	public InternalAdItem(JsonNode campaign){
		mType = SettingsConstants.AdType.INTERNAL;
		downloadFinished = false;
		try{
			// A missing "idCamp" leaves campaignId null; the exception is only logged.
			campaignId = campaign.get("idCamp").textValue();
		} catch (Exception e){
			GBLog.w(TAG, "CampId impossible to get, campaign not retrieved");
		}
	}
	
	/**
	 * Fills banner and splash url lists from the campaign node. Image and link lists are filled in
	 * the same loop, so index i in one matches index i in the other. A missing "imageUrl" or
	 * "linkUrl" in an entry throws out of this method.
	 */
	public void completeAdItemWithJson(JsonNode internalCampaign){
		GBLog.v(TAG, "after banner and splash request");
		if (internalCampaign.has("banner")){
			hasBanner = true;
			JsonNode banners = internalCampaign.get("banner");
			// Lists are recreated on each call, so a second call replaces earlier urls rather than
			// appending.
			bannerImageUrl = new ArrayList<String>();
			bannerLinkUrl = new ArrayList<String>();
			for (int i = 0; i < banners.size(); i++) {
				bannerImageUrl.add(banners.get(i).get("imageUrl").textValue());
				bannerLinkUrl.add(banners.get(i).get("linkUrl").textValue());
			}
		}else{
			// Without a "banner" key the url lists keep any earlier values; only hasBanner
			// changes.
			hasBanner = false;
		}
		if (internalCampaign.has("splash")){
			hasSplash = true;
			JsonNode splashes = internalCampaign.get("splash");
			splashImageUrl = new ArrayList<String>();
			splashLinkUrl = new ArrayList<String>();
			for (int i = 0; i < splashes.size(); i++) {
				splashImageUrl.add(splashes.get(i).get("imageUrl").textValue());
				splashLinkUrl.add(splashes.get(i).get("linkUrl").textValue());
			}
		}else{
			hasSplash = false;
		}
	}
	
	public boolean isDownloadFinished(){
		return downloadFinished;
	}
	
	public ArrayList<String> getBannerImageUrl(){
		return bannerImageUrl;
	}
	
	public ArrayList<String> getBannerLinkUrl(){
		return bannerLinkUrl;
	}
	
	public ArrayList<String> getSplashImageUrl(){
		return splashImageUrl;
	}
	
	public ArrayList<String> getSplashLinkUrl(){
		return splashLinkUrl;
	}
	
	public String getCampaignId() {
		return campaignId;
	}	

}
