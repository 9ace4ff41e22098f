/*
 * Loads a section's photos page by page through DataManager and shows them in a pull-to-refresh
 * ListView backed by PhotoListGridAdapter. onCreateView builds the list and starts the first
 * request. DataManager answers through itemsRetrieved or itemsNotRetrieved, which decide from the
 * gesture that triggered the load whether mListItems is replaced or appended to. clickPhoto passes
 * the whole loaded list and the tapped position to PhotoDetailActivity.
 */
package com.obvizo.v2.fragments.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.PhotoDetailActivity;
import com.obvizo.v2.adapters.PhotoListGridAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class is for the Photos/Images list section homepage
 */
public class PhotoListGrid extends SimpleNavbarListFragment {
	static final String TAG = PhotoListGrid.class.getSimpleName();

	private PullToRefreshLayout pullLayout;
	private ListView photosList;
	private PhotoListGridAdapter adapter;
	private ArrayList<GBPhoto> mListItems = new ArrayList<GBPhoto>(0);

	public PhotoListGrid() {
		super();
	}

	public PhotoListGrid(int pSectionIndex, int pSubsectionIndex) {
		super(pSectionIndex, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The list layout is inflated into the navbar fragment's content view, so the root v
		// returned by super contains items_list.
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

		// set content margins
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		// prepare pull to refresh
		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
		// initUI sets up the pull-to-refresh behaviour and returns the inner ListView.
		photosList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);

		// prepare list
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photosList.getLayoutParams();
		// The side margins go on the list's layout params, while the top and bottom margins become
		// padding inside the list.
		lp.setMargins(marginLeft, 0, marginRight, 0);
		photosList.setPadding(0, marginTop, 0, marginBottom);
		adapter = new PhotoListGridAdapter(this, getActivity(), mSectionIndex);
		photosList.setAdapter(adapter);

		// starts getting datas
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);

		return v;
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		// A successful response lifts any earlier gone-fishing lock before the list is refilled.
		unlockFromGoneFishing(photosList, adapter);

		// remove pull to refresh
		if (pullLayout.isPtrRefreshed()) {
			// A pull-to-refresh reload drops the old items. A release-to-load-more keeps them and
			// appends the new page. Any other response counts as a fresh load and also replaces
			// them.
			pullLayout.hidePullToRefresh();
			getmListItems().clear();
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		} else {
			getmListItems().clear();
		}

		nextPage = container.nextPage;
		// A null nextPage marks the last page and disables further load-more.
		pullLayout.setNoMore(nextPage == null);

		// update data for list
		getmListItems().addAll((Collection<? extends GBPhoto>) (Collection) container.items);
		((BaseAdapter) photosList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void itemsNotRetrieved() {
		// A failure only closes whichever indicator was open; the loaded items are kept.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}

		// lock everything if gone fishing
		if (DataManager.instance().isAppDeactivate()) {
			// When the app is deactivated, load-more is disabled and the list goes to
			// processGoneFishing; a later itemsRetrieved undoes this through
			// unlockFromGoneFishing.
			pullLayout.setNoMore(true);
			processGoneFishing(photosList);
		}
	}

	/**
	 * Returns the field itself, so changes made by callers affect this fragment's list.
	 */
	public ArrayList<GBPhoto> getmListItems() {
		return mListItems;
	}

	/**
	 * Replaces the list reference; later responses clear and fill the new list.
	 */
	public void setmListItems(ArrayList<GBPhoto> mListItems) {
		this.mListItems = mListItems;
	}

	public void clickPhoto(int position) {

		Intent i = new Intent(getActivity(), PhotoDetailActivity.class);
		// pass the loaded photos to the detail activity
		i.putParcelableArrayListExtra("items", getmListItems());
		// selectedItem is an index into the items extra, so 3 opens the fourth loaded photo.
		i.putExtra("selectedItem", position);
		i.putExtra("sectionIndex", mSectionIndex);
		Activity a = getActivity();
		a.startActivity(i);
		// This must follow startActivity so that the right-to-left slide applies to that
		// transition.
		a.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
	}
}
