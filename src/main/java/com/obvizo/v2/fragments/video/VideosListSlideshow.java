/*
 * Shows a section's videos in a pull-to-refresh list whose adapter also holds a slideshow row, and
 * opens a detail screen when an item is tapped. onCreateView builds the list, attaches the adapter
 * and asks DataManager for items with this fragment as the receiver. DataManager then calls
 * itemsRetrieved or itemsNotRetrieved, which update the shared list from getmItemsList() and the
 * pull layout's indicators. Row taps are turned into an item index and passed to onClickItem,
 * which launches the activity chosen by the section's detail template.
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
import com.obvizo.v2.adapters.VideosListSlideshowAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchNavbarListFragment;
import com.obvizo.v2.views.PullToRefreshLayout;
import com.obvizo.v2.views.cells.VideoListSlideshowCell1;

/**
 * Fragment displaying a slideshow page
 * 
 */
public class VideosListSlideshow extends SearchNavbarListFragment implements VideoListSlideshowCell1.SlideshowListener
{
    private static final String TAG = VideosListSlideshow.class.getSimpleName();

    private ListView articlesList;
    private VideosListSlideshowAdapter adapter;
    private PullToRefreshLayout pullLayout;
    int nbTimes = 0;

    public VideosListSlideshow()
    {
    }

    /**
     * The indices go to the superclass and come back as mSectionIndex and mSubsectionIndex, which
     * drive every settings lookup and data request here.
     */
    public VideosListSlideshow(int pSectionIndex, int pSubsectionIndex)
    {
        super(pSectionIndex, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Attaching to getContentView() puts the list layout inside the superclass view, so
        // v.findViewById can reach R.id.items_list below.
        inflater.inflate(R.layout.common_list_fragment, getContentView(), true);

        int topMargin,
        bottomMargin;

        // No top margin when the search bar is shown
        if (mSearchEnabled)
        {
            topMargin = 0;
        }
        else
        {
            topMargin = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        }

        // The bottom margin comes from settings whether or not search is on.
        bottomMargin = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
        pullLayout = (PullToRefreshLayout) v.findViewById(R.id.items_list);
        // initUI returns the inner scrolling view, and the cast to ListView matches the LISTVIEW
        // type requested.
        articlesList = (ListView) pullLayout.initUI(getActivity(),
                this,
                PullToRefreshLayout.AbsListViewType.LISTVIEW,
                topMargin);

        articlesList.setPadding(0, topMargin, 0, bottomMargin);
        // The child fragment manager lets fragments created by the adapter be nested in this
        // fragment.
        adapter = new VideosListSlideshowAdapter(this, mSectionIndex, getChildFragmentManager());
        articlesList.setAdapter(adapter);

        if (mSearchEnabled)
        {
            // The search row stays hidden until the first non-append load in itemsRetrieved shows
            // it again.
            mSearchLL.setVisibility(View.GONE);
        }

        articlesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // With search on, row 0 is the search row. Example: the slideshow holds 5 items
                // and search is off, so tapping row 1 gives 5 + 1 - 1 = 5, the first item after
                // the slideshow's items. The extra 1 accounts for the slideshow row itself.
                int index = mSearchEnabled ? position - 1 : position;
                // List rows come after the items shown in the slideshow row
                VideosListSlideshow.this.onClickItem(adapter.getCountSlideShow() + index
                        - 1);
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

        // Clear any data current in the list if it's not the first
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
        // A null nextPage means the server has no further page, so load-more is switched off.
        pullLayout.setNoMore(nextPage == null ? true : false);

        getmItemsList().addAll(container.items);
        ((BaseAdapter) articlesList.getAdapter()).notifyDataSetChanged();

        if (! container.isRTLM)
        {
            if (mSearchEnabled)
            {
                mSearchLL.setVisibility(View.VISIBLE);
                // After a fresh load, row 1 is placed marginTop pixels from the top, which keeps
                // the search row scrolled just above view.
                articlesList.setSelectionFromTop(1, marginTop);
            }

        }
    }

    /**
     * The indicator of the active gesture is always stopped. The list is only marked as having no
     * more items when DataManager reports the app deactivated; otherwise the current items stay.
     */
    @Override
    public void itemsNotRetrieved()
    {
        // hide the action and set the noMore option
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

    @Override
    public void onClickItem(int position)
    {
        // Fire a new Intent to open a video detail activity on the selected layout
        Intent intent = null;
        SettingsConstants.TemplateType detailTemplateType = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
        // Any template other than these three, including null, falls back to the classic detail
        // activity.
        if (detailTemplateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
            intent = new Intent(this.getActivity(), VideoDetailToolbarUpActivity.class);
        else if (detailTemplateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
            intent = new Intent(this.getActivity(), VideoDetailToolbarSwipeActivity.class);
        else if (detailTemplateType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
            intent = new Intent(this.getActivity(), VideoDetailToolbarAndroidActivity.class);
        else
            intent = new Intent(this.getActivity(), VideoDetailClassicActivity.class);
        // The whole item list is sent with the selected index, so position must index into
        // getmItemsList().
        intent.putParcelableArrayListExtra("items", getmItemsList());
        intent.putExtra("selectedItem", position);
        intent.putExtra("sectionIndex", mSectionIndex);

        Activity activity = getActivity();
        activity.startActivity(intent);
        // overridePendingTransition takes effect only when called right after startActivity.
        activity.overridePendingTransition(R.anim.swipe_in_right_to_left,
                R.anim.swipe_out_right_to_left);
    }

}
