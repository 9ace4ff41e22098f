/*
 * Adapter for one column of a multi-column photo layout, showing the photos of the sublist it was
 * given. The border type decides whether the column draws its left or its right border. setSubList
 * swaps the photos this column shows, and clicks are forwarded to the fragment through
 * onClickPhoto.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.photos.PhotoListPinterest;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.PhotoListPinterestCell;

import java.util.List;

public class PhotoListPinterestAdapter extends BaseAdapter implements PhotoListPinterestCell.PhotoClickListener
{
    private final PhotoListPinterest photoListFragment;

    private Bitmap mDefaultIcon;
    private int mCellBackgroundColor, mBorderColor;

    /**
     * LEFT draws only the left border and RIGHT only the right; any other value draws neither. Top
     * and bottom borders mark the first and last rows.
     */
    private CommonCell.BorderType bordure;

    private List<GBPhoto> subList;

    public PhotoListPinterestAdapter(PhotoListPinterest pPhotoList, List<GBPhoto> pSubList,
            CommonCell.BorderType pBordure, int pIndex) {
        subList = pSubList;
        photoListFragment = pPhotoList;
        bordure = pBordure;

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(pIndex);
        float opacity =Settings.getGbsettingsSectionsListbackgroundopacity(pIndex);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pIndex));
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(pIndex);
    }

    @Override
    public int getCount()
    {
        // Counts only this column's sublist, not every photo in the fragment.
        return subList.size();
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        // Cells use the fragment's activity as context, and the parent's view id is passed to
        // initUI.
        if (v == null) {
            PhotoListPinterestCell view = new PhotoListPinterestCell(photoListFragment.getActivity());
            view.initUI(photoListFragment.getActivity(), this, mCellBackgroundColor, mBorderColor, parent.getId());
            v = view;
        }

        ((PhotoListPinterestCell)v).showBorders(bordure == CommonCell.BorderType.LEFT,
                position == 0,
                bordure == CommonCell.BorderType.RIGHT,
                position == getCount()-1);

        ((PhotoListPinterestCell)v).refresh(getItem(position), mDefaultIcon, position);

        return v;
    }

    @Override
    public GBPhoto getItem(int i) {
        // Overrides getItem to return the photo itself, which getView passes to the cell.
        return subList.get(i);
    }

    @Override
    public void onClickPhoto(int index) {
        photoListFragment.clickPhoto(index);
    }

    /**
     * Only swaps the reference; the list does not redraw until the adapter is notified of the
     * change.
     */
    public void setSubList(List<GBPhoto> pSubList) {
        subList = pSubList;
    }
}
