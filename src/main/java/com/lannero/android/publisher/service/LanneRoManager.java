/*
 * Rotates a campaign's ads on one view. The constructor drops ads for packages already installed,
 * unless fewer than MINIMAL_AD_POOL would remain, then starts a worker thread. Each worker run
 * advances mCurrentIndex cyclically and loads the ad's bitmap into adImage through the cache. It
 * then posts a runnable to the constructor's Handler, which reads the same two fields to update
 * the view and notify its listener.
 */
package com.lannero.android.publisher.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lannero.android.publisher.http.AdLanneRoLoader;
import com.lannero.android.publisher.http.LanneRoAdCampaign;
import com.lannero.android.publisher.http.LanneRoAdObject;
import com.lannero.android.publisher.http.LanneRoImageCache;
import com.lannero.android.publisher.views.LanneRoAdBanner;
import com.lannero.android.publisher.views.LanneRoAdInterstitial;
import com.lannero.android.publisher.views.LanneRoAdView;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class LanneRoManager {
	public static final String MOB_PARTNER_TAG = "LanneRo";
	
	/**
	 * Lower bound on ads left after filtering. With 5 ads of which 3 are installed, 2 remain and
	 * the 3 are dropped; with 4 installed only 1 would remain, so all 5 stay.
	 */
	private final int MINIMAL_AD_POOL = 2;
	private List<LanneRoAdObject> mList = new LinkedList<LanneRoAdObject>();
	/**
	 * Starts at -1 so the first worker run shows the ad at index 0.
	 */
	private int mCurrentIndex = -1;
	private Handler mHandler;
	private Context mContext = null;

	private LanneRoAdView mAd;
	private boolean isPaused = false;
	private LanneRoImageCache mCache = new LanneRoImageCache();
	
	private Bitmap adImage = null;
	
	private Set<String> installedPackages = new HashSet<String>();
	public LanneRoThread thread;
	
	public LanneRoManager(Context pContext, LanneRoAdCampaign pList, LanneRoAdView pAd) {
		// A Handler made with no Looper argument is tied to the constructing thread's Looper, so
		// the runnables posted by the worker run there.
		mHandler = new Handler();
		mContext = pContext;
		mList = pList.getAds();
		mAd = pAd;
		
		// When the campaign has no ad list, no thread is started and the manager stays idle.
		if(mList != null) {
			List<ApplicationInfo> applications = mContext.getPackageManager().getInstalledApplications(0);
			for(ApplicationInfo app : applications) {
				if(app.packageName != null && app.packageName.length() > 0)
					installedPackages.add(app.packageName);
			}
			// Drop ads for apps already installed, as long as enough ads remain
			List<LanneRoAdObject> apps = new LinkedList<LanneRoAdObject>();
			for(LanneRoAdObject ad : mList) {
				if(installedPackages.contains(ad.getPackageNameAdvertiser()))
					apps.add(ad);
			}
			if(mList.size() - apps.size() >= MINIMAL_AD_POOL) {
				mList.removeAll(apps);
			}
			
			startManager();
		}
	}

	public void startManager() {
		thread = new LanneRoThread();
		thread.start();
	}
	
	public class LanneRoThread extends Thread {
		@Override
		public void run() {
			super.run();
			if(mList != null && !mList.isEmpty()) {
				// Wraps around: with 3 ads, index 2 goes back to 0.
				if(mCurrentIndex < mList.size()-1)
					++mCurrentIndex;
				else
					mCurrentIndex = 0;

				// Text banners show the app icon; an ad without an icon URL is still posted, with
				// a null image.
				if(mAd instanceof LanneRoAdBanner && !((LanneRoAdBanner)mAd).isImageBanner) {
					String urlIcon = mList.get(mCurrentIndex).getAppIconURL();
					if(urlIcon != null && urlIcon.length() > 0) {
						adImage = getImageAdLanneRo(mList.get(mCurrentIndex).getAppIconURL());
					} else
						adImage = null;
					mHandler.post(new LanneRoRunnableBanner());
				} else {
					adImage = getImageAdLanneRo(mList.get(mCurrentIndex).getImageURL());
					// A failed image load posts nothing, so the view keeps the previous ad while
					// the index has already moved on.
					if(adImage != null) {
						Runnable adRunnable = null;
						if(mAd instanceof LanneRoAdBanner)
							adRunnable = new LanneRoRunnableBanner();
						else if(mAd instanceof LanneRoAdInterstitial) {
							adRunnable = new LanneRoRunnableInterstitial();
							// Set on the worker thread before the runnable is posted, so it is in
							// place when the interstitial updates.
							LanneRoAdInterstitial.lastInterstitialCreativePack = mList.get(mCurrentIndex).getCreativePack();
						}
						mHandler.post(adRunnable);
					}
				}
			}
		}
		
		/**
		 * Loads once per URL; a URL whose cached value is null is fetched again on the next call.
		 */
		private Bitmap getImageAdLanneRo(String pImageUrl) {
			Bitmap bm;
			if(mCache.getByKey(pImageUrl) != null)
				bm = mCache.getByKey(pImageUrl);
			else {
				bm = new AdLanneRoLoader().loadImageBitmap(pImageUrl);
				mCache.put(pImageUrl, bm);
			}

			return bm;
		}
	}
	
	private class LanneRoRunnableBanner implements Runnable {

		@Override
		public void run() {
			// While paused the view is left as is, though the worker has already advanced the
			// index.
			if(!isPaused) {
				LanneRoAdBanner banner = ((LanneRoAdBanner)mAd); 
				if(!banner.isImageBanner) {
					LanneRoAdObject ad = mList.get(mCurrentIndex);
					String flag = null;
					// The Download label is passed only when the ad names an advertiser package;
					// otherwise the flag is null.
					if(ad.getPackageNameAdvertiser() != null && ad.getPackageNameAdvertiser().length() > 0)
						flag = "Download";
					banner.setText(ad.getTextAd(), adImage, flag);
				} else
					banner.setImageBitmap(adImage);
				
				banner.setTag(mList.get(mCurrentIndex));
				if(mAd.getAdListener() != null)
					mAd.getAdListener().onAdChanged(mAd, mList.get(mCurrentIndex));
			}
		}
	}
	
	private class LanneRoRunnableInterstitial implements Runnable {
		@Override
		public void run() {
			if(!isPaused) {
				LanneRoAdInterstitial interstitial = ((LanneRoAdInterstitial)mAd);
				interstitial.setImageBitmap(adImage);
				interstitial.setAd(mList.get(mCurrentIndex));
				
				if(mAd.getAdListener() != null)
					mAd.getAdListener().onAdChanged(mAd, mList.get(mCurrentIndex));
			}
		}
	}
}
