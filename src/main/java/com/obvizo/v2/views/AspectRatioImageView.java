package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Custom ImageView which forces its dimensions to match its image's aspect
 * ratio.
 */
public class AspectRatioImageView extends ImageView {
	
	private static final String TAG					= AspectRatioImageView.class.getSimpleName();

	/** Whether to allow the image to be stretched beyond its intrinsic width */
	private boolean allowStrech = true;

	/** Custom minWidth */
	private int customMinWidth;

	/** Custom 16/9 image keeper */
	private boolean is169 = false;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            context
	 */
	public AspectRatioImageView(Context context) {
		super(context);
	}

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attributes
	 */
	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attributes
	 * @param defStyle
	 *            style
	 */
	public AspectRatioImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// The custom sizing is used only when the drawable reports real dimensions; otherwise the
		// normal ImageView measuring applies.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() != -1) {
			int intrinsicWidth = d.getIntrinsicWidth();
			int intrinsicHeight = d.getIntrinsicHeight();
			int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);

			int width;

			// The image is kept at its intrinsic width only when stretching is disabled and the
			// available width is larger.
			if (	(measuredWidth > intrinsicWidth) 	// imageWidth > width
				&& !allowStrech) // imageWidth > width but disabled stretching
				width = intrinsicWidth;  // Use image's width
			else
				width = measuredWidth;

			// Check if there is a custom value for the minimum width
			if (width < customMinWidth)
				width = customMinWidth;

			// Example: a width of 320 gives 180 in 16/9 mode, or 320*300/400=240 for a 400x300
			// image. The integer math truncates toward zero.
			int height;
			if (is169)
				height = (int) (width * 0.5625f);
			else
				height = width * intrinsicHeight / intrinsicWidth;

			// The height mode of the measure spec is ignored, so the computed height can go beyond
			// what the parent allows.
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Sets whether to allow scale up to be done or not.
	 * 
	 * @param allow
	 *            whether to allow scale up to be done or not
	 */
	public void setAllowStrech(boolean allow) {
		allowStrech = allow;
	}

	/**
	 * Sets the custom minimum width of the ImageView.
	 * 
	 * @param width
	 *            minimum width of the ImageView
	 */
	public void setMinWidth(int width) {
		customMinWidth = width;
	}

	/**
	 * Set a custom flag in order to keep the 16/9.
	 * 
	 * @param is169
	 *            true if the image is 16/9
	 */
	public void setIs169(boolean is169) {
		this.is169 = is169;
	}
}
