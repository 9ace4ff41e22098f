/*
 * Shows a ProgressBar while banner images load. The constructor inserts the bar beside the image
 * view, and start creates a worker that posts a step number every sleepTime ms. handleMessage runs
 * on the looper of the thread that built this Handler and copies that number into the bar.
 * interrupt sets the stop flag, hides the bar and wakes the worker; it reads mThread, so start
 * must have run first. When loading images are disabled, start only hides the image view and
 * clears its parent's background.
 */
package com.garlelio.loadingthread;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garlelio.Log;

/**
 * Used to show the loading progress Bar while the images is loading from the
 * web
 * 
 */
public class LoadingThread extends Handler {

	private Activity context;
	private Thread mThread;
	private ProgressBar progressBar;
	private boolean stop = false;
	private ImageView imgView;
	private int sleepTime;
	private static final int DEFAULT_SLEEP_TIME = 300;
	private String type;

	private boolean enableLoadingImage;

	public LoadingThread(Activity context, ImageView _imgView, String _type,
			int _sleepTime) {
		this.context = context;
		imgView = _imgView;
		this.sleepTime = _sleepTime;
		this.type = _type;

		progressBar = new ProgressBar(context);
		// For "retbanner" the bar goes into the grandparent and the image's direct parent is
		// hidden; every other type places the bar in the direct parent.
		if (this.type.equals("retbanner")) {
			((ViewGroup) imgView.getParent().getParent()).addView(progressBar);
			((View) imgView.getParent()).setVisibility(View.GONE);
		} else {
			((ViewGroup) imgView.getParent()).addView(progressBar);
		}

	}

	public void start() {

		if (mThread != null && mThread.isAlive()) {
			mThread.interrupt();
		}
		stop = false;

		setmThread(new Thread() {
			@Override
			public void run() {
				while (!stop) {
					// Steps run 0..99 and then wrap back to 0. With the default 300 ms, one sweep
					// takes 100 * 300 = 30000 ms. stop is rechecked at each step, so interrupt
					// ends the loop within one sleep.
					for (int i = 0; i < 100 && !stop; i++) {
						try {
							Thread.sleep(sleepTime);
							// An interrupt during sleep lands in the empty catch. The loop then
							// exits only if stop is already true, which is why interrupt sets stop
							// before interrupting the thread.
							sendEmptyMessage(i);
						} catch (InterruptedException e) {
						}
					}
				}
			}

		});
		treatLoading();

	}

	private void treatLoading() {
		if (enableLoadingImage) {
			// hide the imageView and make the progressBar visible
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					imgView.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);

				}
			});
			if (!mThread.isAlive()) {
				mThread.start();
			}
		} else {
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					imgView.setVisibility(View.GONE);
					Log.i("NXM", "No loading images to show");
					// The cast depends on type: "inter" and "intro" expect a LinearLayout parent,
					// while "23banner" and "exbanner" expect a RelativeLayout. Other types leave
					// the background unchanged.
					if (type.equals("inter") || type.equals("intro")) {
						((LinearLayout) imgView.getParent())
								.setBackgroundColor(Color.TRANSPARENT);
					} else {
						if (type.equals("23banner") || type.equals("exbanner")) {
							((RelativeLayout) imgView.getParent())
									.setBackgroundColor(Color.TRANSPARENT);
						}
					}

				}
			});
		}

	}

	public LoadingThread(Activity context, ImageView _imgView, String type,
			boolean enableLoadingImage) {
		// Delegates with the default 300 ms step and sets the flag afterwards; the other
		// constructor leaves the flag false unless setEnableLoadingImage is called.
		this(context, _imgView, type, DEFAULT_SLEEP_TIME);

		this.enableLoadingImage = enableLoadingImage;
		if (!enableLoadingImage)
			progressBar.setVisibility(View.GONE);

	}

	public void interrupt() {
		stop = true;

		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);

			}
		});

		if (mThread.isAlive()) {
			mThread.interrupt();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages already queued when interrupt runs are dropped here, so they cannot move the
		// bar after it has been hidden.
		if (!stop) {

			progressBar.setProgress(msg.what);
		}

	}

	public void setImgView(ImageView imgView) {
		this.imgView = imgView;
	}

	public ImageView getImgView() {
		return imgView;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public void setmThread(Thread mThread) {
		this.mThread = mThread;
	}

	public Thread getmThread() {
		return mThread;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public boolean isStop() {
		return stop;
	}

	public boolean isInterrupted() {
		return mThread.isInterrupted();

	}

	public void setEnableLoadingImage(boolean enableLoadingImage) {
		this.enableLoadingImage = enableLoadingImage;
	}

	public boolean isEnableLoadingImage() {
		return enableLoadingImage;
	}

}
