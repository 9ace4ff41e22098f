package com.obvizo.v2.views;

import android.view.MotionEvent;

/**
 * Class used as delegate in the PullToRefreshListView & PullToRefreshGridView
 * Just like the PullToRefreshListView, we detect here all the "touch" events
 * fired at the top& bottom of the view dans then we "simulate" a pull at the
 * top/bottom of the view XX px (XX px corresponding to the height of the footer
 * or of the header item)
 */
public class PullToRefreshDelegate {

	/**
	 * TAG is taken from PullToRefreshListView, not from this class.
	 */
	private static final String TAG = PullToRefreshListView.class
			.getSimpleName();

	// Interface used as a communication link beetween the PullToRefreshListView
	// / PullToRefreshDelegate
	public interface OnPullListener {
		/**
		 * When the pull is in progress
		 * 
		 * @param currentY
		 * @param moveDelta
		 * @param isPTR
		 */
		public void onPullMove(float currentY, float moveDelta, boolean isPTR);

		/**
		 * 
		 * When the pull is released
		 * 
		 * @param currentY
		 * @param isPTR
		 */
		public void onPullUp(float currentY, boolean isPTR);

		/**
		 * callback used for the screen fullfill test
		 * 
		 * @return The Y position
		 */
		public float getListY();
	}

	// The listener
	private OnPullListener listener;

	/**
	 * A flag to say if the event should be "intercepted" or let in the
	 * listview. If the user is trying only to scroll, then the event shouldn't
	 * be intercepted : it only becomes a pull once the move exceeds
	 * MIN_MOVE_LIMIT.
	 */
	private boolean shouldPull;

	// The current Y position
	private float currentY;

	// The Y position of the previous "scroll" event
	private float touchY;

	// The minimum movement "challenging" the touch from a scroll to a pull
	// action
	private static final int MIN_MOVE_LIMIT = 4;

	public PullToRefreshDelegate(OnPullListener listener) {

		this.listener = listener;
	}

	/**
	 * Action fired at the header of the position
	 * 
	 * @param event
	 *            The event detected
	 * @return True if the event shouldn't go further
	 */
	public boolean onTouchPTREvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentY = touchY = 0;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			if (shouldPull) {
				listener.onPullUp(currentY, true);
				// State is reset when a pull ends in ACTION_UP or ACTION_CANCEL.
				currentY = touchY = 0;
				shouldPull = false;
				return true;
			}

			break;

		case MotionEvent.ACTION_MOVE:

			float y = event.getY();

			// Zero marks that no move has been seen yet, so the first move gives a delta of 0; a
			// real touch at y = 0 is treated the same way.
			touchY = touchY == 0 ? y : touchY;

			float delta = (y - touchY);

			// A pull only starts once the finger has moved more than 4px down from the last
			// recorded move; smaller moves are left to scrolling.
			if (!shouldPull && delta > MIN_MOVE_LIMIT) {
				shouldPull = true;
			}

			if (shouldPull) {

				// The listener receives the total before this delta is added; negative totals are
				// clamped back to 0.
				currentY = (currentY > 0) ? currentY : 0;
				listener.onPullMove(currentY, delta, true);
				currentY = currentY + delta;
				touchY = y;
				return true;
			}
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * Action fired at the bottom of the position
	 * 
	 * @param event
	 *            The event detected
	 * @return True if the event shouldn't go further
	 */
	public boolean onTouchRTLMEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			currentY = touchY = 0;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			if (shouldPull) {
				listener.onPullUp(currentY, false);
				currentY = touchY = 0;
				shouldPull = false;
				return true;
			}

			break;

		case MotionEvent.ACTION_MOVE:

			float y = event.getY();

			touchY = touchY == 0 ? y : touchY;

			// Reversed so that dragging upwards at the bottom gives a positive delta, matching the
			// header logic.
			float delta = (touchY - y); // Scroll going reversely

			if (!shouldPull && delta > MIN_MOVE_LIMIT) {
				shouldPull = true;
			}
			if (shouldPull) {

				currentY = (currentY > 0) ? currentY : 0;
				listener.onPullMove(currentY, delta, false);
				currentY = currentY + delta;
				touchY = y;
				return true;
			}
			break;

		default:
			break;
		}

		return false;

	}
}
