package com.obvizo.v2.data.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.network.HttpClient2;
import com.obvizo.v2.utils.network.HttpResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 
 * InternalHandler is used to manage our 'ObviZo' type advertisements.
 *
 */
public class InternalHandler extends AbstractAdHandler implements IAdsHandler {
	
	private final static String TAG = InternalHandler.class.getSimpleName();

	/** ObviZo representation on which ads could be loaded */
	private InternalAdItem mItem = null;

	/**
	 * -1 means no banner has been shown yet; refreshAdViewBanner treats it as the start of the
	 * timer.
	 */
	private long mLastTimeAdHasBeenRefreshed = -1;

	/** Listener to callback results to factory needer */
	private AdsHandlerListener mListener; 
	
	/** Index, randomly chosen among the available banners or splashes */
	private int index;
	
	public InternalHandler(InternalAdItem item, AdsHandlerListener pListener){
		mItem = item;
		mListener = pListener;
	}
	
	@Override
	public void getBanner(Activity c) {
		GBLog.v(TAG, "getting internal banner");
		// Network fetch and image download run on the calling thread; callers must not call this
		// from the UI thread.
		if (getBannersAndSplashes(mItem))
			downloadBitmapAndSetBanner(c);
	}
	
	private void downloadBitmapAndSetBanner(Context c){
		GBLog.v(TAG, "downloadBitmapAndSetBanner");
		if (mItem != null){
			GBLog.v(TAG, "Setting bitmap in banner");
			final ArrayList<String> bannerImageUrl = mItem.getBannerImageUrl();
			final ArrayList<String> bannerLinkUrl = mItem.getBannerLinkUrl();
			if ((bannerImageUrl != null) && (bannerImageUrl.size() != 0)){
				//If there are multiple banners, choose one, randomly (uniform law)
				index = new Random().nextInt(bannerImageUrl.size()); //banner array size and link array size are necessary the same
				ImageView im = loadBitmap(bannerImageUrl.get(index), c, true);
				if (im != null){
					final Context context = c;
					final int chosenIndex = index;
					if (bannerLinkUrl != null){
						im.setOnClickListener(new View.OnClickListener() {
						    @Override
						    public void onClick(View v) {
						    	// Uses the index chosen when the listener was made, so a later
						    	// banner or splash choice does not change the link opened.
						    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLinkUrl.get(chosenIndex)));
						    	context.startActivity(browserIntent);
						    }
						});
					}
					mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();
					// mListener is used without a null check here, though the else branch checks
					// it.
					mListener.didGetBanner(im);
				}else{
					mListener.didFailGetBanner();
				}
				
			}else if (mListener != null){ //item, but no banner, we leave the banner adspace empty
				mListener.didFailGetBanner();
			}
		}else{
			GBLog.i(TAG, "item is not defined");
		}
	}
	
	private void downloadBitmapAndSetSplash(Context c){
		
		GBLog.v(TAG, "downloadBitmapAndSetSplash");
		if (mItem != null){
			GBLog.v(TAG, "Setting bitmap in splash");
			final ArrayList<String> splashImageUrl = mItem.getSplashImageUrl();
			final ArrayList<String> splashLinkUrl = mItem.getSplashLinkUrl();
			if ((splashImageUrl != null) && (splashImageUrl.size() != 0)){
				//If there are multiple splashes, choose one, randomly (uniform law)
				index = new Random().nextInt(splashImageUrl.size()); //splash array size and link array size are necessary the same
				ImageView im = loadBitmap(splashImageUrl.get(index), c, false);
				if (im != null){
					final Context context = c;
					final int chosenIndex = index;
					if (splashLinkUrl != null){
						im.setOnClickListener(new View.OnClickListener() {
						    @Override
						    public void onClick(View v) {
						    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(splashLinkUrl.get(chosenIndex)));
						    	context.startActivity(browserIntent);
						    }
						});
					}
					// Unlike the network handlers, this passes the image view for the caller to
					// show.
					mListener.didGetSplash(im, true, true);
				}else{
					mListener.didFailGetSplash();
				}
				
			}else if (mListener != null){ //item, but no splash
				mListener.didFailGetSplash();
			}
		}else{
			GBLog.i(TAG, "item is not defined");
		}
	}
	

	@Override
	public void getSplash(Activity c) {
		if (getBannersAndSplashes(mItem))
			downloadBitmapAndSetSplash(c);
	}
	
	@Override
	public void refresh() {
		//nothing to refresh here
		
	}
	
	/**
	 * Downloads the ad settings, finds the campaign by this item's campaignId and completes the
	 * item. Any failure, including a missing "campains" key, is reported as didFailGetBanner even
	 * when called for a splash, and false is returned.
	 */
	public boolean getBannersAndSplashes(InternalAdItem item){
		try {
			HttpClient2 client = HttpClient2.instance();
			HashMap<String, String> settingsParams  = new HashMap<String, String>(1);
            settingsParams.put("platform", "android");
			HttpResult result = client.get(CommonConstants.BASE_URL + "/apps/getAdSettings", settingsParams);
            if (!result.is2XX()){
            	GBLog.w(TAG, "Impossible to get campaigns");
            	mListener.didFailGetBanner();
            	return false;
            }
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(result.getDownloadStream()));
            // Only the first line is read, so the JSON must arrive on a single line.
            String response = reader.readLine();
            reader.close();
            GBLog.d(TAG, "String received : " + response);
            
            
    		ObjectMapper mapper = new ObjectMapper();
    		JsonNode rootNode = mapper.readTree(response);
    		JsonNode actualObj = rootNode.get("campains").get(item.getCampaignId());
    		if (actualObj != null){
    			item.completeAdItemWithJson(actualObj);
    		}
    		return true;
		} catch (Exception e){
			GBLog.w(TAG, "Impossible to read result");
			mListener.didFailGetBanner();
			return false;
		}
   	 }

	public ImageView loadBitmap(String url, Context c, boolean isBanner) {
		ImageView im = null;
	    try {
	        URL newUrl = new URL(url);
	        
	        	// Decodes the full image into memory; a null result means the data was not an
	        	// image.
	        	Bitmap adBitmap = BitmapFactory.decodeStream(newUrl.openConnection().getInputStream());
	        	if (adBitmap == null){ //content could not be decoded as an image
	        		return null;
	        	}
	        	DisplayMetrics metrics = c.getResources().getDisplayMetrics();
	    		int deviceWidth = metrics.widthPixels;
	            
	    		im = new ImageView(c);
	    		
	    		//case where device is bigger than image
	    		if (isBanner){
	    			if (adBitmap.getWidth() < deviceWidth){
		    			GBLog.i(TAG, "resizing");
		    			// Keeps the aspect ratio at full width: a 320x50 image on a 720-pixel-wide
		    			// screen gives 50*720/320 = 112 pixels. The multiplication comes first so
		    			// integer division keeps precision.
		    			int imageViewHeight = (adBitmap.getHeight() * deviceWidth /  adBitmap.getWidth());
		    			im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)imageViewHeight));
		    			im.setScaleType(ImageView.ScaleType.FIT_XY);
		    		}else{ //otherwise the image view gets a fixed height (50dp)
		    			GBLog.i(TAG, "no need to resize");
		    			// Images at least as wide as the screen get a fixed 50dp height, for
		    			// example 100 pixels at density 2.
		    			int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);
		    			im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, px));
		    			im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		    		}
	    		}else{
	    			// Splashes fill the parent and are stretched to it without keeping the aspect
	    			// ratio.
	    			im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    			im.setScaleType(ImageView.ScaleType.FIT_XY);
	    		}
	    			
	    		im.setImageBitmap(adBitmap);
	    		
	    	} catch (MalformedURLException e) {
	    		GBLog.w(TAG, e.getMessage());
	    	} catch (IOException e) {
	    			GBLog.w(TAG, e.getMessage());
	    	} 
	    
	      // Returns null on a bad url, an IO error or an undecodable image; callers treat null as
	      // a failed ad.
	      return im;
	}

	@Override
	protected void refreshAdViewBanner(Context c) {
		// Refresh only after more than 15000 ms since the last banner; calls inside that window do
		// nothing.
		long MIN_REFRESH_TIME = 15000; //15 sec
		
		if (mLastTimeAdHasBeenRefreshed != -1){
			if ((System.currentTimeMillis() - mLastTimeAdHasBeenRefreshed) > MIN_REFRESH_TIME){
				GBLog.v(TAG, "refreshing ad");
				//download another adBanner
				//set it
				downloadBitmapAndSetBanner(c);
				
			}else{
				GBLog.v(TAG, "Ad refresh : not yet");
			}

		}else{
			// The first call only starts the timer, so no banner is downloaded until a later call.
			mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();
		}
	}


}
