package com.obvizo.v2.fragments.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.adapters.CategoriesListAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.UiUtils;

/** Fragment class used to show the list of the categories in a section whose template is Categories List */
public class CategoriesList extends SimpleNavbarFragment {

    private static final String TAG = CategoriesList.class.getSimpleName();

    /** List of all the category section which will be displayed */
    private ListView categoriesList;

    /**
     * Create a new instance of CategoriesList
     *
     * @param pSectionIndex Position of the current section in the menu list DataModel
     * @param pSubsectionIndex Position of the current subsection in its parent's subsection list
     *            DataModel
     */
    public CategoriesList(int pSectionIndex, int pSubsectionIndex) {
        super(pSectionIndex, pSubsectionIndex);
    }

    /** Empty constructor mandatory when creating a new Fragment */
    public CategoriesList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // Margins come from the section settings; left and right become layout margins while top
        // and bottom become list padding further down.
        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
        final int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

        categoriesList = new ListView(getActivity());
        UiUtils.reinitListView(categoriesList);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Only horizontal margins go on the layout; top and bottom are applied as padding so rows
        // scroll through that space instead of leaving a fixed gap.
        lp.setMargins(marginLeft, 0, marginRight, 0);
        categoriesList.setLayoutParams(lp);
        categoriesList.setPadding(0, marginTop, 0, marginBottom);

        // The adapter is built from the same section index, so the click position below maps onto
        // that section's categories.
        categoriesList.setAdapter(new CategoriesListAdapter(getActivity(), mSectionIndex));
        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((RootActivity) getActivity()).showOnlySection(mSectionIndex, position);
            }
        });

        // The list goes into the content view, not into the returned root view v.
        getContentView().addView(categoriesList);

        return v;
    }
}
