/*
 * One tab view made of a background image, an icon, a title and a separator, with two looks, on
 * and off. initUI stores both sets of drawables and colors, looks up the child views and starts
 * the tab in the off look; setStillSelected then swaps between the two looks. initUI must run
 * before setStillSelected, because that method uses both the stored values and the child views.
 * The tab bar calls setStillSelected on every item after a click so that only the clicked one
 * shows as on.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;

public class TabbarRootMenuItem extends RelativeLayout {

	private static final String TAG = TabbarRootMenuItem.class.getSimpleName();
	private static final int ID = R.layout.tabbar_root_menu_item;
	
	private ImageView mBackground;
	private ImageView mIcon;
	private TextView mTitle;
	private View mSeparator;
	
	/**
	 * Set once by initUI and read on every state change; changing them later has no effect until
	 * setStillSelected runs again.
	 */
	private int mOnTextColor;
	private int mOffTextColor;
	private Drawable mOffIcon;
	private Drawable mOnIcon;
	private Drawable mOffBackground;
	private Drawable mOnBackground;
	
	
	public TabbarRootMenuItem (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	public TabbarRootMenuItem (Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	public TabbarRootMenuItem (Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
  	}

	
	/**
	 * ------------------------------------------------------------------------
	 * 						INIT UI METHODS
	 * ------------------------------------------------------------------------
	 */
	
	public void initUI(Context context, String title, int offTextColor, int onTextColor, 
			Drawable offIcon, Drawable onIcon, Drawable offBackground, Drawable onBackground, 
			int separatorColor, boolean showSeparator) {
		
		// Store values
		mOffTextColor = offTextColor;
		mOnTextColor = onTextColor;
		mOffIcon = offIcon;
		mOnIcon = onIcon;
		mOffBackground = offBackground;
		mOnBackground = onBackground;
		
		// Retrieve views
		mBackground = (ImageView) findViewById(R.id.background);
		mIcon = (ImageView) findViewById(R.id.icon);
		mTitle = (TextView) findViewById(R.id.title);
		mSeparator = findViewById(R.id.tabbar_separator);
		
		// Style adjustments
		mTitle.setTextSize(12.0F);
		mTitle.setTypeface(DataManager.instance().getTypeface(Settings.getDefaultfontUrl()));
		
		// Text adjustments
		mTitle.setText(title);
		
		// Separator adjustments
		mSeparator.setBackgroundColor(separatorColor);
		// INVISIBLE, not GONE, so a hidden separator still takes up its space and every tab keeps
		// the same layout.
		if (!showSeparator) {
			mSeparator.setVisibility(View.INVISIBLE);
		}
		
		// Default state
		setStillSelected(false);
	}
	
	/**
	 * ------------------------------------------------------------------------
	 * 						STATE SELECTION HANDLER
	 * ------------------------------------------------------------------------
	 */
	

	public void setStillSelected(boolean isSelected) {
		// Both branches set FIT_XY, so either background is stretched to fill the whole item
		// whatever its own proportions.
		if (isSelected) {
			// Update the icon and text
			mIcon.setImageDrawable(mOnIcon);
			mTitle.setTextColor(mOnTextColor);
			
			// Update the backgrounds 
			mBackground.setImageDrawable(mOnBackground);
			mBackground.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		else {
			// Update the icon and text
			mIcon.setImageDrawable(mOffIcon);
			mTitle.setTextColor(mOffTextColor);
			
			// Update the backgrounds 
			mBackground.setImageDrawable(mOffBackground);
			mBackground.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
