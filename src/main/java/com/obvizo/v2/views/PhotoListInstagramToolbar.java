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
 * Class where button clicks fall when a photo list section item support static
 * buttons (like instagram in the GB way).
 */
public class PhotoListInstagramToolbar extends AbstractToolbar {

	@SuppressWarnings("unused")
	private static final String TAG = PhotoListInstagramToolbar.class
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
	public PhotoListInstagramToolbar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public PhotoListInstagramToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public PhotoListInstagramToolbar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	/**
	 * Inits the toolbar buttons depending on the section configuration
	 * 
	 * @param pContext
	 * @param pSectionIndex
	 * @param pListener
	 */
	public void initUI(Context pContext, int pSectionIndex,
			AbstractToolbar.CommonToolbarListener pListener) {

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
				buttonIndexes.remove(i);
			}
		}

		for (int j = 0; j < buttonIndexes.size(); ++j) {

			int index = buttonIndexes.get(j);
			SettingsConstants.ToolbarButtonType currentType = Settings
					.getGbsettingsSectionDetailToolbarButtonType(
							pSectionIndex, index);

			// Unlike the detail toolbar, every button here uses the same Instagram item style
			// whatever its position.
			PhotoInstagramToolbarItem button = new PhotoInstagramToolbarItem(
					pContext);

			// The button's icon
			String iconUrl = Settings
					.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(
							pSectionIndex, index);
			Bitmap drawable = DataManager.instance()
					.getSettingsBitmap(iconUrl);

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

			button.initUI(pContext, pSectionIndex, drawable, pListener,
					itemType);

			itemsList.add(button);

			itemsContainer.addView(button);

		}
	}
}
