/*
 * A ListView that hands touch events to a PullToRefreshDelegate when scrolled to its top or
 * bottom, and forwards the delegate's pull callbacks to the listener from initUI, which
 * initUIPinterest leaves null for the second column. initUI must run before touches arrive,
 * because it creates the delegate.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.obvizo.v2.utils.UiUtils;

/**
 * ListView extension for PullToRefreshLayout
 */
public class PullToRefreshListView extends ListView implements PullToRefreshDelegate.OnPullListener{

	private static final String TAG = PullToRefreshListView.class.getSimpleName();
	
	private PullToRefreshDelegate delegate;
	private PullToRefreshDelegate.OnPullListener listener;
	/**
	 * Offset checked in both edge tests: at top the first child's top must equal it, at bottom the
	 * last child's bottom must sit within getHeight() minus it.
	 */
	private int marginTop;

	public PullToRefreshListView(Context pContext) {
		super(pContext);
	}

	public PullToRefreshListView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public PullToRefreshListView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}

	public void initUI(PullToRefreshDelegate.OnPullListener listener, int pMarginTop) {
		this.listener = listener;
		delegate = new PullToRefreshDelegate(this);

		UiUtils.reinitListView(this);

		marginTop = pMarginTop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean consume = false;

		// With marginTop 40, the list counts as at its top only when item 0 is visible with its
		// top exactly at 40; anything scrolled past skips the pull delegate.
		if (getChildCount() > 0 && getFirstVisiblePosition() == 0 && getChildAt(0).getTop() == marginTop) {
			consume = delegate.onTouchPTREvent(ev);
		}else if (getChildCount() > 0 && getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - marginTop) {
			consume = delegate.onTouchRTLMEvent(ev);
		}

		// Touches the delegate does not consume fall through to normal ListView scrolling.
		if (!consume) {
			return super.onTouchEvent(ev);
		}
		return true;
	}

	@Override
	public void onPullMove(float currentY, float moveDelta, boolean isPTR) {
		if (listener != null) listener.onPullMove(currentY, moveDelta, isPTR);
	}

	@Override
	public void onPullUp(float currentY, boolean isPTR) {
		if (listener != null)listener.onPullUp(currentY, isPTR);
	}

	@Override
	public float getListY() {
		// Without a listener the list reports a resting offset of 0.
		return listener != null ? listener.getListY() : 0;
	}

}
