/*
 * Builds the top toolbar of an article detail screen from per-section settings, as a row of
 * rounded button items inside the inflated layout's items container. Each constructor only
 * inflates the layout into this view. initUI must then be called once: it reads the enabled button
 * list, picks each button's corner shape from its neighbours, and adds the items to both the
 * container and the inherited itemsList. Icons and backgrounds are bitmaps fetched from
 * DataManager, and each item gets the listener passed to initUI.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.ToolbarButtonType;
import com.obvizo.v2.data.sharing.PocketSharer;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CommonToolbarItem.ItemType;

import java.util.List;

public class ArticleDetailToolbarUp extends AbstractToolbar {

	/** Tag for the logs */
	private static final String TAG					= ArticleDetailToolbarUp.class.getSimpleName();
	
	/** View Id in order to inflate the view **/
	private static final int ID = R.layout.article_detail_toolbar_up;
	
	/**
	 * Caps how many configured entries are read from settings, not how many views are added: a
	 * font size entry adds two items and up to two separators.
	 */
	private static final int MAX_ITEMS_IN_TOOLBAR = 5;
	
	

	/** Container for all the toolbar's items */
	private ViewGroup								itemsContainer;


	/**
	 * Instantiates a new article toolbar up.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public ArticleDetailToolbarUp(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Attaches the layout's children directly to this view, so findViewById in initUI can
		// reach the items container.
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
	}

	/**
	 * Instantiates a new article toolbar up.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ArticleDetailToolbarUp(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
	}

	/**
	 * Instantiates a new article toolbar up.
	 *
	 * @param context
	 *            the context
	 */
	public ArticleDetailToolbarUp(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar_up, this, true);
	}

	
	

	
	/**
	 * Initialize UI.
	 * 
	 * @param pContext
	 *            Activity's context
	 * @param pSectionIndex
	 *            Section index in settings
	 */
	public void initUI(Context pContext, int pSectionIndex, CommonToolbarListener pListener) {
		int vIconOffTextureColor;
		Bitmap vIconOffTextureBitmap;
		boolean vIsFlatUpStyle;

		// Layout
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);

		// Kept in the inherited field as well as handed to each item below.
		mListener = pListener;
		
		// Items container
		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);
		
		// Settings indexes of the enabled buttons, in the order they are laid out; each value is
		// an index into the section's button settings, not a position in the toolbar.
		List<Integer> buttons = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionIndex);
		
		// Only the first five enabled entries are shown. The shape logic below compares j with the
		// full list size, so with more than five entries the fifth shown button takes a middle
		// shape rather than a last-button shape.
		for(int j=0; j< buttons.size() && j<MAX_ITEMS_IN_TOOLBAR; j++) {
			
			int index = buttons.get(j);
			// Neighbour types fall back to UNKNOWN at either end of the list, so the shape checks
			// treat a missing neighbour like any button that is not font size.
			ToolbarButtonType prevButton = j-1 >=0 && j-1 < buttons.size() ? Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, buttons.get(j-1)) : ToolbarButtonType.UNKNOWN;
			ToolbarButtonType currentButton = Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, index);
			ToolbarButtonType nextButton = j+1 >=0 && j+1 < buttons.size() ? Settings.getGbsettingsSectionDetailToolbarButtonType(pSectionIndex, buttons.get(j+1)) : ToolbarButtonType.UNKNOWN;

			
			UpToolbarItem.Type type;
			// The font size entry draws its own pair, a left-rounded minus and a right-rounded
			// plus, so a button beside it closes its rounded edge on that side. With SHARE,
			// FONTSIZE, LIKE: SHARE is first with font size next, giving ROUNDED; LIKE is last
			// with font size before, giving ROUNDED. With SHARE, COMMENT, LIKE the shapes are
			// ROUNDED_LEFT, ROUNDED_NONE, ROUNDED_RIGHT.
			if (buttons.size() == 1) type = UpToolbarItem.Type.ROUNDED;
			else if (j == 0) {
				if (nextButton == ToolbarButtonType.FONTSIZE) type = UpToolbarItem.Type.ROUNDED;
				else type = UpToolbarItem.Type.ROUNDED_LEFT;
			}
			else if (j == buttons.size()-1) {
				if (prevButton == ToolbarButtonType.FONTSIZE) type = UpToolbarItem.Type.ROUNDED;
				else type = UpToolbarItem.Type.ROUNDED_RIGHT;
			}
			else {
				if (prevButton == ToolbarButtonType.FONTSIZE) type = UpToolbarItem.Type.ROUNDED_LEFT;
				else if (nextButton == ToolbarButtonType.FONTSIZE) type = UpToolbarItem.Type.ROUNDED_RIGHT;
				else type = UpToolbarItem.Type.ROUNDED_NONE;
			}
			
			// Common background
			vIconOffTextureColor = Settings.getGbsettingsSectionDetailToolbarIconsNormalbackgroundcolor(pSectionIndex);
			vIconOffTextureBitmap = null;
			String url = Settings.getGbsettingsSectionDetailToolbarIconsNormalbackgroundimageImageurl(pSectionIndex);
			if (url != null) vIconOffTextureBitmap = DataManager.instance().getSettingsBitmap(url);
			// Flat style means a background colour of 0 and no background bitmap. Only in that
			// style does the font size case add separators, drawn with the normal texture or
			// colour.
			vIsFlatUpStyle = vIconOffTextureColor == 0 && vIconOffTextureBitmap == null;	
			
			switch (currentButton) {
			
				case SHARE:
					// ------------------------
					// SHARE ITEM
					// ------------------------
					UpToolbarItem share = new UpToolbarItem(pContext);
					String articleShareIcon = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index );
					Bitmap articleShareBitmap = DataManager.instance().getSettingsBitmap(articleShareIcon);
					share.initUI(pContext, pSectionIndex, vIconOffTextureBitmap, vIconOffTextureColor, articleShareBitmap, type, pListener, ItemType.SHARE);
					itemsList.add(share);
					itemsContainer.addView(share);
					break;
					
				case LIKE:
					// The like button is added only when the app_id_facebook string resource is
					// non-empty. When it is skipped, its neighbours keep the shapes already chosen
					// as if it were present.
					if (GBApplication.getAppResources().getString(R.string.app_id_facebook).length() != 0) {
						UpToolbarItem like = new UpToolbarItem(pContext);
						String articleLikeIcon = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index );
						Bitmap articleLikeBitmap = DataManager.instance().getSettingsBitmap(articleLikeIcon);
						like.initUI(pContext, pSectionIndex, vIconOffTextureBitmap, vIconOffTextureColor, articleLikeBitmap, type, pListener, ItemType.LIKE);
						itemsList.add(like);
						itemsContainer.addView(like);
					}
					break;
					
				case FAVORITE:
					// ------------------------
					// FAVORITE ITEM
					// ------------------------
					UpToolbarItem favorite = new UpToolbarItem(pContext);
					String iconFavUpImageUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index);
					Bitmap iconFavUpBitmap = DataManager.instance().getSettingsBitmap(iconFavUpImageUrl);
					favorite.initUI(pContext, pSectionIndex, vIconOffTextureBitmap, vIconOffTextureColor, iconFavUpBitmap, type, pListener, ItemType.FAVORITE);
					itemsList.add(favorite);
					itemsContainer.addView(favorite);
					break;
				
				case COMMENT:
					// ------------------------
					// COMMENT ITEM
					// ------------------------
					UpToolbarItem comment = new UpToolbarItem(pContext);
					String articleCommentIcon = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index );
					Bitmap articleCommentBitmap = DataManager.instance().getSettingsBitmap(articleCommentIcon);
					comment.initUI(pContext, pSectionIndex, vIconOffTextureBitmap, vIconOffTextureColor, articleCommentBitmap, type, pListener, ItemType.COMMENT);
					itemsList.add(comment);
					itemsContainer.addView(comment);
					break;
				
				case FONTSIZE:
					// ------------------------
					// FONT SIZE ITEMS
					// ------------------------
					Bitmap separatorBitmap = null;
					int separatorColor = Color.WHITE;
					if (vIsFlatUpStyle) {
						String separatorFontUrl = Settings.getGbsettingsSectionDetailToolbarIconsNormaltextureImageurl(pSectionIndex);
						if (separatorFontUrl != null) separatorBitmap = DataManager.instance().getSettingsBitmap(separatorFontUrl);
						separatorColor = Settings.getGbsettingsSectionDetailToolbarIconsNormalcolor(pSectionIndex);
					}
					
					// A leading separator is added only in flat style and only when this font size
					// entry is not the first enabled index. The comparison is between settings
					// index values.
					if (index != buttons.get(0) && vIsFlatUpStyle) {
						View sep1 = new View(pContext);
						// Applying COMPLEX_UNIT_PX returns the value unchanged, so the separator
						// is one pixel wide and as tall as the container.
						sep1.setLayoutParams(new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(
			                        TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics()),LayoutParams.MATCH_PARENT));
						
						if (separatorBitmap != null) {
							sep1.setBackgroundDrawable(new BitmapDrawable(separatorBitmap));
						}
						else {
							sep1.setBackgroundColor(separatorColor);
						}
						// An alpha of 75 out of 255 leaves the line mostly transparent.
						// getBackground is non-null here because one of the two branches above
						// always sets a background.
						sep1.getBackground().setAlpha(75);
						itemsContainer.addView(sep1);
					}
					
					UpToolbarItem minus = new UpToolbarItem(pContext);
					String articleMinusIcon = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionIndex, index );
					Bitmap articleMinusBitmap = DataManager.instance().getSettingsBitmap(articleMinusIcon);
					// Minus and plus always use fixed left and right shapes and ignore the type
					// computed above, so the pair reads as one rounded group.
					minus.initUI(pContext, pSectionIndex, vIconOffTextureBitmap, vIconOffTextureColor, articleMinusBitmap, UpToolbarItem.Type.ROUNDED_LEFT, pListener, ItemType.FONT_MINUS);
					itemsList.add(minus);
					itemsContainer.addView(minus);
					
					UpToolbarItem plus = new UpToolbarItem(pContext);
					String articlePlusIcon = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionIndex, index );
					Bitmap articlePlusBitmap = DataManager.instance().getSettingsBitmap(articlePlusIcon);
					plus.initUI(pContext, pSectionIndex, vIconOffTextureBitmap, vIconOffTextureColor, articlePlusBitmap, UpToolbarItem.Type.ROUNDED_RIGHT, pListener, ItemType.FONT_PLUS);
					itemsList.add(plus);
					itemsContainer.addView(plus);
					
					// The trailing separator checks against the last index of the full list, not
					// the last shown entry.
					if (index != buttons.get(buttons.size()-1) && vIsFlatUpStyle) {
						View sep2 = new View(pContext);
						sep2.setLayoutParams(new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(
			                        TypedValue.COMPLEX_UNIT_PX, 1, getResources().getDisplayMetrics()),LayoutParams.MATCH_PARENT));
						
						if (separatorBitmap != null) {
							sep2.setBackgroundDrawable(new BitmapDrawable(separatorBitmap));
						}
						else {
							sep2.setBackgroundColor(separatorColor);
						}
						sep2.getBackground().setAlpha(75);
						itemsContainer.addView(sep2);
					}
					
					break;

				case POCKET:
					// ------------------------
					// ACTION POUR POCKET
					// ------------------------
					if(PocketSharer.getInstance().getPocketConsumerKey() != null) {
						String articlePocketIcon = Settings.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionIndex, index );
						Bitmap articlePocketBitmap = DataManager.instance().getSettingsBitmap(articlePocketIcon);
						UpToolbarItem buttonPocket = new UpToolbarItem(pContext);
						buttonPocket.initUI(pContext, pSectionIndex, vIconOffTextureBitmap, vIconOffTextureColor, articlePocketBitmap, type, pListener, ItemType.POCKET);
						itemsList.add(buttonPocket);
						itemsContainer.addView(buttonPocket);
					}
					break;
					
				case UNKNOWN:
		    		// Unknown and unhandled types add no view, yet their neighbours were shaped as
		    		// if a button stood here.
		    		GBLog.w(TAG, "Toolbar button type unknown");
					break;
					
				default:
					GBLog.w(TAG, "Toolbar button type not managed");
					break;
			}
		}
	}

}
