/*
 * Grid adapter that packs the fragment's photos four per row, each row a PhotoListClassicCell
 * given the sublist of its photos. Styling comes from the section settings read in the
 * constructor. Photo clicks come back from the cells through onClickPhoto and are forwarded to the
 * fragment.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.photos.PhotoListGrid;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.PhotoListClassicCell;

public class PhotoListGridAdapter extends BaseAdapter implements PhotoListClassicCell.PhotoClickListener {

    private final PhotoListGrid photoListGrid;
    private Context context;

    private Bitmap mDefaultIcon;
    private int mCellBackgroundColor, mBorderColor;

    public PhotoListGridAdapter(PhotoListGrid pPhotoListGrid, Context pContext, int pIndex) {
        photoListGrid = pPhotoListGrid;
        context = pContext;

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(pIndex);
        float opacity =Settings.getGbsettingsSectionsListbackgroundopacity(pIndex);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pIndex));
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(pIndex);
    }

    // each row shows up to 4 photos
    @Override
    public int getCount() {
        // Rounds up so a final partial row is still shown. Example: 9 photos gives ceil(2.25) = 3
        // rows; no photos gives 0.
        return (int) Math.ceil((float)photoListGrid.getmListItems().size()/4);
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
        // The view type is read from BaseAdapter, which returns 0 unless overridden.
        if(v == null) {
            PhotoListClassicCell view = new PhotoListClassicCell(context);
            view.initUI(context, this, mCellBackgroundColor, mBorderColor,getItemViewType(position));
            v = view;
        }
        GBLog.d(null, "! POSITION = " + position);

        ((CommonCell)v).showBorders(true,
                position == 0,
                true,
                position == getCount()-1);

        // Left and right borders are always drawn, the top only on the first row and the bottom
        // only on the last. The range is clamped to the list size. Example: row 2 with 9 photos
        // gives from 8 to 12, clamped to 9, so the row holds one photo.
        int fromIndex = position*4;
        int toIndex = fromIndex+4;
        if(photoListGrid.getmListItems().size() <= toIndex)
            toIndex = photoListGrid.getmListItems().size();

        ((PhotoListClassicCell)v).refresh(photoListGrid.getmListItems().subList(fromIndex, toIndex), mDefaultIcon, position);

        return v;
    }

    @Override
    public void onClickPhoto(int index) {
        // Passes the index reported by the cell straight to the fragment.
        photoListGrid.clickPhoto(index);
    }
}
