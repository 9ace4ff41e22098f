/*
 * Lists a section's sound items in a ListView inside a pull-to-refresh layout. onCreateView builds
 * the list and asks DataManager for items, and the result arrives in itemsRetrieved or
 * itemsNotRetrieved. When search is enabled, the list's first row is the search bar, so click
 * positions and scrolling account for that offset.
 */
package com.obvizo.v2.fragments.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.SoundPodcastDetailActivity;
import com.obvizo.v2.adapters.SoundPodcastListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.views.PullToRefreshLayout;

public class SoundPodcastListClassic extends SearchNavbarListFragment
{	
	private static final String	TAG	= SoundPodcastListClassic.class.getSimpleName();
	
	
	private SoundPodcastListClassicAdapter adapter;
	private ListView soundsList;
	private PullToRefreshLayout pullLayout;
	

	public SoundPodcastListClassic(int pSectionIndex, int pSubsectionIndex) {
		super(pSectionIndex, pSubsectionIndex);
	}
	
	public SoundPodcastListClassic() {
		super();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		// With search enabled the top margin is 0, since the search row sits at the top instead.
		int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		// Pull To Refresh Layout with ListView inside.
		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
		soundsList = (ListView)pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
		soundsList.setPadding(0, marginTop, 0, marginBottom);
		
		adapter = new SoundPodcastListClassicAdapter(this, mSectionIndex);
		soundsList.setAdapter(adapter);
		if (mSearchEnabled) {
			mSearchLL.setVisibility(View.GONE);
		}
		
		soundsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 is the search row when search is on, so positions are shifted down by
				// one and a tap on that row is ignored.
				if(mSearchEnabled)
					position--;
				if(position < 0)
					return;
				
				SoundPodcastDetailActivity.startActivity(getActivity(), getmItemsList(), position, mSectionIndex);
			}
		});
		
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		return v;
	}


	@Override
	public void itemsNotRetrieved() {
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
		
		// When the app is deactivated, loading more is turned off and the list shows the
		// gone-fishing state.
		if (DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(soundsList);
		}
	}


	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		unlockFromGoneFishing(soundsList, adapter);

		// The result replaces the list after a pull-to-refresh and is appended after a
		// release-to-load-more. With neither gesture, it replaces the list unless the container is
		// marked isRTLM.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
			
		} else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
			
		} else if(!container.isRTLM) {
			getmItemsList().clear();
		}
		
		nextPage = container.nextPage;
		// A null nextPage means the last page has been reached, so loading more is disabled.
		pullLayout.setNoMore(nextPage == null);
		getmItemsList().addAll(container.items);
		((BaseAdapter)soundsList.getAdapter()).notifyDataSetChanged();
		
		if(!container.isRTLM && mSearchEnabled)
		{
			mSearchLL.setVisibility(View.VISIBLE);
			// Scrolls so that row 1, the first item, sits at the top, which keeps the search row
			// just out of view.
			soundsList.setSelectionFromTop(1, marginTop);
		}
	}
}
