package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.obvizo.v2.utils.UiUtils;

/**
 * Extension of the GridView made for being able to display the PTR & RTLM
 * header & footer
 */
public class PullToRefreshGridView extends GridView implements
		PullToRefreshDelegate.OnPullListener {

	// The number of columns when displaying the articles
	public static final int NB_COLUMNS_ARTICLES = 2;
	// The number of columns when displaying the photos
	public static final int NB_COLUMNS_PHOTOS_CLASSIC = 4;

	// The listener
	private PullToRefreshDelegate.OnPullListener listener;

	// The header/footer height
	private int marginTop;

	// The delegate
	private PullToRefreshDelegate delegate;

	/**
	 * Constructors
	 * 
	 * @param context
	 */
	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Method init.
	 * 
	 * @param listener
	 *            The listener implementing
	 *            PullToRefreshDelegate.OnPullListener
	 * @param pMarginTop
	 *            The height of the header/footer in pixels
	 * @param nbColumnsArticles
	 *            The number of columns
	 */
	public void initUI(PullToRefreshDelegate.OnPullListener listener,
			int pMarginTop, int nbColumnsArticles) {

		this.listener = listener;

		// The delegate reports to this grid, which passes each call on to the listener given here.
		delegate = new PullToRefreshDelegate(this);

		UiUtils.reinitGridView(this);

		this.setNumColumns(nbColumnsArticles);
		// The header or footer height is also used as the gap between cells in both directions.
		this.setHorizontalSpacing(pMarginTop);
		this.setVerticalSpacing(pMarginTop);

		marginTop = pMarginTop;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// check for the first item visibility
		boolean delegateReq = getChildCount() > 0
				&& getFirstVisiblePosition() == 0
				&& getChildAt(0).getTop() >= marginTop;
		if (delegateReq) {
			// Let's pull it !
			if (delegate.onTouchPTREvent(event)) {
				return true;
			}
		}

		else {

			// check for the last item visibility
			delegateReq = getCount() > 0
					&& getLastVisiblePosition() == (getCount() - 1)
					&& getChildAt(getChildCount() - 1).getBottom() <= (getHeight() - marginTop);
			if (delegateReq) {
				// Let's pull it !
				if (delegate.onTouchRTLMEvent(event)) {
					return true;
				}
			}
		}

		// Events the delegate does not consume fall through to normal grid scrolling.
		return super.onTouchEvent(event);
	}

	@Override
	public void onPullMove(float currentY, float moveDelta, boolean isPTR) {

		listener.onPullMove(currentY, moveDelta, isPTR);
	}

	@Override
	public void onPullUp(float currentY, boolean isPTR) {

		listener.onPullUp(currentY, isPTR);
	}

	@Override
	public float getListY() {

		return listener.getListY();
	}

}
