package com.obvizo.v2.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * The Class SoonAvailableFragment.
 *
 * Section template used to display a "soon available" message.
 */
public class SoonAvailableFragment extends SimpleNavbarFragment {

	private static final String TAG = SoonAvailableFragment.class.getSimpleName();

	/**
	 * Used by the framework when it recreates the fragment; the section index comes back from the
	 * arguments.
	 */
	public SoonAvailableFragment() {
		super();
	}

	/**
	 * Instantiates a new soon available fragment.
	 * Call the super() construction (the root navigation with index sectionIndex and no subsection).
	 *
	 * @param pSectionIndex the section index
	 */
	public SoonAvailableFragment(int pSectionIndex) {
		// -1 means this section has no subsection.
		super(pSectionIndex, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// ContentView
        inflater.inflate(R.layout.soon_available_fragment, getContentView(), true);

        TextView soonAvailable = (TextView) view.findViewById(R.id.soon_available);
        Typeface mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsMenuTextfontUrl(mSectionIndex));
        int mTitleSize = Settings.getGbsettingsSectionsMenuTextfontSize(mSectionIndex);
        int mTitleColor = Settings.getGbsettingsSectionsMenuTextfontColor(mSectionIndex);
        soonAvailable.setTypeface(mTitleTypeface);
        // Text is drawn at twice the menu font size from the settings, so 14 gives 28 scaled
        // pixels.
        soonAvailable.setTextSize(mTitleSize * 2);
        soonAvailable.setTextColor(mTitleColor);
        
		return view;
	}
}
