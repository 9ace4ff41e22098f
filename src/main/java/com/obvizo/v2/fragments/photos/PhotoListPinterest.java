package com.obvizo.v2.fragments.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.PhotoDetailActivity;
import com.obvizo.v2.adapters.PhotoListPinterestAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.views.PullToRefreshLayout;
import com.obvizo.v2.views.cells.CommonCell;

import java.util.ArrayList;
import java.util.Collection;

public class PhotoListPinterest extends SimpleNavbarListFragment {

	static final String TAG = PhotoListPinterest.class.getSimpleName();

	private ArrayList<GBPhoto> mListItems = new ArrayList<GBPhoto>(0);

	private PullToRefreshLayout pullLayout;

	private boolean appWasDeactivate = false;

	private LinearLayout layoutLists;

	private ArrayList<ListView> listViews;

	// list currently touched by the user; the other lists follow its scrolling
	protected View touchedList;

	private int marginBottom;

	public PhotoListPinterest() {
	}

	public PhotoListPinterest(int pSectionIndex, int pSubsectionIndex){
		super(pSectionIndex, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);

		// Init PullToRefreshLayout with Pinterest UI instead of default UI,  also return the layout containing the lists
		layoutLists = (LinearLayout) pullLayout.initUIPinterest(getActivity(), this, marginTop, marginBottom);
		// The Pinterest layout returns its column lists in its tag; the loop in setListsAdapters
		// reads two of them, so the tag must hold at least two lists.
		listViews = (ArrayList<ListView>) layoutLists.getTag();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutLists.getLayoutParams();
		// Only horizontal margins go here; top and bottom margins were already passed to
		// initUIPinterest.
		lp.setMargins(marginLeft, 0, marginRight, 0);

		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);

		return v;
	}

	// Set adapters in lists
	// each displays a column of photos
	// if and so rounding issue (number of items in each list is not even if totally number of photo isn't)
	// then left column will have to display one more item that the other. 
	private void setListsAdapters(){
		for (int i = 0 ; i < 2 ; i++){
			ArrayList<GBPhoto> listPhoto = new ArrayList<GBPhoto>();
			// Column i takes every other photo starting at index i, so column 0 holds indexes 0,
			// 2, 4… and column 1 holds 1, 3, 5…; with 5 photos, 5/2 = 2 plus one for column 0
			// gives 3 and 2.
			int iteratorFinished = mListItems.size()/2;
			// The extra item goes only to column 0 and only when the count is odd, which keeps
			// j*2+i inside the list: with 5 photos, column 1 stops at index 3.
			if(mListItems.size()%2 != 0 && mListItems.size() != 0 && i % 2 == 0) iteratorFinished++;

			// create sub list corresponding to the column
			for( int j = 0 ; j < iteratorFinished ; j++){
				listPhoto.add(mListItems.get(j*2+i));
			}
			ListView list = listViews.get(i);

			// if there is already an adapter set onto the list, we will recycle it instead of setting a new one 
			if (list.getAdapter()!=null){
				PhotoListPinterestAdapter adapter = (PhotoListPinterestAdapter)list.getAdapter();
				adapter.setSubList(listPhoto);
				adapter.notifyDataSetChanged();
				// set the height of the last Cell to the list height
				// this trick prevents display from dumb issues while scrolling
				View lastCell = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
				if (lastCell!=null){
					// Gap between the bottom of the last visible cell and the list bottom, less
					// the bottom margin; the last cell is stretched by this amount so it reaches
					// the bottom edge.
					int deltaBottom = list.getBottom() - marginBottom - lastCell.getBottom();
					if (deltaBottom > 0){
						int newHeight = lastCell.getHeight() + deltaBottom;
						lastCell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,newHeight));
					}
				}
			} 
			// else need to set an adapter
			else{
				CommonCell.BorderType  bordure;
				if (i == 0){
					bordure =CommonCell.BorderType.LEFT;
				}
				else if (i == 1){
					bordure =CommonCell.BorderType.RIGHT;
				}
				else {
					bordure =CommonCell.BorderType.CENTER;
				}
				PhotoListPinterestAdapter adapter = new PhotoListPinterestAdapter(this, listPhoto, bordure, mSectionIndex);
				list.setAdapter(adapter);
				// The id doubles as the column index read back in the click listener, so it must
				// stay equal to i.
				list.setId(i);
				list.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						touchedList = v;
						for (ListView listView: listViews){
							// get motion event of the touched list in the others list 
							if (!(listView.equals(touchedList))){
								// Forwarding the raw event makes the other columns scroll together
								// with the touched one.
								listView.onTouchEvent(event);
							}
						}
						// the call below doesn't consume the event so if during the touch a click event happen, the click listener will capture it
						return false;
					}
				});

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> listView, View cell, int position, long id) {
						// Only the list the finger is actually on may open a photo; the other
						// lists receive copies of the same touch events and could otherwise fire a
						// click too.
						if (listView.equals(touchedList)){
							// Reverses the split done when building the columns: row 2 of column 1
							// maps back to photo 2*2+1 = 5 in the full list, relying on the list
							// id being set to its column index.
							int realPosition = position * 2 + listView.getId();
							clickPhoto(realPosition);
						}
					}
				});

			}
		}

	}

	// Callback when items retrieved (DataManager method)
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container) {
		if (appWasDeactivate){
			// After a deactivated-app state the first list shows the gone fishing view and the
			// others are hidden, so adapters are dropped and every list is shown again before real
			// items are set.
			for (int i = 0 ; i < listViews.size() ; ++i){
				// reinit adapter
				listViews.get(i).setAdapter(null);
				listViews.get(i).setVisibility(View.VISIBLE);
			}	
			appWasDeactivate = false;
		}

		// A pull-to-refresh or a fresh load replaces the list, while a load-more appends to it, so
		// the clear is skipped only in the load-more case.
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
			// Remove all items of the list.
			getmListItems().clear();
		}
		else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
		else {
			// Remove all items of the list.
			getmListItems().clear();
		}
		// Set the next page token
		nextPage = container.nextPage;
		// Provide the information if there is some data to retrieved on scroll
		pullLayout.setNoMore(nextPage == null);
		// Store the retrieved items.
		getmListItems().addAll((Collection<? extends GBPhoto>) (Collection) container.items);

		if (listViews.size()==1) {
			listViews = (ArrayList<ListView>) layoutLists.getTag();
			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) layoutLists.getLayoutParams();
		}

		setListsAdapters();
	}

	// Callback when items not retrieved
	@Override
	public void itemsNotRetrieved() {
		if (pullLayout.isPtrRefreshed()) {
			pullLayout.hidePullToRefresh();
		}
		else if (pullLayout.isRtlmRefreshed()) {
			pullLayout.hideReleaseToLoadMore();
		}
		// Check if  the error is because the Application has been deactivated.
		if (DataManager.instance().isAppDeactivate())
		{
			// Further loading is turned off while the app is deactivated; appWasDeactivate makes
			// the next successful load restore the lists.
			pullLayout.setNoMore(true);
			appWasDeactivate = true;
			// Show the gone fishing view in the first list and hide the others.
			for (int i = 0 ; i < listViews.size() ; i++){
				if (i != 0){
					listViews.get(i).setVisibility(View.GONE);
				}
				else{
					processGoneFishing(listViews.get(i));
				}
			}
		}
	}

	// getters and setters

	public ArrayList<GBPhoto> getmListItems() {
		return mListItems;
	}

	public void setmListItems(ArrayList<GBPhoto> mListItems) {
		this.mListItems = mListItems;
	}

	// start to display photo fragment
	public void clickPhoto(int position){
		Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);

		// put photos informations in intent and resources needed to photo activity
		intent.putParcelableArrayListExtra("items", getmListItems());
		intent.putExtra("selectedItem", position);
		intent.putExtra("sectionIndex", mSectionIndex);
		// display activity
		Activity activity = getActivity();
		activity.startActivity(intent);
		// Must come right after startActivity to apply the slide animation to this transition.
		activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
	}
}
