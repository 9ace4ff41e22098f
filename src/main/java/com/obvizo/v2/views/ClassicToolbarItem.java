/*
 * An image toolbar button that inflates its layout into itself in every constructor, then builds a
 * state-dependent icon from one source bitmap in initUI. The icon uses the "on" image when
 * selected and a dimmed "off" image when disabled. In the default state it shows the "on" image,
 * or the dimmed image for FAVORITE and LIKE items. Clicks on the inner image button are reported
 * to the toolbar listener with this item as the argument. initUI relies on members inherited from
 * CommonToolbarItem, such as mImageButton, mNumBadge, setType and the icon creators.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.utils.UiUtils;

public class ClassicToolbarItem extends CommonToolbarItem {
		
	private static final String TAG = ClassicToolbarItem.class.getSimpleName();
	
	/*
	 * Constructor
	 */
	public ClassicToolbarItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to this view makes the inflated children findable by findViewById in initUI.
        LayoutInflater.from(context).inflate(ID, this, true);
	}
	public ClassicToolbarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ID, this, true);
	}
	public ClassicToolbarItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ID, this, true);
	}
	
	/*
	 * Initialization
	 */
	public void initUI(int section, Context context, Bitmap src, final AbstractToolbar.CommonToolbarListener listener, ItemType type) {
		
		//Set type
		setType(type);
		
		//Layout
		mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
		mNumBadge = (NumericBadge) findViewById(R.id.badge);
		// The badge is found in the inflated layout, so initUI only works after a constructor has
		// inflated it.
		mNumBadge.initButtonUI(NumericBadge.NumToolbarType.BADGE, Color.WHITE);
		
		//Zoom
		int padding = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_icon_padding);
		mImageButton.setPadding(0, padding, 0, padding);
		mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		//No image
		mImageButton.setBackgroundResource(0);
		
		//Icons
		BitmapDrawable bmpOn = createToolbarIconOn(src, section);
		BitmapDrawable bmpOff = createToolbarIconOff(src, section);
		StateListDrawable bmpStates = new StateListDrawable();
		// StateListDrawable picks the first matching entry, so a selected item shows the "on" icon
		// even when it is also disabled.
		bmpStates.addState(new int[] { android.R.attr.state_selected }, bmpOn);
		bmpStates.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable(this.getResources(), UiUtils.adjustOpacity(bmpOff.getBitmap(), 125)));
		
		//Favorite
		switch (type) {
			case FAVORITE:
				bmpStates.addState(new int[] {}, new BitmapDrawable(this.getResources(), UiUtils.adjustOpacity(bmpOff.getBitmap(), 125)));
				break;
			case LIKE:
				bmpStates.addState(new int[] {}, new BitmapDrawable(this.getResources(), UiUtils.adjustOpacity(bmpOff.getBitmap(), 125)));
				break;
			default:
				bmpStates.addState(new int[] {}, bmpOn);
				break;
		}
		
		//Image
		mImageButton.setImageDrawable(bmpStates);
		
		//Layout params
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		this.setLayoutParams(params);
		
		//Listener
		if(listener != null) {
			mImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener gets the item, not the inner button, so it can tell which
					// toolbar item was tapped.
					listener.notifyToolbarButtonClicked(ClassicToolbarItem.this);
				}
			});
		}
	}
	
	/*
	 * IDs
	 */
	private static final int ID = R.layout.classic_toolbar_item;
}
