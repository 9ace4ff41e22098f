/*
 * Feeds a list of page posts from the owning fragment, adding a page infos header as row 0
 * whenever the fragment has page infos; then getCount, getItem, getItemViewType and getView all
 * shift post indexes down by one. View types come from the fragment's map from item type to view
 * type. getView builds a photo, link, video, status or fallback cell only when no recycled view is
 * given, and then refreshes it only when the cell class and item class agree. Each new cell gets
 * the same margin-based padding and borders on all four sides, and every refresh receives the
 * page's thumbnail when page infos exist.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.facebook.FacebookListClassic;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBLink;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.models.GBStatus;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.FacebookListClassicLinkCell;
import com.obvizo.v2.views.cells.FacebookListClassicPageinfosCell;
import com.obvizo.v2.views.cells.FacebookListClassicPhotoCell;
import com.obvizo.v2.views.cells.FacebookListClassicStatusCell;
import com.obvizo.v2.views.cells.FacebookListClassicVideoCell;

public class FacebookListClassicAdapter extends BaseAdapter {

    private static final String TAG = FacebookListClassicAdapter.class
            .getSimpleName();

    /**
     * Fragment that supplies the posts, the optional page infos, the item-type-to-view-type map
     * and the resources for the cell margin.
     */
    private final FacebookListClassic facebookListClassic;

    private Context context;

    private Typeface mTitleTypeface;
    private int mTitleSize;
    private int mTitleColor;
    private Typeface mSubtitleTypeface;
    private int mSubtitleSize;
    private int mSubtitleColor;
    private Typeface mTextTypeface;
    private int mTextSize;
    private int mTextColor;
    private int mCellBackgroundColor;
    private Bitmap mDefaultThumb;
    private int mBorderColor;
    private SettingsConstants.SeparatorType mDividerType;
    private int mDividerColor;

    /**
     * Reads all style values for the section once, including the text font used by post bodies;
     * every cell class built in getView gets its styling from these fields.
     */
    public FacebookListClassicAdapter(FacebookListClassic facebookListClassic,
            Context context, int index) {

        this.facebookListClassic = facebookListClassic;
        this.context = context;

        mTitleTypeface = DataManager.instance().getTypeface(
                Settings.getGbsettingsSectionsTitlefontUrl(index));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(index);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(index);
        mSubtitleTypeface = DataManager.instance().getTypeface(
                Settings.getGbsettingsSectionsSubtitlefontUrl(index));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(index);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(index);
        mTextTypeface = DataManager.instance().getTypeface(
                Settings.getGbsettingsSectionTextfontUrl(index));
        mTextSize = Settings.getGbsettingsSectionTextfontSize(index);
        mTextColor = Settings.getGbsettingsSectionTextfontColor(index);
        mCellBackgroundColor = Settings
                .getGbsettingsSectionsListbackgroundcolor(index);
        float backgroundOpacity = Settings
                .getGbsettingsSectionsListbackgroundopacity(index);
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor,
                backgroundOpacity);
        mDefaultThumb = DataManager.instance().getSettingsBitmap(
                Settings.getGbsettingsSectionsDefaultthumbImageUrl(index));
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(index);
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(index);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(index);
    }

    @Override
    public int getCount() {
        // Example: 10 posts with page infos give 11 rows, and row 1 shows post 0; without page
        // infos the count is 10 and row 0 is post 0.
        int count = facebookListClassic.getmListItems().size();
        // The page infos header takes an extra row at the top
        if (facebookListClassic.getmPageInfos() != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The header row has no post; other rows drop the header offset, as in getView.
        if (facebookListClassic.getmPageInfos() != null) {
            if (position == 0) {
                return null;
            }
            return facebookListClassic.getmListItems().get(position - 1);
        }
        return facebookListClassic.getmListItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is reserved for the header row; posts take whatever the fragment's map gives for
        // GBItem.getType(), so every post type needs an entry, since a missing one unboxes null
        // and throws NullPointerException.
        if (facebookListClassic.getmPageInfos() != null) {
            if (position == 0) {
                return 0;
            } else {
                GBItem item = facebookListClassic.getmListItems().get(
                        position - 1);
                return facebookListClassic.getItemsTypes().get(
                        ((GBItem) item).getType());
            }
        } else {
            GBItem item = facebookListClassic.getmListItems().get(position);
            return facebookListClassic.getItemsTypes().get(
                    ((GBItem) item).getType());
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires each value returned by getItemViewType to be below this count, so the
        // fragment's map may only hold values from 0 to 4.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Stays null for the header row, which selects the page infos cell and skips all the post
        // refresh branches below.
        GBItem currentItem = null;
        if (facebookListClassic.getmPageInfos() != null) {
            if (position == 0) {
                currentItem = null;
            } else {
                currentItem = facebookListClassic.getmListItems().get(
                        position - 1);
            }

        } else {
            currentItem = facebookListClassic.getmListItems().get(position);
        }

        // ListView only hands back a recycled view of the same view type, so the cell class built
        // here for a type must match the item classes that the fragment's map sends to that type.
        if (convertView == null) {

            // The header is built only at row 0 and only when page infos exist; without them row 0
            // is an ordinary post.
            if (position == 0 && facebookListClassic.getmPageInfos() != null) {
                convertView = new FacebookListClassicPageinfosCell(context);
                ((FacebookListClassicPageinfosCell) convertView).initUI(
                        context, mDefaultThumb, mTitleTypeface, mTitleSize,
                        mTitleColor, mSubtitleTypeface, mSubtitleSize,
                        mSubtitleColor, mTextTypeface, mTextSize, mTextColor,
                        mCellBackgroundColor, mBorderColor, mDividerType,
                        mDividerColor);
            } else {

                if (currentItem instanceof GBPhoto) {
                    convertView = new FacebookListClassicPhotoCell(context);
                    ((FacebookListClassicPhotoCell) convertView).initUI(
                            context, mTitleTypeface, mTitleSize, mTitleColor,
                            mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
                            mTextTypeface, mTextSize, mTextColor,
                            mCellBackgroundColor, mBorderColor, mDividerType,
                            mDividerColor);
                } else if (currentItem instanceof GBLink) {
                    convertView = new FacebookListClassicLinkCell(context);
                    ((FacebookListClassicLinkCell) convertView).initUI(context,
                            mDefaultThumb, mTitleTypeface, mTitleSize,
                            mTitleColor, mSubtitleTypeface, mSubtitleSize,
                            mSubtitleColor, mTextTypeface, mTextSize,
                            mTextColor, mCellBackgroundColor, mBorderColor,
                            mDividerType, mDividerColor);
                } else if (currentItem instanceof GBVideo) {
                    convertView = new FacebookListClassicVideoCell(context);
                    ((FacebookListClassicVideoCell) convertView).initUI(
                            context, mDefaultThumb, mTitleTypeface, mTitleSize,
                            mTitleColor, mSubtitleTypeface, mSubtitleSize,
                            mSubtitleColor, mTextTypeface, mTextSize,
                            mTextColor, mCellBackgroundColor, mBorderColor,
                            mDividerType, mDividerColor);
                } else if (currentItem instanceof GBStatus) {
                    convertView = new FacebookListClassicStatusCell(context);
                    ((FacebookListClassicStatusCell) convertView).initUI(
                            context, mDefaultThumb, mTitleTypeface, mTitleSize,
                            mTitleColor, mSubtitleTypeface, mSubtitleSize,
                            mSubtitleColor, mTextTypeface, mTextSize,
                            mTextColor, mCellBackgroundColor, mBorderColor,
                            mDividerType, mDividerColor);
                } else {
                    // Item classes outside the four known ones get a plain CommonCell with zero
                    // colors and a plain separator; no refresh branch below matches it, so it
                    // stays empty.
                    convertView = new CommonCell(context);
                    ((CommonCell) convertView).initUI(context, 0,
                            SettingsConstants.SeparatorType.PLAIN, 0);
                }
            }

            // The cast requires every cell class built above to be a CommonCell. The same pixel
            // margin from resources is applied on all four sides, once per new cell.
            int margin = facebookListClassic
                    .getResources()
                    .getDimensionPixelOffset(
                            R.dimen.facebook_list_cell_common_margin);
            ((CommonCell) convertView).setCustomPadding(margin, margin,
                    margin, margin);

            ((CommonCell) convertView).showBorders(true, true, true, true);
        }

        // Without page infos this stays null and each refresh receives a null thumbnail.
        String facebookIconThumb = null;

        if (facebookListClassic.getmPageInfos() != null) {
            facebookIconThumb = facebookListClassic.getmPageInfos()
                    .getThumbnail();
        }

        // Each branch requires both the cell and the item to be of the matching class; a recycled
        // cell of a different class is returned without refresh. Photo, link and video cells are
        // passed null in place of a default image, and the header branch ignores currentItem,
        // which is null for it.
        if (convertView instanceof FacebookListClassicPhotoCell
                && currentItem instanceof GBPhoto) {
            ((FacebookListClassicPhotoCell) convertView).refresh(
                    (GBPhoto) currentItem, null, facebookIconThumb);
        } else if (convertView instanceof FacebookListClassicLinkCell
                && currentItem instanceof GBLink) {
            ((FacebookListClassicLinkCell) convertView).refresh(
                    (GBLink) currentItem, null, facebookIconThumb);
        } else if (convertView instanceof FacebookListClassicVideoCell
                && currentItem instanceof GBVideo) {
            ((FacebookListClassicVideoCell) convertView).refresh(
                    (GBVideo) currentItem, null, facebookIconThumb);
        } else if (convertView instanceof FacebookListClassicStatusCell
                && currentItem instanceof GBStatus) {
            ((FacebookListClassicStatusCell) convertView).refresh(
                    (GBStatus) currentItem, facebookIconThumb);
        } else if (convertView instanceof FacebookListClassicPageinfosCell) {
            ((FacebookListClassicPageinfosCell) convertView).refresh(
                    facebookListClassic.getmPageInfos(), facebookIconThumb);
        }

        // Logs every row position with a null tag each time a row is bound.
        GBLog.d(null, "! POSITION = " + position);

        return convertView;
    }
}
