/*
 * Pages the app's sections across a ViewPager as vertical stacks of equally tall title rows. The
 * constructor works out how many rows fit on a page from the screen height and a configured count,
 * capped by the number of sections. getCount derives the number of pages from that.
 * instantiateItem fills each page with the matching section titles and pads the last page with
 * blank rows. Tapping a title opens HomeRootActivity for that section.
 */
package com.obvizo.v2.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.HomeRootActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;

public class SlateMenuPagerAdapter extends PagerAdapter {

	private static final String TAG = SlateMenuPagerAdapter.class.getSimpleName();

	/**
	 * These two fields are static, so all instances share them and each constructor call
	 * overwrites them.
	 */
	private static int nbItemsPerPage;
	private static int nbSections;
	private Activity slateActivity;
	private int itemsTextSize;

	public SlateMenuPagerAdapter(Activity activity) {
		slateActivity = activity;
		nbSections = Settings.getGbsettingsSectionsCount();
		nbItemsPerPage = Math.min(calculateNbItemsPerPage(), nbSections);
		itemsTextSize = Settings.getGbsettingsRootSlateTextfontSize();

	}

	private int calculateNbItemsPerPage() {
		int nbBlocs;
		Point displaySize = UiUtils.getScreenDimensions(slateActivity);
		int screenHeight;
		// The thresholds below are in dp, so the pixel height is converted first.
		screenHeight = (int) UiUtils.convertPixelsToDp(displaySize.y, slateActivity);
		int nbItemsPerPageSettings = Settings.getGbsettingsRootHomemenunbitems();
		GBLog.d(TAG, "screen height in dp = " + String.valueOf(screenHeight));
		// When the setting is -1, the count depends only on height: 5 rows under 490 dp and 6
		// otherwise. Any other setting is capped by a height tier; a setting of 12 on a 500 dp
		// screen gives 8.
		if (nbItemsPerPageSettings == -1) {
			nbBlocs = (screenHeight < 490) ? 5 : 6;
		} else {
			if (screenHeight < 430) {
				nbBlocs = Math.min(nbItemsPerPageSettings, 6);
			} else if (screenHeight < 490) {
				nbBlocs = Math.min(nbItemsPerPageSettings, 7);
			} else if (screenHeight < 540) {
				nbBlocs = Math.min(nbItemsPerPageSettings, 8);
			} else if (screenHeight < 580) {
				nbBlocs = Math.min(nbItemsPerPageSettings, 9);
			} else {
				nbBlocs = Math.min(nbItemsPerPageSettings, 10);
			}
		}
		return nbBlocs;
	}


	@Override
	public int getCount() {
		// Rounds up so a partly filled last page still gets a page: 14 sections at 6 per page give
		// 3 pages.
		return (int) Math.ceil((double) nbSections / nbItemsPerPage);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		LinearLayout v = new LinearLayout(container.getContext());
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		v.setOrientation(LinearLayout.VERTICAL);
		// The weight sum equals the rows per page and each row has weight 1, so rows split the
		// height evenly even on a partly filled page.
		v.setWeightSum(nbItemsPerPage);
		container.addView(v);

		// Page p covers indexes p*n to p*n+n-1. On page 2 with n = 6 and 14 sections, indexes 12
		// and 13 become titles and 14 to 17 become blank rows.
		for (int i = position * nbItemsPerPage; i < nbItemsPerPage * position + nbItemsPerPage; i++)
		{
			// Copied into a final local because the anonymous click listener has to capture it.
			final int itemPosition = i;
			TextView menuTitle = new TextView(container.getContext());
			menuTitle.setGravity(Gravity.CENTER);
			menuTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

			if (i < nbSections) {
				menuTitle.setText(Settings.getGbsettingsSectionsTitle(i));
				menuTitle.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSlateTextfontUrl(i)), Typeface.BOLD);
				menuTitle.setTextSize(itemsTextSize);
				menuTitle.setTextColor(Settings.getGbsettingsSectionsSlateTextfontColor(i));

				menuTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(slateActivity, HomeRootActivity.class);
						i.putExtra("sectionIndex", itemPosition);
						slateActivity.startActivity(i);
						slateActivity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
					}
				});
			} else {
				// Blank rows keep their share of the weighted layout, so real titles stay the same
				// height as on full pages.
				menuTitle.setText(" ");
			}
			v.addView(menuTitle);
		}

		return v;
	}

	/**
	 * Views added in instantiateItem are removed here, so pages the pager discards are detached
	 * from the container.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so comparing identity is enough.
		return view == object;
	}

	public int getNbItemsPerPage() {
		return nbItemsPerPage;
	}

}
