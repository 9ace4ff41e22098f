/*
 * Shows a section's Facebook items in a cover-style list with pull-to-refresh and load-more.
 * onCreateView sets up the list, using only the section's bottom margin, and requests the first
 * page from DataManager. itemsRetrieved then replaces or extends mListItems, keeps the next-page
 * token and page info, renumbers the item types and refreshes the adapter. itemsNotRetrieved
 * closes the refresh indicators, and switches to the gone-fishing state when the app is
 * deactivated.
 */
package com.obvizo.v2.fragments.facebook;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.FacebookListCoverAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBFacebookPageinfo;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FacebookListCover extends SimpleNavbarListFragment
{
	static final String TAG = FacebookListCover.class.getSimpleName();
	
	private ListView facebookList;
	private FacebookListCoverAdapter adapter;
	private PullToRefreshLayout pullLayout;
	
	private ArrayList<GBItem> mListItems = new ArrayList<GBItem>(0);
	private Map<String,Integer> itemsTypes = new HashMap<String, Integer>(0);
	private GBFacebookPageinfo mPageInfos = null;
	
	public FacebookListCover()
	{
		super();
	}
	
	public FacebookListCover(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}

	/**
	 * Builds the list inside the content view and asks for the first page of items.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
		
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
        // A top offset of 0 is given, and no left, right or top margin is applied; only the bottom
        // margin is used, as padding below.
        facebookList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, 0);
        
        // remove the dividers drawables;
        // only the divider height (defining the spacing size) acts as divider
        facebookList.setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		int spacing = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.facebook_list_cell_spacing);
		facebookList.setDividerHeight(spacing);
        
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) facebookList.getLayoutParams();
		
		
		facebookList.setPadding(0, 0, 0, marginBottom);
		
		adapter = new FacebookListCoverAdapter(this, getActivity(), mSectionIndex);
		facebookList.setAdapter(adapter);
		
		// The fragment passes itself, and the overrides below handle the result.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		
		return v;
	}

	/**
	 * A pull-to-refresh or a first load replaces the list, while a load-more appends the new page.
	 */
	@Override
	public void itemsRetrieved(final IDataManager.ItemsContainer container)
	{
		unlockFromGoneFishing(facebookList, adapter);
		
		// Only a release-to-load-more keeps the current items; every other case clears them first.
		if( pullLayout.isPtrRefreshed() )
		{
			pullLayout.hidePullToRefresh();
			getmListItems().clear();
		}
		else if( pullLayout.isRtlmRefreshed() )
		{
			pullLayout.hideReleaseToLoadMore();
		}
		else
		{
			getmListItems().clear();
		}
		nextPage = container.nextPage;
		
		// A null next-page token turns off load-more.
		pullLayout.setNoMore(nextPage == null);
        getmListItems().addAll(container.items);
        
        // container.infos must be a GBFacebookPageinfo or null, or this cast throws.
        setmPageInfos((GBFacebookPageinfo)container.infos);
        
        // Types are numbered from 1 in order of first appearance. For example, link, link, video
        // gives link 1 and video 2.
        getItemsTypes().clear();
        int nbType=1;
        for (GBItem i : getmListItems()) {
        	String type= i.getType();
        	if (!getItemsTypes().containsKey(type)) {
        		getItemsTypes().put(type, nbType);
        		nbType++;
        	}
			
		}
        // The sorting only orders the debug log.
        Set<String> sortedKeys = new TreeSet<String>();
        sortedKeys.addAll(getItemsTypes().keySet());
        
        for (String key : sortedKeys) {
			GBLog.d(TAG, key+":"+getItemsTypes().get(key));
		}
        
        ((BaseAdapter)facebookList.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * The current items stay unchanged; the open indicator is closed, and a deactivated app
	 * disables load-more and shows the gone-fishing state.
	 */
	@Override
	public void itemsNotRetrieved()
	{
		if( pullLayout.isPtrRefreshed() )
		{
			pullLayout.hidePullToRefresh();
		}
		else if( pullLayout.isRtlmRefreshed() )
		{
			pullLayout.hideReleaseToLoadMore();
		}
		
		if(DataManager.instance().isAppDeactivate())
		{
			pullLayout.setNoMore(true);
			processGoneFishing(facebookList);
		}
	}

	/**
	 * The getters return the fields themselves, not copies.
	 */
	public ArrayList<GBItem> getmListItems() {
		return mListItems;
	}

	public void setmListItems(ArrayList<GBItem> mListItems) {
		this.mListItems = mListItems;
	}

	public GBFacebookPageinfo getmPageInfos() {
		return mPageInfos;
	}

	public void setmPageInfos(GBFacebookPageinfo mPageInfos) {
		this.mPageInfos = mPageInfos;
	}

	public Map<String,Integer> getItemsTypes() {
		return itemsTypes;
	}

	public void setItemsTypes(Map<String,Integer> itemsTypes) {
		this.itemsTypes = itemsTypes;
	}
	
	
}
