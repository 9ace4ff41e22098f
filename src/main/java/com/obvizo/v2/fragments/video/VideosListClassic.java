/*
 * Lists a section's videos in a pull-to-refresh ListView and opens the chosen one in a detail
 * activity picked by the section's detail template setting. onCreateView builds the list, attaches
 * VideosListClassicAdapter and asks DataManager for items. The replies land in itemsRetrieved or
 * itemsNotRetrieved, which close whichever refresh indicator is active and then replace or extend
 * the parent's shared item list. With search enabled, the list has an extra first row, so click
 * positions are shifted by one.
 */
package com.obvizo.v2.fragments.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.VideoDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.adapters.VideosListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.PullToRefreshLayout;

public class VideosListClassic extends SearchNavbarListFragment {

	private final static String TAG = VideosListClassic.class.getSimpleName();
	private PullToRefreshLayout pullLayout;
	private VideosListClassicAdapter adapter;
	private ListView videosList;

	/**
	 * Constructor, also defining the current index of the section.<br/>
	 *
	 * @param pSectionIndex the index of the current section.
	 */
	public VideosListClassic(int pSectionIndex, int pSubsectionIndex) {
		super(pSectionIndex, pSubsectionIndex);
	}

	public VideosListClassic() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent builds the outer view, and this list layout is inflated into its content
		// view.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

		int marginTop;
		if(mSearchEnabled){
			marginTop = 0;
		} else {
			marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		}
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		//Initialisation of the pull to refresh
		pullLayout = (PullToRefreshLayout)v.findViewById(R.id.items_list);
		// initUI returns the ListView inside the pull layout; the padding then applies the section
		// margins above and below the items.
		videosList = (ListView)pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
		videosList.setPadding(0, marginTop, 0, marginBottom);

		adapter = new VideosListClassicAdapter(this, mSectionIndex);
		videosList.setAdapter(adapter);
		if(mSearchEnabled){
			// The search row stays hidden until a page that is not a load-more arrives in
			// itemsRetrieved.
			mSearchLL.setVisibility(View.GONE);
		}

		
		
		videosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int _position, long arg3) {
				
				// With search on, the extra first row shifts positions by one, so a tap on that
				// row gives -1 and is ignored; tapping the third row (_position 2) opens item 1.
				final int position = mSearchEnabled ? _position - 1 : _position;
				if (position < 0)
					return;
				Intent intent = null;
				final SettingsConstants.TemplateType templatetype = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
				
				// Each toolbar template has its own detail activity; any other value, including
				// null, falls back to the classic activity.
				if(templatetype==SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP){

					intent = new Intent(getActivity(), VideoDetailToolbarUpActivity.class);
					
				} else if(templatetype==SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE){
					
					intent = new Intent(getActivity(), VideoDetailToolbarSwipeActivity.class);
					
				} else if(templatetype==SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID){
					
					intent = new Intent(getActivity(), VideoDetailToolbarAndroidActivity.class);
					
				} else {
					
					intent = new Intent(getActivity(), VideoDetailClassicActivity.class);
					
				}
				
				// The whole list and the index are passed, so the detail activity receives this
				// item together with the others.
				intent.putParcelableArrayListExtra("items", getmItemsList());
				intent.putExtra("selectedItem", position);
				intent.putExtra("sectionIndex", mSectionIndex);
				
				Activity a = getActivity();
				GBLog.w(TAG, a.getClass().getName());
				a.startActivity(intent);
				a.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
			}
		});
		
		// Starts loading; the reply arrives through itemsRetrieved or itemsNotRetrieved.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		return v;
	}

	@Override
	public void itemsNotRetrieved() {
		// Closes whichever indicator started the request; if the app is deactivated, load-more is
		// turned off and processGoneFishing is applied to the list.
		if(pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		} else if(pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
		
		if(DataManager.instance().isAppDeactivate()){
			pullLayout.setNoMore(true);
			processGoneFishing(videosList);
		}		
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		
		unlockFromGoneFishing(videosList, adapter);
		
		// A pull-to-refresh or a plain load replaces the list, while release-to-load-more appends;
		// after a load-more reply with 20 items, a list of 20 becomes 40.
		if(pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
		} else if(pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		} else if(!container.isRTLM) {
			getmItemsList().clear();
		}
		
		// A null nextPage means there are no more pages, which turns load-more off.
		nextPage = container.nextPage;
		pullLayout.setNoMore(nextPage==null);
		
		getmItemsList().addAll(container.items);
		((BaseAdapter) videosList.getAdapter()).notifyDataSetChanged();
		
		// After a first page with search on, the search row is shown and the list scrolls so that
		// the first item sits at the top, with the search row just above it.
		if(!container.isRTLM && mSearchEnabled){
			mSearchLL.setVisibility(View.VISIBLE);
			videosList.setSelectionFromTop(1, marginTop);
		}
	}
}
