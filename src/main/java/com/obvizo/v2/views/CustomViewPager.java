/*
 * A GestureDetector sees every touch before normal dispatch and calls onPagerClick on a single
 * tap, meaning a touch that lifts without moving past the tap slop. Because of that a swipe never
 * counts as a tap, and paging itself is left to ViewPager.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ViewPager that also reports a tap on its current page to an OnPagerListener; a swipe between
 * pages is not a tap.
 */
public class CustomViewPager extends ViewPager {

	private OnPagerListener mOnPagerListener;
	private GestureDetector mTapDetector;

	public CustomViewPager(Context context) {
		super(context);
		init(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Called from both constructors, so the detector also exists for pagers inflated from XML.
	 */
	private void init(Context context) {
		mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mOnPagerListener != null) {
					mOnPagerListener.onPagerClick();
				}
				// With no listener set the tap is dropped; the return value only feeds the
				// detector and does not affect dispatch.
				return true;
			}
		});
	}

	public void setOnPagerListener(OnPagerListener listener) {
		mOnPagerListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The pages may consume the touches themselves, so taps are watched before dispatching.
		mTapDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public interface OnPagerListener {
		void onPagerClick();
	}
}
