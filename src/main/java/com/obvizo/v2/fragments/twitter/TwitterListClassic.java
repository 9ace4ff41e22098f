/*
 * Builds a list inside the navbar fragment's content view, asks DataManager for the section's
 * items, and gets them back through itemsRetrieved or itemsNotRetrieved, since the fragment passes
 * itself to getItems. The pull layout remembers which gesture started a load, and both callbacks
 * read that to choose between replacing and appending, and to pick the indicator to hide. The
 * tweets live in one list for the whole life of the fragment, and that list goes to the detail
 * screen together with the tapped position. Subclasses change only the cell adapter, through
 * createAdapter.
 */
package com.obvizo.v2.fragments.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.TwitterListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * Fragment that shows a section's tweets as a list, one cell per tweet, with pull to refresh at
 * the top and release to load more at the bottom; a tap opens the tweet detail.
 */
public class TwitterListClassic extends SimpleNavbarListFragment
{
	static final String TAG = TwitterListClassic.class.getSimpleName();
	
	private ListView twitterList;
	private BaseAdapter adapter;
	private PullToRefreshLayout pullLayout;
	
	/**
	 * Changed only in place (clear, addAll) and never reassigned, so anyone who got it from
	 * getmListTweets sees every update; it starts empty.
	 */
	private ArrayList<GBItem> mListTweets = new ArrayList<GBItem>(0);
	
	/**
	 * Fragments need a public no-argument constructor so the system can recreate them.
	 */
	public TwitterListClassic()
	{
		super();
	}
	
	/**
	 * The indices are kept by the base fragment as mSectionIndex and mSubsectionIndex, which the
	 * settings lookups and the data request below use.
	 */
	public TwitterListClassic(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		// Inflated straight into the base's content view, which is why the pull layout can be
		// found from v below.
		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
		
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
		
		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
		// initUI builds the list that the pull layout wraps and returns it, and it also receives
		// the top margin.
		twitterList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
		
		// The side margins go on the list's layout params, while the top and bottom margins become
		// padding inside the list.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) twitterList.getLayoutParams();
		layoutParams.setMargins(marginLeft, 0, marginRight, 0);
		twitterList.setPadding(0, marginTop, 0, marginBottom);
		
		// Runs in onCreateView, when getActivity is available, so an override can pass the
		// activity to its adapter.
		adapter = createAdapter();
		twitterList.setAdapter(adapter);
		twitterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail intent gets the whole tweet list and the tapped position, not just
				// the tapped tweet.
				Activity activity = getActivity();
				activity.startActivity(NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(activity, mSectionIndex, getmListTweets(), position));
				activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
			}
		});
		
		// This is the first load, with neither gesture active, so itemsRetrieved takes its replace
		// branch.
		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
		
		return v;
	}

	@Override
	public void itemsRetrieved(final IDataManager.ItemsContainer container)
	{
		unlockFromGoneFishing(twitterList, adapter);
		
		// A pull to refresh or a first load replaces the list, while a load more appends the new
		// page to the tweets already shown.
		if( pullLayout.isPtrRefreshed() )
		{
			pullLayout.hidePullToRefresh();
			getmListTweets().clear();
		}
		else if( pullLayout.isRtlmRefreshed() )
		{
			pullLayout.hideReleaseToLoadMore();
		}
		else
		{
			getmListTweets().clear();
		}
		// nextPage, a field of the base class, is kept for the next load more. Null means the last
		// page has arrived, and the pull layout is then told there is no more.
		nextPage = container.nextPage;
		pullLayout.setNoMore(nextPage == null);
		getmListTweets().addAll(container.items);
		
		((BaseAdapter)twitterList.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void itemsNotRetrieved()
	{
		// On failure the tweets already shown stay; only the indicator of the running gesture is
		// hidden.
		if( pullLayout.isPtrRefreshed() )
		{
			pullLayout.hidePullToRefresh();
		}
		else if( pullLayout.isRtlmRefreshed() )
		{
			pullLayout.hideReleaseToLoadMore();
		}
		
		// When DataManager reports the app deactivated, loading more is turned off and the list is
		// passed to processGoneFishing.
		if(DataManager.instance().isAppDeactivate())
		{
			pullLayout.setNoMore(true);
			processGoneFishing(twitterList);
		}
	}

	/**
	 * The adapter that makes the cells of the tweets.
	 */
	protected BaseAdapter createAdapter() {
		return new TwitterListClassicAdapter(this, getActivity(), mSectionIndex);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<GBItem> getmListTweets() {
		return mListTweets;
	}
}
