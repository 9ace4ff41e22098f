/*
 * Shows an HTML ad in the library's WebView and falls back to the static image path when the HTML
 * does not come through. treatBanner picks the URL, configures the WebView and builds the open and
 * close animations. It prepares the layout for the ad type and starts a loader whose callbacks,
 * onDynamicLaunch or onDefaultLaunch, call back into launchDynamic or launchNormal. Interstitial
 * and splash ads get a close button and an optional auto-close timer, both of which play the
 * stored fadeOut animation. Expandable banners slide a big banner over a small image through
 * clicks, drags and translate animations. The fields shared by all these paths (fadeIn, fadeOut,
 * the two banner layouts, showImage, hideImage, timerClose and the video fields) are set by
 * treatBanner, so it must run before any loader callback.
 */
package com.garlelio.behavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.garlelio.GarleLioLibrary;
import com.garlelio.GarleLioOptions;
import com.garlelio.GarleLioPubWebViewLoader;
import com.garlelio.GarleLioWebViewListener;
import com.garlelio.InternalBrowserListener;
import com.garlelio.Log;
import com.garlelio.beans.Banniere;
import com.garlelio.beans.BanniereDynamique;
import com.garlelio.insterstitiel.FilpAnimation;
import com.garlelio.webthread.WebException;
import com.garlelio.webthread.WebListener;
import com.garlelio.webthread.WebThread;
import com.pelrevan.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Acts as click and touch handler for the expandable banner controls, as the loader's listener,
 * and as the listener told when the internal browser closes.
 */
public class DynamicAdBehavior	implements OnClickListener, OnTouchListener, 
GarleLioWebViewListener, InternalBrowserListener
{
	private GarleLioLibrary sdk;
	/**
	 * Supplies the URLs, timer settings and lbannersize; init overwrites lbannersize with the
	 * screen height in pixels.
	 */
	private BanniereDynamique banner;
	private Bitmap smallImage;
	private String type;
	
	/**
	 * Screen height in pixels, set once in init; it bounds drag distance in onTouch and is the
	 * start offset of the upward show animation after a drag.
	 */
	private int webViewHeight;
	/**
	 * Width plus one and height, refreshed by treatBanner.
	 */
	private int[] screenDimensions = new int[2];
	/**
	 * With the cache enabled, true makes treatBanner show and load the splash at once instead of
	 * only storing the banner as JSON.
	 */
	private boolean launchedFromDoDynamicSplash = false;
	
	Bitmap favicon = null;

	/**
	 * Grandparent LinearLayouts of the image view and the WebView, filled by treatBanner for
	 * exsimplebanner or by treatementExtensibleDynamic; launchDynamic, onTouch and the hide
	 * listeners read them.
	 */
	LinearLayout layoutBigBanner, layoutSmallBanner;

	boolean isDeployed = false;
	boolean firstDeploy = true;

	/**
	 * Auto-close delay in seconds, parsed in onDynamicLaunchConfirmed.
	 */
	private int dureePub;

	/**
	 * Non-null once an auto-close timer was armed. pubClickRequested cancels it without clearing
	 * the field, so a later onInternalBrowserClosed still sees it non-null and re-arms through
	 * onDynamicLaunchConfirmed; the close button handler nulls it, which stops that re-arming.
	 */
	private Timer timerClose;

	private TimerTask timerInterstitiel;
    
    /**
     * Handshake flag: a worker sets it false, posts a UI runnable that sets it back to true, and
     * then spins until it does.
     */
    private boolean goOn = true;
    
    /**
     * Open and close animations stored by testTimer; they are null for the banner types, which
     * pass null.
     */
    private Animation fadeIn, fadeOut;
    /**
     * Built by setUrlToLoad: dynamic_html, else clic, else "".
     */
    private String urlToOpen;
	
	/**
	 * Raw screen coordinates of the current drag: the start point and the last accepted move.
	 */
	float startX, startY, lastX, lastY;
	/**
	 * Video taken out of a WebView fullscreen request, with the callback needed to end that
	 * request; _endVideo clears both.
	 */
	private FrameLayout myFrameLayout;
	private VideoView myVideo;
	private CustomViewCallback mycallback;
	/**
	 * Ends up as the screen height in pixels, see treatementExtensibleDynamic.
	 */
	private int lbannersize;
	/**
	 * Slide-in and slide-out animations of the big banner; onTouch rebuilds showImage from the
	 * current drag offset.
	 */
	private TranslateAnimation hideImage;
	private TranslateAnimation showImage;
	/**
	 * Slide-back animation used when a drag is released without opening the banner.
	 */
	private TranslateAnimation hideNotDeployedImage;
	
	/**
	 * The small image is only used by launchDynamic for expandable banners; the other constructors
	 * leave it null.
	 */
	public DynamicAdBehavior(GarleLioLibrary garlelio, BanniereDynamique banner,  Bitmap smallImage, String type) {
		this.sdk             = garlelio;
		this.banner          = banner;
		this.smallImage      = smallImage;
		this.type            = type;
		init();
	}

	public DynamicAdBehavior(GarleLioLibrary garlelio, BanniereDynamique banner, String type) {
		this.sdk        = garlelio;
		this.banner     = banner;
		this.type       = type;
		init();
	}
	
	/**
	 * The flag is set before init, though init does not read it; treatBanner reads it.
	 */
	public DynamicAdBehavior(GarleLioLibrary garlelio, BanniereDynamique banner, String type, boolean launchedFromDoDynamicSplash) {
	    this.sdk        = garlelio;
	    this.banner     = banner;
	    this.type       = type;
	    setLaunchedFromDoDynamicSplash(launchedFromDoDynamicSplash);
	    init();
	}
	
	private void init()
	{
		// Because this is written into the banner as lbannersize, later parses of getLbannersize
		// give the screen height; for example 1920 instead of a server value, which the animation
		// durations then divide by.
		webViewHeight    = sdk.getContext().getResources().getDisplayMetrics().heightPixels ;
        banner.setLbannersize("" + webViewHeight);
	}
	
    /**
     * Construit l'url à utiliser
     */
	private void setUrlToLoad()
	{
		// On commence par charger l'url du champ spécifique pour la version dynamique
	    urlToOpen = banner.getDynamic_html();
		
	    // Si ce champ n'est pas spécifié, alors on utilise le champ standard
	    if( urlToOpen == null || urlToOpen.equals("") )
			urlToOpen = banner.getClic();
	    
	    // Si le champs standard n'est pas spécifié, l'url prèt à etre chargé est invalide, on garde donc ""
		if( urlToOpen == null )
			urlToOpen = "";
 	}

	/**
	 * Appelée si une version dynamique est trouvé, déclanche le processus de chargement de l'html
	 * 
	 */
	public void treatBanner()
	{	
		// Stored for getScreenDimensions; nothing further in this method reads it.
		screenDimensions = getDimensionsOfScreen( this.sdk.getContext() );
	    setUrlToLoad();
	    
	    // runOnUiThread runs this at once on the UI thread, otherwise it is queued, so the
	    // settings may be applied after this method has moved on.
	    Runnable run = new Runnable() {
	        public void run() {

	            WebSettings webSettings = DynamicAdBehavior.this.sdk.getWebView().getSettings();

	            webSettings.setSavePassword(false);
	            webSettings.setSaveFormData(false);
	            // The HTML ad gets JavaScript and DOM storage, while saving passwords and form
	            // data stays off.
	            webSettings.setJavaScriptEnabled(true);
	            webSettings.setSupportZoom(false);
	            webSettings.setDomStorageEnabled(true);
	        }
	    };
	    sdk.getContext().runOnUiThread(run);
	    
	    // Pivot for the flip and zoom animations; if the view has not been laid out yet its size
	    // is 0, and so is the pivot.
	    int xCenter = sdk.getView().getWidth()/2;
	    int yCenter = sdk.getView().getHeight()/2;
	    
	    Animation openAnimation = null;
	    // Each known option gives a 1000 ms animation that keeps its end state; the default is a 1
	    // ms fade, which is effectively instant. The flip variant gets no duration here.
	    switch (this.sdk.getGarleLioOptions().getTypeOpenAnimation())
		{
			case GarleLioOptions.AD_BOX_ANIMATION_FLIP:
				openAnimation = new FilpAnimation(sdk.getView(), sdk.getView(), xCenter, yCenter, false);
				break;
			case GarleLioOptions.AD_BOX_ANIMATION_TRANSLATE:
				// Starts one WebView width to the left and slides in to its place.
				openAnimation = new TranslateAnimation(-sdk.getWebView().getWidth(), 0, 0, 0);
				openAnimation.setDuration(1000L);
				openAnimation.setFillAfter(true);
				break;
			case GarleLioOptions.AD_BOX_ANIMATION_FADE_IN:
				openAnimation = new AlphaAnimation(0.0F, 1.0F);
				openAnimation.setDuration(1000L);
				openAnimation.setFillAfter(true);
				break;
			case GarleLioOptions.AD_BOX_ANIMATION_ZOOM_IN_OUT:
				// This ScaleAnimation constructor takes absolute pixel pivots, so the zoom centres
				// on xCenter and yCenter.
				openAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, xCenter, yCenter);
				openAnimation.setDuration(1000L);
				openAnimation.setFillAfter(true);
				break;
			default:
				openAnimation = new AlphaAnimation(0.0F, 1.0F);
				openAnimation.setDuration(1L);
				openAnimation.setFillAfter(true);
				break;
		}
	    
	    
	    // Mirrors the open switch; the flip variant here acts on the WebView rather than on the
	    // library's view.
	    Animation closeAnimation = null;
	    switch (this.sdk.getGarleLioOptions().getTypeCloseAnimation())
		{
			case GarleLioOptions.AD_BOX_ANIMATION_FLIP:
				closeAnimation = new FilpAnimation(sdk.getWebView(), sdk.getWebView(), xCenter, yCenter, false);
				break;
			case GarleLioOptions.AD_BOX_ANIMATION_TRANSLATE:
				closeAnimation = new TranslateAnimation(0, sdk.getWebView().getWidth(), 0, 0);
				closeAnimation.setDuration(1000L);
				closeAnimation.setFillAfter(true);
				break;
			case GarleLioOptions.AD_BOX_ANIMATION_FADE_IN:
				closeAnimation = new AlphaAnimation(1.0F, 0.0F);
				closeAnimation.setDuration(1000L);
				closeAnimation.setFillAfter(true);
				break;
			case GarleLioOptions.AD_BOX_ANIMATION_ZOOM_IN_OUT:
				closeAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, xCenter, yCenter);
				closeAnimation.setDuration(1000L);
				closeAnimation.setFillAfter(true);
				break;
			default:
				closeAnimation = new AlphaAnimation(1.0F, 0.0F);
				closeAnimation.setDuration(1L);
				closeAnimation.setFillAfter(true);
				break;
		}
	    
	    // On start, the listener hides the close button and, 1000 ms later on a Timer thread,
	    // calls closeInterstitiel, which posts its work to the UI thread. The 1000 ms delay
	    // matches the length of the non-default animations.
	    closeAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if( DynamicAdBehavior.this.sdk.getBtnClose() != null )
					DynamicAdBehavior.this.sdk.getBtnClose().setVisibility(View.GONE);
				
		        new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						closeInterstitiel();
					}
		        }, 1000);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) { /* N/A */ }
			
			@Override
			public void onAnimationEnd(Animation animation) { /* N/A */ }
		});

	    Log.v("NXM", "Type of banner : " + type);
	    
	    // Si c'est une bannière simple dynamique;
	    if( type.equals( GarleLioLibrary.dynamic("banner") ) )
	    {
	    	// A simple dynamic banner gets no open or close animation.
	    	Log.i("NXM", "display dynamic simple banner");
			testTimer(null, null, "banner");
	    }
	    
	    // Si c'est une bannière inté dynamique;
	    if( type.equals( GarleLioLibrary.dynamic("inter") ) )
	    {
	    	Log.i("NXM", "display dynamic Inter banner");
			// Interstitials keep both animations, so launchDynamic fades in with them and the
			// close paths fade out with them.
			testTimer(openAnimation, closeAnimation, "inter");
	    }
	    
	    // Si c'est une bannière expandable simple dynamique;
	    if( type.equals( GarleLioLibrary.dynamic("exsimplebanner") ) )
	    {
	    	Log.i("NXM", "display dynamic simple banner instead of expandable !");
	    	
			// Set before posting, so this thread waits in the loop below until the UI runnable has
			// swapped in the new WebView.
			goOn = false;
			
			// Both layouts are the grandparents through a RelativeLayout; the casts throw
			// ClassCastException if the view tree differs.
			layoutSmallBanner = (LinearLayout) ((RelativeLayout) sdk.getImgView().getParent()).getParent();
			
			layoutBigBanner = (LinearLayout) ((RelativeLayout) sdk.getWebView().getParent()).getParent();
			
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
						sdk.getBtnUp().setVisibility(android.view.View.GONE);
						sdk.getBtnDown().setVisibility(android.view.View.GONE);
						// The big banner and both arrows are hidden, leaving only a small HTML
						// strip.
						layoutBigBanner.setVisibility(android.view.View.GONE);
						
						float density = sdk.getContext().getResources().getDisplayMetrics().density;
						WebView newWebView = new WebView(sdk.getContext());
						
						// 320 by 54 in dp converted to pixels; at density 2 that gives 640 by 108.
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int)(320*density),(int)(54*density));
						newWebView.setLayoutParams(p);
						 
						newWebView.getSettings().setJavaScriptEnabled(true);

						// Replaces the library's WebView and adds the new one beside the image
						// view, hidden until launchDynamic shows it.
						sdk.setWebView(newWebView);
						((RelativeLayout) sdk.getImgView().getParent()).addView(newWebView);
						newWebView.setVisibility(View.GONE);
						testTimer(null, null, "exsimplebanner");
						goOn = true;
				}
			});
	    }

        // The loader below reads sdk.getWebView(), so it must wait until the exsimplebanner
        // runnable has installed the new view.
        while( !goOn )
        { /* BLOQUE LE RESTE DU PROCESS TANT QUE LA BARRE n'EST PAS ENCORE SPECIFIEE */ }
	    
        // créé un nouveau webViewLoader après réinitialisation de la WebView
		final GarleLioPubWebViewLoader webViewLoader = new GarleLioPubWebViewLoader(this.sdk, this.sdk.getWebView(), this.banner.getClicdyn());
		webViewLoader.setGarleLioWebViewListener(this);
		webViewLoader.setType(type);
		webViewLoader.setUrlToLoad(urlToOpen);

		if( type.equals( GarleLioLibrary.dynamic("intro") ) ) //Si c'est un splashscreen dynamique
		{
			// Both cache-enabled paths return early, so the background colour step and the
			// START_LOADING_WEBVIEW timestamp below are skipped for them.
			Log.i("NXM", "display dynamic splash screen banner");
			
			if( this.sdk.getGarleLioOptions().isCacheEnabled())
			{
				if( launchedFromDoDynamicSplash )
				{
					// Si on est rentré dans le SDK pendant la création du splash screen
					// indépendamment d'un cache existant
					// on laisse à la webView le soin de se charger
					// avec l'html fournit par le serveur
					
					this.sdk.getContext().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The splash container is the WebView's LinearLayout parent and its
							// parent; both are made visible before loading.
							LinearLayout ly = (LinearLayout) sdk.getWebView().getParent();
							ViewGroup parentInterstitiel = (ViewGroup) ly.getParent();
							
							ly.setVisibility(android.view.View.VISIBLE);
							parentInterstitiel.setVisibility(View.VISIBLE);
						}
					});

					testTimer(openAnimation, closeAnimation, "intro");
					
					webViewLoader.loadUrl(urlToOpen);
					
					return;
				}
				else
				{
					// On enregistre le bean de la bannière dynamique car on ne l'affiche pas tout de suite
					Log.i("NXM", "Cache is enabled, store the html code and the bean html");
					
					
					// Without a banner there is nothing to store, so the method ends without
					// loading.
					if( banner == null )
					{
						Log.i("NXM", "Default comportement : no cache");
						return; 
					}
					
					String rst;
					try {
						// Serialises the banner and stores it under "share_html" for a later
						// launch; nothing is loaded now, and a JSON failure is only logged.
						rst = Utils.getInstance().objectToJson(banner);
						Utils.getInstance().putString(this.sdk.getContext(), "share_html", rst);
					} catch (JSONException e) {
						Log.e("NXM", "Error when saving bean dynamicBanner for cache");
					}
					return;
				}
			}
			
			// Si pas de cache, Démarre la webView en Affiché
			testTimer(openAnimation, closeAnimation, "intro");
			// The non-cache splash shares the load path below with the other types.
			Log.i("NXM", "Cache is not enabled, showing the splash WebView");
		}

	    if( type.equals( GarleLioLibrary.dynamic("23banner") ) || type.equals( GarleLioLibrary.dynamic("exbanner") ) )
	    {
	    	// For bottom placement the up arrow is used and the banner is anchored at the bottom,
	    	// and the other way round for top placement; getPosition false means bottom.
	    	Log.i("NXM", "display dynamic extensible banner");
	    	treatementExtensibleDynamic(banner, urlToOpen);

			if ( !this.sdk.getGarleLioOptions().getPosition() )
			{
				positionnerEnBas(sdk);
			}
			else
			{
				positionnerEnHaut(sdk);
			}
	    }

	    // On applique la droite couleur de fond , cela est fait après l'initialisation des animations , comme cela il n'y pas de gêne car de plus l'animation d'affichage prend 1 seconde
    	// le temps de laisser le temps à la webview de s'initialiser
	    sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
	    		// Banner types nest the WebView as RelativeLayout inside LinearLayout, so the
	    		// colour goes on the grandparent; the other types colour the direct parent.
	    		if( type.equals( GarleLioLibrary.dynamic("23banner") ) || type.equals( GarleLioLibrary.dynamic("exbanner") ) || type.equals( GarleLioLibrary.dynamic("exsimplebanner") ) )
		    	{
		    		((LinearLayout) ((RelativeLayout)sdk.getWebView().getParent()).getParent()).setBackgroundColor(sdk.getGarleLioOptions().getDefaultBackgroundColor());
		    	}
		    	else
		    	{
		    		((ViewGroup)sdk.getWebView().getParent()).setBackgroundColor(sdk.getGarleLioOptions().getDefaultBackgroundColor());
		    	}
			}
		});
	    // Recorded just before loading, paired with the END or INTERUPT timestamps in the loader
	    // callbacks.
	    sdk.setSdkStepTime(GarleLioLibrary.START_LOADING_WEBVIEW, System.currentTimeMillis());
	    
	    // Démarrage du chargement de la webView
		webViewLoader.loadUrl(urlToOpen);
	}
	

	/**
	 * Marque la pub dynamique comme affichée et
	 * affecte le fadeOut au boutton de fermeture.
	 * 
	 * @param fadeOut
	 */
	protected void treatementSplashAndInterstitiel(final Animation fadeOut) {
			// Only inter and intro reach this, and both store a non-null fadeOut. The click
			// handler cancels and nulls timerClose, so onInternalBrowserClosed will not re-arm it.
			// It stops any video and plays fadeOut, whose listener hides the button and closes the
			// ad one second later.
			this.sdk.setDynamicPubIsDisplayed(true);
			sdk.getBtnClose().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (timerClose != null) {
						timerClose.cancel();
						timerClose = null;
					}
					_endVideo();
					sdk.getWebView().startAnimation(fadeOut);

				}
			});

	}

	@Override
	public void onInternalBrowserClosed() {
		// Re-arms the close timer only if one was armed before, which pubClickRequested leaves the
		// case when it cancels.
		if( timerClose != null )
			onDynamicLaunchConfirmed(null,type);
	}
	
	@Override
	public void pubClickRequested(String url) {

		// The field stays non-null, which lets onInternalBrowserClosed re-arm the timer after the
		// browser returns.
		if (timerClose != null) {
			timerClose.cancel();
		}

		Log.e("NXM", "pubClickRequested >> maintain_banner : " + banner.isMnt());
		Log.e("NXM", "pubClickRequested >> type : " + type);
		
		// Without the maintain flag a click stops the video and closes interstitial and splash
		// ads; with it they stay open and get a visible close button.
		if( !banner.isMnt() )
		{
			_endVideo();
			if( type.startsWith("intro") || type.startsWith("inter") || type.startsWith("introinter") )
			{
				closeInterstitiel();
			}
		}
		else
		{
			if( type.startsWith("intro") || type.startsWith("inter") || type.startsWith("introinter") )
				showCloseBtn();
		}
		
		// An in-app action with a non-empty in-app URL that the app's listener accepts is handled
		// by the app. Here the click URL is only pinged on a background WebThread, and its result
		// is only logged.
		if( banner.getAction() != null 
		&& ( banner.getAction().equals("inapp") 
		&&  (banner.getClicInApp()!= null && !banner.getClicInApp().equals("")))  
		&&	this.sdk.getGarleLioOptions().getGarleLioListener() != null
		&&	this.sdk.getGarleLioOptions().getGarleLioListener().shouldOpenURL(banner.getClicInApp()) )
		{
	        Log.i("NXM","Envoi confirmation clic background start");
	        
	        ConnectivityManager cm = (ConnectivityManager) sdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	        WebThread wThread = new WebThread(banner.getClic(), 2, cm, "UTF-8", false);
	        wThread.setListener(new WebListener() {

	            @Override
	            public void onFinish(String url, String resultat) {
	                Log.i("NXM","Envoi confirmation clic background success");
	            }

	            @Override
	            public void onError(WebException error) {
	            	Log.e("NXM","Envoi confirmation clic background error with code " + error.getCode());
	            }
	        });
	        wThread.start();
		}
		else
		{	
			// Otherwise an in-app action is downgraded to "web", and openUrl gets this object so
			// onInternalBrowserClosed is called when its browser closes.
			if( banner.getAction() != null && banner.getAction().equals("inapp") )
				banner.setAction("web");

			if( url != null && !url.equals("") )
				sdk.openUrl(url, banner.getAction(), this);
		}
	}

	@Override
	public void onDynamicLaunchConfirmed( String url, String type ) {
		
		// Reads the library's type, not the type parameter; banner types do nothing here.
		if (sdk.getType().equals("inter") || sdk.getType().equals("intro")) {
		
			String useTimer = banner.getTimer();
	
			// Both blocks can run: a closable ad with timer "true" shows its button at once and
			// also gets the auto-close timer.
			if ( sdk.getGarleLioOptions().isClosable()
				|| sdk.getGarleLioOptions().isClosableDyn()|| useTimer == null
				|| useTimer.equalsIgnoreCase("false") || useTimer.equals("")) {
				sdk.getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showCloseBtn();
					}
				});
			}
			if (useTimer != null && !useTimer.equalsIgnoreCase("false") && !useTimer.equals("")) {
				try {
					// The delay is in seconds. An unreadable value falls back to 4 s, and the schedule
					// below turns it into milliseconds: 4 gives 4000 ms.
					dureePub = Integer.parseInt(banner.getTimerdelay().trim());
				} catch (Exception e) {
					dureePub = 4;
				}

				// The task plays fadeOut, which treatBanner stored for inter and intro.
				timerInterstitiel = getTimerTaskForInterstitiel(fadeOut);
				timerClose = new Timer();
				timerClose.schedule(timerInterstitiel, dureePub * 1000);
			}
		}
	}
	

	protected void closeInterstitiel() {
		// Posted to the UI thread because callers include Timer threads. It tells the app's
		// listener that the ad closed, then hides the RelativeLayout that holds the WebView's
		// LinearLayout.
		sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sdk.getGarleLioOptions().getGarleLioListener() != null) {
					sdk.getGarleLioOptions().getGarleLioListener().onAdClosed(sdk.getAlid());
				}
				RelativeLayout ly = (RelativeLayout) ((LinearLayout) sdk.getWebView()
						.getParent()).getParent();
				ly.setVisibility(View.GONE);
			}
		});
	}


	protected void treatementExtensibleDynamic(BanniereDynamique banniere, String data_html)
	{
		layoutSmallBanner = (LinearLayout) ((RelativeLayout) sdk.getImgView().getParent()).getParent();
		layoutBigBanner = (LinearLayout) ((RelativeLayout) sdk.getWebView().getParent()).getParent();
		
		// The parsed value is replaced at once by the screen height, so lbannersize is
		// heightPixels whatever the banner holds.
		try {
			lbannersize = Integer.parseInt(banner.getLbannersize());
		} catch (Exception e1) {
			lbannersize = 230;
		}
		lbannersize = sdk.getContext().getResources().getDisplayMetrics().heightPixels;

		if (!sdk.getGarleLioOptions().getPosition()) // Si la position est en bas
		{
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
						sdk.getBtnUp().setVisibility(android.view.View.GONE);
				}
			});
			// Bottom: the show slides from lbannersize below up to 0 and the hide slides back
			// down. Top: the show slides from -lbannersize down to 0 and the hide slides back up.
			showImage = animationShowImageUp(lbannersize);
			hideImage = animationHideImageDown(lbannersize);
		}
		else
		{
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
						sdk.getBtnDown().setVisibility(android.view.View.GONE);
				}
			});
			showImage = animationShowImageDown(lbannersize);
			hideImage = animationHideImageUp(lbannersize);
		}

		// Setting these replaces the listener built inside the hide factories; an Animation holds
		// a single listener.
		showImage.setAnimationListener(showCloseBtnAnimationListener);
		hideImage.setAnimationListener(hideCloseBtnClicked);

		goOn = false;
		sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
					// The WebView itself is visible while its two containers stay invisible, until
					// launchDynamic, a click or a drag reveals them.
					sdk.getWebView().setVisibility(View.VISIBLE);
					((RelativeLayout)sdk.getWebView().getParent()).setVisibility(android.view.View.INVISIBLE);
					((LinearLayout) ((RelativeLayout)sdk.getWebView().getParent()).getParent()).setVisibility(android.view.View.INVISIBLE);
					goOn = true;
			}
		});
		
        while( !goOn )
        { /* BLOQUE LE RESTE DU PROCESS TANT QUE LA BARRE n'EST PAS ENCORE SPECIFIEE */ }
		
		// Clears fadeIn and fadeOut; expandable banners use showImage and hideImage instead.
		testTimer(null, null, "23banner");
		
		// The close button is routed to onClick, which slides the big banner out with hideImage.
		sdk.getBtnClose().setOnClickListener(this);
		
		// The small image only reacts to taps when the banner has a non-empty click URL.
		if (imageIsClickable(banniere.getClic())) {
			sdk.getImgView().setClickable(true);
			sdk.getImgView().setOnClickListener(this);
		}
		else{
			sdk.getImgView().setClickable(false);
		}
	}

	/**
	 * When the show slide ends, the close button is revealed on the UI thread.
	 */
	Animation.AnimationListener showCloseBtnAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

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

	/**
	 * Touches views, so callers run it on the UI thread, either directly from UI callbacks or
	 * through runOnUiThread.
	 */
	private void showCloseBtn() {
		sdk.getBtnClose().setVisibility(android.view.View.VISIBLE);
		sdk.getBtnClose().bringToFront();
		sdk.getBtnClose().setClickable(true);

	}

	/**
	 * When the hide slide ends, the listener restores the small banner, removes the big one, and
	 * shows the arrow for the current side if arrows are enabled.
	 */
	Animation.AnimationListener hideCloseBtnClicked = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}
		@Override
		public void onAnimationRepeat(Animation animation) {

		}
		@Override
		public void onAnimationEnd(Animation animation) {
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layoutBigBanner.setBackgroundColor(android.graphics.Color.TRANSPARENT);
					sdk.getWebView().setVisibility(android.view.View.GONE);
					sdk.getImgView().setVisibility(android.view.View.VISIBLE);
					((LinearLayout) ((RelativeLayout) sdk.getImgView().getParent()).getParent()).setVisibility(android.view.View.VISIBLE);
					layoutBigBanner.setVisibility(android.view.View.GONE);
					if (sdk.getGarleLioOptions().isShowArrow()) {
						if (!sdk.getGarleLioOptions().getPosition()) {
							sdk.getBtnUp().setVisibility(android.view.View.VISIBLE);
						}
						else {
							sdk.getBtnDown().setVisibility(android.view.View.VISIBLE);
						}

					}
				}
			});
		}
	};


	/**
	 * Same restore as hideCloseBtnClicked but leaves the arrows as they are; it ends a drag that
	 * was released before opening.
	 */
	Animation.AnimationListener hideBannerNotDeloyed = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layoutBigBanner.setBackgroundColor(android.graphics.Color.TRANSPARENT);
					sdk.getWebView().setVisibility(android.view.View.GONE);
					sdk.getImgView().setVisibility(android.view.View.VISIBLE);
					((LinearLayout) ((RelativeLayout) sdk.getImgView().getParent()).getParent()).setVisibility(android.view.View.VISIBLE);
					layoutBigBanner.setVisibility(android.view.View.GONE);
				}
			});
		}
	};

	/**
	 * Fallback when the HTML is not used. It shows the image, starts the library's load thread,
	 * reveals the interstitial container for inter and intro, and turns expandable types into
	 * exsimplebanner before the library's normal launch.
	 */
	public void launchNormal() {
		sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
					sdk.getImgView().setVisibility(View.VISIBLE);
					sdk.getWebView().setVisibility(View.GONE);

					if (sdk.getLoadThread() != null)
						sdk.getLoadThread().start();

					if (sdk.getType().equals("inter") || sdk.getType().equals("intro")) {
						RelativeLayout parentInterstitiel = (RelativeLayout) ((LinearLayout) sdk.getWebView().getParent()).getParent();
						parentInterstitiel.setVisibility(View.VISIBLE);
					}
					if( sdk.getType().equals("23banner") || sdk.getType().equals("exbanner") )
					{
						sdk.setType("exsimplebanner");
					}
					sdk.launchNormalSDK();
			}
		});

	}
	
	/**
	 * Sends the display confirmation first, then does all view work on the UI thread.
	 */
	public void launchDynamic(String type){
		
		// Envoi de la demande de confirmation à l'Ad server
		confirmDiplay();

		Log.i("NXM", "load webview finish before 5 seconds");
		sdk.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Stops the library's load thread, since the HTML ad replaces the image path.
				if (sdk.getLoadThread() != null)
					sdk.getLoadThread().interrupt();
				
				sdk.getImgView().setVisibility(View.GONE);
				sdk.getWebView().setVisibility(View.VISIBLE);
				
				sdk.getWebView().setVerticalScrollBarEnabled (false);
				sdk.getWebView().setHorizontalScrollBarEnabled (false);
				// A transparent WebView lets the parent's background colour show through.
				sdk.getWebView().setBackgroundColor(0x00000000);
							
				((ViewGroup)sdk.getWebView().getParent()).setVisibility(android.view.View.VISIBLE);

				if (sdk.getGarleLioOptions().getGarleLioListener() != null) {
					sdk.getGarleLioOptions().getGarleLioListener().onAdSuccess(sdk.getAlid());
				}
				if (sdk.getType().equals("inter") || sdk.getType().equals("intro")) {
				
					// fadeIn and fadeOut are the animations stored by treatBanner; the close
					// wiring also marks the ad as displayed.
					sdk.getWebView().startAnimation(fadeIn);
					treatementSplashAndInterstitiel(fadeOut);
				}
				if( sdk.getType().equals("23banner") || sdk.getType().equals("exbanner") )
				{
						sdk.getImgView().setVisibility(android.view.View.VISIBLE);
						sdk.getBigImgView().setVisibility(android.view.View.GONE);
	
						String autoLoad = banner.getAuto_load();
						String timer = banner.getTimer();
						String timerDelay = banner.getTimerdelay();
						// -1 marks a missing or unreadable delay and turns off the timed auto-open
						// below.
						int delay = -1;
						try {
							 delay = Integer.parseInt(timerDelay);
						} catch (Exception e) { }
	
						// Only the arrow for the current side gets touch and click handling; both
						// go to onTouch and onClick.
						if ( !sdk.getGarleLioOptions().getPosition() ) {
							sdk.getBtnUp().setClickable(true);
							sdk.getBtnUp().setOnTouchListener(DynamicAdBehavior.this);
							sdk.getBtnUp().setOnClickListener(DynamicAdBehavior.this);
						}
						else {
							sdk.getBtnDown().setClickable(true);
							sdk.getBtnDown().setOnClickListener(DynamicAdBehavior.this);
							sdk.getBtnDown().setOnTouchListener(DynamicAdBehavior.this);
						}
						if ( sdk.getGarleLioOptions().isCanDrag()) {
							sdk.getImgView().setOnTouchListener(DynamicAdBehavior.this);
						}
						sdk.getImgView().setOnClickListener(DynamicAdBehavior.this);
						if (sdk.getGarleLioOptions().isShowArrow()) {
							if (!sdk.getGarleLioOptions().getPosition()) {
								sdk.getBtnUp().setVisibility(android.view.View.VISIBLE);
							}
							else {
								sdk.getBtnDown().setVisibility(android.view.View.VISIBLE);
							}
	
						}
	
						// Timed auto-load shows the big banner and slides it away with hideImage
						// after the delay; for example, delay 3 gives CountDownTimer(3000, 1000),
						// whose ticks do nothing.
						if ( autoLoad != null && timer != null && timer.equalsIgnoreCase("true")
								&& autoLoad.equalsIgnoreCase("true") && delay != -1) {
	
							layoutBigBanner.setVisibility(android.view.View.VISIBLE);
							
							layoutBigBanner.setBackgroundColor(sdk.getGarleLioOptions().getDefaultBackgroundColor());
							
							new CountDownTimer(delay * 1000, 1000) {
								public void onTick(long millisUntilFinished) {
	
								}
	
								public void onFinish() {
									layoutBigBanner.startAnimation(hideImage);
									sdk.getWebView().bringToFront();
	
								}
							}.start();
						} else if (autoLoad != null && autoLoad.equalsIgnoreCase("true")) {
							// Auto-load without a timer opens the big banner at once, hides the
							// arrow and shows the close button, so the user closes it.
							sdk.getImgView().setVisibility(android.view.View.INVISIBLE);
							layoutBigBanner.setVisibility(android.view.View.VISIBLE);
	
							
							layoutBigBanner.setBackgroundColor(sdk.getGarleLioOptions().getDefaultBackgroundColor());
							
							if (sdk.getGarleLioOptions().isShowArrow()) {
								if (!sdk.getGarleLioOptions().getPosition()) {
									sdk.getBtnUp().setVisibility(android.view.View.GONE);
								}
								else {
									sdk.getBtnDown().setVisibility(android.view.View.GONE);
								}
	
							}
							sdk.getWebView().bringToFront();
							showCloseBtn();
	
						} else {
							// Without auto-load the HTML stays hidden until a tap or a drag opens
							// it.
							sdk.getWebView().setVisibility(android.view.View.INVISIBLE);
						}
	
						// Null when the object was built without a small image.
						sdk.getImgView().setImageBitmap(smallImage);
					}
	
					// The simple strip shows only the WebView, with no image or big banner.
					if (sdk.getType().equals("exsimplebanner")) {
						layoutBigBanner.setVisibility(android.view.View.GONE);
						sdk.getImgView().setVisibility(android.view.View.GONE);
						sdk.getWebView().setVisibility(android.view.View.VISIBLE);

					}
	
					sdk.sdkEnds();
			}
		});
	}

	private void confirmDiplay() {
        // Only a non-blank confirm URL is sent, on a background WebThread, and its result is only
        // logged.
        Log.i("NXM","test envoi confirmation");
        if( banner.getConfirmUrl()!= null && ! banner.getConfirmUrl().trim().equals("") )
        {
            ConnectivityManager cm = (ConnectivityManager) sdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			WebThread wThread = new WebThread(banner.getConfirmUrl(), 2, cm, "UTF-8", false);
	        wThread.setListener(new WebListener() {
	
	            @Override
	            public void onFinish(String url, String resultat) {
	                Log.i("NXM","envoi confirmation success");
	            }
	
	            @Override
	            public void onError(WebException error) {
					Log.e("NXM","envoi confirmation faid with error " + error.getCode());                
	            }
	        });
	        wThread.start();
	    }
	}
	
	protected void testTimer(Animation animationShow, Animation animationHide, String string) {
		// Only replaces the stored open and close animations; the animation calls elsewhere read
		// these fields.
		this.fadeIn  = animationShow;
		this.fadeOut = animationHide;
	}

	protected boolean deployWebView(BanniereDynamique banniere) {
		// Returns false only when the banner height exceeds the screen height. A non-numeric value
		// throws NumberFormatException, and a null one throws NullPointerException from trim.
		int hauteurWebView = Integer.parseInt(banniere.getLbannersize().trim());

		int[] tabScreenDimensions = getDimensionsOfScreen(this.sdk.getContext());

	    if (hauteurWebView > tabScreenDimensions[1]) {
	        return false;
	    }
	    else {
		    return true;
	    }
	}

	protected boolean autoLoadBanniere(String string) {

		// Any non-null value other than "false", in any case, counts as true, including "" or
		// "no".
		if( string == null || string.equalsIgnoreCase("false") ) {
			return false;
		}

		return true;
	}

	protected boolean imageIsClickable(String clic) {
		// Null or "" means there is nothing to open.
		if( clic == null || clic.equals("")) {
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {

		// For non-expandable types a tap on the small image opens the click URL in an external
		// ACTION_VIEW activity.
		if ( !type.equals( GarleLioLibrary.dynamic("23banner") ) && !type.equals( GarleLioLibrary.dynamic("exbanner") )
				&& v == this.sdk.getImgView() )
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( banner.getClic() ));
            this.sdk.getContext().startActivity(browserIntent);
		}
		else{
			// The image or an arrow hides the small banner, reveals the WebView containers and
			// slides the big banner in; showImage's listener then reveals the close button.
			if (v == this.sdk.getImgView() || v == this.sdk.getBtnUp() || v == this.sdk.getBtnDown()) {
				this.sdk.getImgView().setVisibility(android.view.View.GONE);
				((LinearLayout) ((RelativeLayout) this.sdk.getImgView().getParent()).getParent()).setVisibility(android.view.View.INVISIBLE);
				((RelativeLayout) this.sdk.getWebView().getParent()).setVisibility(android.view.View.VISIBLE);

				this.sdk.getWebView().setVisibility(android.view.View.VISIBLE);
				this.sdk.getWebView().bringToFront();
				this.sdk.getImgView().setVisibility(android.view.View.INVISIBLE);

				showImage.setFillAfter(true);
				((LinearLayout) ((RelativeLayout) this.sdk.getWebView().getParent()).getParent()).startAnimation(showImage);
			}
			// The close button hides itself and slides the big banner out; hideImage's listener
			// then restores the small banner.
			if (v == this.sdk.getBtnClose()) {
				this.sdk.getBtnClose().setVisibility(android.view.View.GONE);
				((LinearLayout) ((RelativeLayout) this.sdk.getWebView().getParent()).getParent()).startAnimation(hideImage);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dragging pulls the big banner out from its edge. Returning true consumes every event, so
		// taps are detected in ACTION_UP rather than through the click listener.
		if ( v == this.sdk.getBtnUp() || v == this.sdk.getBtnDown() || v == this.sdk.getImgView() ) {

			DisplayMetrics metrics = new DisplayMetrics(); 
			sdk.getContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float currentX, currentY;
		
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getRawY();
				lastY = event.getRawY();
	    		startX = event.getRawX();
	    		lastX = event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
		    	currentX = event.getRawX();
		    	currentY = event.getRawY();
		    	
				// Positive when the finger moved up. With a WebView height of 600, a 200 px upward
				// drag at the bottom gives a bottom padding of 600 - 200 = 400.
				int delta = (int) (startY - currentY);

				// Moves longer than the screen height are ignored; this returns early and skips
				// the close button invalidate at the end.
				if(Math.abs(delta) <= webViewHeight) {
		    		lastY = currentY;
		    		lastX = currentX;
		    		if (this.sdk.getGarleLioOptions().getPosition()) 
		    		{
		    			// Top: delta is negative when dragging down. Dragging 200 px down gives a
		    			// top padding of -600 + 200 = -400.
		    			layoutBigBanner.setPadding(0, -this.sdk.getWebView().getHeight() - delta, 0, 0);
		    		}
		    		else 
		    		{
		    			layoutBigBanner.setPadding(0, 0, 0, this.sdk.getWebView().getHeight() - delta);
		    		}
			    	
		    		this.sdk.getWebView().setVisibility(android.view.View.VISIBLE);
		    		layoutBigBanner.setVisibility(View.VISIBLE);
		    		
		    		layoutBigBanner.setBackgroundColor(this.sdk.getGarleLioOptions().getDefaultBackgroundColor());
		    		
		    		this.sdk.getWebView().bringToFront();
				} else {
					return true;
				}

				break;
			// Padding is reset because the release animation takes over from the last offset.
			case MotionEvent.ACTION_UP:
		    	layoutBigBanner.setPadding(0, 0, 0, 0);
		    	
		    	delta = (int) (startY - lastY);

				// A tap (under 5 px on both axes) or a drag past half the WebView height opens the
				// banner; with height 600 that threshold is 300 px.
				if(Math.abs(startX - lastX) < 5 && Math.abs(startY - lastY) < 5 || Math.abs(delta) > (this.sdk.getWebView().getHeight() / 2)) {
		    		this.sdk.getImgView().setVisibility(android.view.View.INVISIBLE);
					this.sdk.getWebView().setVisibility(android.view.View.VISIBLE);
					layoutBigBanner.setVisibility(View.VISIBLE);
					
					if( this.sdk.getGarleLioOptions().isShowArrow() )
					{
						if (this.sdk.getGarleLioOptions().getPosition()) {
							this.sdk.getBtnDown().setVisibility(android.view.View.INVISIBLE);
				    	}
				    	else {
				    		this.sdk.getBtnUp().setVisibility(android.view.View.INVISIBLE);
				    	}
					}
					
					layoutBigBanner.setBackgroundColor(this.sdk.getGarleLioOptions().getDefaultBackgroundColor());
						
						
					if (this.sdk.getGarleLioOptions().getPosition())
					{
						// Starts the slide from the released offset: height 600 and delta -200
						// give a start of 400, so the banner moves from -400 to 0.
						showImage = animationShowImageDown(this.sdk.getWebView().getHeight() + delta,0);
					}
					else
					{
						showImage = animationShowImageUp(webViewHeight - delta,0);
					}

		    		layoutBigBanner.startAnimation(showImage);
		    		// The listener is set right after start; it reveals the close button when the
		    		// slide ends.
		    		showImage.setAnimationListener(showCloseBtnAnimationListener);

		    	}
		    	else { 
					if (this.sdk.getGarleLioOptions().getPosition())
					{
						// Top example: height 600 and delta -200 give a slide from -400 to -600.
						hideNotDeployedImage = animationHideImageUp(-this.sdk.getWebView().getHeight() - delta, this.sdk.getWebView().getHeight());
					}
					else
					{
						// Bottom example: height 600 and delta 200 give a slide from 400 to 600,
						// back out of sight.
						hideNotDeployedImage = animationHideImageDown(this.sdk.getWebView().getHeight() - delta, this.sdk.getWebView().getHeight());
					}
		    		
		    		hideNotDeployedImage.setAnimationListener(hideBannerNotDeloyed);

		    		layoutBigBanner.startAnimation(hideNotDeployedImage);
		    	}
				// Keeps the arrows above the sliding big banner.
				this.sdk.getBtnDown().bringToFront();
				this.sdk.getBtnUp().bringToFront();
				break;
			}
		}
		this.sdk.getBtnClose().invalidate();
		return true;
	}

	/**
	 * The duration scales with distance: |endY - startY| * 1200 / lb ms, after a 100 ms offset.
	 * With lb 1920, a 960 px slide lasts 600 ms; an lb that parses to 0 would throw
	 * ArithmeticException.
	 */
	protected TranslateAnimation animationShowImageUp(int startY, int endY) {
		
		TranslateAnimation animationShowBigBanner = new TranslateAnimation(0, 0, startY, endY);
		animationShowBigBanner.setStartOffset(100);
		animationShowBigBanner.setFillEnabled(true);
		
		float density = sdk.getContext().getResources().getDisplayMetrics().density;
		int lb;
		try {
			lb	= Integer.parseInt(banner.getLbannersize().trim());
		} catch (Exception e1) {
			lb = (int) (230*density);
		}
		animationShowBigBanner.setDuration(	Math.abs(endY - startY)*1200 / lb);
		return animationShowBigBanner;
	}

	protected TranslateAnimation animationShowImageUp(int lbannersize) {
		// A full slide up from lbannersize below to its resting place.
		return (animationShowImageUp(lbannersize, 0));
	}

	protected TranslateAnimation animationShowImageDown(int startY, int endY) {
		// startY is negated, so a positive startY means starting above. The speed is the same as
		// the up version but there is no start offset.
		TranslateAnimation animationShowBigBanner = new TranslateAnimation(0, 0, -startY, endY);
		animationShowBigBanner.setFillEnabled(true);
		float density = sdk.getContext().getResources().getDisplayMetrics().density;
		int lb;
		try {
			lb	= Integer.parseInt(banner.getLbannersize().trim());
		} catch (Exception e1) {
			lb = (int) (230*density);
		}
		animationShowBigBanner.setDuration( Math.abs(endY - startY)*1200 / lb );
		return animationShowBigBanner;
	}

	protected TranslateAnimation animationShowImageDown(int lbannersize) {
		// A full slide down from lbannersize above to its resting place.
		return (animationShowImageDown(lbannersize, 0));
	}


	protected TranslateAnimation animationHideImageDown(int startY, int endY) {
		// Hiding runs faster than showing, at 1000 ms per lb of distance. The listener built here
		// shows the small image at the end, but it is replaced whenever a caller sets its own
		// listener.
		TranslateAnimation animationHideBigBanner = new TranslateAnimation(0, 0, startY, endY);
		
		animationHideBigBanner.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				sdk.getImgView().setVisibility(android.view.View.VISIBLE);
			}
		});
		
		animationHideBigBanner.setStartOffset(100);
		animationHideBigBanner.setFillEnabled(true);
		float density = sdk.getContext().getResources().getDisplayMetrics().density;
		int lb;
		try {
			lb	= Integer.parseInt(banner.getLbannersize().trim());
		} catch (Exception e1) {
			lb = (int) (230*density);
		}
		animationHideBigBanner.setDuration( Math.abs(endY - startY)*1000 / lb );
		return animationHideBigBanner;
	}

	protected TranslateAnimation animationHideImageDown(int lbannersize) {
		// A full slide from the resting place to lbannersize below.
		return (animationHideImageDown(0,lbannersize));
	}

	protected TranslateAnimation animationHideImageUp(int startY, int endY) {
		// endY is negated. Example: startY -400 and endY 600 move from -400 to -600, which is 200
		// px, so with lb 1920 the duration is 104 ms.
		final TranslateAnimation animationHideBigBanner = new TranslateAnimation(0, 0, startY, -endY);
		animationHideBigBanner.setAnimationListener(new AnimationListener() {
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
		animationHideBigBanner.setStartOffset(0);
		animationHideBigBanner.setFillEnabled(true);
		float density = sdk.getContext().getResources().getDisplayMetrics().density;
		int lb;
		try {
			lb	= Integer.parseInt(banner.getLbannersize().trim());
		} catch (Exception e1) {
			lb = (int) (230*density);
		}
		animationHideBigBanner.setDuration(	Math.abs(-endY - startY)*1000 / lb );
		return animationHideBigBanner;
	}

	protected TranslateAnimation animationHideImageUp(int lbannersize) {
		// A full slide from the resting place to lbannersize above.
		return (animationHideImageUp(0, lbannersize));
	}

	
	protected void positionnerEnHaut(final GarleLioLibrary garleLio) {
		garleLio.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Anchors the big banner's LinearLayout to the top of its RelativeLayout and
				// brings the down arrow to the front.
				final LinearLayout layout = (LinearLayout) ((RelativeLayout) garleLio.getWebView()
						.getParent()).getParent();
		    	garleLio.getBtnDown().bringToFront();
		    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		    	layout.setLayoutParams(params);
		    	
		    	RelativeLayout.LayoutParams paramsWebView = (RelativeLayout.LayoutParams) garleLio.getWebView().getLayoutParams();
		    	float density = garleLio.getContext().getResources().getDisplayMetrics().density;
		    	
		    	// Width keeps the current measured width, which is 0 before layout. Height is the
		    	// banner size, which init set to the screen height, or 230 dp when it is
		    	// unreadable.
		    	paramsWebView.width = garleLio.getWebView().getWidth();
		    	try {
					paramsWebView.height = Integer.parseInt(banner.getLbannersize().trim());
				} catch (Exception e) {
					paramsWebView.height = (int) (230*density);
				}
		    	
		    	garleLio.getWebView().setLayoutParams(paramsWebView);
			}
		});
	}
	
	protected void positionnerEnBas(final GarleLioLibrary garleLio) {
		garleLio.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Locates the big banner through the big image view's grandparent and anchors it
				// to the bottom; the WebView sizing matches positionnerEnHaut.
				final LinearLayout layout = (LinearLayout) ((RelativeLayout) garleLio.getBigImgView().getParent()).getParent();

		    	garleLio.getBtnUp()  .bringToFront();
		    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		    	
		    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		    	layout.setLayoutParams(params);
		    	
		    	RelativeLayout.LayoutParams paramsWebView = (RelativeLayout.LayoutParams) garleLio.getWebView().getLayoutParams();
		    	float density = garleLio.getContext().getResources().getDisplayMetrics().density;
		    	
		    	paramsWebView.width = garleLio.getWebView().getWidth();
		    	try {
					paramsWebView.height = Integer.parseInt(banner.getLbannersize().trim());
				} catch (Exception e) {
					paramsWebView.height = (int) (230*density);
				}

		    	garleLio.getWebView().setLayoutParams(paramsWebView);
			}
		});
	}
	
	protected TimerTask getTimerTaskForInterstitiel(final Animation fadeOut)
	{
		return new TimerTask() {
			@Override
			public void run() {
				
				Log.i("NXM","Pub Interstitiel closed automatically");
				DynamicAdBehavior.this.sdk.getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_endVideo();
						sdk.getWebView().startAnimation(fadeOut);
					}
				});
			}
		};
	}
	
	protected int[] getDimensionsOfScreen(Activity activity) {
	    DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    // one extra pixel is added to the width
		int[] tabScreenDimensions = {metrics.widthPixels + 1, metrics.heightPixels};
	    
	    return tabScreenDimensions;
	}
	
	public void setSdk(GarleLioLibrary sdk) {
		this.sdk = sdk;
	}

	public GarleLioLibrary getSdk() {
		return sdk;
	}

	public void setBanner(BanniereDynamique banner) {
		this.banner = banner;
	}

	public Banniere getBanner() {
		return banner;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setScreenDimensions(int[] screenDimensions) {
		this.screenDimensions = screenDimensions;
	}

	public int[] getScreenDimensions() {
		return screenDimensions;
	}


	public void setLaunchedFromDoDynamicSplash(boolean launchedFromDoDynamicSplash) {
		this.launchedFromDoDynamicSplash = launchedFromDoDynamicSplash;
	}

	public boolean isLaunchedFromDoDynamicSplash() {
		return launchedFromDoDynamicSplash;
	}

	public void setSmallImage(Bitmap smallImage) {
		this.smallImage = smallImage;
	}

	public Bitmap getSmallImage() {
		return smallImage;
	}

	@Override
	public void onDefaultLaunch(String url, String type) {
		Log.i("NXM", " >> onDefaultLaunch : url  = " + url);
		Log.i("NXM", " >> onDefaultLaunch : type = " + type);
		
		sdk.setSdkStepTime(GarleLioLibrary.INTERUPT_LOADING_WEBVIEW, System.currentTimeMillis());
		this.launchNormal();
	}

	@Override
	public void onDynamicLaunch(String url, String type) {
		Log.i("NXM", " >> onDynamicLaunch");
		sdk.setSdkStepTime(GarleLioLibrary.END_LOADING_WEBVIEW, System.currentTimeMillis());
		applyWebChromeClient();
		
		this.launchDynamic(type);
	}
	
	private void applyWebChromeClient()
	{
		sdk.getWebView().setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);

				// Kept so _endVideo can end the fullscreen request even when the view is not a
				// FrameLayout.
				mycallback = callback;

				if (!(view instanceof FrameLayout)) {
					return;
				}

				// Keep the custom view's FrameLayout
				myFrameLayout = (FrameLayout) view;
				// Only a focused VideoView is moved out of the custom view onto the activity
				// window and played there without controls.
				if (myFrameLayout.getFocusedChild() instanceof VideoView) {
					myVideo = (VideoView) myFrameLayout.getFocusedChild();
					myFrameLayout.removeView(myVideo);

					// Layout parameters of the video
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);

					params.gravity = Gravity.CENTER;
					sdk.getContext().getWindow().addContentView(myVideo, params);

					// Play without controls, ending on completion or error
					myVideo.setMediaController(null);
					myVideo.setOnCompletionListener(completionListener);
					myVideo.setOnErrorListener(errorListener);
					myVideo.start();
				}
			}
		});
	}
	
	/**
	 * A finished video ends the fullscreen state through _endVideo.
	 */
	private OnCompletionListener completionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			_endVideo();
		}
	};

	/**
	 * Returning false makes MediaPlayer also call the completion listener, so _endVideo can run
	 * twice; the second run finds the fields already cleared.
	 */
	private OnErrorListener errorListener = new OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			_endVideo();
			return false;
		}
	};

	/**
	 * Method to end a video playback
	 * 
	 */
	private void _endVideo() {
		// Stops and hides the detached video, ends the fullscreen request, pauses any HTML video
		// through JavaScript, then clears the fields so later calls only repeat the pause.
		if (myVideo != null) {
			myVideo.stopPlayback();
			myVideo.setVisibility(View.GONE);
		}

		if (mycallback != null) {
			mycallback.onCustomViewHidden();
		}

		// Make sure we are not playing stream anymore
		sdk.getWebView().loadUrl(
				"javascript:var vid=document.querySelector('video'); if (vid!=null) vid.pause();");
		mycallback = null;
		myVideo = null;
	}

	
}
