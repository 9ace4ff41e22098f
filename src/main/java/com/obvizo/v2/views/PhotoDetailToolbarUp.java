/*
 * Builds a row of action buttons for one section's detail view from that section's settings.
 * initUI reads the enabled button indexes and drops any whose type is not comment, favorite or
 * share. It then creates one UpToolbarItem per remaining index, with its corner shape set by its
 * position in the row. Each button gets the section's normal background color, an optional
 * background texture and its icon bitmap from DataManager, and goes into itemsList and the
 * toolbar_items container. A constructor must inflate the layout before initUI runs, since initUI
 * looks up the container in it.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * Class where button clicks fall when a photo section item support default
 * features buttons (like, share etc).
 */
public class PhotoDetailToolbarUp extends AbstractToolbar {

	@SuppressWarnings("unused")
	private static final String TAG = PhotoDetailToolbarUp.class
			.getSimpleName();

	// The layout used for this view
	private static final int ID = R.layout.article_detail_toolbar_up;

	// The container of the button items
	private ViewGroup itemsContainer;

	/**
	 * Constructors
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PhotoDetailToolbarUp(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public PhotoDetailToolbarUp(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public PhotoDetailToolbarUp(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public void initUI(Context pContext, int pSectionIndex,
			AbstractToolbar.CommonToolbarListener pListener) {

		// The listener is kept on the toolbar and is also handed to every button created below.
		this.mListener = pListener;

		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);

		// Adding the buttons depending on the settings
		List<Integer> buttonIndexes = Settings
				.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionIndex);

		// clearing indexes for other buttons than favorite, share or comment
		for (int i = buttonIndexes.size() - 1; i >= 0; --i) {
			SettingsConstants.ToolbarButtonType current = Settings
					.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex,
							buttonIndexes.get(i));
			switch (current) {
			case COMMENT:
			case FAVORITE:
			case SHARE:
				break;
			default:
				// remove(int) removes by position, not by Integer value; walking from the end
				// keeps the positions still to be checked valid, e.g. removing position 2 of three
				// leaves 0 and 1 unchanged.
				buttonIndexes.remove(i);
			}
		}

		for (int j = 0; j < buttonIndexes.size(); ++j) {

			int index = buttonIndexes.get(j);
			SettingsConstants.ToolbarButtonType currentType = Settings
					.getGbsettingsSectionDetailToolbarButtonType(
							pSectionIndex, index);

			// Getting the proper navbar button type depending on its position
			UpToolbarItem.Type type;
			// Corner shape by position: a lone button is rounded on both sides, while with three
			// buttons j=0 is ROUNDED_LEFT, j=1 ROUNDED_NONE and j=2 ROUNDED_RIGHT.
			if (buttonIndexes.size() == 1) {
				type = UpToolbarItem.Type.ROUNDED;
			} else if (j == 0) {
				type = UpToolbarItem.Type.ROUNDED_LEFT;
			} else if (j == buttonIndexes.size() - 1) {
				type = UpToolbarItem.Type.ROUNDED_RIGHT;
			} else {
				type = UpToolbarItem.Type.ROUNDED_NONE;
			}

			// Off background color
			int offBackgroundColor = Settings
					.getGbsettingsSectionDetailToolbarIconsNormalbackgroundcolor(pSectionIndex);

			// Off background texture
			Bitmap offBackgroundTexture = null;
			String image = Settings
					.getGbsettingsSectionDetailToolbarIconsNormalbackgroundimageImageurl(pSectionIndex);
			// The texture is fetched only when an image url is configured; otherwise null is
			// passed to the button.
			if (image != null) {
				offBackgroundTexture = DataManager.instance()
						.getSettingsBitmap(image);
			}
			UpToolbarItem button = new UpToolbarItem(pContext);

			// The button's icon
			String iconUrl = Settings
					.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(
							pSectionIndex, index);
			Bitmap drawable = DataManager.instance()
					.getSettingsBitmap(iconUrl);

			// Because of the filtering above, one of the three cases always matches here; the
			// default branch would leave null.
			CommonToolbarItem.ItemType itemType = null;

			switch (currentType) {
			case COMMENT:
				itemType = CommonToolbarItem.ItemType.COMMENT;
				break;
			case FAVORITE:
				itemType = CommonToolbarItem.ItemType.FAVORITE;
				break;
			case SHARE:
				itemType = CommonToolbarItem.ItemType.SHARE;
				break;
			default:
				break;
			}

			button.initUI(pContext, pSectionIndex, offBackgroundTexture,
					offBackgroundColor, drawable, type, pListener, itemType);

			itemsList.add(button);

			itemsContainer.addView(button);

		}
	}

}
