/*
 * Builds the tab bar's "other" screen. After the superclass creates the view, it sets the navbar
 * title and the background from Settings. It then fills the content view with a full-size ListView
 * backed by OtherSectionsAdapter. A tap turns the row position into an absolute section index and
 * hands it to RootActivity, so the adapter's rows must follow the section order from
 * FIRST_OTHER_SECTION_INDEX on.
 */
package com.obvizo.v2.fragments.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.adapters.OtherSectionsAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.UiUtils;

/**
 * The tab bar's "other" entry: lists the sections that have no tab of their own and opens the one
 * chosen on top of this list.
 */
public class TabbarRootOtherList extends SimpleNavbarFragment {

    private static final String TAG = TabbarRootOtherList.class.getSimpleName();

    /** Row 0 of the list is this section, the first one past the tab bar's own tabs. */
    private static final int FIRST_OTHER_SECTION_INDEX = 4;

    /** Section index -1 is the "other" list itself; it is kept in the arguments like any section. */
    public TabbarRootOtherList() {
        super(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds mNavbar and the content view, so it must run before either is used
        // below.
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        mNavbar.getTitle().setText(Settings.getGbsettingsRootOtherDefaulttitle());

        ImageView background = (ImageView) v.findViewById(R.id.main_background);
        background.setImageDrawable(DataManager.getDefaultDrawable(Settings.getGbsettingsRootOtherBackgroundimageImageurl(),
                Settings.getGbsettingsRootOtherBackgroundcolor()));

        // The list is created in code, not inflated, and its match-parent parameters make it fill
        // the content view.
        ListView otherList = new ListView(getActivity());
        UiUtils.reinitListView(otherList);
        otherList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        otherList.setAdapter(new OtherSectionsAdapter(getActivity()));
        // Row 2 opens section 6 (4 + 2). The cast means this fragment works only when hosted by
        // RootActivity.
        otherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((RootActivity) getActivity()).showSectionOrCategories(FIRST_OTHER_SECTION_INDEX + position);
            }
        });

        getContentView().addView(otherList);

        return v;
    }
}
