/*
 * Shows an expandable banner ad: a small banner, and a big banner that slides out of it when
 * dragged, tapped or opened with the arrow buttons, and slides back when closed. The constructor
 * resizes both bitmap arrays through the sdk, finds the two container layouts and registers for
 * orientation changes. displayBanner must be called next: it stores the behavior codes, builds the
 * show and hide animations, attaches listeners, draws both banners and sends the display
 * confirmation on the first call only. onTouch drives expansion by tracking raw y between down,
 * move and up and by changing layoutBigBanner's padding, while onClick on the small image replays
 * a synthetic down, move and up sequence through onTouch. isDeployed, the start and last touch
 * coordinates and the animation fields are shared across these handlers.
 */
package com.garlelio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlelio.GarleLioLibrary;
import com.garlelio.Log;
import com.garlelio.beans.Banniere;
import com.garlelio.behavior.AdBehavior;
import com.garlelio.webthread.WebException;
import com.garlelio.webthread.WebListener;
import com.garlelio.webthread.WebThread;

import java.util.Date;

/**
 * The same object is the click, touch and orientation listener for several sdk views, so each
 * handler compares its view argument by identity with the sdk's views to choose what to do.
 */
public class DisplayExpandableBanner implements View.OnClickListener,View.OnTouchListener,DisplayListner{
	
	
	/**
	 * A value of -1 means the ad itself is shown; any other value sends displayBanner down the
	 * default-image path, where neither banner is drawn by this class.
	 */
	int resultatDefaultImage;
	int resultatDimensions;
	int resultatClic;
	int resultatBigBanner;
	/**
	 * Set once in the constructor; deploy controls are attached only when it equals
	 * AdBehavior.DEPLOYE_IMAGE and a big banner exists.
	 */
	int resultatDepoyerImage;
	
	private GarleLioLibrary sdk;

	LinearLayout layoutSmallBanner;
	LinearLayout layoutBigBanner;
	/**
	 * In both arrays, index 1 is used only in landscape (orientation 2) when the array has exactly
	 * two entries and index 1 is non-null; otherwise index 0 is used.
	 */
	Bitmap[] smallBanner;
	Bitmap[] bigBanner;
	int resultatDimensionsBigBanner;
	/**
	 * startX and startY are set on ACTION_DOWN, and lastX and lastY only on accepted moves, so
	 * ACTION_UP compares them to tell a tap from a drag.
	 */
	float startX, startY;
	float lastX, lastY;
	/**
	 * Becomes true once the show animation starts and false on close; while it is true, onTouch
	 * ignores moves and releases.
	 */
	boolean isDeployed = false;
	/**
	 * Makes confirmDisplay and sdk.sdkEnds run only on the first displayBanner call.
	 */
	boolean firstDeploy = true;
	
	private TranslateAnimation showImage;
	private TranslateAnimation hideImage;
	/**
	 * Built on a release that does not travel far enough, to slide the partly dragged banner back
	 * out of sight.
	 */
	private TranslateAnimation hideNotDeployedImage;

	public DisplayExpandableBanner(GarleLioLibrary sdk, Bitmap[] smallBanner,Bitmap[] bigBanner,int resultatDimensionsBigBanner, int resultatDepoyerImage) {
		super();
		this.sdk = sdk;
		this.resultatDepoyerImage = resultatDepoyerImage;
		this.resultatDimensionsBigBanner = resultatDimensionsBigBanner;
		this.smallBanner = sdk.getResizedBitmap(smallBanner);
		this.bigBanner = sdk.getResizedBitmap(bigBanner);
		// Each container is the LinearLayout two levels above its image view, with a
		// RelativeLayout between them; the casts throw ClassCastException if the hierarchy
		// differs.
		layoutSmallBanner = (LinearLayout) ((RelativeLayout) this.sdk.getImgView().getParent()).getParent();
		layoutBigBanner = (LinearLayout) ((RelativeLayout) this.sdk.getBigImgView().getParent()).getParent();
		// Registers as a DisplayListner so that onOrientationChanged below can redraw both
		// banners.
		OrientationListner.getInstance(this.sdk.getContext()).addListner(this);
	}
	
	public void displayBanner(int resultatDefaultImage, int resultatDimensions,
			int resultatClic, int resultatBigBanner) {
		
		this.resultatDefaultImage = resultatDefaultImage;
		this.resultatDimensions = resultatDimensions;
		this.resultatClic = resultatClic;
		this.resultatBigBanner = resultatBigBanner;
		
		DisplayMetrics dm = new DisplayMetrics();
		this.sdk.getContext().getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
		// The unscaled bitmap height, or 0 when bigBanner is null; the default show and hide
		// animations travel this distance.
		int height = getBigBannerHeight();
		
		// With getPosition false, the banner shows by moving up from +height to 0 and hides by
		// moving down from 0 to +height; with true, it shows by moving down from -height and hides
		// by moving up to -height.
		if (!sdk.getGarleLioOptions().getPosition()) {
			showImage = animationShowImageUp(height);
			hideImage = animationHideImageDown(height);
		} else {
			showImage = animationShowImageDown(height);
			hideImage = animationHideImageUp(height);
		}
		
		// setAnimationListener keeps a single listener, so this replaces the one built inside the
		// hide factory; the close animation therefore ends in hideCloseBtnClicked.
		hideImage.setAnimationListener(hideCloseBtnClicked);
		
		if (resultatDefaultImage != -1) {
			/* Une raison de ne pas afficher la prb. On affiche une image par
			 * défaut.
			 */
			if (resultatDefaultImage == AdBehavior.DISPLAY_DEFAULT_IMAGE) {
				/* Une image site, il faut la télécharger */
				this.sdk.displayImage(this.sdk.getGarleLioOptions().getDefaultImage());
			} else {
				// Passes an array whose single element is null.
				Bitmap[] bmps = new Bitmap[1];
				this.sdk.displayImage(this.sdk.getImgView(),bmps);
			}
		} else {
			
			// Close, arrow and drag handling are wired only when a big banner exists and deploying
			// is enabled.
			if(resultatBigBanner != AdBehavior.NO_BIG_BANNER && resultatDepoyerImage==AdBehavior.DEPLOYE_IMAGE){
				this.sdk.getBtnClose().setOnClickListener(this);		
				this.sdk.getBtnDown().setOnClickListener(this);	
				this.sdk.getBtnUp().setOnClickListener(this);	
				// Without drag, a tap on the small image reaches onClick, which turns it into a
				// synthetic drag through onTouch.
				if(sdk.getGarleLioOptions().isCanDrag())
				{
					this.sdk.getImgView().setOnTouchListener(this);		
					this.sdk.getBtnUp().setOnTouchListener(this);
					this.sdk.getBtnDown().setOnTouchListener(this);
				}else{
					this.sdk.getImgView().setOnClickListener(this);
					if (this.sdk.getBtnUp() != null) {
						this.sdk.getBtnUp().setOnTouchListener(this);
					}
					if (this.sdk.getBtnDown() != null) {
						this.sdk.getBtnDown().setOnTouchListener(this);
					}
				}
			}
		
			// Order matters: both banners are drawn first, then initPositionBigBanner, posted to
			// the UI thread, hides the big layout behind a negative padding.
			displaySmallBanner();
			
			afficheBigBanner();
			initPositionBigBanner();
			
			// Stays true when there is no Banniere or the action is not "web", so the big image is
			// then clickable.
			boolean testClic = true;
			/*On attend que le clic 'boutton' soit au résultat "clic" */
			if(this.resultatClic==AdBehavior.CLICKABLE_IMAGE){	
				if (sdk.getSpThread().getBanniere() != null) {
					
					String urlToLoad = sdk.getSpThread().getBanniere().getClic();
					
					if ("web".equals(sdk.getSpThread().getBanniere().getAction())) {
						// An empty or blank web URL turns the click off; a blank URL still gets
						// the prefix below, but the click stays disabled.
						if(urlToLoad == null || urlToLoad.trim().equals("")){
							/*
							 * Si l'URL est vide
							 * on désactive le clic.
							 */
							this.sdk.getBigImgView().setClickable(false);
							testClic = false;
						}
						if(urlToLoad != null && !urlToLoad.startsWith("http://") && !urlToLoad.startsWith("https://")){
							urlToLoad = "http://" + urlToLoad;
							sdk.getSpThread().getBanniere().setClic(urlToLoad);	
						}
					}
				}
			}else {testClic = false;}
			
			if(testClic){
				this.sdk.getBigImgView().setClickable(true);
				this.sdk.getBigImgView().setOnClickListener(this);
			}else{
				this.sdk.getBigImgView().setClickable(false);
			}
			
			
		}
		
		// With no big banner there is nothing to expand, so both arrows are removed from the
		// layout on the UI thread.
		if (bigBanner == null)
		{
			sdk.getContext().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(DisplayExpandableBanner.this.sdk != null)
					{
						if(DisplayExpandableBanner.this.sdk.getBtnUp() != null)
							DisplayExpandableBanner.this.sdk.getBtnUp().setVisibility(View.GONE);
					}
					
					if(DisplayExpandableBanner.this.sdk != null)
					{
						if(DisplayExpandableBanner.this.sdk.getBtnDown() != null)
							DisplayExpandableBanner.this.sdk.getBtnDown().setVisibility(View.GONE);
					}
				}
			});
			
		}
		if(firstDeploy){
			confirmDisplay();
			firstDeploy = false;
			sdk.sdkEnds();
		}
		
	}
	
	
	/**
	 * Draws nothing when a default image was chosen or the dimension code is unknown;
	 * onOrientationChanged also calls it, so it depends on the fields stored by displayBanner.
	 */
	private void displaySmallBanner() {
		if (this.resultatDefaultImage == -1) {

			switch (this.resultatDimensions) {

			case AdBehavior.DISPLAY_NORMAL:
					this.sdk.displayImage(this.sdk.getImgView(), this.smallBanner);
				break;
			case AdBehavior.DISPLAY_WITH_BACKGROUND_COLOR:
				this.sdk.displayImageWithBackground(this.sdk.getImgView(),this.smallBanner,this.sdk.getGarleLioOptions().getDefaultBackgroundColor());
				break;
			case AdBehavior.DISPLAY_TRANSPARENT:
				// The transparent case draws the small banner with a background of 0.
				this.sdk.displayImageWithBackground(this.sdk.getImgView(), this.smallBanner, 0);
				break;

			default:
				break;
			}

		}
	}
	
	
	/**
	 * A missing or blank confirm URL sends nothing; otherwise the WebThread is started, and its
	 * outcome is only logged and never retried.
	 */
	private void confirmDisplay() {
		log("test envoi confirmation");
		Banniere banniere = this.sdk.getSpThread().getBanniere();
		if(banniere != null){
			if(banniere.getConfirmUrl()!=null && !banniere.getConfirmUrl().trim().equals("")){
				ConnectivityManager connMgr = (ConnectivityManager) this.sdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				
				WebThread wThread = new WebThread(banniere.getConfirmUrl(), 2, connMgr, "UTF-8", false);
				wThread.setListener(new WebListener() {

					@Override
					public void onFinish(String url, String resultat) {
						log("envoi confirmation success");
					}

					@Override
					public void onError(WebException error) {
						Log.e("NXM", "envoi confirmation faid with error " + error.getCode());
					}

				});

				wThread.start();
				
			}
		
		}
	}
	

	/**
	 * The padding is the negative of the big image's current height, on top when getPosition is
	 * true and on the bottom otherwise, which pushes the image out of its layout; the layout is
	 * then set to GONE until a drag or tap reveals it.
	 */
	private void initPositionBigBanner() {
		this.sdk.getContext().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				DisplayExpandableBanner.this.sdk.getBigImgView().setVisibility(View.VISIBLE);
				if(DisplayExpandableBanner.this.sdk.getGarleLioOptions().getPosition()){
					DisplayExpandableBanner.this.layoutBigBanner.setPadding(0, -DisplayExpandableBanner.this.sdk.getBigImgView().getHeight(), 0, 0);				
				} else {
					DisplayExpandableBanner.this.layoutBigBanner.setPadding(0, 0, 0, -DisplayExpandableBanner.this.sdk.getBigImgView().getHeight());
				}
				Log.d("NXM", "image height " + DisplayExpandableBanner.this.sdk.getBigImgView().getHeight());
				DisplayExpandableBanner.this.layoutBigBanner.setVisibility(View.GONE);
				DisplayExpandableBanner.this.sdk.getBtnClose().setVisibility(View.VISIBLE);
			}
		});
				
	}

	
	/**
	 * The checks are separate ifs, not else-ifs; a tap on the big image opens the link, then calls
	 * onClick with the close button, which runs the third branch.
	 */
	@Override
	public void onClick(View v) {
		
		if (v == this.sdk.getBigImgView()) {
			redirectAfterClic();
			onClick(sdk.getBtnClose());
		}
		
		if (v == this.sdk.getImgView()) {
			// Example with a 300-pixel bitmap: y values 0, 151 and 300 (negated when getPosition
			// is false). The move gives abs(delta) 151, which is more than half of 300, so the
			// release deploys. If the on-screen height is smaller and the move is rejected, lastY
			// stays 0 and the release counts as a tap, which also deploys.
			float y1 = 0f, y2 = 0f, y3 = 0f;
				
				// Simulate a drag gesture to deploy the big banner
				if(sdk.getGarleLioOptions().getPosition()){
					y1 = 0;
					y2 = (getBigBannerHeight() / 2) +1;
					y3 = (getBigBannerHeight() );
				}else{
					y1 = 0;
					y2 = (getBigBannerHeight() / 2) +1;
					y3 = (getBigBannerHeight() );
					y2 *= -1;
					y3 *= -1;
				}
					
				// Each event is passed to onTouch as if it came from the small image, so the same
				// padding and animation code handles taps and real drags.
				MotionEvent eventDown = MotionEvent.obtain(new Date().getTime(), new Date().getTime(), MotionEvent.ACTION_DOWN, 0, y1, 1);
				MotionEvent eventMove = MotionEvent.obtain(new Date().getTime(), new Date().getTime(), MotionEvent.ACTION_MOVE, 0, y2, 1);
				MotionEvent eventUp = MotionEvent.obtain(new Date().getTime(), new Date().getTime(), MotionEvent.ACTION_UP, 0, y3, 1);

				onTouch(this.sdk.getImgView(), eventDown);
				onTouch(this.sdk.getImgView(), eventMove);
				onTouch(this.sdk.getImgView(), eventUp);
				
		}


		
		// The hide animation runs on the UI thread, and the small banner is made visible right
		// away instead of waiting for the animation to end.
		if (v == this.sdk.getBtnClose()) {
			sdk.getContext().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					layoutBigBanner.startAnimation(hideImage);
					isDeployed = false;
					sdk.getImgView().setVisibility(View.VISIBLE);
					layoutSmallBanner.setVisibility(View.VISIBLE);
				}
			});
			
		}
	}

	/**
	 * The click URL opens normally unless every in-app condition holds: action "inapp", a
	 * non-empty in-app URL, a listener, and shouldOpenURL returning true. When the fallback is
	 * taken, an "inapp" action is rewritten to "web" on the Banniere, so the change lasts for
	 * later clicks.
	 */
	protected void redirectAfterClic() {
		Banniere banniere = this.sdk.getSpThread().getBanniere();
		if (banniere != null) {
			if (banniere.getClic() != null && !banniere.getClic().equals("")) {
				
				if (banniere.getAction() == null
						|| !banniere.getAction().equals("inapp")
						|| banniere.getClicInApp() == null
						|| banniere.getClicInApp().equals("")
						|| this.sdk.getGarleLioOptions().getGarleLioListener() == null
						|| !this.sdk.getGarleLioOptions().getGarleLioListener().shouldOpenURL(banniere.getClicInApp())) {
					/*
					 * Si le type d'action n'est pas "inApp" alors on ouvre le clic normalement.
					 * Si c'est un format inApp et que l'on doit l'ouvrir par le navigateur alors
					 * on utilise le lien action.
					 */
					if(banniere.getAction() != null && 
						banniere.getAction().equals("inapp")){
						banniere.setAction("web");
					}
					this.sdk.openUrl(banniere.getClic(), banniere.getAction());
				} else {
					// When the listener accepts the in-app URL, the click URL is only requested in
					// the background and its result logged.
					log("Envoi confirmation clic background start");
					ConnectivityManager connMgr = (ConnectivityManager) this.sdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					WebThread wThread = new WebThread(banniere.getClic(), 2, connMgr, "UTF-8", false);
					wThread.setListener(new WebListener() {
	
						@Override
						public void onFinish(String url, String resultat) {
							log("Envoi confirmation clic background success");
						}
	
						@Override
						public void onError(WebException error) {
							Log.e("NXM", "Envoi confirmation clic background error with code " + error.getCode());
						}
	
					});
					wThread.start();
				}
			}
		}
	}
	
	/**
	 * Visibility and minimum height are posted to the UI thread, but the image is drawn on the
	 * calling thread; normal and transparent share the plain draw call.
	 */
	private void afficheBigBanner() {
	
		if(this.sdk.getBigImgView()!=null){
			sdk.getContext().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					DisplayExpandableBanner.this.sdk.getBigImgView().setVisibility(View.VISIBLE);
					/*
					 * On remet a la bonne taille
					 */
					DisplayExpandableBanner.this.sdk.getBigImgView().setMinimumHeight(getBigBannerHeight());
				}
			});
		}
		
		switch (this.resultatDimensionsBigBanner) {
			case AdBehavior.DISPLAY_NORMAL:
			case AdBehavior.DISPLAY_TRANSPARENT:
				this.sdk.displayImage(this.sdk.getBigImgView(), this.bigBanner);
				break;
			case AdBehavior.DISPLAY_WITH_BACKGROUND_COLOR:
				this.sdk.displayImageWithBackground(this.sdk.getBigImgView(), this.bigBanner,this.sdk.getGarleLioOptions().getDefaultBackgroundColor());
				break;

		
			default:
				break;
		
		}
	}
	
	/**
	 * Run on orientation change: it reads the screen size (through getWidth and getHeight below
	 * API level 13, getSize otherwise), picks the bitmap for the new orientation and fits it to
	 * the screen.
	 */
	private void displayBigBanner() {
		DisplayMetrics dm = new DisplayMetrics();
	    WindowManager wm = (WindowManager) this.sdk.getContext().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    display.getMetrics(dm);
	    
		int widthTmp = 0;
    	int heightTmp = 0;
    	if(Build.VERSION.SDK_INT < 13) {
    		widthTmp = display.getWidth();
    		heightTmp = display.getHeight();
    	}else {
    		Point displaySize = new Point();
    		display.getSize(displaySize);
    		widthTmp = displaySize.x;
    		heightTmp = displaySize.y;
    	}
    	
		int heightBis = 0;
		int widthBis = 0;
		if(sdk.getContext().getResources().getConfiguration().orientation == 2 && bigBanner.length == 2 && bigBanner[1] != null){
			heightBis = bigBanner[1].getHeight();
			widthBis = bigBanner[1].getWidth();
		}else{
			heightBis = bigBanner[0].getHeight();
			widthBis = bigBanner[0].getWidth();
		}
	
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBigBanner.getLayoutParams();
		RelativeLayout.LayoutParams paramsBigImg = (RelativeLayout.LayoutParams) this.sdk.getBigImgView().getLayoutParams();
    	
    	// Scale the banner down until it fits on the screen
    	while ((widthTmp < widthBis && heightTmp <= heightBis) || (heightTmp < heightBis && widthTmp <= widthBis)) {
    		if(widthTmp < widthBis && heightTmp == heightBis){
    			heightBis = (heightBis * widthTmp) / widthBis;
    			widthBis = widthTmp;
    		}
    		if(widthTmp == widthBis && heightTmp < heightBis){
    			widthBis = (widthBis * heightTmp) / heightBis;
    			heightBis = heightTmp;
    		}
    		if(widthTmp < widthBis && heightTmp < heightBis){
    			if(heightBis > widthBis){
    				widthBis = (widthBis * heightTmp) / heightBis;
    				heightBis = heightTmp;
    			}else{
    				heightBis = (heightBis * widthTmp) / widthBis;
    				widthBis = widthTmp;
    			}
    		}
		}
    	
    	// The same scaled size goes to the container and to the image view's params, but only the
    	// container's params are reapplied.
    	params.height = heightBis;
    	params.width = (int) widthBis;
    	paramsBigImg.height = heightBis;
    	paramsBigImg.width = (int) widthBis;
    	
    	layoutBigBanner.setLayoutParams(params);

		switch (this.resultatDimensionsBigBanner) {
		case AdBehavior.DISPLAY_NORMAL:
		case AdBehavior.DISPLAY_TRANSPARENT:
			// The normal and transparent cases both display without a background colour, unlike
			// the small banner's transparent case, which uses background 0.
			this.sdk.displayImage(this.sdk.getBigImgView(), this.bigBanner);
			break;
		case AdBehavior.DISPLAY_WITH_BACKGROUND_COLOR:
			this.sdk.displayImageWithBackground(this.sdk.getBigImgView(),this.bigBanner,this.sdk.getGarleLioOptions().getDefaultBackgroundColor());
			break;

		default:
			break;
		
		}
			
	}
	
	/**
	 * The duration scales with the distance over the bitmap height: from 300 to 0 with a 300-pixel
	 * bitmap gives 1200 ms, and half that distance gives 600 ms. If reading the bitmap throws, 230
	 * times the screen density stands in for the height.
	 */
	protected TranslateAnimation animationShowImageUp(int from, int to) {
		TranslateAnimation animationShowBigBanner = new TranslateAnimation(0, 0, from, to);
		
		float d = sdk.getContext().getResources().getDisplayMetrics().density;
		int lb = 0;
		try{
			if(sdk.getContext().getResources().getConfiguration().orientation == 2 && bigBanner.length == 2 && bigBanner[1] != null){
				lb = bigBanner[1].getHeight();
			}else{
				lb = bigBanner[0].getHeight();
			}
		}catch(Exception e){
			lb = (int) (230*d);
		}
		
		animationShowBigBanner.setDuration((Math.abs(to - from) *1200)/ lb);

		return animationShowBigBanner;
	}
	
	protected TranslateAnimation animationShowImageUp(int lbannersize) {
		return animationShowImageUp(lbannersize, 0);
	}
	
	protected TranslateAnimation animationShowImageDown(int from, int to) {
		// from is negated: onTouch passes height plus deltaUp, so with a 300-pixel banner dragged
		// 200 down (deltaUp -200) it starts at -100 and runs 100*1200/300 = 400 ms.
		TranslateAnimation animationShowBigBanner = new TranslateAnimation(0, 0, -from, to);
		int lb = 0;
		float d = sdk.getContext().getResources().getDisplayMetrics().density;
		try{
			if(sdk.getContext().getResources().getConfiguration().orientation == 2 && bigBanner.length == 2 && bigBanner[1] != null){
				lb = bigBanner[1].getHeight();
			}else{
				lb = bigBanner[0].getHeight();
			}
		}catch(Exception e){
			lb = (int) (230 * d);
		}
		
		animationShowBigBanner.setDuration((Math.abs(to - from) *1200)/ lb);
		return animationShowBigBanner;
	}

	protected TranslateAnimation animationShowImageDown(int lbannersize) {
		return animationShowImageDown(lbannersize, 0);
	}
	
	protected TranslateAnimation animationHideImageDown(int from, int to) {
		TranslateAnimation animationHideBigBanner = new TranslateAnimation(0, 0, from, to);
		animationHideBigBanner.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				DisplayExpandableBanner.this.sdk.getImgView().setVisibility(View.VISIBLE);
			}
		});
		int lb = 0;
		float d = sdk.getContext().getResources().getDisplayMetrics().density;

		try{
			if(sdk.getContext().getResources().getConfiguration().orientation == 2 && bigBanner.length == 2 && bigBanner[1] != null){
				lb = bigBanner[1].getHeight();
			}else{
				lb = bigBanner[0].getHeight();
			}
		}catch(Exception e){
			lb = (int) (230 * d);
		}
		
		// Hides use 1000 instead of the 1200 used by shows, so over the same distance they are
		// shorter by a sixth.
		animationHideBigBanner.setDuration((Math.abs(to - from) * 1000) / lb);
		return animationHideBigBanner;
	}

	protected TranslateAnimation animationHideImageDown(int lbannersize) {
		return animationHideImageDown(0, lbannersize);
	}
	
	protected TranslateAnimation animationHideImageUp(int from, int to) {
		// to is negated, so onTouch's (-height - deltaUp, height) slides up off screen. Example:
		// height 300 and a 100-pixel drag down give -200 to -300, so abs(-to - from) is 100 and
		// the duration is 333 ms.
		TranslateAnimation animationHideBigBanner = new TranslateAnimation(0, 0, from, -to);
		animationHideBigBanner.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		int lb = 0;
		float d = sdk.getContext().getResources().getDisplayMetrics().density;

		try{
			if(sdk.getContext().getResources().getConfiguration().orientation == 2 && bigBanner.length == 2 && bigBanner[1] != null){
				lb = bigBanner[1].getHeight();
			}else{
				lb = bigBanner[0].getHeight();
			}
		}catch(Exception e){
			lb = (int) (230 * d);
		}

		animationHideBigBanner.setDuration((Math.abs(- to - from) * 1000) / lb);
		return animationHideBigBanner;
	}

	protected TranslateAnimation animationHideImageUp(int lbannersize) {
		return animationHideImageUp(0, lbannersize);
	}
	
	public GarleLioLibrary getSdk() {
		return sdk;
	}

	public void setSdk(GarleLioLibrary sdk) {
		this.sdk = sdk;
	}

	/**
	 * Every event recomputes the on-screen banner size with the same fitting loop as
	 * displayBigBanner. The method always returns true, so each event, even on views not handled
	 * here, counts as consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (v == this.sdk.getImgView() || v == this.sdk.getBtnUp()
				|| v == this.sdk.getBtnDown()) {
			
			DisplayMetrics dm = new DisplayMetrics();
		    WindowManager wm = (WindowManager) this.sdk.getContext().getSystemService(Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();
		    display.getMetrics(dm);
		    
			int widthTmp = 0;
	    	int heightTmp = 0;
	    	if(Build.VERSION.SDK_INT < 13) {
	    		widthTmp = display.getWidth();
	    		heightTmp = display.getHeight();
	    	}else {
	    		Point displaySize = new Point();
	    		display.getSize(displaySize);
	    		widthTmp = displaySize.x;
	    		heightTmp = displaySize.y;
	    	}
	    	
			int heightBis = 0;
			int widthBis = 0;
			if(sdk.getContext().getResources().getConfiguration().orientation == 2 && bigBanner.length == 2 && bigBanner[1] != null){
				heightBis = bigBanner[1].getHeight();
				widthBis = bigBanner[1].getWidth();
			}else{
				heightBis = bigBanner[0].getHeight();
				widthBis = bigBanner[0].getWidth();
			}
		
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBigBanner.getLayoutParams();
			RelativeLayout.LayoutParams paramsBigImg = (RelativeLayout.LayoutParams) this.sdk.getBigImgView().getLayoutParams();
	    	
	    	while ((widthTmp < widthBis && heightTmp <= heightBis) || (heightTmp < heightBis && widthTmp <= widthBis)) {
	    		if(widthTmp < widthBis && heightTmp == heightBis){
	    			heightBis = (heightBis * widthTmp) / widthBis;
	    			widthBis = widthTmp;
	    		}
	    		if(widthTmp == widthBis && heightTmp < heightBis){
	    			widthBis = (widthBis * heightTmp) / heightBis;
	    			heightBis = heightTmp;
	    		}
	    		if(widthTmp < widthBis && heightTmp < heightBis){
	    			if(heightBis > widthBis){
	    				widthBis = (widthBis * heightTmp) / heightBis;
	    				heightBis = heightTmp;
	    			}else{
	    				heightBis = (heightBis * widthTmp) / widthBis;
	    				widthBis = widthTmp;
	    			}
	    		}
			}
	    	
	    	params.height = heightBis;
	    	params.width = (int) widthBis;
	    	paramsBigImg.height = heightBis;
	    	paramsBigImg.width = (int) widthBis;
	    	
	    	layoutBigBanner.setLayoutParams(params);
			
			// Thresholds below use the scaled height, not the raw bitmap height that
			// getBigBannerHeight returns.
			int height = heightBis;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				startY = event.getRawY();
				lastY = event.getRawY();
				startX = event.getRawX();
				lastX = event.getRawX();
				break;
			case MotionEvent.ACTION_UP:

				if(!isDeployed){
					// Resetting the padding to 0 while the animation starts from the offset the
					// padding had keeps the banner from jumping.
					layoutBigBanner.setPadding(0, 0, 0, 0);
					
					int deltaUp = (int) (startY - lastY);
					// A release counts as a tap when it moved under 5 pixels on both axes, and
					// deploys; it also deploys after a drag of more than half the height. Example
					// with height 300: 160 deploys, 100 slides back.
					if ((Math.abs(startX - lastX) < 5 && Math.abs(startY - lastY) < 5)
							|| Math.abs(deltaUp) > height / 2) {
						layoutBigBanner.setVisibility(View.VISIBLE);
						sdk.getBigImgView().setVisibility(View.VISIBLE);
						if (sdk.getGarleLioOptions().getPosition()) {
							showImage = animationShowImageDown(height + deltaUp, 0);
						} else {
							showImage = animationShowImageUp(height - deltaUp, 0);
						}
						layoutBigBanner.startAnimation(showImage);
						isDeployed = true;
	
					} else {
						if (sdk.getGarleLioOptions().getPosition()) {
							hideNotDeployedImage = animationHideImageUp(-height - deltaUp, height);
						} else {
							hideNotDeployedImage = animationHideImageDown((height - deltaUp), height);
						}
						hideNotDeployedImage.setAnimationListener(hideBannerNotDeloyed);
						layoutBigBanner.startAnimation(hideNotDeployedImage);
					}
					sdk.getBtnDown().bringToFront();
					sdk.getBtnUp().bringToFront();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if(!isDeployed){
					float x = event.getRawX();
					float y = event.getRawY();
					
					int delta = (int) (startY - y);
					// Moves longer than the height, or in the wrong direction (downward only when
					// getPosition is true, upward only otherwise), are dropped without updating
					// lastX or lastY.
					if(Math.abs(delta) > height || (sdk.getGarleLioOptions().getPosition() ? delta > 0 : delta < 0)){
						return true;
					}
					lastY = y;
					lastX = x;
					
					if (sdk.getGarleLioOptions().getPosition()) {
						layoutBigBanner.setPadding(0, -sdk.getBigImgView().getHeight() - delta, 0, 0);
						Log.d("NXM", "padding Top " + (-sdk.getBigImgView().getHeight() - delta));
						Log.d("NXM", "layoutBigBanner.getPaddingTop : " + layoutBigBanner.getPaddingTop());
					} else {
						layoutBigBanner.setPadding(0, 0, 0, -sdk.getBigImgView().getHeight() + delta);
						Log.d("NXM", "padding Bottom " + (-sdk.getBigImgView().getHeight() + delta));
						Log.d("NXM", "layoutBigBanner.getPaddingBottom : " + layoutBigBanner.getPaddingBottom());
					}
					layoutBigBanner.setVisibility(View.VISIBLE);
					// The big image stays invisible until the drag passes 5 pixels, so small
					// jitters on a tap do not flash it.
					if(Math.abs(delta) > 5){
						this.sdk.getBigImgView().setVisibility(View.VISIBLE);
					}else{
						this.sdk.getBigImgView().setVisibility(View.INVISIBLE);
					}
					
				}
				break;

			default:
				break;
			}
		}
		
		// Runs for every touch, including those on views this method does not handle.
		sdk.getBtnClose().invalidate();

		return true;
	}
	
	/**
	 * Makes the close button visible, clickable and on top, posted to the UI thread when an
	 * animation ends.
	 */
	Animation.AnimationListener showCloseBtnAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			sdk.getContext().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showCloseBtn();
				}
			});
		}
	};

	private void showCloseBtn() {
		sdk.getBtnClose().setVisibility(View.VISIBLE);
		sdk.getBtnClose().bringToFront();
		sdk.getBtnClose().setClickable(true);
	}
	
	/**
	 * Once the close slide ends, the big layout is hidden and cleared, and the arrow on the side
	 * the banner opens from is shown if arrows are enabled: up when getPosition is false, down
	 * otherwise.
	 */
	Animation.AnimationListener hideCloseBtnClicked = new Animation.AnimationListener() {

		
		@Override
		public void onAnimationStart(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation arg0) {
			layoutBigBanner.setVisibility(View.GONE);
			layoutBigBanner.setBackgroundColor(Color.TRANSPARENT);
			DisplayExpandableBanner.this.sdk.getImgView().setVisibility(View.VISIBLE);
			((LinearLayout) ((RelativeLayout) sdk.getImgView().getParent()).getParent()).setVisibility(View.VISIBLE);
			if (sdk.getGarleLioOptions().isShowArrow()) {
				if (!sdk.getGarleLioOptions().getPosition()) {
					sdk.getBtnUp().setVisibility(View.VISIBLE);
				} else {
					sdk.getBtnDown().setVisibility(View.VISIBLE);
				}
			}
		}
	};
	
	/**
	 * Same reset as after a close, but posted to the UI thread and without showing any arrow.
	 */
	Animation.AnimationListener hideBannerNotDeloyed = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {}
		@Override
		public void onAnimationRepeat(Animation arg0) {}

		@Override
		public void onAnimationEnd(Animation arg0) {
			sdk.getContext().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					layoutBigBanner.setVisibility(View.GONE);
					layoutBigBanner.setBackgroundColor(Color.TRANSPARENT);
					DisplayExpandableBanner.this.sdk.getImgView().setVisibility(View.VISIBLE);
					((LinearLayout) ((RelativeLayout) sdk.getImgView().getParent()).getParent()).setVisibility(View.VISIBLE);
				}
			});
			
		}
	};

	
	/**
	 * Uses the same orientation rule as the rest of the class and returns 0 when there is no big
	 * banner.
	 */
	int getBigBannerHeight() {
		int height = 0;
		if(bigBanner != null){
			if(sdk.getContext().getResources().getConfiguration().orientation == 2 && bigBanner.length == 2 && bigBanner[1] != null){
				height = bigBanner[1].getHeight();
			}else{
				height = bigBanner[0].getHeight();
			}
		}
		return height;
	}

	public LinearLayout getLayoutBigBanner() {
		
		return layoutBigBanner;
	}

	public void setLayoutBigBanner(LinearLayout layoutBigBanner) {
		this.layoutBigBanner = layoutBigBanner;
	}
	
	protected void log(String msg) {
		Log.i("NXM", msg);
	}

	@Override
	public void onOrientationChanged(int newOrientation) {
		displaySmallBanner();
		displayBigBanner();
	}
}
