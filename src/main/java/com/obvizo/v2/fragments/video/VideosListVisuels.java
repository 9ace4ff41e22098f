/*
 * Shows a section's videos as a spaced pull-to-refresh list and opens a detail activity for the
 * tapped item. onCreateView builds the list, sets transparent dividers as gaps, attaches the
 * adapter and requests items from DataManager with this fragment as receiver. The itemsRetrieved
 * and itemsNotRetrieved callbacks then fill or keep the item list from getmItemsList() and update
 * the pull layout's indicators. The click handler maps rows to item indices and launches the
 * detail activity selected by the section's template.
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

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.VideoDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.adapters.VideosListVisuelsAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.views.PullToRefreshLayout;

/**
 * Fragment displaying a list of video visuals
 * 
 */
public class VideosListVisuels extends SearchNavbarListFragment
{
    static final String TAG = VideosListVisuels.class.getSimpleName();

    private ListView articlesList;
    private VideosListVisuelsAdapter adapter;
    private PullToRefreshLayout pullLayout;

    public VideosListVisuels()
    {
    }

    /**
     * The indices go to the superclass and return as mSectionIndex and mSubsectionIndex, which
     * drive settings and data requests.
     */
    public VideosListVisuels(int pSectionIndex, int pSubsectionIndex)
    {
        super(pSectionIndex, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Attaching to getContentView() lets v.findViewById find R.id.items_list.
        inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

        int topMargin;

        // With search on, the top margin is dropped so the search row sits flush at the top.
        if (mSearchEnabled)
        {
            topMargin = 0;
        }
        else
        {
            topMargin = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        }
        int bottomMargin = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

        pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
        articlesList = (ListView) pullLayout.initUI(getActivity(),
                this,
                PullToRefreshLayout.AbsListViewType.LISTVIEW,
                topMargin);
        articlesList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Transparent divider used as spacing between cells
        int spacing = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.article_gridune_cell_spacing);        
        // The height must be set after setDivider, because ListView.setDivider resets the divider
        // height to the drawable's intrinsic height.
        articlesList.setDividerHeight(spacing);

        // The margins are applied as padding inside the list, so the content scrolls through them.
        articlesList.setPadding(0, topMargin, 0, bottomMargin);

        adapter = new VideosListVisuelsAdapter(this, mSectionIndex);
        articlesList.setAdapter(adapter);

        if (mSearchEnabled)
        {
            mSearchLL.setVisibility(View.GONE);
        }

        articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // With search on, row 0 is the search row. Example: position 0 gives -1 and is
                // ignored, while position 3 opens item 2.
                int index = mSearchEnabled ? position - 1 : position;
                if (index < 0)
                    return;

                // Any template other than these three, including null, falls back to the classic
                // detail activity.
                SettingsConstants.TemplateType detailTemplateType = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
                Intent intent = null;
                if (detailTemplateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
                    intent = new Intent(VideosListVisuels.this.getActivity(), VideoDetailToolbarUpActivity.class);
                else if (detailTemplateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
                    intent = new Intent(VideosListVisuels.this.getActivity(), VideoDetailToolbarSwipeActivity.class);
                else if (detailTemplateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
                    intent = new Intent(VideosListVisuels.this.getActivity(), VideoDetailToolbarAndroidActivity.class);
                else
                    intent = new Intent(VideosListVisuels.this.getActivity(), VideoDetailClassicActivity.class);
                // The full list goes with the index, so the detail activity receives every loaded
                // item and the one selected.
                intent.putParcelableArrayListExtra("items", getmItemsList());
                intent.putExtra("selectedItem", index);
                intent.putExtra("sectionIndex", mSectionIndex);

                Activity activity = getActivity();
                activity.startActivity(intent);
                // overridePendingTransition must follow startActivity immediately to take effect.
                activity.overridePendingTransition(R.anim.swipe_in_right_to_left,
                        R.anim.swipe_out_right_to_left);

            }
        });
        // Results come back asynchronously through itemsRetrieved or itemsNotRetrieved.
        DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
        return v;
    }

    @Override
    public void itemsRetrieved(final IDataManager.ItemsContainer container)
    {
        // This runs on every successful load, as the counterpart of processGoneFishing in
        // itemsNotRetrieved.
        unlockFromGoneFishing(articlesList, adapter);

        // clear any data current in the list if its not the first load AND we're not appending data to the list
        if (pullLayout.isPtrRefreshed())
        {
            pullLayout.hidePullToRefresh();
            getmItemsList().clear();
        }
        else if (pullLayout.isRtlmRefreshed())
        {
            pullLayout.hideReleaseToLoadMore();
        }
        else if (!container.isRTLM)
        {
            getmItemsList().clear();
        }

        nextPage = container.nextPage;
        // A null nextPage disables load-more, and any other value enables it.
        pullLayout.setNoMore(nextPage == null ? true : false);

        // Items are appended after the clearing decision, and the adapter is then told to redraw.
        getmItemsList().addAll(container.items);
        ((BaseAdapter) articlesList.getAdapter()).notifyDataSetChanged();

        if (!container.isRTLM)
        {
            if (mSearchEnabled)
            {
                mSearchLL.setVisibility(View.VISIBLE);
                // After a fresh load, the search row is shown, then row 1 is placed marginTop
                // pixels from the top so the search row starts just out of view.
                articlesList.setSelectionFromTop(1, marginTop);

            }

        }
    }

    /**
     * The active gesture's indicator is always stopped. Load-more is only switched off, and
     * processGoneFishing only applied, when DataManager reports the app deactivated.
     */
    @Override
    public void itemsNotRetrieved()
    {
        // hide the option and set the noMore option
        if (pullLayout.isPtrRefreshed())
        {
            pullLayout.hidePullToRefresh();
        }
        else if (pullLayout.isRtlmRefreshed())
        {
            pullLayout.hideReleaseToLoadMore();
        }

        if (DataManager.instance().isAppDeactivate())
        {
            pullLayout.setNoMore(true);
            processGoneFishing(articlesList);
        }
    }
}
