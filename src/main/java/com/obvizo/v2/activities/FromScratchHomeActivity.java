/*
 * Home screen that renders HTML fetched for the root scratch controller in a WebView and turns
 * section requests from that page into HomeRootActivity launches. A script is injected before the
 * closing body tag so page calls to gbGoToSection reach the Java bridge registered as
 * AndroidFunction. The WebView client also catches the same request when it arrives as a URL. Both
 * paths end in FromScratchJavaScriptInterface.gbGoToSection, which maps the section ID to its
 * index.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FromScratchHomeActivity extends Activity 
{
	private static final String GO_TO_SECTION_ID_REGEX = "(\\d+)";
	private static final String GO_TO_SECTION_BEGINNING = "gbGoToSection('";
	private static final String GO_TO_SECTION_END = "')";
	private static final String GO_TO_SECTION_WITH_URL_SCHEME = "obvizo://gotosection?id=";
	private String data;
	
	private static final String TAG = FromScratchHomeActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.from_scratch_home_activity);
		WebView webView = (WebView) findViewById(R.id.from_scratch_webview);
		
		data = DataManager.instance().getHTML(Settings.getGbsettingsRootScratchControllerurl());
		// replaceAll rewrites every "</body>"; a page without one gets no script, so the
		// gbGoToSection function is not defined in it.
		data = data.replaceAll("</body>", getJavascriptForScratchHome() + "</body>");
		GBLog.d(TAG,data);

		final FromScratchJavaScriptInterface javaScriptInterface = new FromScratchHomeActivity.FromScratchJavaScriptInterface(this);
		
		// This name must match the AndroidFunction object called by the injected script.
		webView.addJavascriptInterface(javaScriptInterface, "AndroidFunction");
		
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		webView.setWebViewClient(new CustomWebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) 
			{
				Pattern p = Pattern.compile(GO_TO_SECTION_ID_REGEX);
				Matcher m = p.matcher(url);
				if (m.find()) 
				{
					String sectionId = m.group(1);
					if (isRequestFormatCorrect(sectionId, url))
					{
						javaScriptInterface.gbGoToSection(sectionId);
					}
				}
				// Returning true for every URL stops the WebView from loading any of them itself.
				return true;
			}
		});
		
		int notificationIndexToGo = getIntent().getIntExtra("sectionIndex", -1);
		
		// A section index passed in the intent opens that section at once on top of this screen.
		if(notificationIndexToGo != -1)
		{
			Intent intent = new Intent(this, HomeRootActivity.class);
			intent.putExtra("sectionIndex",notificationIndexToGo);
			startActivity(intent);
		}
	}
	
	private String getJavascriptForScratchHome() 
	{
		return "<script language=\"javascript\">function gbGoToSection(id_section) {AndroidFunction.gbGoToSection(id_section);}</script>";
	}
	
	private boolean isRequestFormatCorrect(String sectionId, String url)
	{
		// Accepts only an exact match of one of the two request forms built around the extracted
		// ID.
		return url.contentEquals(GO_TO_SECTION_BEGINNING+sectionId+GO_TO_SECTION_END)
				|| url.contentEquals(GO_TO_SECTION_WITH_URL_SCHEME+sectionId);
	}

	@Override
	public void onStart()
	{
		GBApplication.incrementCounter();

		if(!GBApplication.mStatsManager.getIfStatManagerIsTracking())
		{
			GBApplication.mStatsManager.startTracking();

			long backgroudTime = GBApplication.mStatsManager.getTimeInBackground();
			// Runs only when tracking was off; with a stored background time, a 5000 ms gap skips
			// the interstitial, while a 15000 ms gap or a stored time of 0 shows it.
			if(backgroudTime == 0 || System.currentTimeMillis() - backgroudTime > 10000)
			{
				startActivity(new Intent(this, AdInterstitialActivity.class));
				overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
			}

		}
		GBApplication.mStatsManager.startTrackingExternStats(this);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		GBApplication.decrementCounter();

		if(GBApplication.getCounterStateForBackground() == 0)
		{
			GBApplication.mStatsManager.stopTracking();
		}
		GBApplication.mStatsManager.stopTrackingExternStats(this);
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		GBApplication.mStatsManager.trackPageView("HomeMenu");
	}

	public static class FromScratchJavaScriptInterface
	{
		public Activity mActivity;

		FromScratchJavaScriptInterface(Activity activity) 
		{
			mActivity = activity;
		}

		/**
		 * Scans every section; when several share the ID the last one wins, and an unknown ID does
		 * nothing.
		 */
		@JavascriptInterface
		public void gbGoToSection(String sectionId)
		{
			GBLog.d(TAG,"Going to section " + sectionId);
			int sectionIndex = -1;
			for (int i = 0; i < Settings.getGbsettingsSectionsCount(); i++) 
			{
				if (sectionId.contentEquals(Settings.getGbsettingsSectionsId(i))) 
				{
					sectionIndex = i;
				}
			}
			if (sectionIndex != -1) 
			{
				GBLog.d(TAG,"sectionIndex is " + String.valueOf(sectionIndex));
				Intent intent = new Intent(mActivity, HomeRootActivity.class);
				intent.putExtra(HomeRootActivity.SECTION_INDEX,sectionIndex);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
			}
		}

	}

}
