/*
 * Builds the settings screen in code. onCreateView reads the section's title font, size, colors
 * and margins from Settings. It then appends titles and SettingsListClassicCheckBoxCell rows to a
 * vertical LinearLayout inside a ScrollView: text size, push, optional credits, then the social
 * services. Only the text-size and credits rows get listeners here; the push and social rows set
 * up their own. onResume checks every box again from the stored text size, StatsManager's push
 * flag and the Facebook and Twitter sharers.
 */
package com.obvizo.v2.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.SettingsDetailClassicActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.SettingsListClassicCheckBoxCell;

/**
 * Settings section: the text size of the details, the push switch, the credits and the
 * connection to the external services, one row each, stacked in a scrolling container.
 */
public class SettingsListClassic extends SimpleNavbarFragment {

	/** The preferences and key in which the detail screens keep their text size. */
	private static final String TEXT_SIZE_PREFERENCES = "GB_TEXT_FONT_SIZE";
	private static final String TEXT_SIZE_KEY = "textSize";

	/** Small, medium and big: the details' smallest and default sizes, and one of their steps above. */
	private static final int[] TEXT_SIZES = { 12, 15, 18 };

	private LinearLayout mContainer;
	private Typeface mTitleTypeface;
	private int mTitleColor;
	private int mTitleSize;
	private int mCellBackgroundColor;

	/**
	 * One cell per TEXT_SIZES entry at the same index: mTextSizeCells[i] stands for TEXT_SIZES[i].
	 */
	private SettingsListClassicCheckBoxCell[] mTextSizeCells = new SettingsListClassicCheckBoxCell[TEXT_SIZES.length];
	private SettingsListClassicCheckBoxCell mPushCell;
	private SettingsListClassicCheckBoxCell mFacebookCell;
	private SettingsListClassicCheckBoxCell mTwitterCell;

	public SettingsListClassic() {
		super();
	}

	public SettingsListClassic(int pSectionIndex) {
		super(pSectionIndex, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		Activity activity = getActivity();

		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionIndex);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionIndex);
		// The list background color combined with its opacity, applied to every row by addCell.
		mCellBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex),
				Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex));

		ScrollView scrollView = new ScrollView(activity);
		mContainer = new LinearLayout(activity);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		// The section margins become the container's padding inside the ScrollView, so they scroll
		// with the rows.
		mContainer.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true), Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true),
				Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true), Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true));
		scrollView.addView(mContainer);
		getContentView().addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Text size: one box per size, the one in use checked
		addTitle(Languages.getChooseSize());
		// Must follow the order of TEXT_SIZES: index 1, "medium", goes with 15.
		String[] sizeNames = { Languages.getSmall(), Languages.getMedium(), Languages.getBig() };
		for (int i = 0; i < TEXT_SIZES.length; i++) {
			// Copied into a final local so each listener captures its own size; the loop variable
			// i cannot be captured.
			final int size = TEXT_SIZES[i];
			mTextSizeCells[i] = addCell();
			mTextSizeCells[i].initUIForSimpleCheckBoxes(sizeNames[i], mTitleColor, mTitleTypeface, mTitleSize);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setTextSize(size);
				}
			};
			mTextSizeCells[i].setOnClickListener(listener);
			// The box gets the listener too, since it takes its own taps. setTextSize then sets
			// every box explicitly, so tapping an already checked box leaves it checked.
			mTextSizeCells[i].getServiceCheckBox().setOnClickListener(listener);
		}

		// Push
		addTitle(Languages.getPush());
		mPushCell = addCell();
		mPushCell.initUIForSimpleCheckBoxes(Languages.getAllowPush(), mTitleColor, mTitleTypeface, mTitleSize);
		mPushCell.setOnPressPushButtonListener();

		// Credits
		if (Settings.getGbsettingsSectionsShowcredits(mSectionIndex) == 1) {
			addTitle(Languages.getGeneralInfo());
			SettingsListClassicCheckBoxCell creditsCell = addCell();
			creditsCell.initUIForSimpleCheckBoxes(Languages.getCredits(), mTitleColor, mTitleTypeface, mTitleSize);
			// The box is hidden so the row works as a plain link to the credits screen.
			creditsCell.getServiceCheckBox().setVisibility(View.GONE);
			creditsCell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), SettingsDetailClassicActivity.class);
					// Passes this section index to SettingsDetailClassicActivity under its
					// SECTION_INDEX key.
					intent.putExtra(SettingsDetailClassicActivity.SECTION_INDEX, mSectionIndex);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
				}
			});
		}

		// Social accounts
		addTitle(Languages.getConnectionExternServices());
		mFacebookCell = addCell();
		mFacebookCell.initUIForExternServicesAndSetOnClickListener(SettingsListClassicCheckBoxCell.FACEBOOK_STRING, mTitleColor, mTitleTypeface, mTitleSize);
		mTwitterCell = addCell();
		mTwitterCell.initUIForExternServicesAndSetOnClickListener(SettingsListClassicCheckBoxCell.TWITTER_STRING, mTitleColor, mTitleTypeface, mTitleSize);

		return v;
	}

	/**
	 * The boxes show the current states again, which a login screen may have changed meanwhile.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// -1 when nothing is stored. It matches none of 12, 15 or 18, so no box is checked until
		// the user picks a size.
		int textSize = getTextSizePreferences().getInt(TEXT_SIZE_KEY, -1);
		for (int i = 0; i < TEXT_SIZES.length; i++) {
			mTextSizeCells[i].getServiceCheckBox().setChecked(TEXT_SIZES[i] == textSize);
		}
		// Push shows as on by default, since isPushEnabled defaults to true.
		mPushCell.getServiceCheckBox().setChecked(GBApplication.mStatsManager.isPushEnabled());
		mFacebookCell.getServiceCheckBox().setChecked(FacebookSharer.getInstance().isLoggedOnFacebook());
		mTwitterCell.getServiceCheckBox().setChecked(TwitterSharer.getInstance().isLoggedOnTwitter());
	}

	private SharedPreferences getTextSizePreferences() {
		return getActivity().getSharedPreferences(TEXT_SIZE_PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the size that the article and video details read, and checks its box only.
	 */
	private void setTextSize(int size) {
		// commit writes synchronously, so a detail opened right afterwards reads the new size.
		getTextSizePreferences().edit().putInt(TEXT_SIZE_KEY, size).commit();
		for (int i = 0; i < TEXT_SIZES.length; i++) {
			mTextSizeCells[i].getServiceCheckBox().setChecked(TEXT_SIZES[i] == size);
		}
	}

	private void addTitle(String title) {
		TextView textView = new TextView(getActivity());
		textView.setText(title);
		textView.setTextColor(mTitleColor);
		textView.setTypeface(mTitleTypeface, Typeface.BOLD);
		textView.setTextSize(mTitleSize);
		int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
		textView.setPadding(0, padding, 0, padding);
		mContainer.addView(textView);
	}

	private SettingsListClassicCheckBoxCell addCell() {
		SettingsListClassicCheckBoxCell cell = new SettingsListClassicCheckBoxCell(getActivity(), getActivity());
		cell.setBackgroundColor(mCellBackgroundColor);
		// Each row fills the container's width and wraps its height.
		mContainer.addView(cell, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return cell;
	}
}
