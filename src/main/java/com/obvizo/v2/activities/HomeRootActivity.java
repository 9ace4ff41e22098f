package com.obvizo.v2.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.obvizo.v2.R;

public class HomeRootActivity extends RootActivity
{
	/**
	 * <h1>HomeRootActivity</h1>
	 * Root activity that opens the section given by the 'sectionIndex' extra
	 * of its Intent. Pressing back closes it.
	 * 
	 * @see RootActivity
	 * 
	 */
	
	public static final String SECTION_INDEX = "sectionIndex";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The content view and mContent are set before super.onCreate so that RootActivity's setup
		// can use them.
		setContentView(R.layout.home_root_activity);
		mContent = (ViewGroup) findViewById(R.id.root_home_content);
		
		super.onCreate(savedInstanceState);
		// Requires the extras bundle to be present, otherwise getExtras() returns null. A missing
		// key falls back to getInt's default of 0.
		int sectionIndex = getIntent().getExtras().getInt(SECTION_INDEX);
		switchMenuEntry(sectionIndex);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back always closes this activity, using the left-to-right exit animation set in
		// finish().
		finish();
	}
	
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.swipe_in_left_to_right, R.anim.swipe_out_left_to_right);
	}
}
