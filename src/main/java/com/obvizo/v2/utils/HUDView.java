/*
 * Builds a small red vertical panel of two text lines showing the display's density and pixel
 * size, and can float it over other apps as a system-alert window. addToWindow is the entry point:
 * it creates a new HUDView, whose constructors all run init to fill the panel, and hands it to the
 * WindowManager with overlay parameters.
 */
package com.obvizo.v2.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HUDView extends LinearLayout {
	public HUDView(Context c) {
		super(c);
		init(c);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public HUDView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		init(c);
	}

	public HUDView(Context c, AttributeSet attrs) {
		super(c, attrs);
		init(c);
	}

	private void init(Context c) {
		RelativeLayout.LayoutParams lp =
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		setLayoutParams(lp);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.RED);
		
		Resources r = c.getResources();
		DisplayMetrics dm = r.getDisplayMetrics();
		
		TextView tv;
		tv = new TextView(c);
		// Shows the density in dpi and the scale factor, for example Density 480 (3.00) on a
		// screen with three pixels per dp.
		tv.setText(String.format("Density %d (%.2f)", dm.densityDpi, dm.density));
		addView(tv);
		
		tv = new TextView(c);
		// Height is printed before width, so a 1080 by 1920 portrait screen shows Size 1920x1080.
		tv.setText(String.format("Size %dx%d", dm.heightPixels, dm.widthPixels));
		addView(tv);
	}
	
	public static void addToWindow(Context c) {
		// TYPE_SYSTEM_ALERT needs the overlay permission; the flags keep the window from taking
		// focus and let touches outside it reach the windows below.
		WindowManager.LayoutParams lp =
			new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(new HUDView(c), lp);
	}
}
