/*
 * Shows a section's videos as pages of a CustomViewPager, with an optional indicator that follows
 * the current page, and opens the detail screen when the pager is clicked. onCreateView wires the
 * pager adapter and the listeners, then requests items from DataManager. itemsRetrieved replaces
 * or appends to the inherited item list and refreshes the adapter. When the indicator is shown,
 * both callbacks resize it to the list size and reapply the selection. Mode and indicator
 * visibility are set only by the three-argument constructor; the no-argument constructor keeps
 * PICTURE mode and leaves the indicator invisible.
 */
package com.obvizo.v2.fragments.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.VideoDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.adapters.VideosListMinimalAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CustomViewPager;
import com.obvizo.v2.views.MinimalListPagerIndicator;

public class VideosListMinimal extends SimpleNavbarListFragment
{
    private final static String TAG = VideosListMinimal.class.getSimpleName();

    private CustomViewPager videosList;
    private VideosListMinimalAdapter pagerAdapter;
    /**
     * Read from section settings in the three-argument constructor; while false, the indicator is
     * never refreshed or moved.
     */
    private boolean mShowPager = false;
    private MinimalListPagerIndicator mPagerIndicator;
    private CommonConstants.MinimalMode mMode = CommonConstants.MinimalMode.PICTURE;

    public VideosListMinimal()
    {
        super();
    }
    
    public VideosListMinimal(int pSectionIndex, int pSubsectionIndex, CommonConstants.MinimalMode mode)
    {
        super(pSectionIndex, pSubsectionIndex);
        mMode = mode;
        // The indicator setting is fixed when the fragment is constructed, before onCreateView
        // runs.
        mShowPager = Settings.getGbsettingsSectionsMinimalShowpager(pSectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.pager_list_fragment, getContentView(), true);
        
        videosList = (CustomViewPager) view.findViewById(R.id.minimal_pager);
        mPagerIndicator = ((MinimalListPagerIndicator) view.findViewById(R.id.custom_view_pager_indicator));

        // INVISIBLE still reserves the indicator's layout space, unlike GONE.
        if (mShowPager)
            mPagerIndicator.setVisibility(View.VISIBLE);
        else
            mPagerIndicator.setVisibility(View.INVISIBLE);

        pagerAdapter = new VideosListMinimalAdapter(mSectionIndex, this, mMode);
        videosList.setAdapter(pagerAdapter);
        videosList.setOnPagerListener(new CustomViewPager.OnPagerListener()
        {
            @Override
            public void onPagerClick()
            {
                // Any template other than the three toolbar variants falls back to the classic
                // detail activity.
                Intent intent;
                SettingsConstants.TemplateType detailTemplate = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
                if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
                    intent = new Intent(getActivity(), VideoDetailToolbarUpActivity.class);
                else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
                    intent = new Intent(getActivity(), VideoDetailToolbarSwipeActivity.class);
                else if (detailTemplate == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
                    intent = new Intent(getActivity(), VideoDetailToolbarAndroidActivity.class);
                else
                    intent = new Intent(getActivity(), VideoDetailClassicActivity.class);
                intent.putParcelableArrayListExtra("items", getmItemsList());
                // Unlike the list fragments, this one also sends the subsection index, and the
                // selected item is the pager's current page.
                intent.putExtra("subsectionIndex", mSubsectionIndex);
                intent.putExtra("selectedItem", videosList.getCurrentItem());
                intent.putExtra("sectionIndex", mSectionIndex);
                Activity activity = getActivity();
                // Logs the host activity's class name at warning level before launching.
                GBLog.w(TAG, activity.getClass().getName());
                activity.startActivity(intent);
                // The animation applies only when set directly after startActivity.
                activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
            }
        });
        videosList.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Each page change moves the indicator's highlight; the other two callbacks exist
                // only to satisfy the interface.
                setCurrentSelection();
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state)
            {
                
            }
        });

        DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);
        return view;
    }
    
    private void setCurrentSelection()
    {
        if (mShowPager)
            mPagerIndicator.setSelection(videosList.getCurrentItem());
    }

    @Override
    public void itemsNotRetrieved() {
        // There are no refresh indicators here, so a failure only rebuilds the page indicator from
        // the items already loaded.
        if (mShowPager)
        {
            mPagerIndicator.refreshUI(getActivity(), mSectionIndex, getmItemsList().size());
            setCurrentSelection();
        }
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        // Only isRTLM chooses between replacing and appending, and no end-of-list state is set
        // from nextPage, because no pull layout exists in this fragment.
        if (!container.isRTLM) {
            getmItemsList().clear();
        }

        nextPage = container.nextPage;

        getmItemsList().addAll(container.items);
        pagerAdapter.notifyDataSetChanged();
        
        if (mShowPager)
        {
            // The indicator is rebuilt for the new total before the selection is reapplied, so the
            // highlight matches the current item count.
            mPagerIndicator.refreshUI(getActivity(), mSectionIndex, getmItemsList().size());
            setCurrentSelection();
        }
    }
}
