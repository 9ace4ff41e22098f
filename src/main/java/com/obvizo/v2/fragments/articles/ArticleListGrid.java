/*
 * Shows a section's articles in a grid-style ListView backed by ArticlesListGridAdapter, with
 * pull-to-refresh and load-more. No item-click listener is set on the ListView; opening an item
 * goes through onClickItem, the GridUneListener callback, which starts the detail activity chosen
 * by the section's template with every loaded item id and the given position. onCreateView sets up
 * the list and requests the first page from DataManager, and itemsRetrieved and itemsNotRetrieved
 * keep the parent's item list and the refresh indicators in step.
 */
package com.obvizo.v2.fragments.articles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.adapters.ArticlesListGridAdapter;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * The template article list grid fragment
 *
 */
public class ArticleListGrid extends SearchNavbarListFragment implements VideosListGridUneAdapter.GridUneListener {
	
	private static final String TAG = ArticleListGrid.class.getSimpleName();

	private ArticlesListGridAdapter adapter;
	private ListView articlesList;

	private PullToRefreshLayout pullLayout;
	
	/**
	 * Class Constructor
	 */
	public ArticleListGrid(int pSectionIndex, int pSubsectionIndex) {
	
		super(pSectionIndex, pSubsectionIndex);
		
	}
		
	/**
	 * Class Constructor
	 */
	public ArticleListGrid() {
		
		super();
	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
		
		// The section's left margin doubles as the gap between rows, set as the divider height
		// below.
		int innerMargin = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		// The top margin is 0 with search enabled, else the section setting; it is passed to
		// initUI and applied as padding.
		int marginTop = mSearchEnabled ? 0  : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
    	int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
    	
    	
        pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
    	articlesList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
    		
    	articlesList.setPadding(0, marginTop, 0, marginBottom);
    	articlesList.setDividerHeight(innerMargin);
        
        adapter = new ArticlesListGridAdapter(this, mSectionIndex);
        articlesList.setAdapter(adapter);
        
        // The search bar stays hidden until itemsRetrieved shows it after the first page.
        if (mSearchEnabled) {
        	mSearchLL.setVisibility(View.GONE);
        }
		
		// First page request with this fragment as receiver; results come back through the two
		// callbacks below.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		
		return v;
	}
	
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer contnr) {
		
		unlockFromGoneFishing(articlesList, adapter);
		
		// Pull-to-refresh clears and reloads, load-more appends, and any other delivery clears
		// unless the container is a load-more page.
		if(pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
		}
		else if (pullLayout.isRtlmRefreshed()) pullLayout.hideReleaseToLoadMore();
		else if (!contnr.isRTLM) getmItemsList().clear();
		
		nextPage = contnr.nextPage;
		// Load-more is disabled once nextPage is null.
		pullLayout.setNoMore(nextPage == null);
		getmItemsList().addAll(contnr.items);
		((BaseAdapter)articlesList.getAdapter()).notifyDataSetChanged();
		
		// On a fresh page with search enabled, the search bar returns and row 1 is scrolled to the
		// top.
		if (!contnr.isRTLM && mSearchEnabled)  {			
			mSearchLL.setVisibility(View.VISIBLE);
			articlesList.setSelectionFromTop(1, marginTop);
		}
		
	}
	
	@Override
	public void itemsNotRetrieved() {
		if (pullLayout.isPtrRefreshed()) pullLayout.hidePullToRefresh();
		else if (pullLayout.isRtlmRefreshed()) pullLayout.hideReleaseToLoadMore();
		
		// Only when the app is reported deactivated does the list stop paging and switch to the
		// gone-fishing state.
		if (DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(articlesList);
		}
	}

	/**
	 * Unlike the list fragments, position is used as given with no search-row offset, so it must
	 * already be an index into the item list; templates other than the three toolbar variants open
	 * the classic detail activity.
	 */
	@Override
	public void onClickItem(int position) {
		Intent intent = null;
		SettingsConstants.TemplateType template = com.obvizo.v2.data.Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
		if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP) {
			intent = new Intent(getActivity(), ArticleDetailToolbarUpActivity.class);
		} else if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE) {
			intent = new Intent(getActivity(), ArticleDetailToolbarSwipeActivity.class);
		} else if (template == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID) {
			intent = new Intent(getActivity(), ArticleDetailToolbarAndroidActivity.class);
		} else {
			intent = new Intent(getActivity(), ArticleDetailClassicActivity.class);
		}
        // Every loaded item's id is sent; elements must be GBItem or the cast throws.
        int nb = getmItemsList().size();
        ArrayList<String> ids = new ArrayList<String>(nb);
        for (int i = 0; i < nb; i++) {
            ids.add(((GBItem) getmItemsList().get(i)).getId());
        }

        intent.putStringArrayListExtra("items", ids);
		intent.putExtra("subsectionIndex", mSubsectionIndex); 
		intent.putExtra("selectedItem", position);
		intent.putExtra("sectionIndex", mSectionIndex);
		Activity activity = getActivity();
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
	}
	
}
