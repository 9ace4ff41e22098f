/*
 * Builds the swipe-style article-detail toolbar for one section. The constructor inflates the
 * layout, and initUI paints the whole view white, sets the section's background on an image view
 * and turns every enabled button index into a ToolbarSwipeItem. Each item goes into itemsList,
 * which the base-class helpers search, and into the items container, both in configuration order,
 * with no cap on the number of entries. initUI must run before the inherited helpers see any
 * items, and each call appends new items without clearing earlier ones.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.sharing.PocketSharer;
import com.obvizo.v2.utils.GBLog;

import java.util.List;

public class ArticleDetailToolbarSwipe extends AbstractToolbar {

	private static final int ID = R.layout.article_detail_toolbar_swipe;
	private static final String TAG = ArticleDetailToolbarSwipe.class.getSimpleName();

	private ImageView background;
	private ViewGroup itemsContainer;

	public ArticleDetailToolbarSwipe(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public ArticleDetailToolbarSwipe(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public ArticleDetailToolbarSwipe(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	/**
	 * The listener is stored for the base class and also passed to every item, so item clicks
	 * reach it directly.
	 */
	public void initUI(Context pContext, int pSectionIndex, CommonToolbarListener pListener) {

		mListener = pListener;

		// This paints the toolbar view's own background. The child views, including the background
		// image view, draw above it.
		setBackgroundColor(Color.WHITE);

		background = (ImageView) findViewById(R.id.toolbar_background_swipe);
		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items_swipe);
		// Unlike the other two toolbars, the configured opacity is not applied here. The raw color
		// goes with the image URL into the drawable.
		final int backgroundColor = Settings.getGbsettingsSectionDetailToolbarBackgroundcolor(pSectionIndex);
		final Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(pSectionIndex), backgroundColor);
		background.setImageDrawable(backgroundDrawable);
		// All enabled indexes are used. A FONTSIZE entry adds two items to itemsList, so the item
		// count can exceed the index count.
		final List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionIndex);

		for(int i : indexes){
			// i picks which settings button's type and icon URLs are read. It is not a position in
			// itemsList.
			final SettingsConstants.ToolbarButtonType buttonType = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, i);
			switch (buttonType) {
			case FAVORITE:
				final String iconFavUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
				final Bitmap favIcon = DataManager.instance().getSettingsBitmap(iconFavUrl);

				final ToolbarSwipeItem favItem = new ToolbarSwipeItem(pContext);
				favItem.initUI(pSectionIndex, pContext, favIcon, pListener, CommonToolbarItem.ItemType.FAVORITE);
				itemsList.add(favItem);
				itemsContainer.addView(favItem);
				break;
			case FONTSIZE:
				LinearLayout ll = new LinearLayout(pContext);
				// Minus and plus are stacked vertically and centered in a full-width wrapper whose
				// top margin comes from a swipe-specific dimension, so the pair takes one slot.
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_swipe_icon_margin_top);
				ll.setLayoutParams(params);

				final String iconMinusUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionIndex, i);
				final Bitmap minusIcon = DataManager.instance().getSettingsBitmap(iconMinusUrl);

				//Minus
				final ToolbarSwipeItem minusItem = new ToolbarSwipeItem(pContext);
				minusItem.initUI(pSectionIndex, pContext, minusIcon, pListener, CommonToolbarItem.ItemType.FONT_MINUS);
				itemsList.add(minusItem);
				ll.addView(minusItem);

				//Plus
				final String iconPlusUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionIndex, i);
				final Bitmap plusIcon = DataManager.instance().getSettingsBitmap(iconPlusUrl);

				final ToolbarSwipeItem plusItem = new ToolbarSwipeItem(pContext);
				plusItem.initUI(pSectionIndex, pContext, plusIcon, pListener, CommonToolbarItem.ItemType.FONT_PLUS);
				itemsList.add(plusItem);
				ll.addView(plusItem);

				itemsContainer.addView(ll);

				break;
			case SHARE:
				final String iconShareUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
				final Bitmap shareIcon = DataManager.instance().getSettingsBitmap(iconShareUrl);

				final ToolbarSwipeItem shareItem = new ToolbarSwipeItem(pContext);
				shareItem.initUI(pSectionIndex, pContext, shareIcon, pListener, CommonToolbarItem.ItemType.SHARE);
				itemsList.add(shareItem);
				itemsContainer.addView(shareItem);
				break;
			case COMMENT:
				final String iconCommentUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
				final Bitmap commentIcon = DataManager.instance().getSettingsBitmap(iconCommentUrl);

				final ToolbarSwipeItem commentItem = new ToolbarSwipeItem(pContext);
				commentItem.initUI(pSectionIndex, pContext, commentIcon, pListener, CommonToolbarItem.ItemType.COMMENT);
				itemsList.add(commentItem);
				itemsContainer.addView(commentItem);
				break;
			// UNKNOWN entries, like unmanaged types in default, are logged and skipped without
			// creating an item.
			case UNKNOWN:
				GBLog.w(TAG,"Toolbar button type unknown");
				break;
				// Facebook like button
			case LIKE:
				// The like item is added only when the app id string resource is non-empty.
				// Otherwise isLikeButtonVisible returns false here.
				if (GBApplication.getAppResources().getString(R.string.app_id_facebook).length() != 0){

					final String iconLikeUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
					final Bitmap likeIcon = DataManager.instance().getSettingsBitmap(iconLikeUrl);

					final ToolbarSwipeItem likeItem = new ToolbarSwipeItem(pContext);
					likeItem.initUI(pSectionIndex, pContext, likeIcon, pListener, CommonToolbarItem.ItemType.LIKE);
					itemsList.add(likeItem);
					itemsContainer.addView(likeItem);
				}
				break;
				case POCKET:
					// The POCKET item is added only when PocketSharer has a consumer key. Its icon
					// uses the same single-icon getter as share and comment.
					if (PocketSharer.getInstance().getPocketConsumerKey() != null){

						final String iconLikeUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
						final Bitmap likeIcon = DataManager.instance().getSettingsBitmap(iconLikeUrl);

						final ToolbarSwipeItem pocketItem = new ToolbarSwipeItem(pContext);
						pocketItem.initUI(pSectionIndex, pContext, likeIcon, pListener, CommonToolbarItem.ItemType.POCKET);
						itemsList.add(pocketItem);
						itemsContainer.addView(pocketItem);
					}
					break;

			default:
				GBLog.w(TAG,"Toolbar button type not managed");
				break;
			}
		}

	}
}
