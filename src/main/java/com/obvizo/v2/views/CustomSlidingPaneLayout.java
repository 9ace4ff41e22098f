package com.obvizo.v2.views;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obvizo.v2.utils.UiUtils;

/**
 * Custom SlidingPaneLayout limiting the area in which touches are
 * intercepted while the pane is closed
 */
public class CustomSlidingPaneLayout extends SlidingPaneLayout {

	int xLimit;
	int yLimit;

	public CustomSlidingPaneLayout(Context context) {
		super(context);
		// The limits are in pixels because they are compared with raw screen coordinates: 60dp is
		// 120px at density 2.0.
		xLimit = UiUtils.convertDpToPixel(60, context);
		yLimit = UiUtils.convertDpToPixel(70, context);
	}

	public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		xLimit = UiUtils.convertDpToPixel(60, context);
		yLimit = UiUtils.convertDpToPixel(70, context);
	}

	public CustomSlidingPaneLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		xLimit = UiUtils.convertDpToPixel(60, context);
		yLimit = UiUtils.convertDpToPixel(70, context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The superclass still sees every event so its drag tracking stays current, even when its
		// answer is overridden below.
		boolean res = super.onInterceptTouchEvent(ev);
		
		// Here we decide what we'll intercept : when closed, only the strip
		// at the left of the window (xLimit wide) below the first yLimit
		// pixels from the top. When opened, the default behavior applies
		if (ev.getRawX() < xLimit && !isOpen()
				&& ev.getRawY() > yLimit) {
			res = true;
		} else if (!isOpen()) {
			res = false;
		}

		return res;
	}

}
