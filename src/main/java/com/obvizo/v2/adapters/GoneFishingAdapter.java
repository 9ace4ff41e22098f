package com.obvizo.v2.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.GoneFishingCell;

/**
 * Adapter showing a single GoneFishingCell, initialized with the cell background
 * and border settings of the section.
 */
public class GoneFishingAdapter extends BaseAdapter {

	/** The fragment using this adapter */
	private final SimpleNavbarListFragment simpleNavbarListFragment;
	
	/** Context and settings of the activity */
	private Context context;
	/**
	 * Kept because the cell reads its own settings from the section at init time.
	 */
	private int mSectionIndex;
	private int mCellBackgroundColor;
	private int mBorderColor;
	
	/**
	 * Constructor of this class. It initialize the settings
	 * @param context Context of the current activity
	 * @param sectionIndex Index of the concerned section
	 */
	public GoneFishingAdapter(SimpleNavbarListFragment simpleNavbarListFragment, Context context, int sectionIndex) {

		this.simpleNavbarListFragment = simpleNavbarListFragment;
		this.context = context;
		mSectionIndex = sectionIndex;

		//Getting the settings about cells background
		mCellBackgroundColor = Settings
				.getGbsettingsSectionsListbackgroundcolor(sectionIndex);
		float opacity = Settings
				.getGbsettingsSectionsListbackgroundopacity(sectionIndex);
		// Example: a background color with an opacity setting is merged into one color value
		// stored in the same field.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor,
				opacity);

		//Getting the borderColor
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionIndex);
	}

	
	/**
	 * The list always holds a single cell
	 * @return 1
	 */
	@Override
	public int getCount() {
		// The list shows only one cell, so position is always 0 here.
		return 1;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * This method initialize the GoneFishingCell
	 * @param position Position of the item in the list
	 * @param convertView The view to recycle
	 * @param parent The Viewgroup parent
	 * @return The filled and initialized cell
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// If there is no cell to recycle, create a new one and initialize it
		if (convertView == null) {

			// Creating a new GoneFishingCell and initializing UI
			GoneFishingCell alc = new GoneFishingCell(context);
			// The parent is passed so the cell can be sized against the list that holds it.
			alc.initUI(context, mCellBackgroundColor, mBorderColor, mSectionIndex, parent);
			convertView = alc;
		}
		
		((GoneFishingCell)convertView).showBorders(true, true, true, true);
		((GoneFishingCell)convertView).showDivider(false);

		// Borders and divider are reset on every call, recycled or not, so the single cell always
		// shows all four borders and no divider.
		return convertView;
	}

	
	/**
	 * Get the item at the position in the list
	 * 
	 * @param position
	 * @return This adapter
	 */
	@Override
	public Object getItem(int position) {
		// There is no data item; the adapter itself is returned as a non-null placeholder.
		return this;
	}

}
