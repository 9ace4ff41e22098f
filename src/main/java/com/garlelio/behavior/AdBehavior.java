/*
 * Picks how one ad is shown from its type string and drives that display. treatBanner runs every
 * branch whose test matches the type. Each banner branch first stores display decision codes in
 * the resultat fields, through simpleBanner or expandableBanner, and then passes them to a display
 * object. Intro and interstitial ads go through showIntroInterBanner, which builds an open and
 * close animation pair: opening shows the close button and renders the image, its end arms a 4000
 * ms close timer, and closing hides the views and notifies the listener. pause and reload cancel
 * and re-arm that timer using two volatile flags. Most view changes are posted to the activity's
 * UI thread.
 */
package com.garlelio.behavior;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlelio.GarleLioLibrary;
import com.garlelio.GarleLioOptions;
import com.garlelio.Log;
import com.garlelio.beans.Banniere;
import com.garlelio.beans.BanniereRetractable;
import com.garlelio.display.DisplayExpandableBanner;
import com.garlelio.display.DisplayRetractableBanner;
import com.garlelio.display.DisplaySimpleBanner;
import com.garlelio.insterstitiel.FilpAnimation;
import com.garlelio.splashscreen.CacheImage;
import com.pelrevan.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class AdBehavior {

	/**
	 * Compared with equals against type, and in places against sdk.getType(). One type can match
	 * more than one branch of treatBanner: the extensible simple type runs the simple branch and
	 * also matches the empty one further down.
	 */
	public static final String TYPE_BANNER = "banner";
	public static final String TYPE_FULL_BANNER = "full_banner";
	public static final String TYPE_MEDIUM_BANNER = "medium_rectangle";
	public static final String TYPE_WIDE_BANNER = "wide_skyscraper";
	public static final String TYPE_RET_BANNER = "retbanner";
	public static final String TYPE_EXT_BANNER = "23banner";
	public static final String TYPE_INTER_BANNER = "inter";
	public static final String TYPE_INTRO_BANNER = "intro";
	public static final String TYPE_INTRO_INTER_BANNER = "introinter";
	public static final String TYPE_EXT_BANNER2 = "exbanner";
	public static final String TYPE_EXT_SIMPLE_BANNER = "exsimplebanner";
	public static final String TYPE_HALF_BANNER = "halfpage";

	/**
	 * Codes that the decision methods store into the resultat fields and that treatBanner passes
	 * on to the display classes. Their values are distinct, so one int field can hold any of them.
	 */
	public static final int DISPLAY_NOTHING = 0;
	public static final int DISPLAY_DEFAULT_IMAGE = 1;
	public static final int DISPLAY_NORMAL = 2;
	public static final int DISPLAY_WITH_BACKGROUND_COLOR = 3;
	public static final int DISPLAY_TRANSPARENT = 4;
	public static final int DISPLAY_WITH_SCALE = 5;
	public static final int CLICKABLE_IMAGE = 6;
	public static final int NON_CLICKABLE_IMAGE = 7;
	public static final int DEPLOYE_IMAGE = 10;
	public static final int DONT_DEPLOYE_IMAGE = 11;
	public static final int NO_BIG_BANNER = 12;

	/**
	 * Holds the most recent close timer from scheduleCloseTimer, which pause and the close button
	 * cancel. It stays null until the first schedule.
	 */
	private Timer timer;
	/**
	 * closeTimerPending is true from scheduling until close or pause; closeTimerPaused is set only
	 * when pause cancels a pending timer. close writes the first flag from the timer thread and
	 * pause reads it on the UI thread, so both flags are volatile.
	 */
	private volatile boolean closeTimerPending;
	private volatile boolean closeTimerPaused;

	private Banniere banner;
	private Bitmap[] smallBanner;
	private Bitmap[] bigBanner;
	/**
	 * Index 0 holds the width and index 1 the height, in pixels. The compare methods overwrite
	 * these arrays on every call.
	 */
	private int[] screenDimensions = new int[2];
	private int[] smallBannerDimensions = new int[2];
	private int[] bigBannerDimensions = new int[2];
	private GarleLioLibrary sdk;
	/**
	 * -1 means not decided. Each branch sets only the fields it applies to, so a field keeps -1,
	 * or its earlier value, when its case never arises.
	 */
	private int resultatDefaultImage = -1;
	private int resultatDimensions = -1;
	private int resultatDimensionsBigBanner = -1;
	private int resultatDeployerImage = -1;
	private int resultatBigBanner = -1;
	private int resultatClic = -1;

	private String type;
	private DisplayRetractableBanner displayRetractableBanner;
	/**
	 * Built by showIntroInterBanner and reused by close, which fetches the close one through
	 * getCloseAnimation.
	 */
	private Animation openAnimation,closeAnimation;

	/**
	 * Only stores references. Nothing is measured or shown until treatBanner runs.
	 */
	public AdBehavior(GarleLioLibrary sdk, Banniere banner, Bitmap[] smallBanner, Bitmap[] bigBanner, String type) {		
		this.sdk = sdk;
		this.banner = banner;
		this.smallBanner = smallBanner;
		this.bigBanner = bigBanner;
		this.type = type;
	} //end Constructor

	/**
	 * treat all kind of banner: Simple or Extendible
	 */
	public void treatBanner() {


		// Decisions must be computed before the display object is built, because displayBanner
		// receives the resultat values as they are at that moment.
		if (type.equals(TYPE_BANNER) || type.equals(TYPE_EXT_SIMPLE_BANNER)) {

			simpleBanner(sdk, smallBanner, banner);
			DisplaySimpleBanner display = new DisplaySimpleBanner(sdk, smallBanner, banner);
			display.displayBanner(getResultatDefaultImage(), getResultatDimensions(), getResultatClic());


		} // end type

		if (type.equals(TYPE_RET_BANNER)) {			        

			// Text setup is posted to the UI thread. The banner's own text is used when the banner
			// is present with non-empty text, or when the sdk type is not the retractable one;
			// otherwise the default text from options is used.
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					sdk.getTxtView().setVisibility(View.VISIBLE);
					sdk.getTxtPub().setVisibility(View.VISIBLE);
					sdk.getTxtPub().setEllipsize(TextUtils.TruncateAt.END);
					sdk.getTxtPub().setMaxLines(1);	

					if((banner != null && !((BanniereRetractable) banner).getTexte().equals("")) || !sdk.getType().equals(TYPE_RET_BANNER))
						sdk.getTxtPub().setText(((BanniereRetractable) banner).getTexte());
					else		
						sdk.getTxtPub().setText(sdk.getGarleLioOptions().getDefaultTexte());

				}	        	
			});


			// Runs on the calling thread, possibly before the posted text setup. The image view
			// must sit in a RelativeLayout inside a LinearLayout, or these casts throw
			// ClassCastException.
			LinearLayout parentLayout = (LinearLayout) (((RelativeLayout) sdk.getImgView().getParent()).getParent());
			RelativeLayout.LayoutParams initialParamsTxtView = (RelativeLayout.LayoutParams) sdk.getTxtView().getLayoutParams();

			simpleBanner(sdk, smallBanner, banner);
			displayRetractableBanner = new DisplayRetractableBanner(sdk, smallBanner, banner, parentLayout,
					initialParamsTxtView);
			displayRetractableBanner.displayBanner(getResultatDefaultImage(), getResultatDimensions(), getResultatClic());


		} // end retractable

		if (type.equals(TYPE_EXT_BANNER) || type.equals(TYPE_EXT_BANNER2)) {		

			// With the degraded flag set, both arrows are hidden on the UI thread before the
			// expandable decisions run.
			if(sdk.isBannerExtsDynDegrade()) {
				sdk.getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						sdk.getBtnDown().setVisibility(View.GONE);
						sdk.getBtnUp().setVisibility(View.GONE);
						sdk.getContext().onTouchEvent(null);
					}
				});
			}

			// Fills the small banner, big banner and deploy codes that the DisplayExpandableBanner
			// constructor and displayBanner read next, so it must come first.
			expandableBanner(sdk, smallBanner, bigBanner, banner);

			DisplayExpandableBanner display = new DisplayExpandableBanner(sdk, smallBanner, bigBanner,
					getResultatDimensionsBigBanner(), getResultatDeployerImage());
			display.displayBanner(getResultatDefaultImage(), getResultatDimensions(), getResultatClic(),
					getResultatBigBanner());
		} // end type

		if (type.equals(TYPE_EXT_SIMPLE_BANNER)) {



		} //end type

		if (type.equals(TYPE_INTRO_BANNER)) {



			// With cache enabled nothing is shown now. The image and the banner as JSON are stored
			// instead, and each failed check returns early. For example, if saving the image
			// fails, the JSON is never written; with a null image array, only the JSON is stored.
			if (sdk.getGarleLioOptions().isCacheEnabled()) {
				Log.i("NXM", "Cache is enabled, trying to cache the splash image");
				if (banner == null) {
					Log.i("NXM", "Default comportement : no cache");
					return; // go with default behaviour
				}
				if( !CacheImage.isCacheWritable()) {
					Log.i("NXM", "Cache is not writable");
					return; // go with default behaviour
				}

				if(smallBanner != null) {
					if( !CacheImage.saveCacheFile(smallBanner) ) {
						Log.i("NXM", "Cannot save cache file");
						return; // go with default behaviour
					}
				}

				try {
					// The banner is serialised and kept under the key "share" through Utils.
					String rst = Utils.getInstance().objectToJson(banner);
					Utils.getInstance().putString(sdk.getContext(), "share", rst);
				} catch (JSONException e) {
					Log.i("NXM", "Error when saving bean banner for cache");
					return;
				}

			} else {

				Log.i("NXM", "Cache is not enabled, showing the splash image");
				// Width decisions go into the resultat fields. compareHeigthDimensions here only
				// refreshes the two dimension fields, since its returned code is not stored.
				simpleBanner(sdk, smallBanner, banner);
				compareHeigthDimensions(sdk, smallBanner);
				showIntroInterBanner(sdk.getImgView(), sdk.getView());

			}


		}	

		if (type.equals(TYPE_INTER_BANNER)) {
			// Turns caching off on the shared options object, so any later check of isCacheEnabled
			// on it sees false.
			sdk.getGarleLioOptions().setCacheEnabled(false);
			Log.i("NXM", "Showing interstitiel banner");
			simpleBanner(sdk, smallBanner, banner);
			showIntroInterBanner(sdk.getImgView(), sdk.getView());
		}		

	} //end treatBanner

	/**
	 * Show the close button 
	 */
	public void showCloseButton() {
		// Runs only when one of the two closable options is set and a close button exists. The
		// click cancels the auto-close timer before closing, so the close animation does not start
		// a second time when 4000 ms pass.
		if((sdk.getGarleLioOptions().isClosable() || sdk.getGarleLioOptions().isClosableStatic()) && sdk.getBtnClose() != null) {
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					sdk.getBtnClose().setVisibility(View.VISIBLE);
					sdk.getBtnClose().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if(timer != null)
								timer.cancel();
							close(sdk.getView(),sdk.getImgView());
						}
					});
				}	        	
			});
		}
	}

	/**
	 * Open and close animation
	 * 
	 * @param img
	 * @param vi
	 */
	public void showIntroInterBanner(final ImageView img, final View vi) {	

		// The screen size is used as the zoom pivot; the two locals hold half the image size, used
		// as the flip centre. For example, a 480x800 image gives a centre of 240,400.
		int[] dimensions = getDimensionsOfScreen(sdk.getContext());			
		int screenWidth = img.getWidth() / 2;
		int screenHeight = img.getHeight() / 2;			

		Animation animation1;
		Animation animation2;

		// first animation
		switch (sdk.getGarleLioOptions().getTypeOpenAnimation()) {
		// The flip runs on the container vi, passed as both views, and no duration is set here.
		case GarleLioOptions.AD_BOX_ANIMATION_FLIP:
			animation1 = new FilpAnimation(vi, vi, screenWidth, screenHeight, false);		
			break;

		case GarleLioOptions.AD_BOX_ANIMATION_TRANSLATE:
			// Slides in from one image width to the left: a 480 px wide image moves from x=-480 to
			// 0 over 1000 ms.
			animation1 = new TranslateAnimation(-img.getWidth(), 0, 0, 0); 
			animation1.setDuration(1000);  
			animation1.setFillAfter(true);
			break;

		case GarleLioOptions.AD_BOX_ANIMATION_FADE_IN:
			animation1 = new AlphaAnimation(0.0f, 1.0f);     
			animation1.setDuration(1000);  
			animation1.setFillAfter(true);	
			break;

		case GarleLioOptions.AD_BOX_ANIMATION_ZOOM_IN_OUT:				
			// This ScaleAnimation constructor takes the pivot in pixels from the view's top-left
			// corner. On a 1080x1920 screen it is 540,960, and the view grows from zero to full
			// size.
			animation1 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, dimensions[0] / 2,
					dimensions[1] / 2);     			
			animation1.setDuration(1000);  
			animation1.setFillAfter(true);
			break;		

		default:
			// Alpha from 1 to 1 causes no visible change, but the listener still gets start and
			// end, so the close timer is armed about 1000 ms after the start.
			animation1 = new AlphaAnimation(1.0f, 1.0f);
			animation1.setDuration(1000);
			animation1.setFillAfter(true);
			break;
		}
		// second animation
		switch (sdk.getGarleLioOptions().getTypeCloseAnimation()) {
		case GarleLioOptions.AD_BOX_ANIMATION_FLIP:
			animation2 = new FilpAnimation(vi, vi, screenWidth, screenHeight, false);
			break;

		case GarleLioOptions.AD_BOX_ANIMATION_TRANSLATE:
			animation2 = new TranslateAnimation(0, img.getWidth(), 0, 0);
			animation2.setDuration(1000);
			animation2.setFillAfter(true);												
			break;

		case GarleLioOptions.AD_BOX_ANIMATION_FADE_IN:
			animation2 = new AlphaAnimation(1.0f, 0.0f);
			animation2.setDuration(1000);
			animation2.setFillAfter(true);												
			break;

		case GarleLioOptions.AD_BOX_ANIMATION_ZOOM_IN_OUT:				
			animation2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, dimensions[0] / 2,
					dimensions[1] / 2);
			animation2.setDuration(1000);
			animation2.setFillAfter(true);												
			break;

		default:
			animation2 = new AlphaAnimation(1.0f, 1.0f);
			// Lasts 1 ms, so onAnimationEnd and the listener callback fire almost at once.
			animation2.setDuration(1);
			animation2.setFillAfter(true);
			break;
		}	

		// The close animation goes through its setter so that close() can later fetch the same
		// instance.
		openAnimation = animation1;
		setCloseAnimation(animation2);

		openAnimation.setAnimationListener(new Animation.AnimationListener() {			
			@Override
			public void onAnimationStart(Animation animation) {
				// Delay before the close button and image render: 1 ms normally, or 1000 ms when
				// the open animation is a flip and the sdk type is interstitial or intro.
				long m = 1;
				if(sdk.getGarleLioOptions().getTypeOpenAnimation() == GarleLioOptions.AD_BOX_ANIMATION_FLIP && ( sdk.getType().equals(TYPE_INTER_BANNER) || sdk.getType().equals(TYPE_INTRO_BANNER) ) ) {
					m = 1000;				
				}					

				// A local Timer, separate from the field, so the close button's cancel does not
				// stop this render.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						showCloseButton();
						// displayBanner sets the image's click state, which only the UI thread may do
						sdk.getContext().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Built on the UI thread when the delay ends. It reads banner,
								// smallBanner and the resultat fields at that moment, so setters
								// called before then take effect.
								DisplaySimpleBanner display = new DisplaySimpleBanner(AdBehavior.this, sdk, smallBanner, banner);
								display.displayBanner(getResultatDefaultImage(), getResultatDimensions(), getResultatClic());
							}
						});
					}
				}, m);				
			}			

			@Override
			public void onAnimationRepeat(Animation animation) {
			}			

			@Override
			public void onAnimationEnd(Animation animation) {
				// The auto close starts 4000 ms after the open animation ends, not after it
				// starts.
				scheduleCloseTimer();
			}
		});

		getCloseAnimation().setAnimationListener(new Animation.AnimationListener() {			
			@Override
			public void onAnimationStart(Animation animation) {
				// The views are hidden 900 ms after the close animation starts. With a 1000 ms
				// close they disappear just before it ends; with the 1 ms default they stay
				// visible for about 900 ms after it ends.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {							
					@Override
					public void run() {


						sdk.getContext().runOnUiThread(new Runnable() {							
							@Override
							public void run() {
								// The button's parent must be a RelativeLayout and the image's
								// parent a LinearLayout for these casts to succeed. Clickability
								// is removed as well, so the hidden ad cannot take a click.
								if(sdk.getBtnClose() != null) {
									((RelativeLayout)sdk.getBtnClose().getParent()).setVisibility(View.GONE);
									sdk.getBtnClose().setVisibility(View.GONE);
								}
								img.setVisibility(View.GONE);
								((LinearLayout)img.getParent()).setVisibility(View.GONE);
								img.setClickable(false);								
							}
						});							
					}
				}, 900);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}			
			@Override
			public void onAnimationEnd(Animation animation) {

				// onAdClosed fires once the close animation ends, with the sdk's alid, and only
				// when a listener is set.
				if(sdk.getGarleLioOptions().getGarleLioListener() != null)
					sdk.getGarleLioOptions().getGarleLioListener().onAdClosed(sdk.getAlid());

			}
		});

		sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {	

				// A flip animates the container vi; every other type animates img. close makes the
				// same choice for its own type, so opening and closing can target different views.
				if(sdk.getGarleLioOptions().getTypeOpenAnimation() == GarleLioOptions.AD_BOX_ANIMATION_FLIP)
					vi.startAnimation(openAnimation);		
				else
					img.startAnimation(openAnimation);
			}        	
		});
	}//end animation

	/**
	 * Schedule timer for close banner
	 */
	public void scheduleCloseTimer() {
		// Each call replaces the field with a new Timer. pause and the close button reach only the
		// most recent one.
		timer = new Timer();
		closeTimerPending = true;
		timer.schedule(new TimerTask() {			
			@Override
			public void run() {							
				// Runs on the timer thread; close moves the animation onto the UI thread itself.
				close(sdk.getView(),sdk.getImgView());
			}
		}, 4000);
	} //end timer

	/**
	 * close the banner with the close animation
	 * @param vi
	 * @param img
	 */
	public void close(final View vi, final View img) {
		// Cleared on the caller's thread before anything is posted, so a pause arriving after this
		// point does not cancel or flag anything.
		closeTimerPending = false;
		sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(sdk.getGarleLioOptions().getTypeCloseAnimation() == GarleLioOptions.AD_BOX_ANIMATION_FLIP)
					vi.startAnimation(getCloseAnimation());	
				else
					img.startAnimation(getCloseAnimation());	
			}        	
		});
	}//end close

	/**
	 * pause timer of ads banner
	 */
	public void pause() {
		sdk.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {	    				    				
				// The timer is never null here, because pending is set only after a timer is
				// created. Cancelling drops the time already elapsed: pausing 3000 ms in and then
				// reloading waits a full 4000 ms again.
				if (closeTimerPending) {
					closeTimerPending = false;
					timer.cancel();
					closeTimerPaused = true;
				}
			}

		});

	} //end pause

	/**
	 * the reload ads banner
	 */
	public void reload() {
		sdk.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {	

				// The paused flag is cleared before re-arming, so a second reload does not
				// schedule a second timer.
				if (closeTimerPaused) {
					closeTimerPaused = false;
					scheduleCloseTimer();
				}


			}

		});
	} //end reload

	/**
	 * Simple banner
	 * @param _sdk
	 * @param _smallBanner
	 * @param _banner
	 */
	public void simpleBanner(GarleLioLibrary _sdk, Bitmap[] _smallBanner, Banniere _banner) {

		// Without a small banner only the default-image decision is made; the dimension and click
		// codes keep their earlier values, which start at -1.
		if (_smallBanner == null) {
			resultatDefaultImage = testIfDefaultImageIsSet(_sdk); // si
			// resultat
			// renvoie
			// 1,c'est
			// que le
			// default
			// image
			// doit
			// s'afficher, sinon nothing
		} else {

			// With no banner, the click code is forced to clickable only for the retractable type;
			// for other types it keeps its previous value.
			resultatDimensions = compareWidthDimensions(_sdk, _smallBanner);

			if (_banner != null) {
				resultatClic = testClic(_banner.getClic()); //if clic != null, so the image le clickable
			} else if(_banner == null && type.equals(TYPE_RET_BANNER)) {
				resultatClic = CLICKABLE_IMAGE;
			}

		}

	} // end simpleBanner

	/**
	 * Expandable banner
	 * 
	 * @param _sdk
	 * @param _smallBanner
	 * @param _bigBanner
	 * @param _banner
	 */
	protected void expandableBanner(GarleLioLibrary _sdk, Bitmap[] _smallBanner, Bitmap[] _bigBanner,
			Banniere _banner) {

		// Both arrays must be non-null and have a non-null first bitmap; a missing big banner
		// still allows the small one.
		if (_smallBanner != null && _smallBanner[0] != null) {

			if (_bigBanner != null && _bigBanner[0] != null) {

				bigBannerDimensions = getDimensionsOfBanner(_bigBanner);
				screenDimensions =  getDimensionsOfScreen(_sdk.getContext());
				// Overwrites smallBannerDimensions with the big banner's size. The small-banner
				// comparison below runs later, so the field ends up holding the small size.
				resultatDimensionsBigBanner = compareWidthDimensions(_sdk, _bigBanner);
				resultatDeployerImage = DEPLOYE_IMAGE;

			} else {
				hideWidgets(_sdk);
				// resultatDimensionsBigBanner and resultatDeployerImage stay unset, which the
				// display object receives as well.
				resultatBigBanner = NO_BIG_BANNER;
			}
			// fin _bigBanner

			resultatDimensions = compareWidthDimensions(_sdk, _smallBanner);

			if (_banner != null) {
				resultatClic = testClic(_banner.getClic()); // if clic != null, so the image is
				// clickable
			}

			// false places the layout at the bottom with the up arrow; true places it at the top
			// with the down arrow.
			if (_sdk.getGarleLioOptions().getPosition() == false) {
				positionnerEnBas(_sdk);					
			} else {
				positionnerEnHaut(_sdk);				
			}

		} else {
			// No small image: every widget is hidden, no position is applied, and only the
			// default-image decision is made.
			hideWidgets(_sdk);
			resultatDefaultImage = testIfDefaultImageIsSet(_sdk); // si resultat
			// renvoie 1,c'est
			// que le default
			// image doit
			// s'afficher,
			// sinon nothing
		}

	} // end expandableBanner

	/**
	 * Hide the big banner, the close button and the arrows
	 * 
	 * @param _sdk
	 */
	private void hideWidgets(final GarleLioLibrary _sdk) {

		// Assumes the big image view, the close button and both arrows exist; a null one throws on
		// the UI thread.
		_sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {	    			
				_sdk.getBigImgView().setVisibility(View.GONE);
				_sdk.getBtnClose().setVisibility(View.GONE);
				_sdk.getBtnUp().setVisibility(View.GONE);
				_sdk.getBtnDown().setVisibility(View.GONE);
			}
		});		
	}//end

	/**
	 * Put banner view in up
	 * 
	 * @param _sdk
	 */
	protected void positionnerEnHaut(final GarleLioLibrary _sdk) {		

		_sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {


				// The layout two levels above the big image view, cast to LinearLayout, is the one
				// moved. A verb of -1 equals RelativeLayout.TRUE.
				LinearLayout layout = (LinearLayout) (((RelativeLayout) _sdk.getBigImgView().getParent()).getParent());

				if(_sdk.getGarleLioOptions().isShowArrow()) {
					_sdk.getBtnDown().setVisibility(View.VISIBLE);
					_sdk.getBtnDown().bringToFront();
				}

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				// addRule adds to the existing rules; nothing here removes a bottom rule set by an
				// earlier call.
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				layout.setLayoutParams(params);


			}
		});


	}//end

	/**
	 * The params are read on the calling thread and applied on the UI thread. Any position other
	 * than "top", ignoring case, means bottom.
	 */
	protected void positionView(final View v,final String position) {
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

		sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(position.equalsIgnoreCase("top")) {
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
					v.setLayoutParams(params);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
					v.setLayoutParams(params);
				}
			}
		});		
	}
	/**
	 * Put banner view in down
	 * 
	 * @param _sdk
	 */
	protected void positionnerEnBas(final GarleLioLibrary _sdk) {
		_sdk.getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {	    
				LinearLayout layout = (LinearLayout) (((RelativeLayout) _sdk.getBigImgView().getParent()).getParent());

				if(_sdk.getGarleLioOptions().isShowArrow()) {
					_sdk.getBtnUp().setVisibility(View.VISIBLE);
					_sdk.getBtnUp().bringToFront();
				}

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				layout.setLayoutParams(params);



			}
		});
	}//end

	/**
	 * Test if user want of not a default image
	 * 
	 * @param _sdk
	 * @return
	 */
	private int testIfDefaultImageIsSet(final GarleLioLibrary _sdk) {
		// Returns DISPLAY_DEFAULT_IMAGE when options hold a default image, otherwise
		// DISPLAY_NOTHING (0).
		int i = 0;
		if (_sdk.getGarleLioOptions().getDefaultImage() != null) {
			i = DISPLAY_DEFAULT_IMAGE;
			return i;
		} else {

			// For the interstitial type, the RelativeLayout two levels above the image is also
			// hidden, so nothing is left on screen.
			if("inter".equals(_sdk.getType())) {

				_sdk.getContext().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						((RelativeLayout)((LinearLayout)_sdk.getImgView().getParent()).getParent()).setVisibility(View.GONE);

					}
				});

			}

			return i;
		}
	}// end testIfdefaultImageIsSet

	/**
	 * test if clic is not null
	 * @param clic
	 * @return
	 */
	private int testClic(String clic) {
		// Any non-null link, even an empty string, makes the image clickable.
		if (clic != null)
			return CLICKABLE_IMAGE;
		else
			return NON_CLICKABLE_IMAGE;
	}// end testClic

	/**
	 * compare all dimensions of the banner and the dimensions of screen device
	 * 
	 * @param _sdk
	 * @param _smallBanner
	 * @return
	 */
	protected int compareWidthDimensions(GarleLioLibrary _sdk, Bitmap[] _smallBanner) {
		// Example: screen width 1080 and banner width 720 give DISPLAY_WITH_BACKGROUND_COLOR if a
		// non-zero color is set, else DISPLAY_TRANSPARENT. A banner 1080 or wider gives
		// DISPLAY_NORMAL. Both dimension fields are overwritten as a side effect.
		int _resultatDimensions;
		screenDimensions = getDimensionsOfScreen(_sdk.getContext()); //get screen device dimensions 		
		smallBannerDimensions = getDimensionsOfBanner(_smallBanner); //get banner dimensions

		if (screenDimensions[0] > smallBannerDimensions[0]) {
			if (_sdk.getGarleLioOptions().getDefaultBackgroundColor() != 0)
				_resultatDimensions = DISPLAY_WITH_BACKGROUND_COLOR;
			else
				_resultatDimensions = DISPLAY_TRANSPARENT;
		} else
			_resultatDimensions = DISPLAY_NORMAL;

		return _resultatDimensions;
	} // end compare

	/**
	 * Same rule on heights, index 1: a 1920 px tall screen with an 800 px tall banner uses the
	 * background color or transparency.
	 */
	protected int compareHeigthDimensions(GarleLioLibrary _sdk, Bitmap[] _smallBanner) {
		int _resultatDimensions;
		screenDimensions = getDimensionsOfScreen(_sdk.getContext()); //get screen device dimensions 		
		smallBannerDimensions = getDimensionsOfBanner(_smallBanner); //get banner dimensions
	
		if (screenDimensions[1] > smallBannerDimensions[1]) {
			if (_sdk.getGarleLioOptions().getDefaultBackgroundColor() != 0)
				_resultatDimensions = DISPLAY_WITH_BACKGROUND_COLOR;
			else
				_resultatDimensions = DISPLAY_TRANSPARENT;
		} else
			_resultatDimensions = DISPLAY_NORMAL;
	
		return _resultatDimensions;
	} // end compare

	/**
	 * get screen device dimensions
	 * @param _activity 
	 * @return
	 */
	protected int[] getDimensionsOfScreen(Activity _activity) {
		// Pixel sizes of the default display; width and height swap with orientation.
		DisplayMetrics metrics = new DisplayMetrics();		
		_activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] {metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * get banner dimensions, using the landscape image when available in landscape
	 * 
	 * @param img
	 * @return
	 */
	protected int[] getDimensionsOfBanner(Bitmap[] img) {
		int[] _bannerDimensions = new int[2];

		// In landscape the second bitmap is used only if the array has exactly two entries and it
		// is non-null; otherwise the first is used. The first must never be null.
		if (sdk.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (img.length == 2 && img[1] != null) {
				_bannerDimensions[0] = img[1].getWidth();
				_bannerDimensions[1] = img[1].getHeight();
			} else {
				_bannerDimensions[0] = img[0].getWidth();
				_bannerDimensions[1] = img[0].getHeight();
			}
		} else {
			_bannerDimensions[0] = img[0].getWidth();
			_bannerDimensions[1] = img[0].getHeight();
		}

		return _bannerDimensions;

	}//end

	/**
	 * @param banner
	 *            the banner to set
	 */
	public void setBanner(Banniere banner) {
		// Setters do not recompute decisions; a change matters only to a later treatBanner call or
		// to the delayed render.
		this.banner = banner;
	}

	/**
	 * @return the banner
	 */
	public Banniere getBanner() {
		return banner;
	}

	/**
	 * @param smallBanner
	 *            the smallBanner to set
	 */
	public void setSmallBanner(Bitmap[] smallBanner) {
		this.smallBanner = smallBanner;
	}

	/**
	 * @return the smallBanner
	 */
	public Bitmap[] getSmallBanner() {
		return smallBanner;
	}

	/**
	 * @param bigBanner
	 *            the bigBanner to set
	 */
	public void setBigBanner(Bitmap[] bigBanner) {
		this.bigBanner = bigBanner;
	}

	/**
	 * @return the bigBanner
	 */
	public Bitmap[] getBigBanner() {
		return bigBanner;
	}

	/**
	 * @param screenDimensions
	 *            the screenDimensions to set
	 */
	public void setScreenDimensions(int[] screenDimensions) {
		// Overwritten by the next compare or expandable call, so a value set here does not last.
		this.screenDimensions = screenDimensions;
	}

	/**
	 * @return the screenDimensions
	 */
	public int[] getScreenDimensions() {
		return screenDimensions;
	}

	/**
	 * @param smallBannerDimensions
	 *            the smallBannerDimensions to set
	 */
	public void setSmallBannerDimensions(int[] smallBannerDimensions) {
		this.smallBannerDimensions = smallBannerDimensions;
	}

	/**
	 * @return the smallBannerDimensions
	 */
	public int[] getSmallBannerDimensions() {
		return smallBannerDimensions;
	}

	/**
	 * @param bigBannerDimensions
	 *            the bigBannerDimensions to set
	 */
	public void setBigBannerDimensions(int[] bigBannerDimensions) {
		this.bigBannerDimensions = bigBannerDimensions;
	}

	/**
	 * @return the bigBannerDimensions
	 */
	public int[] getBigBannerDimensions() {
		return bigBannerDimensions;
	}

	/**
	 * @param sdk
	 *            the sdk to set
	 */
	public void setSdk(GarleLioLibrary sdk) {
		this.sdk = sdk;
	}

	/**
	 * @return the sdk
	 */
	public GarleLioLibrary getSdk() {
		return sdk;
	}

	/**
	 * @param resultatDefaultImage
	 *            the resultatDefaultImage to set
	 */
	public void setResultatDefaultImage(int resultatDefaultImage) {
		// treatBanner passes decisions to the display at once, so setting one afterwards reaches
		// only the delayed render in showIntroInterBanner.
		this.resultatDefaultImage = resultatDefaultImage;
	}

	/**
	 * @return the resultatDefaultImage
	 */
	public int getResultatDefaultImage() {
		return resultatDefaultImage;
	}

	/**
	 * @param resultatDimensions
	 *            the resultatDimensions to set
	 */
	public void setResultatDimensions(int resultatDimensions) {
		this.resultatDimensions = resultatDimensions;
	}

	/**
	 * @return the resultatDimensions
	 */
	public int getResultatDimensions() {
		return resultatDimensions;
	}

	/**
	 * @param resultatClic
	 *            the resultatClic to set
	 */
	public void setResultatClic(int resultatClic) {
		this.resultatClic = resultatClic;
	}

	/**
	 * @return the resultatClic
	 */
	public int getResultatClic() {
		return resultatClic;
	}

	/**
	 * @param resultatDimensionsBigBanner
	 *            the resultatDimensionsBigBanner to set
	 */
	public void setResultatDimensionsBigBanner(int resultatDimensionsBigBanner) {
		this.resultatDimensionsBigBanner = resultatDimensionsBigBanner;
	}

	/**
	 * @return the resultatDimensionsBigBanner
	 */
	public int getResultatDimensionsBigBanner() {
		return resultatDimensionsBigBanner;
	}

	/**
	 * @param resultatDeployerImage
	 *            the resultatDeployerImage to set
	 */
	public void setResultatDeployerImage(int resultatDeployerImage) {
		this.resultatDeployerImage = resultatDeployerImage;
	}

	/**
	 * @return the resultatDeployerImage
	 */
	public int getResultatDeployerImage() {
		return resultatDeployerImage;
	}

	/**
	 * @param resultatBigBanner
	 *            the resultatBigBanner to set
	 */
	public void setResultatBigBanner(int resultatBigBanner) {
		this.resultatBigBanner = resultatBigBanner;
	}

	/**
	 * @return the resultatBigBanner
	 */
	public int getResultatBigBanner() {
		return resultatBigBanner;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		// treatBanner branches on this field, but several checks use sdk.getType(), which this
		// setter does not change.
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the displayRetractableBanner
	 */
	public DisplayRetractableBanner getDisplayRetractableBanner() {
		// Set only by the retractable branch of treatBanner; null for every other type.
		return displayRetractableBanner;
	}

	/**
	 * @param displayRetractableBanner the displayRetractableBanner to set
	 */
	public void setDisplayRetractableBanner(
			DisplayRetractableBanner displayRetractableBanner) {
		this.displayRetractableBanner = displayRetractableBanner;
	}

	/**
	 * @param closeAnimation the closeAnimation to set
	 */
	public void setCloseAnimation(Animation closeAnimation) {
		// close uses whichever instance is set when it runs. One set after showIntroInterBanner
		// lacks the listener that hides the views and reports the close.
		this.closeAnimation = closeAnimation;
	}

	/**
	 * @return the closeAnimation
	 */
	public Animation getCloseAnimation() {
		return closeAnimation;
	}

	/**
	 * @return the timer
	 */
	public Timer getTimer() {
		// Returns the latest close timer, or null before the first scheduleCloseTimer.
		return timer;
	}



} // end AdBehavior Class
