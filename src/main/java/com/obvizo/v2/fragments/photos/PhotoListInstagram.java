/*
 * Loads a section's photos through DataManager into a pull-to-refresh ListView with
 * PhotoListInstagramAdapter, and mListItems holds the data shown. onCreateView prepares the list
 * and issues the first request. itemsRetrieved replaces the items for a refresh or a first load,
 * appends them for a load-more, and then notifies the adapter. When search is enabled, the search
 * bar stays hidden until a response that is not a load-more arrives, and the list is then scrolled
 * so its row at index 1 sits at the top margin.
 */
package com.obvizo.v2.fragments.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.PhotoListInstagramAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;

public class PhotoListInstagram extends SearchNavbarListFragment {
	static final String TAG = PhotoListInstagram.class.getSimpleName();

	private PhotoListInstagramAdapter adapter;
	private PullToRefreshLayout pullLayout;
	private ArrayList<GBPhoto> mListItems = new ArrayList<GBPhoto>(0);
	private ListView photosList;

	public PhotoListInstagram() {
		super();
	}

	public PhotoListInstagram(int pSectionIndex, int pSubsectionIndex) {
		super(pSectionIndex, pSubsectionIndex);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

		// set content margins
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		// With search enabled the top margin is 0 here, so neither initUI nor the list padding
		// reserves top space.
		int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		// pull-to-refresh initialisation
		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
		// initUI sets up the pull-to-refresh behaviour and returns the inner ListView.
		photosList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);

		// config list look
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photosList.getLayoutParams();
		lp.setMargins(marginLeft, 0, marginRight, 0);
		photosList.setPadding(0, marginTop, 0, marginBottom);
		// The adapter receives this fragment as well as the activity and the section index.
		adapter = new PhotoListInstagramAdapter(this, getActivity(), mSectionIndex);
		photosList.setAdapter(adapter);

		//hide the search bar while waiting for first set datas to load
		if (mSearchEnabled)
			mSearchLL.setVisibility(View.GONE);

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
			// appends the new page. Any other response replaces them.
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
		getmListItems().addAll((Collection<? extends GBPhoto>) (Collection) container.items);
		((BaseAdapter)photosList.getAdapter()).notifyDataSetChanged();

		//get the search bar only for the first request
		if (!container.isRTLM && mSearchEnabled) {
			// The condition is !container.isRTLM, so pull-to-refresh responses reach here too,
			// while load-more responses leave the bar and the scroll position untouched.
			mSearchLL.setVisibility(View.VISIBLE);
			// displace of the listview
			photosList.setSelectionFromTop(1, marginTop);
		}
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
			// processGoneFishing until a later success unlocks it.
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

	public void setmListItems(ArrayList<GBPhoto> mListItems) {
		this.mListItems = mListItems;
	}

}
