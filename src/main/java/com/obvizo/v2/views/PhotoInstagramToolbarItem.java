package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.utils.UiUtils;

/**
 * Class extending CommonToolbarItem handling the proper UI update and the focus
 * different from other items dues to instagram item style
 */
public class PhotoInstagramToolbarItem extends CommonToolbarItem {

	@SuppressWarnings("unused")
	private static final String TAG = PhotoInstagramToolbarItem.class
			.getSimpleName();

	// The layout used for this view
	private static final int ID = R.layout.photo_instagram_toolbar_item;

	/**
	 * Constructors
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PhotoInstagramToolbarItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public PhotoInstagramToolbarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public PhotoInstagramToolbarItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	/**
	 * Inits the UI depending on the section configuration
	 * 
	 * @param context
	 * @param pSectionIndex
	 * @param icon
	 * @param listener
	 * @param itemType
	 */
	public void initUI(Context context, int pSectionIndex, Bitmap icon,
			final AbstractToolbar.CommonToolbarListener listener,
			CommonToolbarItem.ItemType itemType) {

		// The type is set first because the state list built below differs for FAVORITE.
		setType(itemType);

		mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
		mImageButton.setPadding(0, 0, 0, 0);
		mImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Padding and background are cleared so only the icon is drawn, with no item frame.
		mImageButton.setBackgroundResource(0);

		BitmapDrawable selectedIcon = new BitmapDrawable(getResources(),
				UiUtils.createPressedBitmap(createToolbarIconOn(icon, pSectionIndex)
						.getBitmap()));
		BitmapDrawable normalIcon = createToolbarIconOff(icon, pSectionIndex);
		BitmapDrawable disabledIcon = new BitmapDrawable(getResources(),
				UiUtils.createDisabledBitmap(normalIcon.getBitmap()));

		// A StateListDrawable uses the first matching entry, so pressed and disabled must come
		// before selected, and the empty state set must come last as the catch-all.
		StateListDrawable imageSolector = new StateListDrawable();
		// Pressed
		imageSolector.addState(new int[] { android.R.attr.state_pressed },
				selectedIcon);
		// Disabled
		imageSolector.addState(new int[] { -android.R.attr.state_enabled },
				disabledIcon);

		switch (itemType) {
		// For favorites the selected state shows the full icon and the unselected state shows the
		// normal icon at alpha 125 out of 255, about half opacity.
		case FAVORITE:
			// Favorite state
			imageSolector.addState(
					new int[] { android.R.attr.state_selected }, normalIcon);
			// Default state, semi-transparent
				imageSolector.addState(new int[] {}, new BitmapDrawable(
						getResources(), UiUtils.adjustOpacity(normalIcon.getBitmap(),
								125)));
			break;
		default:
			// Selected
			imageSolector.addState(
					new int[] { android.R.attr.state_selected }, selectedIcon);
			// Normal
			imageSolector.addState(new int[] {}, normalIcon);
			break;
		}

		mImageButton.setImageDrawable(imageSolector);
		int btnSize = getResources().getDimensionPixelOffset(
				R.dimen.photo_cell_instagram_toolbar_height);
		// The button is square, with the toolbar height used as both width and height.
		mImageButton.setLayoutParams(new FrameLayout.LayoutParams(btnSize, btnSize));

		// With no listener the button gets no click handler.
		if (listener != null) {
			// Setting the callback
			mImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The custom CommonToolbarListener implementation
					// "notifies" the core of the button click
					listener.notifyToolbarButtonClicked(PhotoInstagramToolbarItem.this);
				}
			});
		}
	}
}
