/*
 * Holds a side menu and a content view in one relative layout wider than the screen, and switches
 * between closed and open by animating the horizontal scroll. Each animateTo call cancels the
 * running animator and starts a new one from the current scroll. Only an animation that ends
 * without being cancelled commits the new state, sets the menu's DISABLED field and tells the
 * listener.
 */
package com.obvizo.v2.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Holds the swipe menu and the content row (shadow then screen) side by side, the content row
 * starting at the menu width and drawn over the rest of the menu. The layout is wider than the
 * screen and scrolls between two positions: closed shows exactly the content, open shows the menu
 * with the shadow and the start of the content beside it.
 */
public class SwipeLayout extends RelativeLayout {

	/**
	 * In milliseconds, for every open or close move.
	 */
	private static final int ANIMATION_DURATION = 300;

	private final SwipeMenu mMenu;
	private final int mClosedScroll;
	/**
	 * Changes only when an uncancelled animation ends, so during a move it still holds the state
	 * the move started from.
	 */
	private boolean mIsOpen = false;
	private ValueAnimator mAnimator;
	private SwipeAnimationListener mSwipeAnimationListener;

	/**
	 * The content's layout params must be RelativeLayout ones whose width is the shadow width plus
	 * the screen width.
	 */
	public SwipeLayout(Context context, Activity activity, SwipeMenu menu, View content, int menuWidth) {
		super(context);
		mMenu = menu;
		addView(menu);

		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
		contentParams.leftMargin = menuWidth;
		addView(content, contentParams);

		// Closed: scrolled past the menu and the shadow, so the screen shows just the content.
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		// Example: a 240 px menu, a 20 px shadow and a 720 px screen give a 740 px content width
		// and 240 + 740 - 720 = 260. The window then spans 260 to 980, which is the screen part
		// just after the shadow's 240 to 260.
		mClosedScroll = menuWidth + contentParams.width - screenWidth;
		scrollTo(mClosedScroll, 0);
		mMenu.DISABLED = true;
	}

	public void setSwipeAnimationListener(SwipeAnimationListener swipeAnimationListener) {
		mSwipeAnimationListener = swipeAnimationListener;
		// A listener set while nothing moves learns the current state at once.
		if (mSwipeAnimationListener != null && (mAnimator == null || !mAnimator.isStarted())) {
			mSwipeAnimationListener.onSwipeAnimationEnd(mIsOpen);
		}
	}

	public void animateToggle() {
		animateTo(!mIsOpen);
	}

	/**
	 * Animates to the closed position even when already closed, so a listener always hears the end.
	 */
	public void closeMenu() {
		animateTo(false);
	}

	private void animateTo(final boolean open) {
		if (mAnimator != null) {
			// Cancelling runs the old animator's onAnimationCancel before its end, so that end
			// does not commit a state the new move replaces.
			mAnimator.cancel();
		}
		// Starting from the current scroll lets a move reversed halfway continue from where the
		// view is; open is always scroll 0.
		mAnimator = ValueAnimator.ofInt(getScrollX(), open ? 0 : mClosedScroll);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// Kept per animator, so cancelling one move never silences the end of the next.
			private boolean mCancelled;

			@Override
			public void onAnimationStart(Animator animation) {
				if (mSwipeAnimationListener != null) {
					// mIsOpen is not updated yet, so the listener gets the state from before the
					// move.
					mSwipeAnimationListener.onSwipeAnimationStart(mIsOpen);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				mCancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mCancelled) {
					return;
				}
				mIsOpen = open;
				// The menu takes touches only while it is shown.
				mMenu.DISABLED = !open;
				if (mSwipeAnimationListener != null) {
					mSwipeAnimationListener.onSwipeAnimationEnd(mIsOpen);
				}
			}
		});
		mAnimator.start();
	}

	public interface SwipeAnimationListener {
		void onSwipeAnimationStart(boolean isMenuCurrentlyOpen);

		void onSwipeAnimationEnd(boolean isCurrentlyOpen);
	}
}
