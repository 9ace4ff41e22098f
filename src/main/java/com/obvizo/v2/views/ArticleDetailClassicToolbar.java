/*
 * Builds the classic article-detail toolbar for one section. The constructor inflates the layout,
 * and initUI then reads the section's settings to set the background image view and turn each
 * enabled button index into a ClassicToolbarItem. Each item goes into itemsList, which the
 * base-class helpers search, and into the items container, both in configuration order. Only the
 * first four configured entries are used. initUI must run before the inherited helpers have
 * anything to act on, and each call appends new items without clearing earlier ones.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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
import com.obvizo.v2.utils.UiUtils;

import java.util.List;

public class ArticleDetailClassicToolbar extends  AbstractToolbar {

	private static final int ID = R.layout.article_detail_toolbar;
	private static final String TAG = ArticleDetailClassicToolbar.class.getSimpleName();

	/**
	 * This cap counts configured entries, not views. A FONTSIZE entry counts as one even though it
	 * creates two items.
	 */
	private static final int MAX_ITEMS_IN_TOOLBAR = 4;

	private ImageView background;
	private ViewGroup itemsContainer;

	public ArticleDetailClassicToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public ArticleDetailClassicToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	public ArticleDetailClassicToolbar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}

	/**
	 * The listener is stored for the base class and also passed to every item, so item clicks
	 * reach it directly.
	 */
	@SuppressWarnings("deprecation")
	public void initUI(Context pContext, int pSectionIndex, CommonToolbarListener pListener) {

		mListener = pListener;

		background = (ImageView) findViewById(R.id.toolbar_background);
		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);

		int backgroundColor = Settings.getGbsettingsSectionDetailToolbarBackgroundcolor(pSectionIndex);
		// The configured opacity is folded into the color before the color is passed, with the
		// image URL, to build the background drawable.
		backgroundColor = UiUtils.addOpacity(backgroundColor, Settings.getGbsettingsSectionDetailToolbarOpacity(pSectionIndex));
		final Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(pSectionIndex), backgroundColor);
		background.setImageDrawable(backgroundDrawable);

		final List<Integer> indexes = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionIndex);

		// Remove in list the indexes that exceed max capacity of toolbar
		while (indexes.size() > MAX_ITEMS_IN_TOOLBAR)
				indexes.remove(indexes.size() - 1);

		// i is a settings button index, not a position in itemsList. It selects which button's
		// type and icon URLs are read.
		for(int i : indexes){
			final SettingsConstants.ToolbarButtonType buttonType = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, i);
			switch (buttonType) {
			case FAVORITE:
				final String iconFavUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
				final Bitmap favIcon = DataManager.instance().getSettingsBitmap(iconFavUrl);

				final ClassicToolbarItem favItem = new ClassicToolbarItem(pContext);
				favItem.initUI(pSectionIndex, pContext, favIcon, pListener, CommonToolbarItem.ItemType.FAVORITE);
				itemsList.add(favItem);
				itemsContainer.addView(favItem);
				break;
			case FONTSIZE:
				LinearLayout ll = new LinearLayout(pContext);
				// The minus and plus items share one LinearLayout with weight 1, so the pair fills
				// a single slot in the container, with minus first.
				ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
				final String iconMinusUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionIndex, i);
				final Bitmap minusIcon = DataManager.instance().getSettingsBitmap(iconMinusUrl);

				//Minus
				final ClassicToolbarItem minusItem = new ClassicToolbarItem(pContext);
				minusItem.initUI(pSectionIndex, pContext, minusIcon, pListener, CommonToolbarItem.ItemType.FONT_MINUS);
				itemsList.add(minusItem);
				ll.addView(minusItem);

				//Plus
				final String iconPlusUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionIndex, i);
				final Bitmap plusIcon = DataManager.instance().getSettingsBitmap(iconPlusUrl);

				final ClassicToolbarItem plusItem = new ClassicToolbarItem(pContext);
				plusItem.initUI(pSectionIndex, pContext, plusIcon, pListener, CommonToolbarItem.ItemType.FONT_PLUS);
				itemsList.add(plusItem);
				ll.addView(plusItem);

				itemsContainer.addView(ll);
				break;
			case SHARE:
				final String iconShareUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
				final Bitmap shareIcon = DataManager.instance().getSettingsBitmap(iconShareUrl);

				final ClassicToolbarItem shareItem = new ClassicToolbarItem(pContext);
				shareItem.initUI(pSectionIndex, pContext, shareIcon, pListener, CommonToolbarItem.ItemType.SHARE);
				itemsList.add(shareItem);
				itemsContainer.addView(shareItem);
				break;
			case COMMENT:
				final String iconCommentUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
				final Bitmap commentIcon = DataManager.instance().getSettingsBitmap(iconCommentUrl);

				final ClassicToolbarItem commentItem = new ClassicToolbarItem(pContext);
				commentItem.initUI(pSectionIndex, pContext, commentIcon, pListener, CommonToolbarItem.ItemType.COMMENT);
				itemsList.add(commentItem);
				itemsContainer.addView(commentItem);
				break;
			// UNKNOWN entries, like unmanaged types in default, are only logged, so no item exists
			// for them.
			case UNKNOWN:
				GBLog.w(TAG,"Toolbar button type unknown");
				break;
				// Facebook like button
			case LIKE:
				// The like item is created only when the app id string resource is non-empty.
				// Otherwise the entry adds nothing and isLikeButtonVisible stays false.
				if (GBApplication.getAppResources().getString(R.string.app_id_facebook).length() != 0){

					final String iconLikeUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
					final Bitmap likeIcon = DataManager.instance().getSettingsBitmap(iconLikeUrl);

					final ClassicToolbarItem likeItem = new ClassicToolbarItem(pContext);
					likeItem.initUI(pSectionIndex, pContext, likeIcon, pListener, CommonToolbarItem.ItemType.LIKE);
					itemsList.add(likeItem);
					itemsContainer.addView(likeItem);
				}
				break;
				case POCKET:
					// The POCKET item is created only when PocketSharer has a consumer key. Its
					// icon is read with the same single-icon getter that share and comment use.
					if (PocketSharer.getInstance().getPocketConsumerKey() != null){

						final String iconLikeUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, i);
						final Bitmap likeIcon = DataManager.instance().getSettingsBitmap(iconLikeUrl);

						final ClassicToolbarItem pocketItem = new ClassicToolbarItem(pContext);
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
