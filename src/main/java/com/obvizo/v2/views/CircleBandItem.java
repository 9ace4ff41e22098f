/*
 * A one-line text button whose width fits its title and whose background and text color follow its
 * selected state. Call initUI after construction: it stores the two backgrounds, sets the text
 * colors, styling and padding, then sizes the button to the measured title width plus padding, but
 * never below a minimum width. onDraw then picks the selected or normal background on every draw.
 */
package com.obvizo.v2.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvizo.v2.R;

public class CircleBandItem extends Button {
	
	private static final String TAG = CircleBandItem.class.getSimpleName();
	
	//Attributes
	public StateListDrawable states;
	private Drawable backgroundOn, backgroundOff;
	
	@SuppressLint("NewApi")
	public CircleBandItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	}
	public CircleBandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	public CircleBandItem(Context context) {
        super(context);
	}
	
	/*
	 * Initialization
	 */
	public void initUI(int section, int subsection, String title, Drawable bgSelected, Drawable bgNormal, int fontColorSelected, int fontColorNormal, int fontSize, Typeface fontTypeface) {
		
		//region - Init
		
		//Background
		backgroundOn = bgSelected;
		backgroundOff = bgNormal;
			
		//State colors
		int[] mPressed = { android.R.attr.state_pressed };
		int[] mSelected = { android.R.attr.state_selected };
		int[] mDefault = {};
	
		// ColorStateList uses the first entry that matches, so the empty default set must come
		// last or it would match every state.
		int[][] states = new int[][]{mPressed,mSelected,mDefault};
		
		//Colors (0, 1, 2)
	    int[] colors = new int[]{fontColorSelected, fontColorSelected, fontColorNormal};
	    
	    //Set state colors
	    ColorStateList csl = new ColorStateList(states, colors);
	    this.setTextColor(csl);
		
		//Set text and typeface
		this.setText(title);
		this.setTypeface(fontTypeface);
		this.setTextSize(fontSize);
		// A single line keeps the rendered text width equal to the width measured below.
		this.setLines(1);
		
		//Padding
		Resources res = this.getResources();
		int pad = res.getDimensionPixelSize(R.dimen.common_padding);
		this.setPadding(pad, pad, pad, pad);
		
		//Compute size
		int minWidth = res.getDimensionPixelSize(R.dimen.circlebanditem_minwidth);
		Paint textPaint = this.getPaint();
		// Measuring uses the paint after the typeface and size are applied, so the width reflects
		// the final font.
		float textWidth = textPaint.measureText(title);
		int size = (int)(textWidth + pad*2);
		// Example: a title measuring 80 px with a pad of 10 gives 100; with a minimum of 120 the
		// width becomes 120.
		size = size > minWidth ? size : minWidth;
		
		//Layout params
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT);
		// Height matches the parent, and the params type assumes the parent is a LinearLayout.
		this.setLayoutParams(params);
		
		//endregion
	}
	
	/*
	 * UI Interaction
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//Change background
		setBackgroundDrawable(isSelected() ? backgroundOn : backgroundOff);
		// Before initUI both background fields are null, so no background is set; afterwards the
		// selected flag is read again on every draw.
		super.onDraw(canvas);
	}
	
}
