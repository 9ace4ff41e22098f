/*
 * Shows the SDK's banner in a retractable layout that slides in and out. The text views toggle it
 * open or shut, the image view redirects when the ad is clickable, and a 4.1 second countdown
 * retracts it on its own. The constructor sizes the layout from the text and image views and posts
 * a first toggle to the UI thread, so the banner opens once it is built. Opening and closing each
 * change the layout's margins by the image height and then play a matching slide animation.
 * isDeployed and pubAffichee track the current state, and deployeRetractable reopens the banner or
 * keeps an open one up longer.
 */
package com.garlelio.display;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlelio.GarleLioLibrary;
import com.garlelio.Log;
import com.garlelio.beans.Banniere;
import com.garlelio.behavior.AdBehavior;

public class DisplayRetractableBanner extends DisplaySimpleBanner {

	/**
	 * True while the banner is open; it is only set together with a freshly started timer, so
	 * deployeRetractable can cancel timer whenever it is true.
	 */
	boolean isDeployed = false;
	/**
	 * Set by testClick for clickable ads; opening and closing then switch the image's clickability
	 * on and off with the banner.
	 */
	boolean imgIsClickable = false;
	boolean timerIsLaunched = false;
	boolean pubAffichee = false;
	/**
	 * Image view height in pixels, read in the constructor; it is both the slide distance and the
	 * margin shift used to hide the image part.
	 */
	int height = 54;

	// views pour animations
	private LinearLayout layoutRetractable;

	// animations
	TranslateAnimation animateImageView;// montee image
	TranslateAnimation animateTextView;// montee texte
	TranslateAnimation hideImageView;// descend image
	TranslateAnimation hideTextView;// descend texte
	TranslateAnimation hideRetractable;// descend retractable
	TranslateAnimation showRetractable;// monte tout

	// layouts args for set
	RelativeLayout.LayoutParams initialParamsTxtView;// layout de texte
	RelativeLayout.LayoutParams params;// layout args a set (layout de tout)

	CountDownTimer timer;

	/**
	 * Text height plus image height, applied to the layout on every toggle.
	 */
	private int layoutHeight = 80;

	public DisplayRetractableBanner(GarleLioLibrary sdk, Bitmap bmp[],
			Banniere banniere, LinearLayout layoutR,
			RelativeLayout.LayoutParams layoutsParams) {
		super(sdk, bmp, banniere);

		this.params = layoutsParams;
		this.layoutRetractable = layoutR;
		layoutHeight = sdk.getTxtView().getLayoutParams().height + sdk.getImgView().getLayoutParams().height;
		height = sdk.getImgView().getLayoutParams().height;
		log("height image : "+sdk.getImgView().getLayoutParams().height);
		log("height text : "+sdk.getTxtView().getLayoutParams().height);


		// Runs the first toggle on the UI thread; pubAffichee is still false, so the call opens
		// the banner.
		sdk.getContext().runOnUiThread(new Runnable() {
		     public void run() {
					onClick(DisplayRetractableBanner.this.sdk.getTxtPub());
		   }
		});
	}

	@Override
	public void onClick(View v) {
		// The image redirects; any other view, meaning the text views registered in testClick or
		// the constructor's call, toggles the banner.
		if (v == sdk.getImgView()) {
			redirectAfterClic();
		} else {
			
			// getPosition true means the banner sits at the top. Each animation starts offset by
			// height and ends at 0. For example, with height 54 at the bottom, show slides up from
			// 54 below, and hide starts 54 above the lowered position so it appears to slide down
			// from where the banner was.
			if (sdk.getGarleLioOptions().getPosition()) {
				//TOP
				showRetractable = animateView(-height, 0, 430);
				hideRetractable = animateView(height, 0, 430);
			} else {
				//BOTTOM
				showRetractable = animateView(height, 0, 430);
				hideRetractable = animateView(-height, 0, 430);
			}
			
		



			RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) layoutRetractable
					.getLayoutParams();

			// Both branches work on a layout that is as tall as the text and the image together.
			paramsLayout.height = layoutHeight;
			layoutRetractable.setLayoutParams(paramsLayout);
			
			
			if (!pubAffichee) {
				// non deploye

				pubAffichee = true;

				sdk.getImgView().setVisibility(View.VISIBLE);
				
				// Clearing the margins puts the layout at its open position, which the show
				// animation slides into.
				sdk.getContext().runOnUiThread(new Runnable() {
				    public void run() {
						RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) layoutRetractable
								.getLayoutParams();

						paramsLayout.setMargins(0, 0, 0, 0);
						layoutRetractable.setLayoutParams(paramsLayout);

				    }
				});
				


				isDeployed = true;

				// Each opening builds a new countdown that retracts the banner after 4100 ms
				// unless it is cancelled first.
				timer = getTimer(hideRetractable);
				timer.start();
				timerIsLaunched = true;

				layoutRetractable.startAnimation(showRetractable);

				if (imgIsClickable)
					imageView.setClickable(true);

			} else {
				// deploye
				pubAffichee = false;

				isDeployed = false;
				// The banner is being shut by hand, so the auto-retract countdown is stopped.
				cancelTimer();

				// At the bottom, a negative bottom margin of height moves the layout down by the
				// image height; at the top, a negative top margin moves it up by the same amount.
				if (!sdk.getGarleLioOptions().getPosition()) {

					sdk.getContext().runOnUiThread(new Runnable() {
					    public void run() {
							RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) layoutRetractable
									.getLayoutParams();

							paramsLayout.setMargins(0, 0, 0, -height);
							layoutRetractable.setLayoutParams(paramsLayout);
					    }
					});


				} else {

					sdk.getContext().runOnUiThread(new Runnable() {
					    public void run() {
							RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) layoutRetractable
									.getLayoutParams();

							paramsLayout.setMargins(0, -height, 0, 0);
							layoutRetractable.setLayoutParams(paramsLayout);
					    }
					});

				}

				layoutRetractable.startAnimation(hideRetractable);

				if (imgIsClickable)
					imageView.setClickable(false);
			}

		}

	}

	/**
	 * Only cancels once some timer has been started; timerIsLaunched stays true afterwards.
	 */
	public void cancelTimer() {
		if (timerIsLaunched) {
			timer.cancel();
		}
	}

	/**
	 * Counts down 4100 ms and ignores its 1000 ms ticks. On finish it acts like a manual close: it
	 * clears both state flags, shifts the margins by height toward the edge, plays hideView and
	 * makes the image unclickable.
	 */
	protected CountDownTimer getTimer(final TranslateAnimation hideView) {
		CountDownTimer timer = new CountDownTimer(4100, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {

				isDeployed = false;
				pubAffichee = false;

				if (!sdk.getGarleLioOptions().getPosition()) {

					sdk.getContext().runOnUiThread(new Runnable() {
					    public void run() {
							RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) layoutRetractable
									.getLayoutParams();
							
							paramsLayout.setMargins(0, 0, 0, -height);
							layoutRetractable.setLayoutParams(paramsLayout);
					   }
					});


						
				} else {

					
					sdk.getContext().runOnUiThread(new Runnable() {
					    public void run() {
							RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) layoutRetractable
									.getLayoutParams();

							paramsLayout.setMargins(0, -height, 0, 0);
							layoutRetractable.setLayoutParams(paramsLayout);
					   }
					});


				}


				layoutRetractable.startAnimation(hideView);

				if (imgIsClickable)
					imageView.setClickable(false);
			}
		};
		return timer;
	}

	/**
	 * RETRACTABLE ANIMATIONS
	 */

	protected TranslateAnimation animateView(int yMin, int yMax, long duree) {
		// Vertical-only slide from yMin to yMax pixels. Because fillAfter is false, the view is
		// not held at the end offset; it rests at its laid-out position, which the margin changes
		// have already set.
		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, yMin, yMax);
		mAnimation.setFillAfter(false);
		mAnimation.setFillEnabled(true);
		mAnimation.setDuration(duree);
		return mAnimation;
	}



	/**
	 * Opens the banner, or, if it is already open, restarts the 4100 ms countdown so it stays up
	 * longer. The retract animation passed to the timer is the one last built by onClick.
	 */
	public void deployeRetractable() {

		if (isDeployed) {

			timer.cancel();
			timer = getTimer(hideRetractable);
			timer.start();
			timerIsLaunched = true;

		} else {

			if (sdk.getGarleLioOptions().getPosition()) {
				//TOP
				showRetractable = animateView(-height, 0, 430);
			} else {
				//BOTTOM
				showRetractable = animateView(height, 0, 430);
			}

			pubAffichee = true;
			

			sdk.getContext().runOnUiThread(new Runnable() {
			    public void run() {
					sdk.getImgView().setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) layoutRetractable
							.getLayoutParams();

					paramsLayout.setMargins(0, 0, 0, 0);
					layoutRetractable.setLayoutParams(paramsLayout);

			   }
			});


			isDeployed = true;

			timer = getTimer(hideRetractable);
			timer.start();
			timerIsLaunched = true;

			layoutRetractable.startAnimation(showRetractable);

			if (imgIsClickable)
				imageView.setClickable(true);

		}


	}

	@Override
	protected void testClick(int _resultatClic) {
		if (_resultatClic == AdBehavior.CLICKABLE_IMAGE) {
			// clickable

			if (banniere != null && banniere.getAction() != null && banniere.getAction().equals("web")) {
				String urlToLoad = banniere.getClic();
				if (urlToLoad != null && (!urlToLoad.startsWith("http://"))
						&& (!urlToLoad.startsWith("https://"))) {
					urlToLoad = "http://" + urlToLoad;
					banniere.setClic(urlToLoad);
					
				}
			}

			// Remembered so that later toggles switch the image's clickability along with the
			// banner.
			imgIsClickable = true;
			imageView.setClickable(true);
			sdk.getTxtView().setClickable(true);
			sdk.getTxtPub().setClickable(true);

			imageView.setOnClickListener(this);
			sdk.getTxtPub().setOnClickListener(this);
			sdk.getTxtView().setOnClickListener(this);
		} else {

			// display as simple banner
			imageView.setClickable(false);

		}
	}

	private void log(String message) {
		Log.d("NXM", message);
	}

	public void setLayoutRetractable(LinearLayout layoutRetractable) {
		this.layoutRetractable = layoutRetractable;
	}

	public LinearLayout getLayoutRetractable() {
		return layoutRetractable;
	}

}
