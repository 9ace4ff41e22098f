package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.obvizo.v2.R;

/**
 * Custom view made for displaying a number, either inline or as a badge
 */
public class NumericBadge extends TextView {

	// Type for defining if the badge will be displayed as small badge pinned on
	// its parent or displayed "inline"
	public enum NumToolbarType {

		SIMPLE,
		BADGE
	};

	// The type currently set
	NumToolbarType mType = NumToolbarType.SIMPLE;

	/**
	 * Required constructors
	 * 
	 * @param context
	 */
	public NumericBadge(Context context) {
		super(context);
		// Hidden until setNumber receives a positive value.
		setVisibility(View.GONE);
	}

	public NumericBadge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setVisibility(View.GONE);
	}

	public NumericBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	/**
	 * Inits the toolbar and the text
	 * 
	 * @param numType
	 *            The current NumToolbarType type
	 * @param textColor
	 *            The color of the text
	 */
	public void initButtonUI(NumToolbarType numType, int textColor) {
		mType = numType;
		setTextColor(textColor);
		// Only BADGE changes the background; SIMPLE keeps whatever background the view already
		// has.
		switch (numType) {
		case BADGE:
			setBackgroundResource(R.drawable.badge_shape);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * Updates the displayed number, hidden when not positive
	 * 
	 * @param number
	 *            The number to display
	 */
	public void setNumber(int number) {
		// Zero and negative numbers hide the view rather than showing them.
		if (number > 0) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.badge_text_size));

			int padding = getResources().getDimensionPixelOffset(
					R.dimen.badge_padding);
			setPadding(padding, 0, padding, 0);

			// A badge caps at two digits, so 150 shows "+99"; inline shows up to three digits, so
			// 1500 shows "+999".
			if (mType == NumToolbarType.BADGE) {
				setText(number > 99 ? "+99" : String.valueOf(number));
			} else {
				setText(number > 999 ? "+999" : String.valueOf(number));
			}
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}
}
