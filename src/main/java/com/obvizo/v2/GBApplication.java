/*
 * Stores the application context at process start so static code can reach the context, resources
 * and assets, and creates the shared StatsManager. Before onCreate runs, getAppContext returns
 * null and the resource and asset getters throw NullPointerException. Callers raise and lower a
 * static counter, and reaching zero is logged as the app going to the background.
 */
package com.obvizo.v2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.utils.GBLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GBApplication extends Application {

	private static final String TAG = GBApplication.class.getSimpleName();

	private static Context context;

	public static StatsManager mStatsManager;

	public static String httpLogin = null;
	public static String httpPassword = null;
	private static int mCounterForBackground = 0;
	
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Unavailable Play services are only logged; startup goes on.
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (result != ConnectionResult.SUCCESS)
			GBLog.e(TAG, GooglePlayServicesUtil.getErrorString(result));
		mStatsManager = StatsManager.getInstance();
		
	}

	public static Context getAppContext() {
		return GBApplication.context;
	}

	public static Resources getAppResources() {
		return GBApplication.context.getResources();
	}

	public static AssetManager getAppAssetManager() {
		return GBApplication.context.getAssets();
	}

	public static void incrementCounter() {
		mCounterForBackground++;
		GBLog.d(TAG,"counterBackground;"+String.valueOf(mCounterForBackground));
	}

	public static void decrementCounter() {
		mCounterForBackground--;
		GBLog.d(TAG,"counterBackground;"+String.valueOf(mCounterForBackground));
		// Checks for exactly zero, so once decrements outnumber increments the counter goes
		// negative and no later message is logged.
		if(mCounterForBackground == 0) {
			GBLog.d(TAG,"applicatiion is in background");
		}
	}

	public static int getCounterStateForBackground() {
		return mCounterForBackground;
	}
}
