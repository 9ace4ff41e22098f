/*
 * Shows a centred, fixed English notice in place of a section whose feature the device's OS
 * version cannot run, styled with that section's menu text font, size and colour taken from
 * Settings.
 */
package com.obvizo.v2.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * Fragment shown when a feature is not compatible
 * with the OS version of the device
 *
 */

public class NotCompatibleFragment extends SimpleNavbarFragment {



	/**
	 * Public no-argument constructor, which Android needs to recreate a fragment after a
	 * configuration change or process restart.
	 */
	public NotCompatibleFragment() {
		super();
	}

	/**
	 * Basic constructor
	 *@param pSectionIndex index of the section
	 */
	public NotCompatibleFragment(int pSectionIndex){
		// Always uses subsection index -1, whatever section it stands in for.
		super(pSectionIndex,-1);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the shared placeholder layout into the superclass's content view, attached at
        // once, so its TextView can be looked up just below.
        inflater.inflate(R.layout.soon_available_fragment,  getContentView(), true);

        TextView notCompatible = (TextView) v.findViewById(R.id.soon_available);
		
		Typeface mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsMenuTextfontUrl(mSectionIndex));
		int mTitleSize = Settings.getGbsettingsSectionsMenuTextfontSize(mSectionIndex);
		int mTitleColor = Settings.getGbsettingsSectionsMenuTextfontColor(mSectionIndex);
		
		notCompatible.setTypeface(mTitleTypeface);
		// Text size is twice the configured menu font size, e.g. 14 becomes 28, in the
		// scaled-pixel unit that setTextSize(float) uses.
		notCompatible.setTextSize(mTitleSize*2);
        notCompatible.setTextColor(mTitleColor);
        notCompatible.setText("This feature is not compatible with this OS version");
        notCompatible.setGravity(Gravity.CENTER);


		return v;
	}

}
