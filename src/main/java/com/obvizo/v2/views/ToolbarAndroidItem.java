/*
 * Toolbar button for a section's detail screen. initUI turns one icon bitmap into a state list
 * with selected, disabled and default looks, sizes and places the button from dimension resources,
 * and forwards clicks to a listener. The mImageButton and mNumBadge fields and the setType call
 * come from CommonToolbarItem, and initUI fills or calls them. The constructors only inflate the
 * layout, so all other setup waits for initUI. The badge and both icon variants take their colors
 * from the given section's settings.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;

public class ToolbarAndroidItem extends CommonToolbarItem {

	private static final int ID = R.layout.toolbar_android_item;
	
	public ToolbarAndroidItem (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	public ToolbarAndroidItem (Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	public ToolbarAndroidItem (Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	
	/**
	 * ------------------------------------------------------------------------
	 * 						INIT UI METHODS
	 * ------------------------------------------------------------------------
	 */
	
	public void initUI(int sectionIndex, Context context, Bitmap icon, AbstractToolbar.CommonToolbarListener listener, ItemType type) {
		// Store the type
		setType(type);
		
		// Retrieve views
		mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
		// The badge uses the section's selected icon color in the simple style.
		mNumBadge = (NumericBadge) findViewById(R.id.badge);
		
		// Configure the badge
		mNumBadge.initButtonUI(NumericBadge.NumToolbarType.SIMPLE, 
				Settings.getGbsettingsSectionDetailToolbarIconsSelectedcolor(sectionIndex));
		
		// Retrieve the bitmaps and configure the button
		int padding = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_icon_padding);
		mImageButton.setPadding(padding, padding, padding, padding);
		mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Resource 0 removes the button's background, so only the icon and its padding are drawn.
		mImageButton.setBackgroundResource(0);
		
		
		// Both variants are made from the same icon for the same section; the normal one is dimmed
		// below for the disabled and some default states.
		BitmapDrawable iconSelected = createToolbarIconOn(icon, sectionIndex);
		BitmapDrawable iconNormal = createToolbarIconOff(icon, sectionIndex);

		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state that matches, in the order added, so a button
		// that is both selected and disabled shows the selected icon, and the empty default state
		// must be added last.
		states.addState(new int[] { android.R.attr.state_selected },
				iconSelected);

		// If not available, the icon's opacity is diminished
		states.addState(new int[] { -android.R.attr.state_enabled },
				new BitmapDrawable(getResources(), 
						UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
		
		// Default state: like and favorite icons are dimmed,
		// the other icons use the selected icon
		switch (type) {
		// LIKE and FAVORITE use the dimmed normal icon when not selected, so they look the same as
		// a disabled button until they are selected.
		case LIKE:
			states.addState(new int[] {},
					new BitmapDrawable(getResources(), 
							UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
			break;

		case FAVORITE:
			states.addState(new int[] {},
					new BitmapDrawable(getResources(), 
							UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
			break;

		default:
			// All other types show the selected icon in every state except disabled.
			states.addState(new int[] { }, iconSelected);
			break;
		}

		mImageButton.setImageDrawable(states);
		
		// Read the icon size from the resources
		int iconSize = getResources().getDimensionPixelSize(R.dimen.article_detail_toolbar_android_icon_size);
						
		// Handle the layout params now that the proper size is computed
		FrameLayout.LayoutParams params = 
			new FrameLayout.LayoutParams(iconSize, iconSize);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		// The font size buttons get no top margin and keep only the horizontal centering.
		if (type != ItemType.FONT_MINUS
				&& type != ItemType.FONT_PLUS) {
			int topMargin = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_android_icon_margin_top);
			params.topMargin = topMargin;			
		}
		
		mImageButton.setLayoutParams(params);
		
		// Link the listener to this action
		if (listener != null) {
			mImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.notifyToolbarButtonClicked(ToolbarAndroidItem.this);
				}
			});
		}
	}
}
