/*
 * Builds a button for the swipe toolbar from one source bitmap. A constructor inflates the item
 * layout into this view. initUI then finds the image button and numeric badge in that layout,
 * builds a state-dependent icon, sizes and places the button, and routes clicks to the toolbar
 * listener. initUI must run after construction, because the views it looks up exist only once the
 * layout is inflated.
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

public class ToolbarSwipeItem extends CommonToolbarItem {

	private static final int ID = R.layout.toolbar_android_item;

	public ToolbarSwipeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}

	public ToolbarSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}

	public ToolbarSwipeItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}

	/**
	 * Looks up child views, so it works only after a constructor has inflated the layout. Before
	 * that, findViewById returns null and the badge setup below fails. The section index picks
	 * per-section colours for the badge and for both icon variants.
	 */
	public void initUI(int sectionIndex, Context context, Bitmap icon, final AbstractToolbar.CommonToolbarListener listener, ItemType itemType) {
	    setType(itemType);

        mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
        mNumBadge = (NumericBadge) findViewById(R.id.badge);

        mNumBadge.initButtonUI(NumericBadge.NumToolbarType.SIMPLE, Settings.getGbsettingsSectionDetailToolbarIconsSelectedcolor(sectionIndex));
        
        int padding = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_icon_padding);
        mImageButton.setPadding(padding, padding, padding, padding);

        mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Resource id 0 clears the background, so only the icon drawable is drawn.
        mImageButton.setBackgroundResource(0);

        BitmapDrawable iconSelected = createToolbarIconOn(icon, sectionIndex);
        BitmapDrawable iconNormal = createToolbarIconOff(icon, sectionIndex);
        // A StateListDrawable uses the first entry whose states all match, so order matters.
        // Selected wins over disabled. The empty set matches anything, so it must come last as the
        // fallback.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_selected}, iconSelected);
        states.addState(new int[] {-android.R.attr.state_enabled}, new BitmapDrawable(getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
        // The fallback sets the look of an enabled, unselected button. FAVORITE and LIKE show the
        // off icon at the same 125 opacity as the disabled state, so selecting them changes the
        // icon. Every other type falls back to the selected icon and looks the same either way.
        switch (itemType) {
            case FAVORITE:
                states.addState(new int[] {}, new BitmapDrawable(getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
                break;
            case LIKE:
                states.addState(new int[] {}, new BitmapDrawable(getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
                break;
            default:
                //on and off state
                states.addState(new int[] {}, iconSelected);
                break;
        }
        mImageButton.setImageDrawable(states);
        
        int iconSize = getResources().getDimensionPixelSize(R.dimen.article_detail_toolbar_swipe_icon_size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // FONT_MINUS and FONT_PLUS get no top margin. Every other type is pushed down by the swipe
        // icon margin.
        if (itemType != ItemType.FONT_MINUS && itemType != ItemType.FONT_PLUS) params.topMargin = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_swipe_icon_margin_top);
        mImageButton.setLayoutParams(params);
        
        // With a null listener the button gets no click handler. The listener receives this item
        // rather than the clicked ImageButton.
        if (listener != null) {
		    mImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.notifyToolbarButtonClicked(ToolbarSwipeItem.this);
                }
            });
		}
	}
}
