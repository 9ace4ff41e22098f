/*
 * Builds a rounded navigation-bar button. A constructor inflates the badged button layout. initUI
 * then finds the image button and badge and draws a background from a shape chosen by Type, filled
 * from the texture and section colour. It layers a state-dependent icon on top, connects the click
 * listener, and sets the item's own size and right margin. Type affects only the background shape
 * and spacing, and ItemType affects only the icon fallback. initUI must follow construction
 * because it reads views from the inflated layout.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;

public class UpToolbarItem extends  CommonToolbarItem {
	@SuppressWarnings("unused")
	private static final String TAG = UpToolbarItem.class.getSimpleName();
	private static final int ID = R.layout.toolbar_up_badged_button;

	/**
	 * Shape of the button background. Each value also fixes the gap after the item: medium after
	 * ROUNDED and ROUNDED_RIGHT, small after ROUNDED_LEFT and ROUNDED_NONE.
	 */
	public enum Type {
		ROUNDED, ROUNDED_LEFT, ROUNDED_RIGHT, ROUNDED_NONE
	}

	public UpToolbarItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.toolbar_up_badged_button, this, true);
	}

	public UpToolbarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.toolbar_up_badged_button, this, true);
	}

	public UpToolbarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.toolbar_up_badged_button, this, true);
	}

	@SuppressWarnings("deprecation")
	public void initUI(Context context, int pSectionIndex, Bitmap backgroundTexture, int backgroundColor, Bitmap icon,
	        Type type, final AbstractToolbar.CommonToolbarListener listener, ItemType itemType) {
	    mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
	    mNumBadge = (NumericBadge) findViewById(R.id.badge);
	    // Unlike the swipe toolbar item, the badge here uses the BADGE style in white rather than
	    // a section colour.
	    mNumBadge.initButtonUI(NumericBadge.NumToolbarType.BADGE, Color.WHITE);
	    
		// Width, height and margins come from the application-wide resources, while the drawables
		// below are wrapped with this view's own resources.
		final Resources res = GBApplication.getAppResources();
		int resId;
		int width = res.getDimensionPixelOffset(R.dimen.navbar_button_toolbar_width);
		int height = res.getDimensionPixelOffset(R.dimen.navbar_button_height);
		int rightMargin;

		mImageButton.setPadding(0, 0, 0, 0);
		mImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		setType(itemType);

		switch (type) {
		case ROUNDED:
            resId = R.drawable.navbarbuttonrounded_retina_small;
            rightMargin = res.getDimensionPixelSize(R.dimen.navbar_button_space_medium);
			break;
		case ROUNDED_LEFT:
            resId = R.drawable.navbarbuttonroundedleft_retina;
            rightMargin = res.getDimensionPixelSize(R.dimen.navbar_button_space_small);
			break;
		case ROUNDED_RIGHT:
            resId = R.drawable.navbarbuttonroundedright_retina;
            rightMargin = res.getDimensionPixelSize(R.dimen.navbar_button_space_medium);
			break;
		// ROUNDED_NONE lands here and gets the roundednone drawable with the small spacing.
		default:
            resId = R.drawable.navbarbuttonroundednone_retina;
            rightMargin = res.getDimensionPixelSize(R.dimen.navbar_button_space_small);
			break;
		}

		// Before it is used, the background colour gets the per-section button opacity read from
		// settings.
		int addOpacity = UiUtils.addOpacity(backgroundColor, Settings.getGbsettingsSectionsNavbarButtonbackgroundopacity(pSectionIndex));

		Bitmap rawIcon = BitmapFactory.decodeResource(res, resId);
		// One base bitmap feeds all three background states, so the pressed and disabled variants
		// keep the same shape and fill.
		Bitmap bg = UiUtils.createTexturedOrColoredBitmap(rawIcon, backgroundTexture, addOpacity);

		BitmapDrawable bgNormal = new BitmapDrawable(getResources(), bg);
		BitmapDrawable bgPressed = new BitmapDrawable(getResources(), UiUtils.createPressedBitmap(bg));
		// The first matching entry is used, so pressed is checked before disabled. The empty state
		// set is the catch-all and must stay last.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, bgPressed);
		states.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable(getResources(), UiUtils.createDisabledBitmap(bg)));
		states.addState(new int[] {}, bgNormal);
		// setBackgroundDrawable is deprecated, which is why the method carries the deprecation
		// suppression.
		mImageButton.setBackgroundDrawable(states);
		
		Drawable iconSelected = createToolbarIconOn(icon, pSectionIndex);
        BitmapDrawable iconNormal = createToolbarIconOff(icon, pSectionIndex);
        StateListDrawable states1 = new StateListDrawable();
        // Selected is listed before disabled, so a button that is both selected and disabled shows
        // the selected icon.
        states1.addState(new int[] {android.R.attr.state_selected}, iconSelected);
        states1.addState(new int[] {-android.R.attr.state_enabled}, new BitmapDrawable(getResources(), UiUtils.createDisabledBitmap(iconNormal.getBitmap())));
        // When not selected, FAVORITE and LIKE fall back to the off icon at reduced opacity, so
        // their selection shows. Other types fall back to the selected icon and look the same
        // selected or not.
        switch (itemType) {
            case FAVORITE:
                states1.addState(new int[] {}, new BitmapDrawable(getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
                break;
            case LIKE:
                states1.addState(new int[] {}, new BitmapDrawable(getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
                break;
            default:
                //on and off state
                states1.addState(new int[] {}, iconSelected);
                break;
        }
		mImageButton.setImageDrawable(states1);
		
		if (listener != null) {
            mImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.notifyToolbarButtonClicked(UpToolbarItem.this);
                }
            });
        }
		
		// The params go on the item, not the inner button, so the right margin spaces this item
		// from the next one in the row. Their type is LinearLayout's, matching a LinearLayout
		// parent.
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(width, height);
		mlp.setMargins(0, 0, rightMargin, 0);

		setLayoutParams(mlp);
	}
}
