/*
 * Turns a view about the Y axis with a Camera and swaps which of two views is visible halfway
 * through. initialize must run before applyTransformation, because it creates the Camera that
 * every frame uses.
 */
package com.garlelio.insterstitiel;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flip of an interstitial around its vertical axis, lasting 1000 ms: the first half turns
 * fromView away, the second half brings toView back in. forward turns the other way.
 */
public class FilpAnimation extends Animation {
	private final View fromView;
	private final View toView;
	private final float centerX;
	private final float centerY;
	private final boolean forward;
	private Camera camera;

	public FilpAnimation(View fromView, View toView, int centerX, int centerY, boolean forward) {
		this.fromView = fromView;
		this.toView = toView;
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;
		setDuration(1000);
		setFillAfter(true);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The angle grows from 0 to 180. From halfway on it is shifted down by 180: at 0.75 it is
		// 135 - 180 = -45. The incoming face therefore starts edge-on at -90 and turns back to 0,
		// and is never seen from behind.
		float degrees = 180f * interpolatedTime;
		if (interpolatedTime >= 0.5f) {
			degrees -= 180f;
			// The swap happens on one frame only, because once toView is visible the check fails.
			// Passing the same view twice skips the swap entirely.
			if (fromView != toView && toView.getVisibility() != View.VISIBLE) {
				fromView.setVisibility(View.GONE);
				toView.setVisibility(View.VISIBLE);
			}
		}
		if (forward) {
			degrees = -degrees;
		}
		final Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving to the centre before the rotation and back after it makes the turn happen about
		// (centerX, centerY), not about the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
