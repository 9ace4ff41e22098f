/*
 * Takes over the activity's existing view tree: attachToActivity moves it into mContentFrame,
 * which sits above mMenuFrame. Every opening or closing comes down to setOffset, which clamps
 * mOffset, translates the content frame and redraws. showMenu and the end of a drag animate
 * mOffset with a ValueAnimator. Touches are split between onInterceptTouchEvent, which decides
 * whether a gesture is a horizontal drag of the content, and onTouchEvent, which follows that
 * drag. Setters that change the geometry go through updateMenuFrame, which re-clamps the current
 * offset.
 */
package com.obvizo.v2.slidesmenumanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Side menu kept behind an activity's content: the content slides aside by the behind width to
 * show the menu, with a shadow drawn along the content's edge and the menu dimmed by the fade
 * degree while it is covered. The menu opens with showMenu or, depending on the touch mode, by
 * dragging the content; a tap or a drag on the content closes it again.
 */
public class SlidingMenu extends FrameLayout {

	/** Modes: menu on the left or on the right of the content. */
	private static final int RIGHT = 1;
	/** Touch modes above: drag from the menu-side edge, drag anywhere, or no drag. */
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;
	/** Attach styles: the whole window content or only the activity's content view. */
	private static final int SLIDING_WINDOW = 0;

	/**
	 * Milliseconds taken by every open or close animation.
	 */
	private static final int ANIMATION_DURATION = 250;
	/**
	 * Width of the grab band used by TOUCHMODE_MARGIN, converted to pixels in the constructor; at
	 * density 2 it is 64 px.
	 */
	private static final int EDGE_MARGIN_DP = 32;

	/**
	 * Both frames fill this layout. The content frame is added second, so it draws on top of the
	 * menu and gets touches before it.
	 */
	private final FrameLayout mMenuFrame;
	private final FrameLayout mContentFrame;

	private boolean mMenuOnRight = false;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	/**
	 * Menu frame width in pixels and the largest offset. It is 0 until setBehindWidthRes runs, and
	 * that keeps the menu shut.
	 */
	private int mBehindWidth;
	/**
	 * Darkness of the dimming at offset 0; dispatchDraw scales it by 255.
	 */
	private float mFadeDegree;

	/** How far the content is moved aside, from 0 (closed) to mBehindWidth (open). */
	private int mOffset;
	/**
	 * Kept so that a new animation can cancel the one still running.
	 */
	private ValueAnimator mAnimator;

	/**
	 * Distance in pixels a finger must travel before a gesture counts as a drag.
	 */
	private final int mTouchSlop;
	private final int mEdgeMargin;
	/**
	 * Where the current gesture started and the offset at that moment. Drags are measured from
	 * these, and onTouchEvent relies on onInterceptTouchEvent having set them at ACTION_DOWN.
	 */
	private float mDownX, mDownY;
	private int mDownOffset;
	/**
	 * True once the gesture is a horizontal drag; from then on this layout takes the gesture and
	 * moves the content.
	 */
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mEdgeMargin = (int) (EDGE_MARGIN_DP * context.getResources().getDisplayMetrics().density);
		mMenuFrame = new FrameLayout(context);
		mContentFrame = new FrameLayout(context);
		addView(mMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	/**
	 * Any mode other than RIGHT puts the menu on the left.
	 */
	public void setMode(int mode) {
		mMenuOnRight = mode == RIGHT;
		updateMenuFrame();
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindWidthRes(int resId) {
		mBehindWidth = getResources().getDimensionPixelSize(resId);
		updateMenuFrame();
	}

	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
		invalidate();
	}

	/**
	 * Moves the activity's content view (or, for the window style, the whole window content) into
	 * this layout and puts this layout in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_WINDOW
				? activity.getWindow().getDecorView() : activity.findViewById(android.R.id.content));
		View above = parent.getChildAt(0);
		// The view is removed first because a view can have only one parent.
		parent.removeView(above);
		mContentFrame.addView(above);
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		// Replaces any previous menu view.
		mMenuFrame.removeAllViews();
		mMenuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		animateTo(mBehindWidth);
	}

	private void showContent() {
		animateTo(0);
	}

	private void updateMenuFrame() {
		// The menu frame is only as wide as the behind width and sticks to the menu side. The
		// offset is set again so it is re-clamped: if the width shrinks from 300 to 200, an open
		// offset of 300 becomes 200.
		mMenuFrame.setLayoutParams(new LayoutParams(mBehindWidth, LayoutParams.MATCH_PARENT,
				mMenuOnRight ? Gravity.RIGHT : Gravity.LEFT));
		setOffset(mOffset);
	}

	private void setOffset(int offset) {
		// With behind width 300, an offset of 350 gives 300 and -20 gives 0. With the menu on the
		// right the content moves left, hence the negative translation.
		mOffset = Math.max(0, Math.min(mBehindWidth, offset));
		ViewHelper.setTranslationX(mContentFrame, mMenuOnRight ? -mOffset : mOffset);
		// Hidden while closed, so touches the content leaves go nowhere near the menu.
		mMenuFrame.setVisibility(mOffset > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	private void animateTo(int offset) {
		// A running animation is cancelled so that two never set the offset in turn. The new one
		// starts from the current offset, so a release halfway through a drag animates from there.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofInt(mOffset, offset);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	/**
	 * x of the content's edge on the menu side.
	 */
	private int contentEdge() {
		// With width 1080 and offset 300, the edge is at 780 for a menu on the right and at 300
		// for one on the left.
		return mMenuOnRight ? getWidth() - mOffset : mOffset;
	}

	private boolean isOnContent(float x) {
		// A touch exactly on the edge counts as on the menu.
		return mMenuOnRight ? x < contentEdge() : x > contentEdge();
	}

	private boolean canStartDrag(float x) {
		// While the menu is even slightly open, only a touch on the visible content can drag it.
		// While closed, the touch mode decides, and a mode other than the two handled allows no
		// drag.
		if (mOffset > 0) {
			return isOnContent(x);
		}
		if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		return mTouchModeAbove == TOUCHMODE_MARGIN
				&& (mMenuOnRight ? x > getWidth() - mEdgeMargin : x < mEdgeMargin);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownOffset = mOffset;
			mDragging = false;
			// While the menu is open the content only closes it; it gets no touches of its own.
			return mOffset > 0 && isOnContent(mDownX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// The drag must start at an allowed x, pass the slop and be more horizontal than
			// vertical, so vertical scrolling stays with the content; with slop 16, dx 20 and dy
			// 30, the children keep the gesture.
			if (canStartDrag(mDownX) && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
			}
			return mDragging;
		default:
			// An UP without a drag is not intercepted, so the child under the finger still gets
			// its click.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps the gesture only where a drag could start; otherwise the rest of it is not
			// delivered here.
			return canStartDrag(ev.getX());
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// The gesture already belongs to this layout here, so only the slop is checked, not
			// the direction.
			if (!mDragging && Math.abs(dx) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// With a left menu open at 300, a touch down at 400 that moves to 250 gives dx
				// -150 and an offset of 150.
				setOffset(mDownOffset + (int) (mMenuOnRight ? -dx : dx));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drag settles on the nearer side; a tap on the open content closes the menu.
			if (mDragging && mOffset > mBehindWidth / 2) {
				// With behind width 300, a drag released at 160 opens the menu and one released at
				// 150 closes it.
				showMenu();
			} else {
				showContent();
			}
			mDragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// When closed there is nothing to dim or shadow. Because setOffset clamps to the behind
		// width, mOffset is 0 whenever mBehindWidth is, so the division below never gets a zero
		// width.
		if (mOffset == 0) {
			return;
		}
		int edge = contentEdge();
		// The menu is dimmed while covered, up to the fade degree when almost closed.
		int alpha = (int) (255 * mFadeDegree * (1f - (float) mOffset / mBehindWidth));
		// Fade degree 0.5 at half open gives 255 × 0.5 × 0.5 = 63 after truncation; fully open
		// gives 0, so there is no dimming.
		if (alpha > 0) {
			canvas.save();
			// Only the strip the menu shows through is dimmed, never the content.
			canvas.clipRect(mMenuOnRight ? edge : 0, 0, mMenuOnRight ? getWidth() : edge, getHeight());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		// The shadow sits on the menu side of the content edge and is mShadowWidth wide.
		if (mShadowDrawable != null) {
			if (mMenuOnRight) {
				mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
			} else {
				mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
			}
			mShadowDrawable.draw(canvas);
		}
	}
}
