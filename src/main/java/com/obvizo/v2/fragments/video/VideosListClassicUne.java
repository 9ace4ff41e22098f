/*
 * Shows a section's videos as a single-column pull-to-refresh list and opens a detail screen when
 * a row is tapped. onCreateView builds the list inside the superclass content view, attaches the
 * adapter and the click listener, and then asks the DataManager singleton for items, passing this
 * fragment as the callback. The answer arrives in itemsRetrieved or itemsNotRetrieved. Those
 * callbacks update the inherited item list, the nextPage paging state and the refresh indicators,
 * and the click handler sends that same list to the detail activity.
 */
package com.obvizo.v2.fragments.video;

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
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.VideoDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.adapters.VideosListClassicUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.views.PullToRefreshLayout;

public class VideosListClassicUne extends SearchNavbarListFragment
{
    private final static String TAG = VideosListClassicUne.class.getSimpleName();

    private PullToRefreshLayout pullLayout;
    private ListView videosList;
    private VideosListClassicUneAdapter adapter;
    
    public VideosListClassicUne(int pSectionIndex, int pSubsectionIndex)
    {
        super(pSectionIndex, pSubsectionIndex);
    }

    public VideosListClassicUne()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
        // With search enabled the top margin becomes 0, so the list gets no top padding; otherwise
        // the section's configured top margin is passed to initUI and also applied as padding.
        int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
        pullLayout = (PullToRefreshLayout) view.findViewById(R.id.items_list);
        // initUI is asked for the LISTVIEW type and its result is cast to ListView, so requesting
        // another type here would break the cast.
        videosList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
        videosList.setPadding(0, marginTop, 0, marginBottom);
        
        adapter = new VideosListClassicUneAdapter(this, mSectionIndex);
        videosList.setAdapter(adapter);

        // The search row stays hidden until itemsRetrieved gets a result that is not load-more,
        // and that callback shows it again.
        if (mSearchEnabled)
            mSearchLL.setVisibility(View.GONE);

        videosList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // With search enabled the first list row is not an item, so indexes shift down by
                // one: tapping position 3 opens item 2, and position 0 gives -1 and is ignored.
                int index = mSearchEnabled ? position - 1 : position;
                if (index < 0)
                    return;

                Intent intent;
                // The section's detail template picks the activity; any value other than the three
                // toolbar templates falls back to the classic detail screen.
                SettingsConstants.TemplateType detailTemplate = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
                if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
                    intent = new Intent(getActivity(), VideoDetailToolbarUpActivity.class);
                else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
                    intent = new Intent(getActivity(), VideoDetailToolbarSwipeActivity.class);
                else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
                    intent = new Intent(getActivity(), VideoDetailToolbarAndroidActivity.class);
                else
                    intent = new Intent(getActivity(), VideoDetailClassicActivity.class);
                // The whole loaded list travels in the intent, and selectedItem is an index into
                // that list.
                intent.putParcelableArrayListExtra("items", getmItemsList());
                intent.putExtra("selectedItem", index);
                intent.putExtra("sectionIndex", mSectionIndex);
                Activity activity = getActivity();
                activity.startActivity(intent);
                // overridePendingTransition only takes effect when called right after
                // startActivity, so it must stay in this position.
                activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
            }
        });

        // Results come back through itemsRetrieved or itemsNotRetrieved on this fragment.
        DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
        return view;
    }
    
    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        unlockFromGoneFishing(videosList, adapter);
        
        // The list is replaced after pull-to-refresh or on a first-page response (isRTLM false),
        // and appended to after release-to-load-more. For example, a refresh returning 10 items
        // leaves exactly 10, while a load-more of 10 on top of 20 leaves 30.
        if (pullLayout.isPtrRefreshed()) {
            pullLayout.hidePullToRefresh();
            getmItemsList().clear();
        } else if (pullLayout.isRtlmRefreshed()) {
            pullLayout.hideReleaseToLoadMore();
        } else if (!container.isRTLM) {
            getmItemsList().clear();
        }

        nextPage = container.nextPage;
        // A null nextPage marks the last page, which turns load-more off.
        pullLayout.setNoMore(nextPage == null);

        getmItemsList().addAll(container.items);
        ((BaseAdapter) videosList.getAdapter()).notifyDataSetChanged();
        
        if (!container.isRTLM && mSearchEnabled)
        {
            mSearchLL.setVisibility(View.VISIBLE);
            // Puts row 1 at the top, offset by the inherited marginTop field rather than the local
            // computed in onCreateView, so the search row sits just above the visible area.
            videosList.setSelectionFromTop(1, marginTop);
        }
    }

    @Override
    public void itemsNotRetrieved() {
        if (pullLayout.isPtrRefreshed()) {
            pullLayout.hidePullToRefresh();
        } else if (pullLayout.isRtlmRefreshed()) {
            pullLayout.hideReleaseToLoadMore();
        }
        // A failure stops further loading and goes to processGoneFishing only when the data
        // manager reports the app deactivated; otherwise it just hides whichever refresh indicator
        // was showing.
        if(DataManager.instance().isAppDeactivate()) {
            pullLayout.setNoMore(true);
            processGoneFishing(videosList);
        }
    }
}
