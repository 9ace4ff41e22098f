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
import com.obvizo.v2.fragments.facebook.FacebookListCover;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBLink;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.models.GBStatus;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell;
import com.obvizo.v2.views.cells.FacebookListClassicLinkCell;
import com.obvizo.v2.views.cells.FacebookListClassicPhotoCell;
import com.obvizo.v2.views.cells.FacebookListClassicStatusCell;
import com.obvizo.v2.views.cells.FacebookListClassicVideoCell;
import com.obvizo.v2.views.cells.FacebookListCoverPageInfosCell;

/**
 * Adapter of the Facebook cover list. According to the type of the item of the list, getView() creates
 * the cell and initializes its UI with the section settings. When page infos are available, the first
 * cell is a {@link FacebookListCoverPageInfosCell} showing the cover and header.
 */
public class FacebookListCoverAdapter extends BaseAdapter {

	/** The fragment so we can access its data */
	private final FacebookListCover facebookListCover;

	/** Parallax cover&header settings */
	private Context context;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;

	/** Cells settings */
	private Typeface mTextTypeface;
	private int mTextSize;
	private int mTextColor;

	/** Background of the cells */
	private int mCellBackgroundColor; // + opacity
	private Bitmap mDefaultThumb;

	/** Borders and dividers of the cells */
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	/**
	 * Constructor of this class. It reads the settings of the section.
	 * 
	 * @param facebookListCover
	 *            The fragment holding the data
	 * @param context
	 *            Context of the activity
	 * @param sectionIndex
	 *            Index of the section whose settings are used
	 */
	public FacebookListCoverAdapter(FacebookListCover facebookListCover,
			Context context, int sectionIndex) {

		// The adapter holds no list of its own: count, view types and items are read from the
		// fragment on every call, so the adapter sees changes made there on the next notify.
		this.facebookListCover = facebookListCover;
		this.context = context;

		// Initialization of all the settings
		mTitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsTitlefontUrl(sectionIndex));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionIndex);
		mTitleColor = Settings
				.getGbsettingsSectionsTitlefontColor(sectionIndex);
		mSubtitleTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionsSubtitlefontUrl(sectionIndex));
		mSubtitleSize = Settings
				.getGbsettingsSectionsSubtitlefontSize(sectionIndex);
		mSubtitleColor = Settings
				.getGbsettingsSectionsSubtitlefontColor(sectionIndex);

		mTextTypeface = DataManager.instance().getTypeface(
				Settings.getGbsettingsSectionTextfontUrl(sectionIndex));
		mTextSize = Settings.getGbsettingsSectionTextfontSize(sectionIndex);
		mTextColor = Settings.getGbsettingsSectionTextfontColor(sectionIndex);

		// The base color is read first and then replaced by the same color with the section's list
		// opacity applied, so the field always holds the final cell background.
		mCellBackgroundColor = Settings
				.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float opacity = Settings
				.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor,
				opacity);

		// Loaded once here and shared by every cell this adapter creates.
		mDefaultThumb = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionIndex));

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionIndex);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionIndex);
	}

	//****************** The methods of the ListView ******************************************************//
	@Override
	public int getCount() {

		// + 1 if there is a cover&header
		return facebookListCover.getmPageInfos() != null ? facebookListCover
				.getmListItems().size() + 1 : facebookListCover.getmListItems()
				.size();
	}

	/**
	 * Ids are plain positions, so they shift when the page infos cell appears or items are
	 * inserted.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Override getViewTypeCount() since there are 5 types of views in the
	 * ListView
	 */
	@Override
	public int getViewTypeCount() {

		// If there are more items view type, increment the number argument
		// returned below
		return 5;
	}

	/**
	 * Override getItemViewType() to differentiate the cover&header cell from
	 * the item cells, whose type depends on the item type.
	 */
	@Override
	public int getItemViewType(int position) {

		// if there is a cover&header, return 0 at position 0, else the actual
		// type
		return facebookListCover.getmPageInfos() != null ? position == 0 ? 0
				: facebookListCover.getItemsTypes()
						.get(facebookListCover.getmListItems().get(position - 1)
								.getType())
				: facebookListCover.getItemsTypes().get(
						facebookListCover.getmListItems().get(position)
								.getType());
	}

	/**
	 * This method creates the cell if necessary and refreshes it with the
	 * item at the given position.
	 * 
	 * @param position
	 *            Position of the item in the list
	 * @param convertView
	 *            The view to recycle
	 * @param parent
	 *            The Viewgroup parent
	 * @return The filled and initialized cell
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// If there is a cover&header, the header cell is at 0 so items size +1
		GBItem item = facebookListCover.getmPageInfos() != null ? position == 0 ? null
				: facebookListCover.getmListItems().get(position - 1)
				: facebookListCover.getmListItems().get(position);

		// Cells are built and styled only when nothing is recycled; a recycled view keeps its
		// styling and is only refreshed below, which relies on the view type keeping recycled
		// views with matching item types.
		if (convertView == null) {

			// Creating a new cell
			if (position==0 && facebookListCover.getmPageInfos() != null) {
				// Creating a new cover&header cell and initializing UI
                convertView = new FacebookListCoverPageInfosCell(
                        context);
                ((FacebookListCoverPageInfosCell) convertView).initUI(context,
                        mDefaultThumb, mTitleTypeface, mTitleSize, mTitleColor,
                        mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
                        mTextTypeface, mTextSize, mTextColor,
                        mCellBackgroundColor, mBorderColor,
                        mDividerType, mDividerColor);
			} else if (item instanceof GBPhoto) {

				// Creating a new photo cell and initializing UI
                convertView = new FacebookListClassicPhotoCell(
                        context);
                ((FacebookListClassicPhotoCell) convertView).initUI(context,
                        mTitleTypeface, mTitleSize, mTitleColor,
                        mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
                        mTextTypeface, mTextSize, mTextColor,
                        mCellBackgroundColor, mBorderColor,
                        mDividerType, mDividerColor);
			} else if (item instanceof GBLink) {

				// Creating a new link cell and initializing UI
                convertView = new FacebookListClassicLinkCell(
                        context);
                ((FacebookListClassicLinkCell) convertView).initUI(context, mDefaultThumb,
                        mTitleTypeface, mTitleSize, mTitleColor,
                        mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
                        mTextTypeface, mTextSize, mTextColor,
                        mCellBackgroundColor, mBorderColor,
                        mDividerType, mDividerColor);
			} else if (item instanceof GBVideo) {

				// Creating a new video cell and initializing UI
                convertView = new FacebookListClassicVideoCell(
                        context);
                ((FacebookListClassicVideoCell) convertView).initUI(context, mDefaultThumb,
                        mTitleTypeface, mTitleSize, mTitleColor,
                        mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
                        mTextTypeface, mTextSize, mTextColor,
                        mCellBackgroundColor, mBorderColor,
                        mDividerType, mDividerColor);
			} else if (item instanceof GBStatus) {

				// Creating a new status cell and initializing UI
                convertView = new FacebookListClassicStatusCell(
                        context);
                ((FacebookListClassicStatusCell) convertView).initUI(context, mDefaultThumb,
                        mTitleTypeface, mTitleSize, mTitleColor,
                        mSubtitleTypeface, mSubtitleSize, mSubtitleColor,
                        mTextTypeface, mTextSize, mTextColor,
                        mCellBackgroundColor, mBorderColor,
                        mDividerType, mDividerColor);
			} else {

				// Unknown item type: creating a CommonCell and initializing UI
				convertView = new CommonCell(context);
				((CommonCell) convertView).initUI(context, 0,
						SettingsConstants.SeparatorType.PLAIN, 0);
			}

			// The FacebookListCoverPageInfosCell has its own custom padding
			if (!(convertView instanceof FacebookListCoverPageInfosCell)) {

                // Every non-cover cell is a CommonCell subclass, including the fallback, so this
                // cast holds; all four sides get the same margin and border.
                int commonMargin = facebookListCover.getResources()
                        .getDimensionPixelOffset(
                                R.dimen.facebook_list_cell_common_margin);
                ((CommonCell) convertView).setCustomPadding(commonMargin,
                        commonMargin, commonMargin, commonMargin);
                ((CommonCell) convertView).showBorders(true, true, true, true);
            }
		}

        // Both urls are null when there are no page infos; the item cells then get a null
        // thumbnail url.
        String facebookThumbUrl = facebookListCover.getmPageInfos() != null ? facebookListCover.getmPageInfos().getThumbnail() : null;
        String facebookCoverUrl = facebookListCover.getmPageInfos() != null ? facebookListCover.getmPageInfos().getCover() : null;

		// Both the cell class and the item class are checked, so a recycled cell of another type
		// is left as it was instead of failing on a cast.
		if (convertView instanceof FacebookListClassicPhotoCell
				&& item instanceof GBPhoto) {

			// The cell in the parameter is a PhotoCell, refresh the cell with
			// the relevant photo item
			((FacebookListClassicPhotoCell) convertView).refresh(
                    (GBPhoto) item, null, facebookThumbUrl);
		} else if (convertView instanceof FacebookListClassicLinkCell
				&& item instanceof GBLink) {

			// The cell in the parameter is a LinkCell, refresh the cell with
			// the relevant link item
			((FacebookListClassicLinkCell) convertView).refresh(
                    (GBLink) item, null, facebookThumbUrl);
		} else if (convertView instanceof FacebookListClassicVideoCell
				&& item instanceof GBVideo) {

			// The cell in the parameter is a VideoCell, refresh the cell with
			// the relevant video item
			((FacebookListClassicVideoCell) convertView).refresh(
                    (GBVideo) item, null, facebookThumbUrl);
		} else if (convertView instanceof FacebookListClassicStatusCell
				&& item instanceof GBStatus) {

			// The cell in the parameter is a StatusCell, refresh the cell with
			// the relevant status item
			((FacebookListClassicStatusCell) convertView).refresh(((GBStatus) item),
                    facebookThumbUrl);
		} else if (convertView instanceof FacebookListCoverPageInfosCell) {

			// The cell in the parameter is a FacebookListCoverPageInfos, refresh
			// the page infos cell with the relevant data item
            ((FacebookListCoverPageInfosCell) convertView).refresh(
                    facebookListCover.getmPageInfos(),
                    facebookThumbUrl, facebookCoverUrl);
		}// else nothing, should not happen

		// Logged on every call, so this runs once per displayed row while scrolling.
		GBLog.d(null, "! POSITION = " + position);
		return convertView;
	}

	/**
	 * Get the item at the position in the list (the data item)
	 * 
	 * @param position
	 * @return The item
	 */
	@Override
	public Object getItem(int position) {
		// This uses the same one-row shift as getView, so when page infos are shown the position
		// matches the displayed row and the cover&header row has no data item.
		return facebookListCover.getmPageInfos() != null ? position == 0 ? null
				: facebookListCover.getmListItems().get(position - 1)
				: facebookListCover.getmListItems().get(position);
	}
}
