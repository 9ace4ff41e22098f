/*
 * Lists a section's SoundCloud sounds in a pull-to-refresh ListView placed inside the navbar
 * fragment's content area. Tapping an item opens the detail activity. onCreateView builds the
 * list, applies the section margins, attaches the adapter and asks DataManager for items, passing
 * this fragment as the callback. DataManager then calls itemsRetrieved or itemsNotRetrieved.
 * itemsRetrieved either replaces or appends to mListItems, depending on which refresh gesture is
 * active, then records the next page and page info and notifies the adapter. Whether mPageInfos is
 * set decides how click positions map to item indexes.
 */
package com.obvizo.v2.fragments.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.SoundCloudDetailActivity;
import com.obvizo.v2.adapters.SoundCloudListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.models.GBSoundCloudPageinfo;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.PullToRefreshLayout;
import com.obvizo.v2.views.cells.SoundCloudListClassicCell1;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Basic fragment to display a list of SoundCloud sounds
 */
public class SoundCloudListClassic extends SimpleNavbarListFragment {

    /**
     * Logger Tag
     */
    private static final String TAG = SoundCloudListClassic.class.getSimpleName();

    /**
     * Contains the items to display
     */
    private ArrayList<GBSoundCloud> mListItems = new ArrayList<GBSoundCloud>(0);

    /**
     * Page info from the latest response. When it is non-null, list row 0 is not a sound, so the
     * click handler subtracts one from each position.
     */
    private GBSoundCloudPageinfo mPageInfos = null;

    private SoundCloudListClassicAdapter adapter;

    private PullToRefreshLayout pullLayout;

    private ListView soundsList;

    // ========================================================================================================================
    // lifecycle
    // ========================================================================================================================
    /**
     * constructor
     */
    public SoundCloudListClassic() {
        // required by android
        super();
    }

    /**
     * Constructor
     */
    public SoundCloudListClassic(int pSectionIndex, int pSubsectionIndex) {
        super(pSectionIndex, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The parent builds the navbar view. The list layout is then inflated into its content
        // view with attachToRoot true, so v.findViewById can reach items_list.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
        final int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

        //store the list of sounds
        pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
        // initUI returns the inner list view it sets up; marginTop is passed to it as well.
        soundsList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) soundsList.getLayoutParams();
        GBLog.d(null, "marginLeft = " + marginLeft);
        // Left and right margins go on the layout params, while top and bottom become padding
        // inside the list itself.
        lp.setMargins(marginLeft, 0, marginRight, 0);
        soundsList.setPadding(0, marginTop, 0, marginBottom);
        adapter = new SoundCloudListClassicAdapter(this, getActivity(),mSectionIndex);
        soundsList.setAdapter(adapter);
        soundsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows that are SoundCloudListClassicCell1 views ignore clicks. For other rows,
                // when page info exists, position 3 maps to item index 2.
                if (!(view instanceof SoundCloudListClassicCell1)) {
                    if (mPageInfos != null)
                        i--;

                    // Passes the whole list plus the tapped index, so the detail activity gets
                    // every sound and not just one.
                    SoundCloudDetailActivity.startActivity(getActivity(), mListItems , i, mSectionIndex);
                }
            }
        });

        //Get the list of items
        DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);

        return v;
    }

    @Override
    public void itemsNotRetrieved() {
        // Hides whichever refresh indicator started the failed request.
        if (pullLayout.isPtrRefreshed()) {
            pullLayout.hidePullToRefresh();
        } else if (pullLayout.isRtlmRefreshed()) {
            pullLayout.hideReleaseToLoadMore();
        }

        /** GONE FISHING **/
        if (DataManager.instance().isAppDeactivate()) {
            // When the app is deactivated, load-more is switched off and the gone-fishing state is
            // shown over the list.
            pullLayout.setNoMore(true);
            processGoneFishing(soundsList);
        }
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer pItemsContainer) {
        // A successful load first undoes any gone-fishing state left by an earlier failure.
        unlockFromGoneFishing(soundsList, adapter);

        if (pullLayout.isPtrRefreshed()) {
            pullLayout.hidePullToRefresh();
            // Pull-to-refresh replaces the list with the first page, and load-more appends to it.
            // A load started by neither gesture, such as the first one, also replaces the list.
            getmListItems().clear();
        }

        else if (pullLayout.isRtlmRefreshed()) {
            pullLayout.hideReleaseToLoadMore();
        }
        else {
            getmListItems().clear();
        }

        nextPage = pItemsContainer.nextPage;
        // A null nextPage means there is no further page, so load-more is disabled.
        pullLayout.setNoMore(nextPage == null);

        // The double cast lets the untyped items collection be added; the element types are not
        // checked at this point.
        getmListItems().addAll((Collection<? extends GBSoundCloud>) (Collection) pItemsContainer.items);
        // Becomes null if the container carries no infos, and that changes the click-position
        // offset.
        mPageInfos = (GBSoundCloudPageinfo) pItemsContainer.infos;

        //Update the listview
        ((BaseAdapter) soundsList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so callers see and share the same items.
     */
    public ArrayList<GBSoundCloud> getmListItems() {
        return mListItems;
    }

    /**
     * Replaces the reference. The click handler reads the field at click time, so it uses the new
     * list.
     */
    public void setmListItems(ArrayList<GBSoundCloud> mListItems) {
        this.mListItems = mListItems;
    }

    public GBSoundCloudPageinfo getmPageInfos() {
        return mPageInfos;
    }
}
