/*
 * Shows a section's articles in a pull-to-refresh ListView and opens a detail screen on tap.
 * onCreateView builds the list inside the parent's content view, wires the adapter and the click
 * handler, then asks DataManager for the first page. itemsRetrieved and itemsNotRetrieved then
 * update the item list held by the parent fragment and hide the refresh indicators. The detail
 * activity is picked per section from settings and gets the ids of all loaded items plus the
 * tapped index.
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
import com.obvizo.v2.adapters.ArticlesListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * The template article list classic fragment
 */
public class ArticleListClassic extends SearchNavbarListFragment {
	
	private static final String TAG = ArticleListClassic.class.getSimpleName();
	
	private ArticlesListClassicAdapter adapter;
	private ListView articlesList;

	private PullToRefreshLayout pullLayout;
    /**
     * Class Constructor
     */
    public ArticleListClassic() {
		super();
	}
	
    /**
     * Class Constructor
     */
    public ArticleListClassic(int pSectionIndex, int pSubsectionIndex) {
		super(pSectionIndex, pSubsectionIndex);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		// attachToRoot is true, so the layout lands in the content container and items_list is
		// found through the returned root v.
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
    	int marginTop = mSearchEnabled ? 0  : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
    	int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
    	
        pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
    	// initUI makes the pull layout host a ListView and returns it; the same top margin is also
    	// applied as padding on the next line.
    	articlesList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
    		
    	articlesList.setPadding(0, marginTop, 0, marginBottom);
        
        adapter = new ArticlesListClassicAdapter(this, mSectionIndex);
        articlesList.setAdapter(adapter);
        
        if (mSearchEnabled) {
        	mSearchLL.setVisibility(View.GONE);
        }
        
        articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
    		/**
    		 * Click on an article in the list start the article-detail activity
    		 */
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			
    			// With search enabled the first row is not an article, so row 3 maps to item 2,
    			// and a tap on row 0 gives -1 and is ignored.
    			if (mSearchEnabled) position--;
    			if (position < 0)
    				return;
    			
    			Intent intent = null;
    			// Any template other than the three toolbar variants, null included, falls through
    			// to the classic detail activity.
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
                
                // Ids of every loaded item are sent, not just the tapped one; each element is cast
                // to GBItem, so any other type would throw ClassCastException.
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
    			GBLog.w(TAG, activity.getClass().getName());
    			activity.startActivity(intent);
    			activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
    		}
    	});
    	

		// Requests the first page with this fragment as receiver; the two callbacks below handle
		// the outcome.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);

        
		return v;
	}
	
	@Override
	public void itemsNotRetrieved() {
		// At most one indicator is hidden, and pull-to-refresh takes precedence over
		// release-to-load-more.
		if (pullLayout.isPtrRefreshed()) pullLayout.hidePullToRefresh();
		else if (pullLayout.isRtlmRefreshed()) pullLayout.hideReleaseToLoadMore();
		
		// If the data manager reports the app deactivated, load-more is switched off and the list
		// is handed to processGoneFishing.
		if (DataManager.instance().isAppDeactivate()) {
			pullLayout.setNoMore(true);
			processGoneFishing(articlesList);
		}
	}
	
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer contnr) {
		
		unlockFromGoneFishing(articlesList, adapter);
		
		// A pull-to-refresh replaces the items and a load-more appends; any other delivery clears
		// first unless the container says it is a load-more page.
		if(pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			getmItemsList().clear();
		}
		else if (pullLayout.isRtlmRefreshed()) pullLayout.hideReleaseToLoadMore(); 
		else if (!contnr.isRTLM) getmItemsList().clear();
		
		nextPage = contnr.nextPage;
		// A null next page marks the end, which disables further load-more.
		pullLayout.setNoMore(nextPage == null);
		getmItemsList().addAll(contnr.items);
		((BaseAdapter)articlesList.getAdapter()).notifyDataSetChanged();
		
		// On a fresh page with search enabled, the search bar reappears and the list scrolls so
		// that row 1, the first article, sits at the top.
		if (!contnr.isRTLM && mSearchEnabled)  {
			mSearchLL.setVisibility(View.VISIBLE);
			articlesList.setSelectionFromTop(1, marginTop);
			
		}
	}

}
