/*
 * List adapter that shows one photo per row, plus an optional search row at position 0 supplied by
 * mSearchFragment from SearchListAdapter. Photo rows are PhotoListInstagramCell views styled from
 * section settings read in the constructor, including title and date fonts. When search is enabled
 * every photo position is shifted down by one.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.photos.PhotoListInstagram;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.PhotoListInstagramCell;

public class PhotoListInstagramAdapter extends SearchListAdapter {

    private final PhotoListInstagram photoListInstagram;
    private Context context;
    private int mSectionIndex;

    private Bitmap mDefaultIcon;
    private int mCellBackgroundColor, mBorderColor;
    private int mTitleColor, mTitleSize;
    private String mTitleFontUrl;
    private int mDateColor, mDateSize;
    private String mDateFontUrl;

    public PhotoListInstagramAdapter(PhotoListInstagram pPhotoListFragment, Context pContext, int pIndex) {
        super(pPhotoListFragment, pIndex);
        photoListInstagram = pPhotoListFragment;
        context = pContext;

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(pIndex);
        float opacity =Settings.getGbsettingsSectionsListbackgroundopacity(pIndex);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pIndex));
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(pIndex);

        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(pIndex);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(pIndex);
        mTitleFontUrl = Settings.getGbsettingsSectionsTitlefontUrl(pIndex);
        mDateSize = Settings.getGbsettingsSectionsDatefontSize(pIndex);
        mDateColor = Settings.getGbsettingsSectionsDatefontColor(pIndex);
        mDateFontUrl= Settings.getGbsettingsSectionsDatefontUrl(pIndex);
        mSectionIndex = pIndex;
    }

    /**
     * The count includes the search row, which is why getView subtracts one when mapping positions
     * to photos.
     */
    @Override
    public int getCount() {
        // Returns the photo count, plus the extra search row when search is enabled.
        return photoListInstagram.getmListItems().size() + (mSearchFragment.mSearchEnabled ? 1 : 0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // view type 0 is the search bar
        if(mSearchFragment.mSearchEnabled && getItemViewType(position) == 0) {
            // A recycled view passed for the search row is returned unchanged; otherwise the
            // shared search layout from the search fragment is used.
            if (v == null) {
                v = mSearchFragment.mSearchLL;
            }
        }
        else {
            if(v == null) {
                PhotoListInstagramCell view = new PhotoListInstagramCell(context);
                view.initUI(context, mCellBackgroundColor, mBorderColor, mTitleColor, mTitleSize, mTitleFontUrl, mDateColor, mDateSize, mDateFontUrl, mSectionIndex);
                v = view;
            }
            // With search enabled, list position 1 maps to photo 0. The top border marks the first
            // photo and the bottom border the last; left and right are always drawn. The item is
            // cast to GBPhoto before the refresh.
            int actualPosition = mSearchFragment.mSearchEnabled ? position - 1 : position;
            ((CommonCell)v).showBorders(true,
                    actualPosition == 0,
                    true,
                    actualPosition == photoListInstagram.getmListItems().size()-1);

            ((PhotoListInstagramCell)v).refresh((GBPhoto) photoListInstagram.getmListItems().get(actualPosition), mDefaultIcon,  photoListInstagram.getActivity());
        }

        return v;
    }
}
