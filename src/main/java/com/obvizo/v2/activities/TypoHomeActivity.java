/*
 * Home screen that lists the app's sections. A list backed by TypoCellAdapter opens
 * HomeRootActivity for the tapped row, with the row position as the section index. If the intent
 * carries a section index, as when opened from a notification, that section opens right away.
 * onStart and onStop share the app-wide activity counter and stats tracking with the other
 * activities, and restarting tracking may first show a full-screen ad.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.TypoCellAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

public class TypoHomeActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.typo_home_activity);

		ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(
				Settings.getGbsettingsRootTypoPagebackgroundimageImageurl(),
				Settings.getGbsettingsRootTypoPagebackgroundcolor());

		background.setImageDrawable(backgroundDrawable);

		ListView listView = (ListView) findViewById(R.id.typo_listview);
		TypoCellAdapter adapter = new TypoCellAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l)
			{
				Intent intent = new Intent(view.getContext(), HomeRootActivity.class);
				// The row position is used directly as the section index.
				intent.putExtra("sectionIndex", position);
				startActivity(intent);
				overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
			}
		});

		// No dividers and a transparent selector, so rows show no separator or press highlight.
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Start an activity if activity for a notification.
		int notificationIndexToGo = getIntent().getIntExtra("sectionIndex", -1);
		// -1 is the default when the extra is absent, which means a normal launch.
		if (notificationIndexToGo != -1)
		{
			Intent intent = new Intent(this, HomeRootActivity.class);
			intent.putExtra("sectionIndex", notificationIndexToGo);
			startActivity(intent);
		}
	}

	@Override
	public void onStart()
	{
		GBApplication.incrementCounter();

		// Tracking is stopped only on a fresh launch or after the app went to the background, so
		// the ad check below runs only then.
		if (!GBApplication.mStatsManager.getIfStatManagerIsTracking())
		{
			GBApplication.mStatsManager.startTracking();
			// This value is compared with the current time, so it acts as a millisecond timestamp,
			// and 0 means none was stored. Example: 12,000 ms ago is over 10,000 and shows the ad,
			// while 5,000 ms ago does not.
			long timeInBackground = GBApplication.mStatsManager.getTimeInBackground();

			// If the time in background is 0 (the first launch of the app) or
			// more than 10 sec have passed since, then we launch adsplash.
			if ((timeInBackground == 0)
					|| ((System.currentTimeMillis() - timeInBackground) > 10000L))
			{
				Intent adIntent = new Intent(this, AdInterstitialActivity.class);
				startActivity(adIntent);
				overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
			}

		}

		// For handling extern stats
		GBApplication.mStatsManager.startTrackingExternStats(this);

		super.onStart();
	}

	@Override
	public void onStop()
	{

		// Paired with the increment in onStart; zero afterwards means the whole app is in the
		// background.
		GBApplication.decrementCounter();
		// If we get background, we stop the tracking.
		if (GBApplication.getCounterStateForBackground() == 0)
		{
			GBApplication.mStatsManager.stopTracking();
		}

		GBApplication.mStatsManager.stopTrackingExternStats(TypoHomeActivity.this);
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		GBApplication.mStatsManager.trackPageView(
				"HomeMenu");

	}

}
