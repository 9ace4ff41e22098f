/*
 * Shows a section in a pull-to-refresh ListView filled by ArticlesListSlideshowAdapter, whose
 * first row is a slideshow covering several items. onCreateView builds the list, hides the search
 * header, maps row taps to item indices past the slideshow and requests the first page.
 * itemsRetrieved replaces or appends items depending on the refresh gesture and the isRTLM flag,
 * and brings back the search header. itemsNotRetrieved hides the gesture indicators and stops
 * paging when the app is deactivated. onClickItem launches the detail activity chosen by the
 * section template, passing all loaded ids.
 */
package com.obvizo.v2.fragments.articles;

import android.annotation.SuppressLint;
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
import com.obvizo.v2.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.adapters.ArticlesListSlideshowAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.PullToRefreshLayout;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell1;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ArticleListSlideshow extends SearchNavbarListFragment implements ArticleListSlideshowCell1.SlideshowListener
{
	
	private static final String TAG = ArticleListSlideshow.class.getSimpleName();
	private PullToRefreshLayout pullLayout;
	private ListView articlesList;
	private ArticlesListSlideshowAdapter adapter;
	int nbCells;
	int nbTimes = 0;
	
	public ArticleListSlideshow()
	{
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
		// With search enabled the top padding is zero, because the search header row takes that
		// place until itemsRetrieved scrolls past it.
		int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		pullLayout = (PullToRefreshLayout)v.findViewById(R.id.items_list);
		articlesList = (ListView)pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
		articlesList.setPadding(0, marginTop, 0, marginBottom);
		
		// The adapter gets the child fragment manager, so any fragments it creates are tied to
		// this fragment's lifecycle rather than to the activity's.
		adapter = new ArticlesListSlideshowAdapter(this, mSectionIndex, getChildFragmentManager());
		articlesList.setAdapter(adapter);
		
		if(mSearchEnabled)
			mSearchLL.setVisibility(View.GONE);
		
		articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Row taps are ignored entirely while the app is deactivated.
				if (!DataManager.instance().isAppDeactivate()){
					int pos = mSearchEnabled ? position - 1 : position;					
					// Each row after the slideshow maps to an item past the slideshow items. For
					// example, with search on and getCountSlideShow() returning 3, position 2
					// gives pos 1 and opens item 1 + 3 - 1 = 3, the first item after indices 0 to
					// 2.
					onClickItem(pos + adapter.getCountSlideShow() - 1 );
				}
			}
		});
		
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		
		return v;
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer pResponse) 
	{
		unlockFromGoneFishing(articlesList, adapter);


		// A pull-to-refresh replaces the list. A release-to-load-more appends to it. Any other
		// reply that isn't load-more also replaces it.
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
		// A null nextPage turns off the load-more gesture.
		pullLayout.setNoMore(nextPage == null);
		// Appending comes after any clearing, and the list's adapter is told to redraw.
		getmItemsList().addAll(pResponse.items);
		((BaseAdapter) ((AdapterView<?>) articlesList).getAdapter()).notifyDataSetChanged();

		// Only a fresh page brings the search header back; row 1 is then set marginTop from the
		// top, so the header is scrolled just out of view.
		if(!pResponse.isRTLM && mSearchEnabled)
		{
			mSearchLL.setVisibility(View.VISIBLE);
			articlesList.setSelectionFromTop(1, marginTop); 
		}
	}
	
	@Override
	public void itemsNotRetrieved() 
	{
		// The indicator of whichever gesture started the request is hidden; the items already
		// shown are kept.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		}
		else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
		
		// Only a deactivated app stops paging and switches the list to the gone-fishing view.
		if(DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(articlesList);
		}
	}
	

	public ArticleListSlideshow(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}
	
	@Override
	public void onClickItem(int position) {

		Intent intent;
		SettingsConstants.TemplateType detailType = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
		// Only the three toolbar templates get their own activity; every other value opens the
		// classic detail activity.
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
		//find list of articles
		
		int nbItems = getmItemsList().size();
		
		// Every loaded id is passed, so position must be an index into this same list; the
		// row-click mapping above makes sure of this.
		ArrayList<String> p = new ArrayList<String>(nbItems);		
		for(int j = 0; j < nbItems; j++)
		{
			p.add(((GBItem)getmItemsList().get(j)).getId());
		}
		
		intent.putStringArrayListExtra("items", p);
		intent.putExtra("subsectionIndex", mSubsectionIndex);
		intent.putExtra("selectedItem", position);
		intent.putExtra("sectionIndex", mSectionIndex);
		
		Activity activity = this.getActivity();
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
		
	}

}
