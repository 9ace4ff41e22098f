/*
 * Routes a notification's launch intent to a screen. With both a section index and a url, it asks
 * the DataManager for that section's items and opens a detail screen built from them. With only a
 * url, it opens the in-app browser. With no url, it falls back to the splash screen. The item
 * request answers through the ItemsListener callbacks, and both a failed retrieval and a missing
 * detail intent end on the section's navigation screen.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

public class NotificationActivity extends Activity implements IDataManager.ItemsListener {

	/**
	 * The tag is taken from AbstractSubmitDetailActivity, so log lines from here carry that
	 * class's name.
	 */
	public final static String TAG = AbstractSubmitDetailActivity.class.getSimpleName();
	private ArrayList<GBItem> mItemsList;
	private String mUrl;
	private int mSectionIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mItemsList = new ArrayList<GBItem>();
		Bundle extras = getIntent().getExtras();
		setContentView(R.layout.notification_activity);
		
		mUrl = extras.getString("url");
		
		mSectionIndex = getIntent().getIntExtra("sectionIndex", -1);
		
		// -1 is the default for a missing sectionIndex, so items are requested only when the
		// intent names both a section and a url.
		if(mSectionIndex!=-1 && mUrl!=null ){
			DataManager.instance().getItems(this, mUrl, mSectionIndex, -1, false, false, false);
		}
		else if(mUrl != null){
			Intent i = new Intent(this,CustomBrowserActivity.class);
			i.putExtra("url", mUrl);
			i.putExtra("isNotification", true); 
			startActivity(i);
			
			
		}else{
			GBLog.important(TAG, "Should not happened... NotificationActivity with url ==null");
			Intent intent = new Intent(this,SplashscreenActivity.class);
			startActivity(intent);
		}
	}
	

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		GBLog.d(TAG,"item retrieved");
		// Cleared first so the list holds only this container's items.
		mItemsList.clear();
        mItemsList.addAll(container.items);
        
        Intent detailsActivityIntent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(this, mSectionIndex, mItemsList,-1);
        
        if(detailsActivityIntent!=null){
        	detailsActivityIntent.putExtra("isNotification", true); 
        	startActivity(detailsActivityIntent);
        }else{
        	// A null detail intent is handled the same way as a failed retrieval.
        	itemsNotRetrieved();
        }
        
	}
	
	@Override
	public void itemsNotRetrieved() {
		GBLog.important(TAG,"item for notification not retrieved");
		Intent intent = new Intent(NavigationAndDetailsFactory.getNavigationIntent(this, mSectionIndex));
		startActivity(intent);
	}
}
