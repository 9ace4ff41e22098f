/*
 * Shows a section's videos in a pull-to-refresh ListView backed by VideosListGridUneAdapter. Its
 * transparent dividers take their height from the section's left margin, so rows are separated by
 * blank space. Clicks reach the detail screen through onClickItem. The ListView's item listener
 * maps a row to an item index and calls that method, and this fragment, which implements
 * GridUneListener, is also handed to the adapter. Items load through DataManager into the
 * inherited list, and itemsRetrieved and itemsNotRetrieved manage paging and the refresh
 * indicators the same way the other list fragments do.
 */
package com.obvizo.v2.fragments.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.views.PullToRefreshLayout;

public class VideosListGridUne extends SearchNavbarListFragment implements VideosListGridUneAdapter.GridUneListener
{
    private final static String TAG = VideosListGridUne.class.getSimpleName();
    
    private PullToRefreshLayout pullLayout;
    private ListView videosList;
    private VideosListGridUneAdapter adapter;

    public VideosListGridUne(int pSectionIndex, int pSubsectionIndex)
    {
        super(pSectionIndex, pSubsectionIndex);
    }

    public VideosListGridUne()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
        int marginGridDP = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
        // In search mode the top margin is 0; otherwise the section's top margin feeds both initUI
        // and the list padding.
        int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
        pullLayout = (PullToRefreshLayout) view.findViewById(R.id.items_list);
        videosList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
        videosList.setPadding(0, marginTop, 0,marginBottom);

        // A transparent divider makes the divider height work as plain spacing between rows.
        videosList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        videosList.setDividerHeight(marginGridDP);
        
        adapter = new VideosListGridUneAdapter(this, mSectionIndex);
        videosList.setAdapter(adapter);

        // The search row is shown again by the first result that is not load-more.
        if (mSearchEnabled)
            mSearchLL.setVisibility(View.GONE);

        videosList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // After the search offset, rows map to items like this: row 0 opens item 0, row 1
                // is ignored, and any row n of 2 or more opens item n+1. For example, row 2 opens
                // item 3 and row 5 opens item 6.
                int index = mSearchEnabled ? position - 1 : position;
                if (index < 0)
                    return;

                // Row 1 is not clickable; rows after it are shifted by one item
                if(index != 1)
                    onClickItem(index == 0 ? index : index + 1);
            }
        });
        // Results arrive through itemsRetrieved or itemsNotRetrieved.
        DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
        return view;
    }
    
    @Override
    public void onClickItem(int position)
    {
        Intent intent;
        SettingsConstants.TemplateType detailTemplate = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
        // Picks the detail activity from the section template, defaulting to the classic one for
        // any other value.
        if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
            intent = new Intent(getActivity(), VideoDetailToolbarUpActivity.class);
        else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
            intent = new Intent(getActivity(), VideoDetailToolbarSwipeActivity.class);
        else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
            intent = new Intent(getActivity(), VideoDetailToolbarAndroidActivity.class);
        else
            intent = new Intent(getActivity(), VideoDetailClassicActivity.class);
        // The full item list and the chosen index go to the detail screen together.
        intent.putParcelableArrayListExtra("items", getmItemsList());
        intent.putExtra("selectedItem", position);
        intent.putExtra("sectionIndex", mSectionIndex);
        Activity activity = getActivity();
        activity.startActivity(intent);
        // Must run immediately after startActivity for the slide animation to apply.
        activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        unlockFromGoneFishing(videosList, adapter);
        
        // Pull-to-refresh replaces the list, release-to-load-more appends to it, and with neither
        // pending, a response with isRTLM false also replaces it.
        if (pullLayout.isPtrRefreshed()) {
            pullLayout.hidePullToRefresh();
            getmItemsList().clear();
        } else if (pullLayout.isRtlmRefreshed()) {
            pullLayout.hideReleaseToLoadMore();
        } else if (!container.isRTLM) {
            getmItemsList().clear();
        }

        nextPage = container.nextPage;
        // A null nextPage turns off further loading.
        pullLayout.setNoMore(nextPage == null);

        getmItemsList().addAll(container.items);
        ((BaseAdapter) videosList.getAdapter()).notifyDataSetChanged();
        
        if (!container.isRTLM && mSearchEnabled)
        {
            mSearchLL.setVisibility(View.VISIBLE);
            // Scrolls the search row out of view using the inherited marginTop field, not the
            // local from onCreateView.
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
        // Only a deactivated app ends loading and triggers processGoneFishing; other failures only
        // close the refresh indicators.
        if(DataManager.instance().isAppDeactivate()) {
            pullLayout.setNoMore(true);
            processGoneFishing(videosList);
        }
    }

}
