/*
 * Shows a banner in the SDK's image view according to behavior codes, then handles its clicks.
 * displayBanner stores its three codes and draws a default image, nothing, or the resized bitmaps
 * with one of three background styles. Its first regular call also sends a display confirmation
 * request, sets up clickability through testClick and calls sdkEnds. A click runs
 * redirectAfterClic, which may close a full-format ad or add a close button to it, before opening
 * the click URL or requesting it in the background. Each instance registers with the shared
 * orientation listener, which replays displayBanner on orientation events.
 */
package com.garlelio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.garlelio.GarleLioLibrary;
import com.garlelio.InternalBrowserListener;
import com.garlelio.Log;
import com.garlelio.beans.Banniere;
import com.garlelio.behavior.AdBehavior;
import com.garlelio.webthread.WebException;
import com.garlelio.webthread.WebListener;
import com.garlelio.webthread.WebThread;

/**
 * @see This class displays a simple banner with default technique
 * 
 */
public class DisplaySimpleBanner implements View.OnClickListener,
		InternalBrowserListener, DisplayListner {

	/**
	 * Taken from the SDK in displayBanner's regular branch; testClick and subclasses rely on that
	 * branch having run.
	 */
	ImageView imageView;
	protected GarleLioLibrary sdk;
	/**
	 * Bitmaps resized once by the SDK in the constructor and redrawn on every regular display.
	 */
	Bitmap smallBanner[];
	/**
	 * Limits the confirmation, click setup and sdkEnds to the first regular display, since
	 * orientation changes call displayBanner again and again.
	 */
	boolean firstDeploy = true;
	Banniere banniere;

	/**
	 * Last codes passed to displayBanner, kept so they can be replayed on an orientation change.
	 */
	private int resultatClic, resultatDefaultImage, resultatDimensions;

	/**
	 * Set only by the four-argument constructor. When it is null, full-format closing and
	 * close-timer scheduling are skipped.
	 */
	private AdBehavior behavior;

	/**
	 * @param sdk
	 *            : sdk
	 * @param bmp
	 *            : all bitmap for layouts
	 */
	public DisplaySimpleBanner(GarleLioLibrary sdk, Bitmap bmp[], Banniere banniere) {
		this.sdk = sdk;
		this.smallBanner = sdk.getResizedBitmap(bmp);
		this.banniere = banniere;

		// Start listening for screen orientation changes if necessary
		OrientationListner orientation = OrientationListner.getInstance(this.sdk
				.getContext());
		// The shared listener removes earlier DisplaySimpleBanner listeners whose SDK has the same
		// alid before adding this one, so only the newest banner per SDK instance is redrawn.
		orientation.addListner(this);

	}

	public DisplaySimpleBanner(AdBehavior _behavior, GarleLioLibrary sdk,
			Bitmap bmp[], Banniere banniere) {
		this(sdk, bmp, banniere);
		behavior = _behavior;

	}

	/**
	 * Displays banner with default technique
	 * 
	 * @param resultatDefaultImage
	 * @param resultatDimensions
	 * @param resultatClic
	 */
	public void displayBanner(int resultatDefaultImage, int resultatDimensions,
			int resultatClic) {
		this.resultatClic = resultatClic;
		this.resultatDimensions = resultatDimensions;
		this.resultatDefaultImage = resultatDefaultImage;
		// -1 marks a regular banner. Any other value shows the default image when it equals
		// DISPLAY_DEFAULT_IMAGE, and otherwise shows an array holding one null bitmap.
		if (resultatDefaultImage != -1) {
			if (resultatDefaultImage == AdBehavior.DISPLAY_DEFAULT_IMAGE) {

				// Displays default image
				log("Displaying default image");
				sdk.displayImage(sdk.getGarleLioOptions().getDefaultImage());

			} else {
				// No default image, display nothing
				log("Displaying nothing");
				Bitmap bitmap[] = new Bitmap[1];
				sdk.displayImage(sdk.getImgView(), bitmap);
			}
		} else {
			// regular banner

			imageView = sdk.getImgView();

			// Unknown dimension codes fall back to the normal display; DISPLAY_TRANSPARENT passes
			// background color 0.
			switch (resultatDimensions) {
			case AdBehavior.DISPLAY_NORMAL:

				sdk.displayImage(sdk.getImgView(), smallBanner);

				break;

			case AdBehavior.DISPLAY_WITH_BACKGROUND_COLOR:
				// background color and layout dimensions
				sdk.displayImageWithBackground(sdk.getImgView(), smallBanner,
						sdk.getGarleLioOptions().getDefaultBackgroundColor());
				break;
			case AdBehavior.DISPLAY_TRANSPARENT:
				// display with a zero background color
				sdk.displayImageWithBackground(sdk.getImgView(), smallBanner, 0);
				break;
			default:
				sdk.displayImage(sdk.getImgView(), smallBanner);
				break;

			}
			if (firstDeploy) {
				// SEND CONFIRMATION
				confirmDiplay();

				firstDeploy = false;

				testClick(resultatClic);

				sdk.sdkEnds();

			}
		}

	}

	/**
	 * @see Sends the confirmation of affichage
	 */
	protected void confirmDiplay() {

		log("test envoi confirmation");
		// Skipped when there is no banner or the confirmation URL is null or blank; the reply is
		// only logged.
		if (banniere != null && banniere.getConfirmUrl() != null
				&& !banniere.getConfirmUrl().trim().equals("")) {
			ConnectivityManager connectivityManager = (ConnectivityManager) sdk
					.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			WebThread wThread = new WebThread(banniere.getConfirmUrl(), 2,
					connectivityManager, "UTF-8", false);
			wThread.setListener(new WebListener() {

				@Override
				public void onFinish(String url, String resultat) {
					log("envoi confirmation success");

				}

				@Override
				public void onError(WebException e) {

					Log.e("NXM", "envoi confirmation faid with error " + e.getCode());

				}
			});
			wThread.start();
		}

	}

	/**
	 * @See Redirects after click
	 */
	@Override
	public void onClick(View v) {
		redirectAfterClic();
	}

	protected void redirectAfterClic() {
		if (banniere != null && banniere.getClic() != null
				&& !banniere.getClic().equals("")) {

			// For full-format types (inter, intro, introinter) with a behavior, its timer is
			// stopped first; MNT banners then get a close button, while others are closed at once.
			if (behavior != null && (sdk.getType().equals("inter")
					|| sdk.getType().equals("intro")
					|| sdk.getType().equals("introinter"))) {


				// banniere de type TOUT FORMAT

				if (behavior.getTimer() != null)
					behavior.getTimer().cancel();

				if (banniere.isMnt()) {
					// MNT
					showCloseButton();

				} else {

					behavior.close(sdk.getView(), sdk.getImgView());

				}

			}

			// When the action is inapp, an in-app URL exists and the host listener's shouldOpenURL
			// returns true for it, the click URL is only requested in the background and nothing
			// is opened here.
			if (banniere.getAction() != null
					&& banniere.getAction().equals("inapp") && banniere.getClicInApp() != null
					&& !banniere.getClicInApp().equals("")
					&& sdk.getGarleLioOptions().getGarleLioListener() != null
					&& sdk.getGarleLioOptions().getGarleLioListener().shouldOpenURL(banniere.getClicInApp())) {
				//SI ACTION == INAPP DOCK SON CLIC EN INAPP SOIT IL UTILISE
				//onAdClicked.

				//Envoi confirmation
				log("Envoi confirmation clic background start");
				ConnectivityManager connectivityManager = (ConnectivityManager) sdk
						.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

				WebThread wThread = new WebThread(banniere.getClic(), 2,
						connectivityManager, "UTF-8", false);
				wThread.setListener(new WebListener() {

					@Override
					public void onFinish(String url, String resultat) {
						log("Envoi confirmation clic background success");

					}

					@Override
					public void onError(WebException e) {

						Log.e("NXM", "Envoi confirmation clic background error with code " + e.getCode());

					}
				});
				wThread.start();
			} else {
				//SI ACTION == INAPP L'HEBERGEUR S'OCCUPE DU ONADCLICKED

				// redirect
				if (banniere.getAction() != null
						&& banniere.getAction().equals("inapp")) {
					banniere.setAction("web");
				}

				sdk.openUrl(banniere.getClic(), banniere.getAction(), this);
			}

		}

	}

	/**
	 * @see Shows close button for MNT
	 */
	private void showCloseButton() {
		// Reached only from the full-format branch, where behavior is non-null, which the button's
		// handler relies on.
		if (sdk.getBtnClose() != null) {
			sdk.getContext().runOnUiThread(new Runnable() {
			    public void run() {

					sdk.getBtnClose().setVisibility(View.VISIBLE);
	
					sdk.getBtnClose().setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							if (behavior.getTimer() != null)
								behavior.getTimer().cancel();
	
							behavior.close(sdk.getView(), sdk.getImgView());
						}
					});
			   }
			});
		}
	}

	/**
	 * @see Tests whether banner is clickable or not
	 * @param _resultatClic
	 */
	protected void testClick(int _resultatClic) {

		if (_resultatClic == AdBehavior.CLICKABLE_IMAGE) {
			// banner is clickable

			if (banniere != null && banniere.getAction() != null
					&& banniere.getAction().equals("web")) {
				String urlToLoad = banniere.getClic();
				if (urlToLoad == null || urlToLoad.trim().equals("")) {
					imageView.setClickable(false);
				} else {
					if ((!urlToLoad.startsWith("http://"))
							&& (!urlToLoad.startsWith("https://"))) {
						urlToLoad = "http://" + urlToLoad;
						banniere.setClic(urlToLoad);
					}
					imageView.setClickable(true);
					imageView.setOnClickListener(this);
				}
			} else {
				imageView.setClickable(true);
				imageView.setOnClickListener(this);
			}

		} else {
			// banner is not clickable
			imageView.setClickable(false);

		}
	}

	private void log(String message) {
		Log.i("NXM", message);
	}

	/**
	 * @Getters and setters
	 */

	public void setSdk(GarleLioLibrary sdk) {
		this.sdk = sdk;
	}

	public GarleLioLibrary getSdk() {
		return sdk;
	}

	// InternalBrowserListener methods
	@Override
	public void onInternalBrowserClosed() {
		// The behavior's close timer, which redirectAfterClic cancels for full-format ads, is
		// scheduled once the internal browser closes.
		if (behavior != null) {
			behavior.scheduleCloseTimer();

		}
	}

	// OrientationListener implementation
	@Override
	public void onOrientationChanged(int orientation) {
		// Replays the stored codes; because firstDeploy is already false, only the drawing is
		// repeated.
		displayBanner(resultatDefaultImage, resultatDimensions, resultatClic);
	}

}
