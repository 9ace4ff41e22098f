/*
 * Shows search results in a pull-to-refresh list. onCreateView inflates the shared list layout and
 * applies the section's margins. It binds ResultSearchListAdapter to getmItemsList and asks
 * DataManager for the first page, with this fragment as the callback. Pull-to-refresh reloads
 * mSearchUrl, and release-to-load-more fetches nextPage. Both answers come back through
 * itemsRetrieved or itemsNotRetrieved, which use the pull layout's state to decide whether to
 * replace the list or append to it.
 */
package com.obvizo.v2.fragments.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.ResultSearchListAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.views.PullToRefreshLayout;

/**
 * Lists the items that the section's search URL (mSearchUrl, set by the searching list) returns;
 * a tap opens the item's detail as the section's lists do.
 */
public class ResultSearchList extends SearchNavbarListFragment {

	private static final String TAG = ResultSearchList.class.getSimpleName();

	private ListView resultsList;
	private ResultSearchListAdapter adapter;
	private PullToRefreshLayout pullLayout;

	public ResultSearchList() {
		super();
	}

	public ResultSearchList(int pSectionIndex, int pSubsectionIndex) {
		super(pSectionIndex, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// The layout is attached to the content view, which is why R.id.items_list can be found
		// from v just below.
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
		// The top margin also goes to initUI. The side margins become layout margins, while the
		// top and bottom ones become padding so the list scrolls under them.
		resultsList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) resultsList.getLayoutParams();
		lp.setMargins(marginLeft, 0, marginRight, 0);
		resultsList.setPadding(0, marginTop, 0, marginBottom);

		// The adapter and the detail intent share the list returned by getmItemsList. Clearing it
		// or adding to it in itemsRetrieved is what the adapter shows after notifyDataSetChanged.
		adapter = new ResultSearchListAdapter(getmItemsList(), getActivity(), mSectionIndex);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Activity activity = getActivity();
				// The position indexes that same list, and the detail receives the whole list
				// along with the tapped position.
				activity.startActivity(NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(activity, mSectionIndex, getmItemsList(), position));
				activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
			}
		});

		// The results are not saved as the section's list, so its cached items stay as they are.
		DataManager.instance().getItems(this, mSearchUrl, mSectionIndex, mSubsectionIndex, false, false, false);

		return v;
	}

	@Override
	public void onRefreshPTR() {
		DataManager.instance().getItems(this, mSearchUrl, mSectionIndex, mSubsectionIndex, false, false, false);
	}

	@Override
	public void onRefreshRTLM() {
		// Starts from the nextPage kept by the last itemsRetrieved. Apart from the url, only the
		// sixth argument (true) differs from the reload call.
		DataManager.instance().getItems(this, nextPage, mSectionIndex, mSubsectionIndex, false, true, false);
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		// Undoes any state left by processGoneFishing after an earlier failure before the new
		// items go in.
		unlockFromGoneFishing(resultsList, adapter);

		// A pull-to-refresh or the first load replaces the list, while a load-more keeps it and
		// appends.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		} else {
			getmItemsList().clear();
		}

		nextPage = container.nextPage;
		// A null nextPage marks the last page and turns load-more off.
		pullLayout.setNoMore(nextPage == null);
		getmItemsList().addAll(container.items);
		adapter.notifyDataSetChanged();

		// Checked after the merge, so an empty extra page that follows earlier results shows no
		// toast.
		if (getmItemsList().isEmpty()) {
			Toast.makeText(getActivity(), Languages.getSearchNoresult(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void itemsNotRetrieved() {
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}

		// Only when the app is deactivated does the screen stop load-more and switch to
		// processGoneFishing. Other failures leave the list and its state as they were.
		if (DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(resultsList);
		}
	}
}
