/*
 * Shows a section's Facebook items in a classic list with pull-to-refresh and load-more.
 * onCreateView sets up the list and requests the first page from DataManager, passing this
 * fragment. itemsRetrieved then replaces or extends mListItems, keeps the next-page token and page
 * info, and renumbers the item types. itemsNotRetrieved only closes the refresh indicators, and
 * switches to the gone-fishing state when the app is deactivated.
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
import com.obvizo.v2.adapters.FacebookListClassicAdapter;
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

public class FacebookListClassic extends SimpleNavbarListFragment
{
	static final String TAG = FacebookListClassic.class.getSimpleName();
	
	private ListView facebookList;
	private FacebookListClassicAdapter adapter;
	private PullToRefreshLayout pullLayout;
	
	private ArrayList<GBItem> mListItems = new ArrayList<GBItem>(0);
	private Map<String,Integer> itemsTypes = new HashMap<String, Integer>(0);
	private GBFacebookPageinfo mPageInfos = null;
	
	public FacebookListClassic()
	{
		super();
	}
	
	public FacebookListClassic(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}

	/**
	 * Builds the list inside the base fragment's content view and then asks for the first page of
	 * items.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
        // initUI returns the scrolling list it manages; marginTop is handed to it along with the
        // list type.
        facebookList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
        
        // remove the dividers drawables;
        // only the divider height (defining the spacing size) acts as divider
        facebookList.setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		int spacing = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.facebook_list_cell_spacing);
		facebookList.setDividerHeight(spacing);
        
		// The left and right margins go on the layout params, so the list's params must be
		// RelativeLayout.LayoutParams or this cast fails; the top and bottom margins become
		// padding instead.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) facebookList.getLayoutParams();
		layoutParams.setMargins(marginLeft, 0, marginRight, 0);
		
		facebookList.setPadding(0, marginTop, 0, marginBottom);
		
		adapter = new FacebookListClassicAdapter(this, getActivity(), mSectionIndex);
		facebookList.setAdapter(adapter);
		
		// The fragment passes itself as the receiver, and the outcome is handled by the
		// itemsRetrieved and itemsNotRetrieved overrides below.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		
		return v;
	}

	/**
	 * Each call handles one page. A pull-to-refresh or a first load replaces the list, while a
	 * load-more appends to it.
	 */
	@Override
	public void itemsRetrieved(final IDataManager.ItemsContainer container)
	{
		unlockFromGoneFishing(facebookList, adapter);
		
		// After a pull-to-refresh the old items are dropped, but after a release-to-load-more they
		// are kept so the new page is appended. Any other call, such as the first load, also
		// clears the list.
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
		// A null next page means there is no later page, so load-more is turned off.
		nextPage = container.nextPage;
		
		pullLayout.setNoMore(nextPage == null);
        getmListItems().addAll(container.items);
        
        // container.infos must be a GBFacebookPageinfo or null, or this cast throws.
        setmPageInfos((GBFacebookPageinfo)container.infos);
        
        // Each distinct type gets a number from 1 in order of first appearance across all loaded
        // items. For example, types photo, status, photo, link give photo 1, status 2 and link 3.
        getItemsTypes().clear();
        int nbType=1;
        for (GBItem i : getmListItems()) {
        	String type= i.getType();
        	if (!getItemsTypes().containsKey(type)) {
        		getItemsTypes().put(type, nbType);
        		nbType++;
        	}
			
		}
        // The keys are sorted only so the debug log lists them in order; the numbers themselves
        // keep first-appearance order.
        Set<String> sortedKeys = new TreeSet<String>();
        sortedKeys.addAll(getItemsTypes().keySet());
        
        for (String key : sortedKeys) {
			GBLog.d(TAG, key+":"+getItemsTypes().get(key));
		}
        
        ((BaseAdapter)facebookList.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * The items already shown stay unchanged; only the active refresh indicator is closed.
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
		
		// When the app is deactivated, load-more is disabled and the list moves to the
		// gone-fishing state.
		if(DataManager.instance().isAppDeactivate())
		{
			pullLayout.setNoMore(true);
			processGoneFishing(facebookList);
		}
	}

	/**
	 * The getters return the fields themselves, so changes made by callers show up here; the
	 * setters replace the reference.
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
