/*
 * Adds nothing to VideoListClassicCell: all three constructors pass their arguments straight to
 * the parent, so layout and refresh behaviour come entirely from that class.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video row cell used below the slideshow: the classic video row (title, optional info line,
 * thumbnail on the left or the right with its overlay), as ArticleListSlideshowCell2 is for
 * articles.
 */
public class VideoListSlideshowCell2 extends VideoListClassicCell {

	public VideoListSlideshowCell2(Context context) {
		super(context);
	}

	public VideoListSlideshowCell2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoListSlideshowCell2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
