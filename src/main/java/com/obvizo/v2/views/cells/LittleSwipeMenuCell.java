package com.obvizo.v2.views.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

/**
 * Menu cell with separate on and off drawables and title colors, switched by setStillSelected.
 */
public class LittleSwipeMenuCell extends CommonCell {

	/* Layout id */
	private static final int ID = R.layout.root_little_swipe_list_cell;

	/* Views */
	private ImageView mBackground;
	private ImageView mIcon;
	private TextView mTitle;

	/* Current style */
	private int mTitleColorOn;
	private int mTitleColorOff;
	private Drawable mBackgroundOn;
	private Drawable mBackgroundOff;
	private Drawable mIconOn;
	private Drawable mIconOff;

	public LittleSwipeMenuCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public LittleSwipeMenuCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	public LittleSwipeMenuCell(Context context) {
		super(context);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(ID, vg, true);
	}

	/**
	 * Initialize the UI
	 * @param context The context for the cell
	 * @param iconOn The on icon
	 * @param iconOff The off icon
	 * @param title Title of the cell
	 * @param titleOnColor Color of the title when selected
	 * @param titleOffColor Color of the title
	 * @param titleFontSize Size of the title
	 * @param titleTypeface Typeface of the title
	 * @param bgOn Drawable of the background when selected
	 * @param bgOff Drawable of the background
	 * @param borderColor Color of the border
	 * @param separatorColor Color of the divider
	 * @param dividerStyle Divider style
	 * @param isLabeled Whether the title is shown
	 */
	@SuppressLint("NewApi")
	public void initUI(Context context, Drawable iconOn, Drawable iconOff, String title, int titleOnColor,
			int titleOffColor, int titleFontSize, Typeface titleTypeface, Drawable bgOn, Drawable bgOff,
			int borderColor, int separatorColor, SettingsConstants.SeparatorType dividerStyle, boolean isLabeled) {
		super.initUI(context, borderColor, dividerStyle, separatorColor);

		mBackground = (ImageView) findViewById(R.id.background);
		mIcon = (ImageView) findViewById(R.id.icon);
		// Lets the icon honor the max width and height set below.
		mIcon.setAdjustViewBounds(true);
		mTitle = (TextView) findViewById(R.id.title);

		mTitleColorOn = titleOnColor;
		mTitleColorOff = titleOffColor;
		mBackgroundOn = bgOn;
		mBackgroundOff = bgOff;

		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleFontSize);
		mTitle.setText(title);

		// -1 means no configured height; otherwise the dp value becomes pixels and the background
		// stretches to fill it.
		int cellHeight = Settings.getGbsettingsRootLittlemenuCellheight();
		if(cellHeight != -1)
		{
			cellHeight = UiUtils.convertDpToPixel(cellHeight, context);
			mBackground.getLayoutParams().height = cellHeight;
			mBackground.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		// A labeled cell uses a smaller icon to leave room for the title, which is removed from
		// layout when unlabeled.
		if (isLabeled) {
			int width = getResources().getDimensionPixelSize(R.dimen.little_menu_icon_heigth_with_text);
			mIcon.setMaxHeight(width);
			mIcon.setMaxWidth(width);
			mTitle.setVisibility(View.VISIBLE);
		} else {
			int width = getResources().getDimensionPixelSize(R.dimen.little_menu_icon_heigth_without_text);
			mIcon.setMaxHeight(width);
			mIcon.setMaxWidth(width);
			mTitle.setVisibility(View.GONE);
		}

		// Shows the off state at once; the icons stay null until refresh() supplies them, so the
		// first icon shown is empty.
		setStillSelected(false);
	}

	/**
	 * Refresh the title and the icons of the cell
	 * @param title New title of the cell
	 * @param newIconOn New icon when selected
	 * @param newIconOff New icon when not selected
	 */
	public void refresh(String title, Drawable newIconOn, Drawable newIconOff) {
		mTitle.setText(title);

		mIconOn = newIconOn;
		mIconOff = newIconOff;
	}

	/**
	 * Set selected or not selected
	 * @param isSelected If the item is selected
	 */
	public void setStillSelected(boolean isSelected) {
		if (isSelected) {
			mIcon.setImageDrawable(mIconOn);
			mTitle.setTextColor(mTitleColorOn);
			mBackground.setImageDrawable(mBackgroundOn);
		} else {
			mIcon.setImageDrawable(mIconOff);
			mTitle.setTextColor(mTitleColorOff);
			mBackground.setImageDrawable(mBackgroundOff);
		}
	}

}
