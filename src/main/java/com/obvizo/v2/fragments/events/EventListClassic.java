/*
 * Shows a section's events in a pull-to-refresh list. onCreateView inflates the list into the base
 * fragment's content view, applies the section margins, attaches the adapter and asks DataManager
 * for items, with this fragment as the callback. itemsRetrieved merges the result into mListItems
 * according to whether a refresh, a load-more or a first load caused it, then drops events that
 * are wholly past, sorts the list and notifies the adapter. Tapping a row opens
 * EventDetailActivity with the whole list and the tapped position.
 */
package com.obvizo.v2.fragments.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.EventDetailActivity;
import com.obvizo.v2.adapters.EventsListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBEvent;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

public class EventListClassic extends SimpleNavbarListFragment {

	private static final String TAG = EventListClassic.class.getSimpleName();
	
	private EventsListClassicAdapter adapter;
	private PullToRefreshLayout pullLayout;
	private ListView eventsList;
	/**
	 * Backing list that the adapter and the detail intent both read through getmListItems; it
	 * starts empty.
	 */
	private ArrayList<GBEvent> mListItems = new ArrayList<GBEvent>(0);
	
	public EventListClassic() {
		
	}
	/**
	 * Constructeur de la liste
	 * @param pSectionIndex
	 * @param pSubSectionIndex
	 */
	public EventListClassic(int pSectionIndex, int pSubSectionIndex) {
		super(pSectionIndex, pSubSectionIndex);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
		int mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int mMarginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int mMarginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
		
		eventsList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, mMarginTop);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) eventsList.getLayoutParams();
		// The side margins go on the layout params, while the top and bottom margins become list
		// padding.
		lp.setMargins(mMarginLeft, 0, mMarginRight, 0);
		eventsList.setPadding(0, mMarginTop, 0, mMarginBottom);
		adapter = new EventsListClassicAdapter(this, getActivity(), mSectionIndex);
		eventsList.setAdapter(adapter);
		eventsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), EventDetailActivity.class);
				// Sends the whole current list, so position indexes mListItems as it stands after
				// filtering and sorting.
				intent.putParcelableArrayListExtra("items", getmListItems());
				intent.putExtra("selectedItem", position);
				intent.putExtra("sectionIndex", mSectionIndex);
				Activity activity = getActivity();
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
			}
		});
		
		GBLog.d(TAG, "mSubsectionIndex = "+mSubsectionIndex);
		
		// The result arrives later through itemsRetrieved or itemsNotRetrieved on this fragment.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		return v;
		
	}
	
	@Override
	public void itemsNotRetrieved() {
		
		// Closes whichever loading indicator is active; nothing is added or removed from the list
		// on failure.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		}else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
		
		// When the app is deactivated, load-more is turned off and the list switches to the
		// gone-fishing state.
		if (DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(eventsList);
		}
		
	}
	
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		unlockFromGoneFishing(eventsList, adapter);
		// Pull-to-refresh and a first load both replace the list, while load-more appends to it.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmListItems().clear();
		}else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}else {
			getmListItems().clear();
		};

		nextPage = container.nextPage;
		// A null nextPage means there are no more pages, so load-more is disabled.
		pullLayout.setNoMore(nextPage == null);
		
		// Double cast through a raw Collection because container.items is not typed as GBEvent.
		getmListItems().addAll((Collection<? extends GBEvent>) (Collection) container.items);
		
		// Filtering and sorting run on the whole merged list, so an appended page is re-sorted
		// together with the earlier ones.
		removeOldEvents();
		
		Collections.sort(getmListItems());
		

		
		((BaseAdapter)eventsList.getAdapter()).notifyDataSetChanged();
	}
	
	// drops events whose start and end dates are both in the past
	private void removeOldEvents() {
		// Walks backwards so remove(i) shifts only elements already visited.
		for (int i=getmListItems().size()-1; i>=0; i--) {
			
			GBEvent event = (GBEvent) getmListItems().get(i);
			Date now = new Date();
			
			// An event stays if either its start or its end is not yet past; one that started
			// yesterday and ends tomorrow is kept.
			if (event.getDateObject(event.getDate()).before(now) 
					&& event.getDateObject(getmListItems().get(i).getEndDate()).before(now)) {
				getmListItems().remove(i);
			}
		}
	}
	
	public ArrayList<GBEvent> getmListItems() {
		return mListItems;
	}
	public void setmListItems(ArrayList<GBEvent> mListItems) {
		this.mListItems = mListItems;
	}
	
}
