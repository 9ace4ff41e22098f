/*
 * Shows a section's videos through VideosListGridAdapter in a pull-to-refresh ListView. The
 * divider height of that list is the section's left-margin setting. No item listener is set on the
 * ListView. Instead, this fragment implements VideosListGridUneAdapter.GridUneListener and is
 * passed to the adapter, and its onClickItem opens the detail screen. Loading follows the same
 * path as the other list fragments: onCreateView requests items from DataManager, and
 * itemsRetrieved or itemsNotRetrieved then update the inherited item list, the paging state and
 * the refresh indicators.
 */
package com.obvizo.v2.fragments.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.VideoDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.adapters.VideosListGridAdapter;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.views.PullToRefreshLayout;

public class VideosListGrid extends SearchNavbarListFragment implements VideosListGridUneAdapter.GridUneListener
{
    private final static String TAG = VideosListGrid.class.getSimpleName();

    private PullToRefreshLayout pullLayout;
    private ListView videosList;
    private VideosListGridAdapter adapter;

    public VideosListGrid(int pSectionIndex, int pSubsectionIndex)
    {
        super(pSectionIndex, pSubsectionIndex);
    }

    public VideosListGrid()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.common_list_fragment, getContentView(), true);
        int marginGridDP = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
        // Search mode drops the top margin to 0; otherwise the configured top margin is used both
        // for initUI and for padding.
        int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
        pullLayout = (PullToRefreshLayout) view.findViewById(R.id.items_list);
        videosList = (ListView) pullLayout.initUI(getActivity(), this, PullToRefreshLayout.AbsListViewType.LISTVIEW, marginTop);
        videosList.setPadding(0, marginTop, 0,marginBottom);

        // The left-margin setting is reused as the vertical gap between rows, not as a horizontal
        // margin.
        videosList.setDividerHeight(marginGridDP);
        
        adapter = new VideosListGridAdapter(this, mSectionIndex);
        videosList.setAdapter(adapter);
        
        if (mSearchEnabled)
            mSearchLL.setVisibility(View.GONE);

        // Passes false as the last getItems argument, where the other video list fragments here
        // pass true.
        DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, false);
        return view;
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        unlockFromGoneFishing(videosList, adapter);
        
        // Pull-to-refresh and first-page responses replace the list, and release-to-load-more
        // appends to it; for example, 15 loaded items plus a 15-item load-more give 30.
        if (pullLayout.isPtrRefreshed()) {
            pullLayout.hidePullToRefresh();
            getmItemsList().clear();
        } else if (pullLayout.isRtlmRefreshed()) {
            pullLayout.hideReleaseToLoadMore();
        } else if (!container.isRTLM) {
            getmItemsList().clear();
        }

        nextPage = container.nextPage;
        // No next page means no more loading is offered.
        pullLayout.setNoMore(nextPage == null);

        getmItemsList().addAll(container.items);
        ((BaseAdapter) videosList.getAdapter()).notifyDataSetChanged();
        
        // Only a fresh result reveals the search row; setSelectionFromTop(1, …) then scrolls it
        // off the top using the inherited marginTop field.
        if (!container.isRTLM && mSearchEnabled)
        {
            mSearchLL.setVisibility(View.VISIBLE);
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
        // A failure disables loading and goes to processGoneFishing only while DataManager reports
        // the app deactivated; otherwise only the refresh indicators are hidden.
        if(DataManager.instance().isAppDeactivate()) {
            pullLayout.setNoMore(true);
            processGoneFishing(videosList);
        }
    }

    @Override
    public void onClickItem(int position)
    {
        Intent intent;
        SettingsConstants.TemplateType detailTemplate = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
        // Any template other than the three toolbar variants opens the classic detail activity.
        if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
            intent = new Intent(getActivity(), VideoDetailToolbarUpActivity.class);
        else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
            intent = new Intent(getActivity(), VideoDetailToolbarSwipeActivity.class);
        else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
            intent = new Intent(getActivity(), VideoDetailToolbarAndroidActivity.class);
        else
            intent = new Intent(getActivity(), VideoDetailClassicActivity.class);
        intent.putParcelableArrayListExtra("items", getmItemsList());
        intent.putExtra("selectedItem", position);
        intent.putExtra("sectionIndex", mSectionIndex);
        Activity activity = getActivity();
        activity.startActivity(intent);
        // The transition has to follow startActivity directly to apply to this launch.
        activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
    }

}
