/*
 * Lists a section's articles through the Une variant of the classic list adapter, inside a
 * pull-to-refresh ListView, and opens an article detail activity when a row is tapped.
 * onCreateView fills the parent's content view, sets up the adapter and click handling, and
 * requests the first page from DataManager. Results land in itemsRetrieved, which clears or
 * extends the parent's item list depending on how the load was triggered, or in itemsNotRetrieved,
 * which only resets the indicators and may enter the gone-fishing state.
 */
package com.obvizo.v2.fragments.articles;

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
import com.obvizo.v2.adapters.ArticlesListClassicUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * The template article list classic une fragment
 */
public class ArticleListClassicUne extends SearchNavbarListFragment {
	
	private static final String TAG = ArticleListClassicUne.class.getSimpleName();
	
	private ArticlesListClassicUneAdapter adapter;
	private ListView articlesList;

	private PullToRefreshLayout pullLayout;
	
    /**
     * Class Constructor
     */
    public ArticleListClassicUne() {
    	
    	super();
		
	}
	
	
    /**
     * Class Constructor
     */
    public ArticleListClassicUne(int pSectionIndex, int pSubsectionIndex) {
    	
    	super(pSectionIndex, pSubsectionIndex);
		
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
    	// Zero top margin when search is enabled; otherwise the section's configured value, which
    	// is passed to initUI and also used as top padding.
    	int marginTop = mSearchEnabled ? 0  : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
    	int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
    	
        pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
    	articlesList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
    		
    	articlesList.setPadding(0, marginTop, 0, marginBottom);
        
        adapter = new ArticlesListClassicUneAdapter(this, mSectionIndex);
        articlesList.setAdapter(adapter);
        
        if (mSearchEnabled) {
        	// Hidden until the first page arrives; itemsRetrieved makes it visible again.
        	mSearchLL.setVisibility(View.GONE);
        }
        
        articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
    		/**
    		 * Click on an article in the list start the article-detail activity
    		 */
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			// Rows are offset by one when search is enabled: tapping row 1 opens item 0, and
    			// row 0 yields -1 and returns early.
    			if (mSearchEnabled) position--;
    			if (position < 0)
    				return;
    			
    			Intent intent = null;
    			// The section's detail template picks the activity class; unknown or null
    			// templates use the classic one.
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
                // Builds the id list from the whole loaded list, so the detail screen receives
                // every id along with the selected index.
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
    			// Must follow startActivity to apply the right-to-left slide to this transition.
    			activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
    		}
    	});

		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);

		return v;
	}
	
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer contnr) {
		
		unlockFromGoneFishing(articlesList, adapter);
		
		// Three cases: pull-to-refresh hides its indicator and clears, load-more hides its
		// indicator and appends, and any other load clears unless contnr.isRTLM is set.
		if(pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
		}
		else if (pullLayout.isRtlmRefreshed()) pullLayout.hideReleaseToLoadMore(); 
		else if (!contnr.isRTLM) getmItemsList().clear();
		
		nextPage = contnr.nextPage;
		// No next page means nothing more to load, so load-more is disabled.
		pullLayout.setNoMore(nextPage == null);
		// New items are appended after any clearing above, then the adapter is told to redraw.
		getmItemsList().addAll(contnr.items);
		((BaseAdapter)articlesList.getAdapter()).notifyDataSetChanged();
		
		// Only for a fresh page with search on: the search bar is shown and row 1 is scrolled to
		// the top.
		if (!contnr.isRTLM && mSearchEnabled) {
			mSearchLL.setVisibility(View.VISIBLE);
			articlesList.setSelectionFromTop(1, marginTop);
		}
	}
	
	@Override
	public void itemsNotRetrieved() {
		if (pullLayout.isPtrRefreshed()) pullLayout.hidePullToRefresh();
		else if (pullLayout.isRtlmRefreshed()) pullLayout.hideReleaseToLoadMore();
		
		// With the app deactivated, paging stops and processGoneFishing takes over the list.
		if (DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(articlesList);
		}
	}

}
