/*
 * Abstract base for list-style section screens, built on the navbar fragment, that adds a
 * subsection chooser, pull-to-refresh, load-more fetching and an ad banner. During view creation
 * it offers either a navbar button that opens a category popup or a circle band selector, chosen
 * by the section's category template. Choosing a subsection, refreshing or loading more each ask
 * DataManager for items with this fragment as listener, so results return through its
 * ItemsListener callbacks. Popup visibility is kept in the fragment bundle so a rebuilt view
 * reopens it.
 */
package com.obvizo.v2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.adapters.CategoryPopupAdapter;
import com.obvizo.v2.adapters.GoneFishingAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.PullToRefreshLayout;

import java.util.ArrayList;

public abstract class SimpleNavbarListFragment extends SimpleNavbarFragment implements IDataManager.ItemsListener, RootActivity.SubsectionChangeListener, PullToRefreshLayout.RefreshListener,
        AdsManagerListener {

    private static final String TAG = SimpleNavbarListFragment.class.getSimpleName();

    /**
     * Page token handed to DataManager by onRefreshRTLM; nothing in this class assigns it, so
     * whatever handles fetched items must keep it current.
     */
    protected String nextPage;
    protected GoneFishingAdapter mGoneFishingAdapter;
    private RelativeLayout categoryPopupLayout;
    private AdsBannerManager bannerManager;
    /**
     * Starts empty and getmItemsList returns this same list object, so a caller that changes the
     * returned list changes the fragment's list.
     */
    private ArrayList<GBItem> mItemsList = new ArrayList<GBItem>();

    /**
     * Instantiates a new simple navbar list fragment.
     */
    public SimpleNavbarListFragment() {
        super();
    }

    /**
     * Instantiates a new simple navbar list fragment.
     *
     * @param sectionIndex    the section index
     * @param pSubsectionIndex the subsection index
     */
    public SimpleNavbarListFragment(int sectionIndex, int pSubsectionIndex) {
        super(sectionIndex, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A new adapter is built on every view creation, bound to this fragment and the current
        // section.
        mGoneFishingAdapter = new GoneFishingAdapter(this, getActivity(), mSectionIndex);

        SettingsConstants.CategoryTemplate template = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionIndex);

        // A chooser appears only when subsections are enabled and there are more than one; with a
        // count of 1, or any template other than POPUP or CIRCLEBAND, no chooser is added.
        if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionIndex) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionIndex) > 1) {
            if (template == SettingsConstants.CategoryTemplate.POPUP) {
                addSubsectionsButtonToNavbar();
            }
            else if (template == SettingsConstants.CategoryTemplate.CIRCLEBAND) {
                mCircleBand.setVisibility(View.VISIBLE);
                mCircleBand.initUI(getActivity(), mSectionIndex, this);
                // The circle band always restarts at subsection 0 on each view creation, replacing
                // any index given to the constructor, and shows it as selected.
                mSubsectionIndex = 0;
                mCircleBand.selectSubsection(mSubsectionIndex);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner manager is created on the first resume only; later resumes just refresh its
        // banner, so one manager lives per fragment instance and reports through onAdExists and
        // onAdFailed.
        if (bannerManager == null) {
            bannerManager = new AdsBannerManager(getActivity(), this, false);
        }
        else {
            bannerManager.refreshBanner(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Category popup
        initCategoryPopup();
        // initCategoryPopup must run first because showCategoryPopup uses categoryPopupLayout. The
        // saved flag defaults to false, so the popup stays hidden on a first display.
        if (createOrGetBundle().getBoolean("show_category_popup", false)) {
            showCategoryPopup(true);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Add subsections button to navbar.
     * This method is called only when subsections are enabled on this section and when category template
     * is POPUP. The button callback shows the category popup.
     */
    private void addSubsectionsButtonToNavbar() {
        CommonNavbarButton button = CommonNavbarButton.createSubsectionsButton(getActivity(), mSectionIndex);
        mNavbar.addRightButton(button, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCategoryPopup(true);
            }
        });
    }

    /**
     * Inits the categories popup.
     * When the popup is opened, an item can be selected from the list and the subsection
     * is then displayed, and the popup is closed.
     * A tap outside the list also closes the popup.
     */
    private void initCategoryPopup() {
        // Category popup + list
        categoryPopupLayout = (RelativeLayout) getView().findViewById(R.id.category_popup_rl);
        categoryPopupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCategoryPopup(false);
            }
        });
        ListView categoryPopupList = (ListView) getView().findViewById(R.id.list_categories);
        categoryPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View cell, int position, long id) {
                // The tapped row position is used directly as the subsection index, so
                // CategoryPopupAdapter rows must stay in subsection order.
                notifyChangeSubsection(position);
                showCategoryPopup(false);
            }
        });

        // Filtertype
        SettingsConstants.CategoryFilterType typeFilter = Settings.getGbsettingsSectionsCategoriesFilter(mSectionIndex);
        // Only LIGHT gets the light background; every other filter type falls to the dark one, and
        // the divider choice below follows the same rule.
        switch (typeFilter) {
            case LIGHT:
                categoryPopupList.setBackgroundResource(R.drawable.filtersbackground_light);
                break;
            default:
                categoryPopupList.setBackgroundResource(R.drawable.filtersbackground_dark);
                break;
        }

        categoryPopupList.setDivider(typeFilter == SettingsConstants.CategoryFilterType.LIGHT ? getResources().getDrawable(R.drawable.filtersseparator_light) : getResources()
                .getDrawable(R.drawable.filtersseparator_dark));

        // Adapter
        categoryPopupList.setAdapter(new CategoryPopupAdapter(getActivity(), mSectionIndex, typeFilter));
    }

    @Override
    public void notifyChangeSubsection(int pSubsectionIndex) {
        // The index is stored before fetching so later pull-to-refresh and load-more calls target
        // the newly chosen subsection.
        mSubsectionIndex = pSubsectionIndex;
        DataManager.instance().getItems(this, mSectionIndex, pSubsectionIndex, true);

        GBApplication.mStatsManager.trackEvent("Category", "Did Appear", Settings.getGbsettingsSectionsSubsectionsTitle(mSectionIndex, pSubsectionIndex));
    }

    @Override
    public void onRefreshPTR() {
        GBApplication.mStatsManager.trackEvent("Section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionIndex));
        DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, false);
    }

    /**
     * Asks the datamanager to fetch the items of the next page.
     */
    @Override
    public void onRefreshRTLM() {
        // Load-more reuses the current section and subsection together with the stored nextPage
        // token.
        DataManager.instance().getItems(this, nextPage, mSectionIndex, mSubsectionIndex, false, true, true);
    }

    /**
     * Show or hide the category popup.
     *
     * @param show the popup visibility
     */
    public void showCategoryPopup(boolean show) {
        categoryPopupLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The flag is written on every show or hide so onViewCreated can restore the same
        // visibility when the view is rebuilt.
        createOrGetBundle().putBoolean("show_category_popup", show);
    }

    /**
     * On ad exists.
     * If an ad exists, display it in the ad container.
     *
     * @param adView the ad view
     */
    @Override
    public void onAdExists(View adView) {
        // Earlier ad views are removed first so the container never holds more than one banner.
        mAdView.removeAllViews();
        mAdView.addView(adView);

        GBLog.w(TAG, "ad height = " + String.valueOf(mAdView.getHeight()));
        mAdView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdFailed() {
        // A failed ad hides the whole container instead of leaving an empty area.
        mAdView.setVisibility(View.GONE);
    }
    
    public ArrayList<GBItem> getmItemsList() {
        return mItemsList;
    }

    protected void processGoneFishing(ListView list) {
        // The list is switched to mGoneFishingAdapter and DataManager's item cache is cleared at
        // the same time.
        list.setAdapter(mGoneFishingAdapter);
        DataManager.instance().clearItemsCache();
    }

    protected void unlockFromGoneFishing(ListView list, BaseAdapter adapter) {
        // Scroll state is captured before the adapter swap: the first visible position plus the
        // pixel offset of the first child, or 0 when the list has no children.
        int index = list.getFirstVisiblePosition();
        View v = list.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        list.setAdapter(adapter);
        // A position of 5 with a child top of -40 gives setSelectionFromTop(5, -40), so the partly
        // scrolled row stays where it was; at position 0 restoration is skipped and any offset is
        // dropped.
        if (index != 0)
            list.setSelectionFromTop(index, top);
    }  
}
