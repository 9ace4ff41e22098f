/*
 * Popup activity that lists the titles of one section's subsections and returns the tapped row to
 * its caller. The section index comes from the SECTION_INDEX extra, defaulting to 0. The section's
 * category filter type picks a light or dark background, divider and text colour. A tap sets
 * RESULT_OK with the row position under CLICKED_POSITION and closes the popup. onStart and onStop
 * bump a shared app counter that starts stats tracking and stops it once the counter reaches zero.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class CategoriesDialogActivity extends Activity implements AdapterView.OnItemClickListener {

	public static final String CLICKED_POSITION = "clickedPosition";
	public static final int REQUESTCODE = 1; 
	public static final String SECTION_INDEX = "sectionIndex";
	
	/**
	 * Kept as a field because the adapter's getView reads it for each new row's text colour.
	 */
	private SettingsConstants.CategoryFilterType typeFilter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.category_popup);
		
		int sectionIndex = getIntent().getIntExtra(SECTION_INDEX, 0);
		
		//List of categories
		int categories = Settings.getGbsettingsSectionsSubsectionsCount(sectionIndex);
		
		// Titles are read once up front; the adapter serves rows from this array, so rows and
		// titles line up by index.
		final CharSequence[] subsections = new CharSequence[categories];
		
		for (int position = 0; position < categories; position++){
			subsections[position] = Settings.getGbsettingsSectionsSubsectionsTitle(sectionIndex, position);
		}
		
		ListView list = (ListView) findViewById(R.id.list_categories);
		
		typeFilter = Settings.getGbsettingsSectionsCategoriesFilter(sectionIndex);
		
		// Only LIGHT gets the light background; every other filter type falls back to dark.
		switch (typeFilter) {
		case LIGHT:
			list.setBackgroundResource(R.drawable.filtersbackground_light);
			break;
		default:
			list.setBackgroundResource(R.drawable.filtersbackground_dark);
			break;
		}			
		list.setDivider(typeFilter == SettingsConstants.CategoryFilterType.LIGHT ? getResources().getDrawable(R.drawable.filtersseparator_light) : getResources().getDrawable(R.drawable.filtersseparator_dark));
		list.setOnItemClickListener(this);
		
		BaseAdapter categoryAdapter = new BaseAdapter() {
			
			public View getView(int position, View convertView, ViewGroup parent) {
				
				TextView tv;
				
				// Padding, centring and colour are set only on newly created rows; recycled rows
				// already carry them, so only the text is reset below.
				if (convertView == null){
					tv = new TextView(CategoriesDialogActivity.this);
					int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
					tv.setPadding(0, padding, 0, padding);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(typeFilter == SettingsConstants.CategoryFilterType.LIGHT ? Color.BLACK : Color.LTGRAY);
				}else{
					tv = (TextView) convertView;
				}
				
				tv.setText(subsections[position]);
				
				return tv;
			}
			
			public long getItemId(int position) {
				return position;
			}
			
			public Object getItem(int position) {
				return subsections[position]; 
			}
			
			public int getCount() {
				return subsections.length;
			}
		};
		list.setAdapter(categoryAdapter);
	}	

	/**
	 * The row position is also the subsection index, since rows were built from positions 0 to
	 * count minus 1.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra(CLICKED_POSITION, position);
 		setResult(RESULT_OK, intent);
 		finish();
	}

	@Override
	public void onStart() {
		// The shared counter rises on each start and falls in onStop; stats tracking is stopped
		// only when it returns to zero, so switching between app screens keeps tracking on.
		GBApplication.incrementCounter();
		if(!GBApplication.mStatsManager.getIfStatManagerIsTracking()){
			GBApplication.mStatsManager.startTracking();
		}
		GBApplication.mStatsManager.startTrackingExternStats(this);
		
		super.onStart();
	}

	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		if (GBApplication.getCounterStateForBackground() == 0) {
			GBApplication.mStatsManager.stopTracking();	
		}
		GBApplication.mStatsManager.stopTrackingExternStats(this);
		
		super.onStop();
	}
	
	public void onResume() {
		super.onResume();
		// Logged on every resume, including returns from another app.
		GBApplication.mStatsManager.trackPageView("CategoriesDalog");
	}
}
