/*
 * Splash screen that starts DataManager initialisation with itself as listener, shows its
 * progress, then opens the home activity chosen by the configured root type. When opened from a
 * notification (a notif_id extra), it also posts the notification id to the server in the
 * background and may redirect to NotificationActivity or pass a target section index. If
 * initialisation fails, an alert is shown and cancelling it kills the app.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.bugsense.trace.BugSenseHandler;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsStrategy;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.utils.network.HttpClient2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class SplashscreenActivity extends Activity implements IDataManager.InitListener {

	private static final String TAG = SplashscreenActivity.class.getSimpleName();
	private ProgressBar mProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        if (CommonConstants.USES_BUG_SENSE)
            BugSenseHandler.initAndStartSession(this, CommonConstants.BUG_SENSE_API_KEY);		
		
		setContentView(R.layout.splashcreen_activity);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		// The result arrives later through onInitDone and onInitProgress.
		DataManager.instance().init(this);
	}

	@Override
	public void onInitDone(boolean initOk) {
		if (initOk) {
			SharedPreferences sharedPreferences = getSharedPreferences(CommonConstants.STAT_SHARED_PREFERENCES,Context.MODE_PRIVATE);
			// A missing flag counts as killed, so stats are also initialised on the very first
			// launch.
			boolean wasKilled = sharedPreferences.getBoolean("AppWasKilled", true);
			if (wasKilled) 
				GBApplication.mStatsManager.initStats(this);
			
			// The returned instance is discarded; only the call itself matters here.
			AdsStrategy.getInstance();
			SettingsConstants.RootType t = Settings.getGbsettingsRootType();
			Intent intent = null;
			// Both tab-bar types share TabBarRootActivity; an unlisted type is only logged, intent
			// stays null and no activity is started.
			switch (t) {
			case SWIPE:
				intent = new Intent(this, SwipeActivity.class);
				break;
			case TABBAR:
				intent = new Intent(this, TabBarRootActivity.class);
				break;
			case TABBAR_CLASSIC:
				intent = new Intent(this, TabBarRootActivity.class);
				break;
			case SLATE:
				intent = new Intent(this, SlateHomeActivity.class);
				break;
			case TYPO:
				intent = new Intent(this, TypoHomeActivity.class);
				break;
			case LARGE_TYPO:
				intent = new Intent(this, LargeTypoHomeActivity.class);
				break;
			case GRID:
				intent = new Intent(this, GridHomeActivity.class);
				break;
			case FROM_SCRATCH:
				intent = new Intent(this, FromScratchHomeActivity.class);
				break;
			case LITTLE_SWIPE :
				intent = new Intent(this, LittleSwipeActivity.class);
				break;
			default:
				GBLog.w(TAG, "No activity for root type " + t);
			}
			if (intent != null) {
				String id_notif = getIntent().getStringExtra("notif_id");				
				// The push-link report is sent whatever else the notification carries.
				if (id_notif != null) {
					doGetPushLink(id_notif);
					
                    String url = getIntent().getStringExtra("url");
                    // A notification URL replaces the home activity with NotificationActivity; the
                    // section extra below then goes on that intent.
                    if (url != null) {
                    	intent = new Intent(this, NotificationActivity.class);
                    	intent.putExtra("url", url);
                    }
                    String sectionIdToGo = getIntent().getStringExtra("sectionId");
                    if (sectionIdToGo != null) {
                    	int sectionIndexToGoIn = getSectionIndex(sectionIdToGo);
                    	// -1 means the id matched no section, so no extra is added.
                    	if (sectionIndexToGoIn != -1)
                    		intent.putExtra("sectionIndex", sectionIndexToGoIn);
                    }
				}
				
				startActivity(intent);
			}
		} else {
			UiUtils.alert(this, "Init KO. See log for details.", new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					UiUtils.killApp(true);
				}
			});
		}
	}

	@Override
	public void onInitProgress(final int percentage) {
		// Progress may be reported off the UI thread, so the bar is only touched inside
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SplashscreenActivity.this.mProgress.setVisibility(View.VISIBLE);
				SplashscreenActivity.this.mProgress.setProgress(percentage);
			}
		});
	}
	
	/**
	 * Linear scan over all sections returning -1 when none matches; with duplicate ids the last
	 * match wins, e.g. ids [a, b, a] give 2 for "a".
	 */
	public int getSectionIndex(String sectionId) {
		GBLog.d(TAG, "Getting index of section " + sectionId);
		int sectionIndex = -1;
        for (int i = 0; i < Settings.getGbsettingsSectionsCount(); i++)
        	if (sectionId.contentEquals(Settings.getGbsettingsSectionsId(i)))
        		sectionIndex = i;
        return sectionIndex;
    }
	
//	**********************************************
//	******************* Push link ****************
//	**********************************************
	
	private void doGetPushLink(String IdNotif) {
		// The task runs off the UI thread; its outcome is only logged.
		new GetPushLinkAsync().execute(IdNotif);
	}
	
    private class GetPushLinkAsync extends AsyncTask<String, Void, Void> {
    	
    	private static final String METHOD_NAME = "obvizo.getPushLink";

		@Override
		protected Void doInBackground(String... params) {
			GBLog.i(TAG, "getting push link");
			try {
				// A null entity means encoding failed and nothing is posted; any exception is
				// logged and dropped.
				HttpEntity entity = getWmApiHttpEntityForgetPushLink(params[0]);
				if (entity != null) {
					HttpClient2.instance().post(CommonConstants.BASE_URL + "/api/", entity);
				}
			} catch (Exception e) {
				GBLog.e(TAG, "Error while doing getPushlink", e);
			}
			return null;
		}
		
		private HttpEntity getWmApiHttpEntityForgetPushLink(String id_notif) {
			// Form fields of the API call; the signature is derived from the method name through
			// Utils.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("platform", "android"));
			nameValuePairs.add(new BasicNameValuePair("api_key", getString(R.string.wm_api_key)));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("api_sig", Utils.getApiSigWithMethodName(METHOD_NAME)));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("method", METHOD_NAME));
			nameValuePairs.add(new BasicNameValuePair("id_notif", id_notif));
			
			UrlEncodedFormEntity entity = null;
			try {
				// The form body is encoded as UTF-8; if that encoding is unsupported, the error is
				// logged and null is returned.
				entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				GBLog.e(TAG, "Impossible to create entity", e);
			}
			
			return entity;
		}
    }

}
