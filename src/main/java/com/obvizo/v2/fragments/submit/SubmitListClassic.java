/*
 * Builds a section screen that stacks one cell for each submit service configured for the section.
 * onCreateView inflates the layout into the navbar base class's content area. It then reads the
 * section's fonts, colors, border and separator settings from Settings into fields, and passes
 * those same values to every cell it creates. Cells are created in service order and share the
 * container's space equally by weight. The style fields are filled only in onCreateView, so they
 * hold the values read at the last view creation.
 */
package com.obvizo.v2.fragments.submit;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.SubmitListClassicCell;

public class SubmitListClassic extends SimpleNavbarFragment{


	// Data
	private Typeface mTitleTypeface;
	private int mTitleColor;
	private int mTitleSize;
	
	private Typeface mSubtitleTypeface;
	private int mSubtitleColor;
	private int mSubtitleSize;
	private int mCellBackgroundColor;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;


	private LinearLayout mSubmitServices;

	public SubmitListClassic() {
		super();
	}

	public SubmitListClassic(int pSectionIndex) {
		// Passes -1 as the base class's second argument; the section index drives every Settings
		// lookup below.
		super(pSectionIndex,-1);
	}
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// With attachToRoot true the layout becomes a child of getContentView(), so the container
		// is later found through v, the root returned by the base class.
		inflater.inflate(R.layout.submit_list_classic_fragment, getContentView(), true);

		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex,true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex,true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex,true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex,true);

		
		// Font URLs from Settings are resolved to Typeface objects through DataManager; sizes and
		// colors are used as Settings returns them.
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionIndex);
		
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionIndex));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionIndex);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionIndex);
		
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex);
		// The configured opacity is merged into the list background color, and that one combined
		// color becomes every cell's background.
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(mSectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionIndex);

		mSubmitServices = (LinearLayout)v.findViewById(R.id.submit_list_classic_container);

		// Section margins are applied as padding on the container, so the whole stack is inset
		// once instead of each cell carrying margins.
		mSubmitServices.setPadding(marginLeft, marginTop, marginRight, marginBottom);


		// Prepare the submit icons
		String textureName = Settings.getGbsettingsSectionsSubmiticonNormaltextureImageurl(mSectionIndex);
		// iconTexture stays null when no texture URL is configured; both it and iconColor are
		// handed to every cell.
		Bitmap iconTexture = null;
		if(textureName != null)
			iconTexture = DataManager.instance().getSettingsBitmap(textureName);
		int iconColor = Settings.getGbsettingsSectionsSubmiticonNormalcolor(mSectionIndex);
		
		// The service count is read from Settings on each pass; a count of zero leaves the
		// container empty apart from its padding.
		for(int i=0;i<Settings.getGbsettingsSectionsServicesCount(mSectionIndex);i++){

			String serviceType = Settings.getGbsettingsSectionsServicesType(mSectionIndex, i);

			SubmitListClassicCell newCell = new SubmitListClassicCell(getActivity());
			newCell.initUI(getActivity(), mTitleTypeface, mTitleSize, mTitleColor,
					mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor,
					serviceType,
					mDividerType, mDividerColor,
					mSectionIndex, i, iconTexture, iconColor);

			// Each cell gets weight 1.0, so the container divides its space equally, e.g. three
			// services each take a third along the container's orientation.
			newCell.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT,
					1.0f)
					);

			// Only the first cell passes true as showBorders' second flag; every later cell passes
			// false there, so that edge is drawn once for the stack.
			if(i == 0)
				newCell.showBorders(true, true, true, true);
			else
				newCell.showBorders(true, false, true, true);

			newCell.showDivider(true);

			// Called after initUI, which has already given the cell its service type and index.
			newCell.setUpTheRightOnClickListener();

			mSubmitServices.addView(newCell);
		}


		return v;
	}
}
