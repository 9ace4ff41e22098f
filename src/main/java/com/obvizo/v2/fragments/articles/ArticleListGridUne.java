/*
 * Shows a section's items in a pull-to-refresh ListView filled by ArticlesListGridUneAdapter, and
 * opens a detail screen when an item is tapped. onCreateView builds and styles the list, hides the
 * search header, wires row clicks and asks DataManager for the first page. The replies arrive
 * through itemsRetrieved or itemsNotRetrieved, which update the item list shared with the parent
 * fragment and the state of the pull layout. onClickItem hands every loaded item id and the chosen
 * index to the detail activity that the section's settings select.
 */
package com.obvizo.v2.fragments.articles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.adapters.ArticlesListGridUneAdapter;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ArticleListGridUne extends SearchNavbarListFragment implements VideosListGridUneAdapter.GridUneListener
{
	
	private static final String TAG = ArticleListGridUne.class.getSimpleName();
	private PullToRefreshLayout pullLayout;
	private ListView articlesList;
	private ArticlesListGridUneAdapter adapter;

	public ArticleListGridUne()
	{
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

		
		// The left-margin setting is used only as the divider height, so it sets the vertical gap
		// between rows rather than any horizontal space.
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		// With search enabled the top padding is zero, because the search header row takes that
		// place and the list is scrolled past it in itemsRetrieved.
		int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		pullLayout = (PullToRefreshLayout)v.findViewById(R.id.items_list);
		// initUI is asked for the LISTVIEW type, so the view it returns can be cast to ListView;
		// this fragment is passed to it along with the top margin.
		articlesList = (ListView)pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);

		articlesList.setPadding(0, marginTop, 0, marginBottom);

		// A ColorDrawable of 0 is fully transparent, so the dividers only add spacing.
		articlesList.setDivider(new ColorDrawable(0));
		articlesList.setDividerHeight(marginLeft);
		
		adapter = new ArticlesListGridUneAdapter(this, mSectionIndex);
		articlesList.setAdapter(adapter);

		
		// The search header stays hidden until a first non-load-more page arrives in
		// itemsRetrieved.
		if(mSearchEnabled)
			mSearchLL.setVisibility(View.GONE);
		
		articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When search is on, list position 0 is the search header, so every position
				// shifts down by one; a negative pos means the header itself was tapped, and the
				// tap is ignored.
				int pos = mSearchEnabled ? position - 1 : position;
				if (pos < 0)
					return;
				// Row 1 holds the grid cells, which report their own clicks; later rows are shifted past them
				if (pos == 1) {
					
				} else {
					// Row 0 maps to item 0, while each later row skips two items: row 2 opens item
					// 3 and row 3 opens item 4, so items 1 and 2 are never opened from here.
					onClickItem(pos == 0 ? 0 : pos + 1);					
				}
				
			}
		});

		
		// Replies come back to this fragment through itemsRetrieved or itemsNotRetrieved.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		
		return v;
	}

	public ArticleListGridUne(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}
	
	@Override
	public void onClickItem(int position) {

		Intent intent;
		
		// Only the three toolbar templates get their own activity; any other template value,
		// including a new one, falls back to the classic detail activity.
		SettingsConstants.TemplateType detailType = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
		if(detailType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP){
			intent = new Intent(this.getActivity(), ArticleDetailToolbarUpActivity.class);
		}
		else if(detailType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE){
			intent = new Intent(this.getActivity(), ArticleDetailToolbarSwipeActivity.class);
		}
		else if(detailType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID){
			intent = new Intent(this.getActivity(), ArticleDetailToolbarAndroidActivity.class);
		}
		else{
			intent = new Intent(this.getActivity(), ArticleDetailClassicActivity.class);
		}
		
		// Every loaded id is sent, not just the tapped one, so position must index into this same
		// list in the same order.
		int nbItems = getmItemsList().size();
		
		ArrayList<String> p = new ArrayList<String>(nbItems);		
		for(int j = 0; j < nbItems; j++)
		{
			p.add(((GBItem)getmItemsList().get(j)).getId());
		}
		
		intent.putStringArrayListExtra("items", p);
		intent.putExtra("subsectionIndex", mSubsectionIndex);
		intent.putExtra("selectedItem", position);
		intent.putExtra("sectionIndex", mSectionIndex);
		
		Activity activity = getActivity();
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
	}


	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer pResponse) {
		unlockFromGoneFishing(articlesList, adapter);


		// A pull-to-refresh replaces the list even if the response is a load-more one. A
		// release-to-load-more keeps the list and appends to it. Any other reply that isn't
		// load-more, such as the first request, replaces the list.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
		}
		else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
		else if(!pResponse.isRTLM) {
			getmItemsList().clear();
		}

		this.nextPage = pResponse.nextPage;
		// A null nextPage means there are no more pages, which stops the load-more gesture.
		pullLayout.setNoMore(nextPage == null);
		// Items are appended only after any clearing, then the list's adapter is told to redraw.
		getmItemsList().addAll(pResponse.items);
		((BaseAdapter) ((AdapterView<?>) articlesList).getAdapter()).notifyDataSetChanged();

		// After a fresh page the header is shown again, and row 1 is placed marginTop from the
		// top, which scrolls the search header just out of view.
		if(!pResponse.isRTLM && mSearchEnabled)
		{
			mSearchLL.setVisibility(View.VISIBLE);
			articlesList.setSelectionFromTop(1, marginTop); 
		}
	}

	@Override
	public void itemsNotRetrieved()
	{
		// Whichever gesture started the request, its indicator is hidden; the items already shown
		// stay as they are.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		}
		else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}

		// Paging stops, and the gone-fishing view is shown, only when DataManager reports the app
		// as deactivated.
		if(DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(articlesList);
		}
	}

}
