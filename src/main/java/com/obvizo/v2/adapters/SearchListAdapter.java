/*
 * Base for list adapters whose rows come from a SearchNavbarListFragment, where an optional search
 * row can sit above the items; subclasses supply getView.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import com.obvizo.v2.fragments.SearchNavbarListFragment;

public abstract class SearchListAdapter extends BaseAdapter {

	protected Context mContext;
	protected SearchNavbarListFragment mSearchFragment;
	protected int mSectionIndex;
	
	public SearchListAdapter(SearchNavbarListFragment search, int section) {
		mContext = search.getActivity();
		mSearchFragment = search;
		mSectionIndex = section;
	}
	
	@Override
	public int getCount() {
		// The search row is added only when there is at least one item, so an empty list shows no
		// rows at all; 4 items with search on give 5 rows.
		int count = mSearchFragment.getmItemsList().size();
		if(count > 0)
			count += mSearchFragment.mSearchEnabled ? 1 : 0;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// With search on, position 0 is the search row (type 0) and every other row is type 1.
		// With search off, all rows are type 0, which matches getViewTypeCount.
		return mSearchFragment.mSearchEnabled && position!=0 ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return mSearchFragment.mSearchEnabled ? 2 : 1;
	}
}
