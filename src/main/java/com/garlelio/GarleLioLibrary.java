package com.garlelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.beans.Banniere;
import com.garlelio.beans.BanniereDynamique;
import com.garlelio.beans.BanniereExtensible;
import com.garlelio.behavior.AdBehavior;
import com.garlelio.behavior.DynamicAdBehavior;
import com.garlelio.imgthread.ImgListener;
import com.garlelio.imgthread.ImgThread;
import com.garlelio.loadingthread.LoadingThread;
import com.garlelio.parsethread.ParseListener;
import com.garlelio.parsethread.ParseThread;
import com.garlelio.splashscreen.CacheImage;
import com.garlelio.webthread.WebException;
import com.garlelio.webthread.WebListener;
import com.garlelio.webthread.WebThread;
import com.obvizo.v2.R;
import com.pelrevan.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Class to manage all Ad by Ad Format (not fullscreen).
 */
public class GarleLioLibrary implements Runnable, WebListener, ParseListener, ImgListener {

    /** Constante for loading Type **/
    public static final int SHOW_LOADING_IMAGES = 0;

    /** Constante for loading Type **/
    public static final int AD_SERVER_CALL = 1;

    /** Constante for loading Type **/
    public static final int AD_SERVER_RESPONSE = 2;

    /** Constante for loading Type **/
    public static final int END_LOADING_BANNER = 4;

    /** Constante for loading Type **/
    public static final int START_LOADING_BANNER = 3;

    /** Constante for loading Type **/
    public static final int END_LOADING_BIG_BANNER = 6;

    /** Constante for loading Type **/
    public static final int START_LOADING_BIG_BANNER = 5;

    /** Constante for loading Type **/
    public static final int START_LOADING_WEBVIEW = 7;

    /** Constante for loading Type **/
    public static final int END_LOADING_WEBVIEW = 8;

    /** Constante for loading Type **/
    public static final int INTERUPT_LOADING_WEBVIEW = 9;

    /** Constante for loading Type **/
    public static final int END_SDK_PUB = 10;

    /** Last created instance **/
    private static GarleLioLibrary instance;

    /** Time to start execution (Before calling AdServer) **/
    private long sdkStartTime;

    /** Times of the execution **/
    private long[] sdkStepsTimes = new long[END_SDK_PUB + 1];
    /** Mime type for Internal Browser **/
    public static final String MIME_TYPE = "text/html";

    /** Option of the library **/
    private GarleLioOptions garleLioOptions;

    /** Context parmeter **/
    private Activity context;

    /** W Thread **/
    private WebThread wThread;

    /** P Thread **/
    private ParseThread spThread;

    /** Thread for download image **/
    private ImgThread imgThread;

    /** Current thread **/
    private Thread th;

    /** Behavior for displaying banner **/
    private AdBehavior behavior;

    /** ImageView where we display image (small banner for extensible) **/
    private ImageView imgView;

    /** ImageView where we display image (big banner for extensible) **/
    private ImageView bigImgView;

    /** ImageButton for display the up arrow **/
    private ImageButton btnUp;

    /** ImageButton for display the down arrow **/
    private ImageButton btnDown;

    /** ImageButton for display the close button **/
    private ImageButton btnClose;

    /** TextView for the text that we display on the retractable banner **/
    private TextView txtView;

    /** TextView for the "partenaire" message on the retractable banner **/
    private TextView txtPub;

    /** Current type of banner that I want to display **/
    private String type;

    /** Type of the banner to display **/
    private String typeFromServer;

    /** Alid of the banner **/
    private int alid;

    /** Pid of the banner **/
    private String pid;

    /** Parent layout of the view that contains GarleLio (specific layout for display dynamic banner ...) **/
    private ViewGroup parentLayout;

    /** ConnectivityManager for the ad server call **/
    private ConnectivityManager connec;

    /** Dynamic Ad Behavior **/
    private DynamicAdBehavior dynamicBehavior;

    /** Parent view (for calculate sizes) **/
    private View view;

    /** If the dynamic Banner need to use the degrade **/
    private boolean bannerExtsDynDegrade = false;

    /** Utils object **/
    private Utils utils = Utils.getInstance();

    /** To know if we need to pass to the degrade mode **/
    private boolean moveToDegrade = false;

    /** Web view object **/
    private WebView webView;

    /** To know if a dynamic pub is displayed or no **/
    private boolean dynamicPubIsDisplayed = false;

    /** Object used to manage the loading effect **/
    private LoadingThread loadThread;

    /** To know if cache is available **/
    private boolean cacheIsEmpty = false;

    /** To know if we need to transfrome Image H **/
    private boolean transformImageToHD =false;

    /** Type requested when the library was created **/
    private String lastType;

    /** Listenner for internal browser **/
    private InternalBrowserListener internalBrowserListener;


    /** parametters for create view **/
    private LinearLayout mparent;
    private ImageView mcmdBack;
    private TextView mtxtToDisplay;
    private LinearLayout mbuttonParent;
    private WebView  mwebView;
    private ProgressBar progess;

    /**
     * Constructor for splashscreen and interstitial
     *
     * @param context Context activity
     * @param pid PID
     * @param alid Alid
     * @param garleLioOptions Ad box options
     * @param imageViewSmallBanner Image View to display the small banner
     * @param view View
     * @param imageViewClose Image view of the close button
     * @param webViewDyn Web view dynamic
     * @param type Type of the banner to display
     */
    private GarleLioLibrary(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions, final ImageView imageViewSmallBanner,
            final View view, final ImageButton imageViewClose, final WebView webViewDyn, final String type) {
        // Each constructor replaces the static instance that getSdkStartTime and getSdkStepsTimes
        // read.
        instance = this;
        this.context = context;
        this.setImgView(imageViewSmallBanner);
        this.view = view;
        this.webView = webViewDyn;
        this.btnClose = imageViewClose;
        this.pid = pid;
        this.alid = alid;
        this.type = type;
        lastType=this.type;

        if (this.view == null) {
            // Without a given view, the activity's content root is used.
            this.view = this.context.findViewById(android.R.id.content);
        }

        if (garleLioOptions != null) {
            this.garleLioOptions = garleLioOptions;
        } else {
            this.garleLioOptions = new GarleLioOptions();
        }

        // A throwaway WebView reads the device user agent, so constructors must run on the UI
        // thread.
        this.garleLioOptions.setUa(new WebView(this.getContext()).getSettings().getUserAgentString());

        // An interstitial makes its image, its LinearLayout and the RelativeLayout above that
        // visible. The image view must sit inside that nesting.
        if (type.equals("inter")) {
            ((RelativeLayout) ((LinearLayout) imageViewSmallBanner.getParent()).getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout) imageViewSmallBanner.getParent()).setVisibility(View.VISIBLE);
            imageViewSmallBanner.setVisibility(View.VISIBLE);
        }

        loadThread = new LoadingThread(context, this.getImgView(), this.type, this.getGarleLioOptions().isShowLoadingImages());
    }

    /**
     * Constructor for simple banners
     *
     * @param context Context activity
     * @param pid PID
     * @param alid Alid
     * @param garleLioOptions Ad box options
     * @param imageView Image View
     * @param webView Web view
     * @param type Type of the banner to display
     */
    private GarleLioLibrary(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions, final ImageView imageView,
            final WebView webView, final String type) {
        instance = this;
        this.context = context;
        this.setImgView(imageView);
        this.pid = pid;
        this.alid = alid;
        this.type = type;
        this.lastType=this.type;
        this.view = this.context.findViewById(android.R.id.content);
        this.imgView = imageView;

        if (garleLioOptions != null) {
            this.garleLioOptions = garleLioOptions;
        } else {
            this.garleLioOptions = new GarleLioOptions();
        }
        this.webView = webView;
        this.garleLioOptions.setUa(new WebView(context).getSettings().getUserAgentString());

        // An interstitial here needs the image view's parent to be a LinearLayout.
        if (type.equals("inter")) {
            ((LinearLayout) imageView.getParent()).setVisibility(View.VISIBLE);
        }

        loadThread = new LoadingThread(context, this.getImgView(), this.type, this.getGarleLioOptions().isShowLoadingImages());
    }

    /**
     * Constructor for complex banner
     *
     * @param context Context activity
     * @param pid PID
     * @param alid Alid
     * @param position Position of the banner
     * @param garleLioOptions Ad box options
     * @param imageViewBanner Image view banner
     * @param imageViewBigBanner Image view big banner
     * @param webViewComplexe Web view complexe
     * @param imageButtonCloseButton Image button close button
     * @param imageButtonUpArrow Image button up arrow
     * @param imageButtonDownArrow Image button down arrow
     */
    private GarleLioLibrary(final Activity context, final String pid, final int alid, final boolean position, final GarleLioOptions garleLioOptions,
            final ImageView imageViewBanner, final ImageView imageViewBigBanner, final WebView webViewComplexe, final ImageButton imageButtonCloseButton,
            final ImageButton imageButtonUpArrow, final ImageButton imageButtonDownArrow) {
        instance = this;
        this.context = context;
        this.view = this.context.findViewById(android.R.id.content);
        if (garleLioOptions != null) {
            this.garleLioOptions = garleLioOptions;
        } else {
            this.garleLioOptions = new GarleLioOptions();
        }
        this.garleLioOptions.setPosition(position);
        this.webView = webViewComplexe;
        this.garleLioOptions.setUa(new WebView(this.getContext()).getSettings().getUserAgentString());
        this.pid = pid;
        this.alid = alid;
        this.setImgView(imageViewBanner);
        this.setBigImgView(imageViewBigBanner);
        this.setBtnUp(imageButtonUpArrow);
        this.setBtnDown(imageButtonDownArrow);
        this.setBtnClose(imageButtonCloseButton);

        // Hiding the arrows requires both arrow buttons to be non-null.
        if (!this.garleLioOptions.isShowArrow()) {
            this.btnUp.setVisibility(View.GONE);
            this.btnDown.setVisibility(View.GONE);
        }

        // The expandable layout expects each image inside a RelativeLayout inside a LinearLayout,
        // and the outer layout's params must be RelativeLayout params.
        final LinearLayout layout = (LinearLayout) ((RelativeLayout) this.getImgView().getParent()).getParent();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        final LinearLayout layoutB = (LinearLayout) ((RelativeLayout) this.getBigImgView().getParent()).getParent();
        final RelativeLayout.LayoutParams paramsB = (RelativeLayout.LayoutParams) layoutB.getLayoutParams();
        // A false position anchors both banners to the bottom, and true anchors them to the top.
        if (!this.garleLioOptions.getPosition()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            paramsB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            paramsB.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        paramsB.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layout.setLayoutParams(params);
        layoutB.setLayoutParams(paramsB);
        // The type is fixed to "23banner" whatever was requested; onFinishParsing also accepts
        // "exbanner" for it.
        this.type = "23banner";
        this.lastType=this.type;
        loadThread = new LoadingThread(context, this.getImgView(), this.type, this.getGarleLioOptions().isShowLoadingImages());
    }

    /**
     * Constructor for retractable banner
     *
     * @param context Context activity
     * @param pid PID
     * @param alid Alid
     * @param position Position for display the banner
     * @param garleLioOptions Ad Box options
     * @param imageViewSmallBanner Image view for small banner
     * @param textViewTxt Text view
     * @param textViewPub Text view public
     */
    private GarleLioLibrary(final Activity context, final String pid, final int alid, final boolean position, final GarleLioOptions garleLioOptions,
            final ImageView imageViewSmallBanner, final TextView textViewTxt, final TextView textViewPub) {
        instance = this;
        this.context = context;
        if (garleLioOptions != null) {
            this.garleLioOptions = garleLioOptions;
        } else {
            this.garleLioOptions = new GarleLioOptions();
        }
        this.garleLioOptions.setUa(new WebView(context).getSettings().getUserAgentString());
        this.garleLioOptions.setPosition(position);
        this.type = "retbanner";
        this.lastType=this.type;

        this.pid = pid;
        this.alid = alid;
        this.setImgView(imageViewSmallBanner);
        this.setTxtView(textViewTxt);
        this.setTxtPub(textViewPub);
        final RelativeLayout relativeLayout = (RelativeLayout) this.getImgView().getParent();
        final LinearLayout linearLayout = (LinearLayout) relativeLayout.getParent();
        final RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        final RelativeLayout.LayoutParams paramsImage = (RelativeLayout.LayoutParams) this.getImgView().getLayoutParams();
        final RelativeLayout.LayoutParams paramsTxt = (RelativeLayout.LayoutParams) this.getTxtView().getLayoutParams();
        // The text sits above the image when the banner is at the bottom and below it when at the
        // top, so it stays on the inner side.
        if (!this.garleLioOptions.getPosition()) {
            paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            paramsImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            paramsTxt.addRule(RelativeLayout.ABOVE, this.getImgView().getId());
        } else {
            paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            paramsImage.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            paramsTxt.addRule(RelativeLayout.BELOW, this.getImgView().getId());
        }
        paramsLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        linearLayout.setLayoutParams(paramsLayout);
        this.getImgView().setLayoutParams(paramsImage);
        this.getTxtView().setLayoutParams(paramsTxt);
        this.getTxtPub().setVisibility(View.VISIBLE);
        this.getTxtView().setVisibility(View.VISIBLE);
        // The retractable banner never shows loading images, whatever the options say.
        this.garleLioOptions.setShowLoadingImages(false);
        this.loadThread = new LoadingThread(this.context, this.getImgView(), this.type, this.getGarleLioOptions().isShowLoadingImages());
    }

    /**
     * Start method. Call by the add Library method See to use a thread
     */
    private void start() {
        // The start time is reset on every start, including each refresh, and the step times are
        // measured from it.
        this.sdkStartTime = System.currentTimeMillis();
        this.th = new Thread(this);
        this.th.start();

    }

    /**
     * Return the dynamic variant of a banner type
     */
    public static String dynamic(final String pub) {
        // wide_skyscraper has no dynamic variant, so it is returned unchanged; every other type
        // gets the "dyn" suffix, e.g. "intro" becomes "introdyn".
        return !pub.equals("wide_skyscraper") ? pub + "dyn" : pub;
    }

    /**
     * To send request to the sever
     */
    @Override
    public void run() {
        // The splash screen first looks at the cached dynamic or static ad. Other formats hide the
        // web view, and for retractable the image container, before the loading animation starts.
        if (this.type.equals("intro")) {
            this.doDynamicSplashScreen();
        }
        else {
            if (loadThread != null) {
                 context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                    }
                    if (type.equals("retbanner")) {
                        ((View) imgView.getParent()).setVisibility(View.GONE);
                    }
                    }
                });
                // Slot 0 is when the loading animation started, and slot 1 is when the ad server
                // call started.
                sdkStepsTimes[SHOW_LOADING_IMAGES] = System.currentTimeMillis();
                loadThread.start();
            }
        }

        // "confirm" = "1" is added to every request after the options build their parameter map.
        final Map<String, String> map = this.garleLioOptions.getMap(this.context, this.pid, this.alid);
        map.put("confirm", "1");

        final JSONObject json = new JSONObject(map);
        Log.i("NXM", "json to send :" + json.toString());

        String url = this.garleLioOptions.getAdServerUrl();
        // A null, empty or non-http(s) ad server URL is replaced by the default URL and written
        // back to the options. onFinish compares the response URL with that stored value.
        if ((url == null || url.equals("") || (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")))) {
            Log.i("NXM", "Url <<" + url + ">> not valide !!");
            url = "http://ad.adserver.example/app_iphone_3_0/";
            this.garleLioOptions.setAdServerUrl(url);
        }
        Log.i("NXM", "url de l'ad server : " + url);

        this.connec = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is sent as ISO-8859-1. Header encryption follows the options flag.
        this.wThread = new WebThread(url, 1, json, this.connec, "ISO-8859-1", this.garleLioOptions.isCryptHttpHeader());
        this.wThread.setListener(this);
        sdkStepsTimes[AD_SERVER_CALL] = System.currentTimeMillis();
        this.wThread.start();

    }

    /**
     * Dynamic Splash screen
     */
    private void doDynamicSplashScreen() {
        Log.i("NXM", " call dynamic splash !!");

        if (this.webView == null) {
            Log.i("NXM", "Dynamic splash cannot call webView. try to display standar splash");
            this.webViewDefaultExecution();
        } else {
            this.imgViewShow();
            if (this.loadThread != null) {
                this.sdkStepsTimes[SHOW_LOADING_IMAGES] = System.currentTimeMillis();
                this.loadThread.start();
            }
            // With the cache disabled, only the loading animation runs and nothing is shown from
            // the cache.
            if (!this.garleLioOptions.isCacheEnabled()) {
                Log.i("NXM", "Cache not enabled");
            } else {

                final BanniereDynamique banniere = this.utils.getDynamicBanner(this.context);
                // The cached share data is reset to an empty JSON object before the cached banner
                // is used.
                Utils.getInstance().putString(this.context, "share_html", "{}");

                if (banniere == null) {
                    Log.i("NXM", "Cache is Empty : banner is null");
                    this.webViewDefaultExecution();
                } else {
                    // Only a cached "introdyn" banner with non-empty HTML that has not expired is
                    // shown dynamically; every other case falls back to the static splash through
                    // webViewDefaultExecution.
                    if (!banniere.getType().equals(GarleLioLibrary.dynamic("intro"))) {
                        this.webViewDefaultExecution();
                    } else {
                        final String dataHtml = banniere.getDynamic_html();
                        if (dataHtml == null || dataHtml.equals("")) {
                            Log.i("NXM", "Cache is Empty !!");
                            this.webViewDefaultExecution();
                            // The empty-cache flag is set only when the cached dynamic banner has
                            // empty HTML, not when it is missing or expired.
                            this.cacheIsEmpty = true;
                        } else {
                            final boolean isExpired = this.utils.getDiffDate(banniere.getExpire());
                            if (isExpired) {
                                Log.i("NXM", "Cache is expired !!");
                                this.webViewDefaultExecution();
                            } else {
                                Log.i("NXM", "Cache is not expired " + dataHtml.length());
                                if (banniere.getType().equals(GarleLioLibrary.dynamic("intro"))) {

                                    if (this.loadThread != null) {
                                        this.loadThread.interrupt();
                                    }
                                    final DynamicAdBehavior behavior = new DynamicAdBehavior(this, banniere, banniere.getType(), true);
                                    // The parse thread here only carries the cached banner for the
                                    // behavior; it is never started.
                                    this.spThread = new ParseThread();
                                    this.spThread.setBanniere(banniere);
                                    behavior.treatBanner();

                                } else {
                                    this.webViewDefaultExecution();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splashscreen - not dynamic
     */
    private void doSplashScreen() {
        this.imgViewShow();
        if (!this.garleLioOptions.isCacheEnabled()) {
            Log.i("NXM", "Cache not enabled");
        } else {
            // Each fallback stops the loading animation before hiding the views, so no animation
            // keeps running over a hidden layout.
            if (!CacheImage.isCacheAvailable()) {
                Log.i("NXM", "Cache not available");
                if (this.loadThread != null) {
                    this.loadThread.interrupt();
                }
                this.imgViewDefaultExecution();
            } else {

                final Bitmap[] bitmap = CacheImage.getCacheFile();
                if ((bitmap == null) || (bitmap[0] == null)) {
                    Log.i("NXM", "Cache is Empty");
                    if (this.loadThread != null) {
                        this.loadThread.interrupt();
                    }
                    this.imgViewDefaultExecution();
                } else {
                    final Banniere banniere = this.utils.getBannier(this.context);
                    // The cached share data is reset before the cached banner is shown.
                    Utils.getInstance().putString(this.context, "share", "{}");
                    if (banniere == null) {
                        Log.i("NXM", "Cache is Empty : banner is null");
                        if (this.loadThread != null) {
                            this.loadThread.interrupt();
                        }
                        this.imgViewDefaultExecution();
                    } else {
                        final boolean isExpired = this.utils.getDiffDate(banniere.getExpire());
                        if (isExpired) {
                            Log.i("NXM", "Cache is expired");
                            if (this.loadThread != null) {
                                this.loadThread.interrupt();
                            }
                            this.imgViewDefaultExecution();
                        } else {
                            Log.i("NXM", "Cache is not expired " + bitmap[0].getWidth());
                            // The cached banner is drawn first, the loading animation is stopped
                            // next, and only then is the splash view shown.
                            final AdBehavior behavior = new AdBehavior(this, banniere, bitmap, null, this.type);
                            behavior.simpleBanner(this, bitmap, banniere);
                            if (this.loadThread != null) {
                                this.loadThread.interrupt();
                            }
                            behavior.showIntroInterBanner(this.imgView, this.view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Display image view in default way
     */
    private void imgViewDefaultExecution() {

        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For a splash screen, the enclosing RelativeLayout is hidden too, so no empty
                // overlay is left behind.
                GarleLioLibrary.this.imgView.setVisibility(View.GONE);
                ((LinearLayout) GarleLioLibrary.this.imgView.getParent()).setVisibility(View.GONE);
                if (GarleLioLibrary.this.type.equals("intro")) {
                    ((RelativeLayout) ((LinearLayout) GarleLioLibrary.this.imgView.getParent()).getParent()).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Display web view in default way
     */
    private void webViewDefaultExecution() {
        // This runs doSplashScreen on the UI thread. The static splash reads the cache there and
        // updates its views directly.
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GarleLioLibrary.this.webView != null) {
                    GarleLioLibrary.this.webView.setVisibility(View.GONE);
                }
                GarleLioLibrary.this.imgView.setVisibility(View.VISIBLE);
                GarleLioLibrary.this.doSplashScreen();
            }
        });
    }

    /**
     * Display web view
     */
    public void webViewShow() {
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GarleLioLibrary.this.webView != null) {
                    GarleLioLibrary.this.webView.setVisibility(View.VISIBLE);
                }
                GarleLioLibrary.this.imgView.setVisibility(View.GONE);

                ((LinearLayout) GarleLioLibrary.this.webView.getParent()).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Display image view
     */
    public void imgViewShow() {

        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GarleLioLibrary.this.imgView.setVisibility(View.VISIBLE);

                ((LinearLayout) GarleLioLibrary.this.imgView.getParent()).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Refresh simple banner
     */
    public static void refreshSimpleBanner() {
        if (GarleLioLibrary.simpleBannerLibrary != null) {
            // A running request thread is interrupted before a new one is started on the same
            // instance; every refresh issues a new server request.
            if (GarleLioLibrary.simpleBannerLibrary.th.isAlive()) {
                GarleLioLibrary.simpleBannerLibrary.th.interrupt();
            }
            GarleLioLibrary.simpleBannerLibrary.start();
        }
    }

    /**
     * Refresh Medium banner
     */
    public static void refreshMediumBanner() {
        // All simple formats share one static instance, so this refreshes whichever simple banner
        // was added last.
        GarleLioLibrary.refreshSimpleBanner();
    }

    /**
     * Refresh FUll banner
     */
    public static void refreshFullBanner() {
        GarleLioLibrary.refreshSimpleBanner();
    }

    /**
     * Refresh wide banner
     */
    public static void refreshWideBanner() {
        GarleLioLibrary.refreshSimpleBanner();
    }

    /**
     * Refresh half banner
     */
    public static void refreshHalfBanner() {
        GarleLioLibrary.refreshSimpleBanner();
    }

    /**
     * Refresh retractable banner
     */
    public static void refreshRetractable() {
        if (GarleLioLibrary.retBannerLibrary != null) {

            if ((GarleLioLibrary.retBannerLibrary != null) && (GarleLioLibrary.retBannerLibrary.behavior != null)
                    && (GarleLioLibrary.retBannerLibrary.behavior.getDisplayRetractableBanner() != null)) {
                // The retractable banner's timer is cancelled first so it does not fire on the
                // banner that replaces it.
                GarleLioLibrary.retBannerLibrary.behavior.getDisplayRetractableBanner().cancelTimer();
            }
            if (GarleLioLibrary.retBannerLibrary.th.isAlive()) {
                GarleLioLibrary.retBannerLibrary.th.interrupt();
            }
            GarleLioLibrary.retBannerLibrary.start();
        }
    }

    /**
     * Refresh expand banner
     */
    public static void refreshExtensible() {

        if (GarleLioLibrary.extBannerLibrary != null) {

            // The expanded parts are hidden before the new request, so the new ad starts
            // collapsed.
            GarleLioLibrary.extBannerLibrary.bigImgView.setVisibility(View.GONE);
            GarleLioLibrary.extBannerLibrary.btnClose.setVisibility(View.GONE);
            GarleLioLibrary.extBannerLibrary.btnUp.setVisibility(View.GONE);
            GarleLioLibrary.extBannerLibrary.btnDown.setVisibility(View.GONE);

            if (GarleLioLibrary.extBannerLibrary.th.isAlive()) {
                GarleLioLibrary.extBannerLibrary.th.interrupt();
            }
            GarleLioLibrary.extBannerLibrary.start();
        }
    }

    /**
     * Refresh executeIntro
     */
    public static void executeIntro() {
        if (GarleLioLibrary.splashBannerLibrary != null) {
            if (GarleLioLibrary.splashBannerLibrary.th.isAlive()) {
                GarleLioLibrary.splashBannerLibrary.th.interrupt();
            }
            ((LinearLayout) GarleLioLibrary.splashBannerLibrary.imgView.getParent()).setVisibility(View.VISIBLE);
            ((RelativeLayout) ((LinearLayout) GarleLioLibrary.splashBannerLibrary.imgView.getParent()).getParent()).setVisibility(View.VISIBLE);
            GarleLioLibrary.splashBannerLibrary.imgView.setVisibility(View.VISIBLE);
            // Without a loading thread, the old image is cleared so a previous ad does not show
            // during the reload.
            if (GarleLioLibrary.splashBannerLibrary.loadThread == null) {
                GarleLioLibrary.splashBannerLibrary.imgView.setImageBitmap(null);
            }
            GarleLioLibrary.splashBannerLibrary.start();
        }
    }

    /**
     * Deploy the retractable banner
     */
    public static void deployeBanner() {
        if ((GarleLioLibrary.retBannerLibrary != null) && (GarleLioLibrary.retBannerLibrary.behavior != null)) {
            // Does nothing before a retractable banner exists with its behavior set.
            GarleLioLibrary.retBannerLibrary.behavior.getDisplayRetractableBanner().deployeRetractable();
        }
    }

    /**
     * To treat exception
     *
     * @param e
     */
    @Override
    public void onError(final WebException e) {
        Log.e("NXM", ">> onError : " + e.getCode());
        this.showMessageError(e);
    }

    /**
     * To call in case of finish event
     */
    @Override
    public void onFinish(final String url, final String res) {
        // Only a response for the current ad server URL is parsed; any other URL is logged and
        // ignored.
        if (url.equals(this.garleLioOptions.getAdServerUrl())) {
            // Slot 2 is when the server response arrived.
            this.sdkStepsTimes[AD_SERVER_RESPONSE] = System.currentTimeMillis();
            Log.i("NXM", ">> Web results : " + res);
            this.spThread = new ParseThread(res);
            this.spThread.setListener(this);
            this.spThread.start();
        } else {
            Log.e("NXM", ">> No Web results : " + res);
        }
    }

    /**
     * Treat parce exception
     *
     * @param e
     */
    @Override
    public void onParseError(final WebException e) {
        this.showMessageError(e);
    }
    
    /*** 
     * To get changed type 
     * @param type
     * @param baseType
     * @param newType
     * @return
     */
     private static String getChangedType(String type,String baseType,String  newType) {
         return type.replace(baseType, newType);
     }


    /**
     * On finish parsing
     *
     * @param spThread Parse thread
     * @param _type Type
     *
     * Accepts the dynamic variants of the requested type (full_banner_dyn, banner_dyn, ...)
     */
    @Override
    public void onFinishParsing(final ParseThread spThread, final String _type) {

        Log.i("NXM", "Parsing is finished");

        this.spThread = spThread;
        this.typeFromServer = _type;
        //Alert the type is not the same as the res
        boolean doIt = false;
        // A full_banner request answered with a banner type switches this.type to "banner" but
        // keeps typeFromServer, so the dynamic branch below still sees the server's suffix.
        if ((this.lastType.equals("full_banner"))
         && (this.typeFromServer.startsWith("banner"))){
            this.type = "banner";
            doIt = true;
        }
        // An expandable request answered with a plain banner is renamed to "exsimplebanner", so
        // "banner" becomes "exsimplebanner" and "bannerdyn" becomes "exsimplebannerdyn"; the "dyn"
        // suffix survives for the check below.
        if (((this.lastType.equals("23banner"))
                || (this.lastType.equals("exbanner")))
                && ((this.typeFromServer.equals("banner")
                        || (this.typeFromServer.equals(GarleLioLibrary.dynamic("banner")))))) {

            this.typeFromServer  = this.typeFromServer.replace("banner", "exsimplebanner");
            this.type = "exsimplebanner";
            doIt = true;
        }
        // A splash request may be served an interstitial. The type is rewritten to "intro" or
        // "introdyn", and the parsed banner carries the new type so later behavior code treats it
        // as a splash.
        if ((this.lastType.equals("intro"))
                && ((this.typeFromServer.equals("inter")
                        || (this.typeFromServer.equals(GarleLioLibrary.dynamic("inter")))))) {

            this.typeFromServer  = this.typeFromServer.replace("inter", "intro");
            this.spThread.getBanniere().setType(typeFromServer);
            doIt = true;
        }

        // The server type is accepted when it equals the requested type or its dynamic variant,
        // when an expandable request gets the other expandable type, or when one of the remaps
        // above already applied; any other type ends in the error path.
        if (!doIt && !((this.lastType.equals("23banner")) && ((this.typeFromServer.equals("exbanner")) || (this.typeFromServer.equals(GarleLioLibrary.dynamic("exbanner"))))) &&
                !((this.lastType.equals("exbanner")) && ((this.typeFromServer.equals("23banner")) || (this.typeFromServer.equals(GarleLioLibrary.dynamic("23banner"))))) &&
                !this.lastType.equals(this.typeFromServer) &&
                !GarleLioLibrary.dynamic(this.lastType).equals(this.typeFromServer)){

            Log.i("NXM", "Thread stopped  : bad alid !!! " + this.lastType + " != " +    this.typeFromServer);
            this.showMessageError(null);
        }else {

            // These standard formats are all shown with the plain banner behavior, so this.type
            // collapses to "banner" whatever the requested format was.
            if ((this.typeFromServer.startsWith("full_banner"))
                    || (this.typeFromServer.startsWith("medium_rectangle"))
                    || (this.typeFromServer.startsWith("halfpage"))
                    || (this.typeFromServer.startsWith("wide_skyscraper"))) {

                this.type = "banner";
            }

            boolean doNormalComportement = true;
            if (this.webView == null) {
                Log.i("NXM", "display standard banner");
            } else {
                // The dynamic path needs a web view and a "dyn" type from the server. If the HTML
                // is null or empty, the code falls through to launchNormalSDK with the static
                // images of the same response.
                if (this.typeFromServer.endsWith("dyn")) {
                    Log.i("NXM", "banner dynamic from server !!");

                    if ((((BanniereDynamique) this.spThread.getBanniere()).getDynamic_html() == null)
                            || ((((BanniereDynamique) this.spThread.getBanniere()).getDynamic_html().equals("")))) {
                        Log.i("NXM", "Code HTML empty !!!, pass to degraded format");
                    } else {

                        // Dynamic expandable banners also need their small image. It is fetched
                        // first, and the behavior starts only in that download's own listener, not
                        // in this class's onFinishDownloading.
                        if ((this.typeFromServer.equals(GarleLioLibrary.dynamic("23banner")))
                                || (this.typeFromServer.equals(GarleLioLibrary.dynamic("exbanner")))) {

                            final String[] dynBannerUrl = { ((BanniereDynamique) this.spThread.getBanniere()).getBannerdyn() };
                            final ImgThread downloader = new ImgThread(this, dynBannerUrl, this.typeFromServer);
                            downloader.setListener(new ImgListener() {

                                @Override
                                public void onFinishDownloading(final Bitmap[] smallBanner, final Bitmap[] bigBanner, final String type) {
                                    // The dynamic small banner is always treated as non-HD, so
                                    // getResizedBitmap scales it by 2 on screens denser than
                                    // DENSITY_HIGH.
                                    GarleLioLibrary.this.transformImageToHD = true ;
                                    final Bitmap[] images = GarleLioLibrary.this.getResizedBitmap(smallBanner);

                                    GarleLioLibrary.this.dynamicBehavior = new DynamicAdBehavior(GarleLioLibrary.this, (BanniereDynamique) spThread.getBanniere(),
                                            images[0], GarleLioLibrary.this.typeFromServer);
                                    GarleLioLibrary.this.dynamicBehavior.treatBanner();
                                }

                                @Override
                                public void onErrorDownloading(final WebException e) {
                                    GarleLioLibrary.this.showMessageError(e);
                                }
                            });

                            this.sdkStepsTimes[START_LOADING_BANNER] = System.currentTimeMillis();
                            downloader.start();
                        } else {
                            Log.i("NXM", "showing dynamic ad");

                            // The size prefixes are rewritten to "banner" before the behavior is
                            // built, e.g. "full_bannerdyn" becomes "bannerdyn" and "halfpagedyn"
                            // becomes "bannerdyn".
                            String tmpType = GarleLioLibrary.getChangedType(this.typeFromServer, "full_banner","banner");
                            tmpType = GarleLioLibrary.getChangedType(tmpType, "medium_rectangle","banner");
                            tmpType = GarleLioLibrary.getChangedType(tmpType, "halfpage","banner");

                            this.dynamicBehavior = new DynamicAdBehavior(this, (BanniereDynamique) this.spThread.getBanniere(), tmpType);
                            this.dynamicBehavior.treatBanner();
                        }
                        doNormalComportement = false;
                    }
                }
            }
            if (doNormalComportement) {
                Log.i("NXM", "showing static ad");
                this.launchNormalSDK();
            }
        }
    }

    /**
     * In case of error
     *
     * @param e
     */
    @Override
    public void onErrorDownloading(final WebException e) {
        this.showMessageError(e);

    }

    /**
     * Call in case of finish downloading banner
     * @param smallBanner Small banner bitmap
     * @param bigBanner Big banner bitmap
     * @param _type Type of the banner
     */
    @Override
    public void onFinishDownloading(final Bitmap[] smallBanner, final Bitmap[] bigBanner, final String _type) {

        Log.i("NXM", "end of downloading banner ...");
        // The loading animation is stopped before any result is shown, including a null download.
        if (GarleLioLibrary.this.loadThread != null) {
            GarleLioLibrary.this.loadThread.interrupt();
        }

        this.context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // For retractable banners, the image's container is made visible instead of the
                // image itself.
                if (!GarleLioLibrary.this.type.equals("retbanner")) {
                    GarleLioLibrary.this.getImgView().setVisibility(View.VISIBLE);
                } else {
                    ((View) GarleLioLibrary.this.getImgView().getParent()).setVisibility(View.VISIBLE);
                }
                if (GarleLioLibrary.this.getWebView() != null) {
                    GarleLioLibrary.this.getWebView().setVisibility(View.GONE);
                }

            }
        });

        // A null or missing small banner is reported as error code 4.
        if ((smallBanner == null) || (smallBanner[0] == null)) {
            Log.i("NXM", "Banner is downloaded as null ...");
            this.showMessageError(WebException.getException(4));
        } else {
            // The success callback is queued before the behavior renders the banner.
            if (this.garleLioOptions.getGarleLioListener() != null) {
                this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GarleLioLibrary.this.garleLioOptions.getGarleLioListener().onAdSuccess(GarleLioLibrary.this.alid);
                    }
                });
            }

            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!GarleLioLibrary.this.type.equals("retbanner")) {
                        GarleLioLibrary.this.imgView.setVisibility(View.VISIBLE);
                    
                    }

                }
            });

            // The behavior uses the type reported by the download, not this.type.
            this.behavior = new AdBehavior(this, this.spThread.getBanniere(), smallBanner, bigBanner, _type);
            this.behavior.treatBanner();

        }
    }

    /**
     * When we use degraded format
     */
    public void launchNormalSDK() {
        Log.e("NXM", "SDK NORMAL");
        String[] urlBigBanner;
        String[] urlSmallBanner;

        final DisplayMetrics metrics = new DisplayMetrics();
        this.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (!this.type.equals("23banner")
                && !this.type.equals("exbanner")) {
            String[] urlBanner;
            // An HD image is used only on screens denser than DENSITY_HIGH that also have a
            // non-blank HD URL. In that case transformImageToHD is cleared so getResizedBitmap
            // does not upscale it.
            if ((metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) && (this.spThread.getBanniere().getHdBanner() != null)
                    && !this.spThread.getBanniere().getHdBanner().trim().equals("")) {
                this.transformImageToHD = false;
                if ((this.spThread.getBanniere().getHdLandscapeBanner() != null) && !this.spThread.getBanniere().getHdLandscapeBanner().trim().equals("")) {
                    Log.i("NXM", "banner hd to display  " + this.spThread.getBanniere().getHdBanner() + " landscape " + this.spThread.getBanniere().getHdLandscapeBanner());
                    // Index 0 is always portrait and index 1 landscape, the order displayImage
                    // reads when it picks by orientation.
                    urlBanner = new String[] { this.spThread.getBanniere().getHdBanner(), this.spThread.getBanniere().getHdLandscapeBanner() };
                } else {
                    Log.i("NXM", "banner hd to display  " + this.spThread.getBanniere().getHdBanner());
                    urlBanner = new String[] { this.spThread.getBanniere().getHdBanner() };
                }
            } else {
                // A dense screen without an HD image gets the standard image, marked for a 2x
                // upscale in getResizedBitmap.
                if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
                    this.transformImageToHD = true;
                }
                if ((this.spThread.getBanniere().getLandscapeBanner() != null) && !this.spThread.getBanniere().getLandscapeBanner().trim().equals("")) {
                    Log.i("NXM", "banner landscape to display  " + this.spThread.getBanniere().getBanner());
                    urlBanner = new String[] { this.spThread.getBanniere().getBanner(), this.spThread.getBanniere().getLandscapeBanner() };
                } else {
                    Log.i("NXM", "banner to display  " + this.spThread.getBanniere().getHdBanner());
                    urlBanner = new String[] { this.spThread.getBanniere().getBanner() };
                }
            }

            this.imgThread = new ImgThread(this, urlBanner, this.type);
        } else {

            final BanniereExtensible bExtentislbe = new BanniereExtensible();

            // A dynamic banner in the degraded expandable path is copied field by field into a
            // BanniereExtensible, so the casts below hold. Fields not copied stay at the
            // BanniereExtensible defaults.
            if (!(this.spThread.getBanniere() instanceof BanniereExtensible)) {

                final BanniereDynamique bDynamique = (BanniereDynamique) this.spThread.getBanniere();
                bExtentislbe.setCode(bDynamique.getCode());
                bExtentislbe.setType(bDynamique.getType());
                bExtentislbe.setAlid(bDynamique.getAlid());
                bExtentislbe.setBanner(bDynamique.getBanner());
                bExtentislbe.setLbanner(bDynamique.getLbanner());
                bExtentislbe.setAction(bDynamique.getAction());
                bExtentislbe.setClic(bDynamique.getClic());
                bExtentislbe.setExpire(bDynamique.getExpire());
                this.spThread.setBanniere(bExtentislbe);

            }

            // The HD pair is used only when both the small and the big HD URLs are non-blank, so
            // the small and big images always come from the same resolution.
            if ((metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) && (((BanniereExtensible) this.spThread.getBanniere()).getlHdBanner() != null)
                    && !((BanniereExtensible) this.spThread.getBanniere()).getlHdBanner().trim().equals("")
                    && ((BanniereExtensible) this.spThread.getBanniere()).getHdBanner() != null
                    && !((BanniereExtensible) this.spThread.getBanniere()).getHdBanner().trim().equals("")) {

                this.transformImageToHD = false;
                // Landscape variants are added only when both small and big have one, which keeps
                // urlSmallBanner and urlBigBanner the same length: one or two entries each.
                if ((this.spThread.getBanniere().getHdLandscapeBanner() != null)
                        && !this.spThread.getBanniere().getHdLandscapeBanner().trim().equals("")
                        && ((BanniereExtensible) this.spThread.getBanniere()).getlHdLandscpaeBanner() != null
                        && !((BanniereExtensible) this.spThread.getBanniere()).getlHdLandscpaeBanner().trim().equals("")) {
                    urlSmallBanner = new String[2];
                    urlBigBanner = new String[2];
                    urlSmallBanner[0] = this.spThread.getBanniere().getHdBanner();
                    urlSmallBanner[1] = this.spThread.getBanniere().getHdLandscapeBanner();
                    urlBigBanner[0] = ((BanniereExtensible) this.spThread.getBanniere()).getlHdBanner();
                    urlBigBanner[1] = ((BanniereExtensible) this.spThread.getBanniere()).getlHdLandscpaeBanner();
                } else {
                    urlSmallBanner = new String[1];
                    urlBigBanner = new String[1];
                    urlSmallBanner[0] = this.spThread.getBanniere().getHdBanner();
                    urlBigBanner[0] = ((BanniereExtensible) this.spThread.getBanniere()).getlHdBanner();
                }
            } else {
                if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
                    this.transformImageToHD = true;
                }

                if ((this.spThread.getBanniere().getLandscapeBanner() != null) && !this.spThread.getBanniere().getLandscapeBanner().equals("")
                        && ((BanniereExtensible) this.spThread.getBanniere()).getlLandscapebanner() != null
                        && !((BanniereExtensible) this.spThread.getBanniere()).getlLandscapebanner().equals("")) {

                    urlSmallBanner = new String[2];
                    urlBigBanner = new String[2];
                    urlSmallBanner[0] = this.spThread.getBanniere().getBanner();
                    urlSmallBanner[1] = this.spThread.getBanniere().getLandscapeBanner();
                    urlBigBanner[0] = ((BanniereExtensible) this.spThread.getBanniere()).getLbanner();
                    urlBigBanner[1] = ((BanniereExtensible) this.spThread.getBanniere()).getlLandscapebanner();
                } else {
                    urlSmallBanner = new String[1];
                    urlBigBanner = new String[1];
                    urlSmallBanner[0] = this.spThread.getBanniere().getBanner();
                    urlBigBanner[0] = ((BanniereExtensible) this.spThread.getBanniere()).getLbanner();
                }
            }

            this.imgThread = new ImgThread(this, urlSmallBanner, urlBigBanner, this.type);
        }

        Log.d("NXM", "visibility ... " + this.imgView.getVisibility());
        // The listener is attached just before the download starts, so no result can arrive
        // without it.
        if (this.imgThread != null) {

            this.imgThread.setListener(this);
            this.imgThread.start();
        }
    }

    /**
     * @param imageView  Image view where to display the bitmap
     * @param image Bitmap image portrait and landsacpe
     * @param color Background color
     *
     *  Add the backgroud color on the table for the complex banner container
     */
    public void displayImageWithBackground(final ImageView imageView, final Bitmap[] image, final int color) {

        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The container that gets the background color depends on the layout nesting of
                // each format: two levels up for retractable and expandable, the direct parent for
                // the others.
                if (GarleLioLibrary.this.type == "retbanner") {
                    ((LinearLayout) ((RelativeLayout) imageView.getParent()).getParent()).setBackgroundColor(color);
                } else if ((GarleLioLibrary.this.type != "exsimplebanner") && (GarleLioLibrary.this.type != "23banner")
                        && (GarleLioLibrary.this.type != "exbanner")) {
                    final LinearLayout linearLayout = ((LinearLayout) imageView.getParent());
                    linearLayout.setBackgroundColor(color);
                } else {
                    final LinearLayout linearLayout = (LinearLayout) ((RelativeLayout) imageView.getParent()).getParent();
                    linearLayout.setBackgroundColor(color);
                }
                // The landscape image is used only in landscape orientation and only when a
                // second, non-null bitmap was supplied; otherwise the portrait image at index 0 is
                // shown.
                if ((GarleLioLibrary.this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && (image.length == 2)
                        && (image[1] != null)) {

                    imageView.setImageBitmap(image[1]);

                } else {
                    imageView.setImageBitmap(image[0]);
                }

            }
        });
    }

    /**
     * Display image on a view
     * @param imageView Image View
     * @param image Image Bitmap
     */
    public void displayImage(final ImageView imageView, final Bitmap[] image) {

        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if ((GarleLioLibrary.this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && (image.length == 2)
                        && (image[1] != null)) {

                    imageView.setImageBitmap(image[1]);

                } else {
                    imageView.setImageBitmap(image[0]);
                }

            }
        });
    }

    /**
     * Display image
     * @param image Drawable image
     */
    public void displayImage(final Drawable image) {
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GarleLioLibrary.this.getImgView().setImageDrawable(image);
            }
        });
    }

    /**
     * Dismiss Image View Layout
     */
    public void dismissImageViewLayout() {

        // The parent is read on the calling thread; only the visibility change runs on the UI
        // thread.
        final LinearLayout layout = ((LinearLayout) this.getImgView().getParent());
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * In case of error
     * @param e Web Exception
     */
    protected void showMessageError(final WebException e) {
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A splash screen with the cache enabled shows nothing in this method; every other
                // case either shows the default image or hides the layout and reports the error.
                if (GarleLioLibrary.this.type != "intro" || !GarleLioLibrary.this.garleLioOptions.isCacheEnabled()) {
                    // The loading animation is stopped only once; a thread that was already
                    // interrupted is left alone.
                    if ((GarleLioLibrary.this.getLoadThread() != null) && !GarleLioLibrary.this.getLoadThread().isInterrupted()) {

                        GarleLioLibrary.this.getLoadThread().interrupt();

                        if (GarleLioLibrary.this.type == "retbanner") {
                            GarleLioLibrary.this.getImgView().setVisibility(View.GONE);
                        }
                    }

                    // With a default image set, the listener gets onAdDefault instead of
                    // onAdError, and sdkEnds is not called here.
                    if (GarleLioLibrary.this.garleLioOptions.getDefaultImage() != null) {
                        // The default image must be a BitmapDrawable, or this cast throws.
                        final Bitmap[] smallBanner = new Bitmap[] { ((BitmapDrawable) GarleLioLibrary.this.garleLioOptions.getDefaultImage()).getBitmap() };
                        Bitmap[] bigBanner = null;
                        if (GarleLioLibrary.this.garleLioOptions.getGarleLioListener() != null) {
                            GarleLioLibrary.this.garleLioOptions.getGarleLioListener().onAdDefault(GarleLioLibrary.this.alid);
                        }
                        if (GarleLioLibrary.this.garleLioOptions.getDefaultBigImage() != null) {
                            bigBanner = new Bitmap[] { ((BitmapDrawable) GarleLioLibrary.this.garleLioOptions.getDefaultBigImage()).getBitmap() };
                        }
                        GarleLioLibrary.this.imgView.setVisibility(View.VISIBLE);

                        Banniere banniere = null;
                        final AdBehavior behavior = new AdBehavior(GarleLioLibrary.this, banniere, smallBanner, bigBanner, GarleLioLibrary.this.type);
                        // Failures while showing the default image are swallowed, so an error path
                        // never raises a second exception on the UI thread.
                        try {
                            behavior.treatBanner();
                        } catch (final Exception e) {}
                    } else {

                        // Simple and full-screen formats hide the image's direct LinearLayout
                        // parent, and splash or interstitial also hide the RelativeLayout above
                        // it. Expandable and retractable formats hide the LinearLayout two levels
                        // up.
                        if ((GarleLioLibrary.this.type != "retbanner") && (GarleLioLibrary.this.type != "23banner")
                                && (GarleLioLibrary.this.type != "exbanner") && (GarleLioLibrary.this.type != "exsimplebanner")) {
                            GarleLioLibrary.this.imgView.setVisibility(View.GONE);
                            GarleLioLibrary.this.dismissImageViewLayout();
                            if ((GarleLioLibrary.this.type == "inter") || (GarleLioLibrary.this.type == "intro")) {
                                final LinearLayout layout = (LinearLayout) GarleLioLibrary.this.getImgView().getParent();
                                ((RelativeLayout) layout.getParent()).setVisibility(View.GONE);
                            }
                        } else {
                            final LinearLayout layout = (LinearLayout) ((RelativeLayout) GarleLioLibrary.this.getImgView().getParent()).getParent();
                            layout.setVisibility(View.GONE);
                        }

                        if (GarleLioLibrary.this.garleLioOptions.getGarleLioListener() != null) {
                            GarleLioLibrary.this.garleLioOptions.getGarleLioListener().onAdError(GarleLioLibrary.this.alid);
                        }

                        GarleLioLibrary.this.sdkEnds();
                    }
                }

            }
        });
    }

    /**
     * Open the URL with the navigator
     * @param action 
     * @param argUrl URL stringType
     */
    public void openUrl(final String argUrl, final String action) {
        openUrl(argUrl, action, null);
    }

    /** **
     * Open the URL with the navigator or the internal browser
     * @param argUrl URL stringType
     * @param action 
     * @param listener 
     */
    public void openUrl(final String argUrl, final String action, final InternalBrowserListener listener) {
        this.internalBrowserListener = listener;
        Log.i("NXM", "url to open = " + argUrl);
        boolean toInternal = false;
        // Browser type 2 always opens the internal browser, and type 1 does so only for the "web"
        // action. Any other value launches an external ACTION_VIEW intent.
        if (this.garleLioOptions.getUseBrowserType() == GarleLioOptions.USE_BROWSER_TYPE_INTERNAL) {
            toInternal = true;
        } else {
            if ((this.garleLioOptions.getUseBrowserType() == GarleLioOptions.USE_BROWSER_TYPE_DEPEND_ON_SERVER) && (action != null) && action.equalsIgnoreCase("web")) {
                toInternal = true;
            }
        }

        if (toInternal == false) {
            Log.i("NXM", "opening default navigator !");

            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(argUrl));
            // When no activity can handle the URL, the exception is logged and the click is
            // dropped.
            try {
                this.context.startActivity(intent);
            } catch (final Exception e) {
                Log.e("test", "bad url");
            }
        } else {
            // The internal browser is built in this order, parent, web view, button bar, then
            // attach. createButton's click handler and _addContent use mwebView and mparent, so
            // both must exist first.
            this.createParentLinear();
            this.createWebView(argUrl);
            this.createButton(argUrl);
            this._addContent();
        }
    }

    /**
     * Compute the SDK step times and notify the end of the execution
     */
    public void sdkEnds() {
        // Timestamps are turned into elapsed milliseconds since sdkStartTime, in place. Steps
        // never reached keep 0, and 0 minus the start time is negative, so it is clamped back to
        // 0.
        this.sdkStepsTimes[this.END_SDK_PUB] = System.currentTimeMillis();
        // After this loop the array holds durations, not timestamps, so sdkEnds must run only once
        // per start.
        for (int i = 0; i < this.sdkStepsTimes.length; i++) {
            long diff = this.sdkStepsTimes[i] - this.sdkStartTime;
            if (diff < 0) {
                diff = 0;
            }
            this.sdkStepsTimes[i] = diff;
        }
        if (this.garleLioOptions.getGarleLioListener() != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GarleLioLibrary.this.garleLioOptions.getGarleLioListener().onAdFinished(GarleLioLibrary.this.alid);
                }
            });
        }
    }

    /**
     * Set Alid
     * @param newAlid Alid
     */
    public void setAlid(final int newAlid) {
        this.alid = newAlid;
    }

    /**
     * Return ALid
     * @return Alid
     */
    public int getAlid() {
        return this.alid;
    }

    /**
     * Set Pid
     * @param newPid PID
     */
    public void setPid(final String newPid) {
        this.pid = newPid;
    }

    /**
     * Return Pid
     * @return Pid
     */
    public String getPid() {
        return this.pid;
    }

    /**
     * Return Current Context
     * @return Context
     */
    public Activity getContext() {
        return this.context;
    }

    /**
     * Set Image View where to display the small banner
     * @param imgView Image Vew
     */
    public void setImgView(final ImageView imgView) {
        this.imgView = imgView;
    }

    /**
     * Return Image View 
     * @return Image Vew
     */
    public ImageView getImgView() {
        return this.imgView;
    }

    /**
     * Set Image Thread
     * @param imgThread Image Thread
     */
    public void setImgThread(final ImgThread imgThread) {
        this.imgThread = imgThread;
    }

    /**
     * Return ImageThread
     * @return Image Thread
     */
    public ImgThread getImgThread() {
        return this.imgThread;
    }

    /**
     * Set Parse Thread
     * @param spThread Parse Thread
     */
    public void setSpThread(final ParseThread spThread) {
        this.spThread = spThread;
    }

    /**
     * Return Parse Thread
     * @return Parse Thread
     */
    public ParseThread getSpThread() {
        return this.spThread;
    }

    /**
     * Set Big Image View
     * @param bigImgView Big Image View
     */
    public void setBigImgView(final ImageView bigImgView) {
        this.bigImgView = bigImgView;
    }

    /**
     * Return Big Image View
     * @return Big Image View
     */
    public ImageView getBigImgView() {
        return this.bigImgView;
    }

    /**
     * Set Button Up
     * @param btnUp Image Button
     */
    public void setBtnUp(final ImageButton btnUp) {
        this.btnUp = btnUp;
    }

    /**
     * Return Button UP
     * @return Image Button
     */
    public ImageButton getBtnUp() {
        return this.btnUp;
    }

    /**
     * Set Button Down
     * @param btnDown Image Button
     */
    public void setBtnDown(final ImageButton btnDown) {
        this.btnDown = btnDown;
    }

    /**
     * Return Button Down
     * @return Image Button
     */
    public ImageButton getBtnDown() {
        return this.btnDown;
    }

    /**
     * Set Button Close
     * @param btnClose Image Button
     */
    public void setBtnClose(final ImageButton btnClose) {
        this.btnClose = btnClose;
    }

    /**
     * Return Button Close
     * @return Button Closse
     */
    public ImageButton getBtnClose() {
        return this.btnClose;
    }

    /**
     * Set Text View
     * @param txtView Text Vie
     */
    public void setTxtView(final TextView txtView) {
        this.txtView = txtView;
    }

    /**
     * Return Text Vie
     * @return Txt View
     */
    public TextView getTxtView() {
        return this.txtView;
    }

    /**
     * Set Text View
     * @param txtPub Text View Partner
     */
    public void setTxtPub(final TextView txtPub) {
        this.txtPub = txtPub;
    }

    /**
     * Return TextView
     * @return TextView
     */
    public TextView getTxtPub() {
        return this.txtPub;
    }

    /**
     * Get Ad Box Options
     * @return Ad Box
     */
    public GarleLioOptions getGarleLioOptions() {
        if (this.garleLioOptions == null) {
            this.garleLioOptions = new GarleLioOptions();
        }
        return this.garleLioOptions;
    }

    /**
     * Set Ad Box Options
     * @param garleLioOptions Ad Box Options
     */
    public void setGarleLioOptions(final GarleLioOptions garleLioOptions) {
        this.garleLioOptions = garleLioOptions;
    }

    /**
     * Set Parent Layout
     * @param parentLayout Parent layout
     */
    public void setParentLayout(final ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
    }

    /**
     * Return Parent Layout
     * @return parentLayout
     */
    public ViewGroup getParentLayout() {
        return this.parentLayout;
    }

    /**
     * Set Type
     * @param type Type banner
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * Get type
     * @return type 
     */
    public String getType() {
        return this.type;
    }

    /**
     * Set view
     * @param view View
     */
    public void setView(final View view) {
        this.view = view;
    }

    /**
     * Get View
     * @return view
     */
    public View getView() {
        return this.view;
    }

    /**
     * Set web view
     * @param webView web view
     */
    public void setWebView(final WebView webView) {
        this.webView = webView;
    }

    /**
     * Return web view
     * @return webView
     */
    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Set dynamic behaviour
     * @param dynamicBehavior dynamic behaviour
     */
    public void setDynamicBehavior(final DynamicAdBehavior dynamicBehavior) {
        this.dynamicBehavior = dynamicBehavior;
    }

    /**
     * Get dynamic behaviour
     * @return dynamic behaviour
     */
    public DynamicAdBehavior getDynamicBehavior() {
        return this.dynamicBehavior;
    }

    /**
     * Set Move To Degrade
     * @param moveToDegrade
     */
    public void setMoveToDegrade(final boolean moveToDegrade) {
        this.moveToDegrade = moveToDegrade;
    }

    /**
     * Get Move To Degrade
     * @return moveToDegrade
     */
    public boolean isMoveToDegrade() {
        return this.moveToDegrade;
    }

    /**
     * Set Dynamic Pub Displayed
     * @param dynamicPubIsDisplayed dynamic pub display
     */
    public void setDynamicPubIsDisplayed(final boolean dynamicPubIsDisplayed) {
        this.dynamicPubIsDisplayed = dynamicPubIsDisplayed;
    }

    /**
     * Return dynamicPubIsDisplayed
     * @return dynamicPubIsDisplayed
     */
    public boolean isDynamicPubIsDisplayed() {
        return this.dynamicPubIsDisplayed;
    }

    /**
     * Set loading thread
     * @param loadThread loading thread
     */
    public void setLoadThread(final LoadingThread loadThread) {
        this.loadThread = loadThread;
    }

    /**
     * Get loading thread
     * @return loading thread
     */
    public LoadingThread getLoadThread() {
        return this.loadThread;
    }

    /**
     * Set cache is empty
     * @param cacheIsEmpty cache is empty 
     */
    public void setCacheIsEmpty(final boolean cacheIsEmpty) {
        this.cacheIsEmpty = cacheIsEmpty;
    }

    /**
     * Get cache empty
     * @return cache empty
     */
    public boolean isCacheIsEmpty() {
        return this.cacheIsEmpty;
    }

    /**
     * Set type from server
     * @param typeFromServer type from server
     */
    public void setTypeFromServer(final String typeFromServer) {
        this.typeFromServer = typeFromServer;
    }

    /**
     * Get type from server
     * @return type_from_server
     */
    public String getTypeFromServer() {
        return this.typeFromServer;
    }

    /**
     * Set SDK start time
     * @param sdkStartTime SDK start time
     */
    public void setSdkStartTime(final long sdkStartTime) {
        this.sdkStartTime = sdkStartTime;
    }

    /**
     * Set the sdk step time
     * @param sdkStepsTimes times
     */
    public void setSdkStepsTimes(final long[] sdkStepsTimes) {
        // The array is cloned, so later changes by the caller do not affect the stored times.
        this.sdkStepsTimes = sdkStepsTimes.clone();
    }

    /**
     * Set a sdk step time
     * @param step
     * @param value time
     */
    public void setSdkStepTime(final int step, final long value) {
        // Out-of-range steps are ignored. A negative step still throws.
        if (step < this.sdkStepsTimes.length) {
            this.sdkStepsTimes[step] = value;
        }
    }

    /**
     * @return bannerExtsDynDegrade
     */
    public boolean isBannerExtsDynDegrade() {
        return this.bannerExtsDynDegrade;
    }

    /**
     * @param bannerExtsDynDegrade the bannerExtsDynDegrade to set
     */
    public void setBannerExtsDynDegrade(final boolean bannerExtsDynDegrade) {
        this.bannerExtsDynDegrade = bannerExtsDynDegrade;
    }

    /**
     * Get SDK start time
     * @return SDK start Time
     */
    public static long getSdkStartTime() {
        // This reads the most recently constructed instance; there must be one, or this throws.
        return GarleLioLibrary.instance.sdkStartTime;
    }

    /**
     * Get SDK Steps Times
     * @return SDK start Times
     */
    public static long[] getSdkStepsTimes() {
        return GarleLioLibrary.instance.sdkStepsTimes;
    }

    /**
     * Return version of the SDK
     * @return SDK version 
     */
    public static String getSdkVersion() {
        return "5.1";
    }

    /**
     * Return Ad Server URL
     * @return Ad Server URL
     */
    public static String getAdServer() {
        return "http://ad.adserver.example/app_iphone_3_0/";
    }

    public static String getUa(final Context context) {
        return new WebView(context).getSettings().getUserAgentString();
    }

    /**
     * Get last Type
     * @return Last Type 
     */
    public String getLastType() {
        return this.lastType;
    }

    /**
     * Set last Type
     * @param lastType last type
     */
    public void setLastType(final String lastType) {
        this.lastType = lastType;
    }

    /**
     * Static simple banner library
     */
    private static GarleLioLibrary simpleBannerLibrary;

    /**
     * Static splash banner library 
     */
    private static GarleLioLibrary splashBannerLibrary;

    /**
     * Static retractable banner library 
     */
    private static GarleLioLibrary retBannerLibrary;

    /**
     * Static expand banner library 
     */
    private static GarleLioLibrary extBannerLibrary;

    /**
     * Methode used to add a simple banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param garleLioOptions = Options
     * @param imageView = Image ou afficher la ban (non-extensible)
     * @param webViewDyn = Permet d'afficher de l'HTML
     */
    public static void addSmallBanner(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions,
            final ImageView imageView, final WebView webViewDyn) {
        // Each add replaces the shared simple-banner instance, so only the latest simple banner
        // can be refreshed.
        GarleLioLibrary.simpleBannerLibrary = new GarleLioLibrary(context, pid, alid, garleLioOptions, imageView, webViewDyn, "banner");
        GarleLioLibrary.simpleBannerLibrary.start();
    }

    /**
     * Methode used to add a full banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param garleLioOptions = Options
     * @param imageView = Image ou afficher la ban (non-extensible)
     * @param webViewDyn = Permet d'afficher de l'HTML
     */
    public static void addFulllBanner(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions,
            final ImageView imageView, final WebView webViewDyn) {
        GarleLioLibrary.simpleBannerLibrary = new GarleLioLibrary(context, pid, alid, garleLioOptions, imageView, webViewDyn, "full_banner");
        GarleLioLibrary.simpleBannerLibrary.start();
    }

    /**
     * Methode used to add a Medium banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param garleLioOptions = Options
     * @param imageView = Image ou afficher la ban (non-extensible)
     * @param webViewDyn = Permet d'afficher de l'HTML
     */
    public static void addMediumBanner(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions,
            final ImageView imageView, final WebView webViewDyn) {

        GarleLioLibrary.simpleBannerLibrary = new GarleLioLibrary(context, pid, alid, garleLioOptions, imageView, webViewDyn, "medium_rectangle");
        GarleLioLibrary.simpleBannerLibrary.start();
    }

    /**
     * Methode used to add a half banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param garleLioOptions = Options
     * @param imageView = Image ou afficher la ban (non-extensible)
     * @param webViewDyn = Permet d'afficher de l'HTML
     */
    public static void addHalfBanner(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions,
            final ImageView imageView, final WebView webViewDyn) {
        GarleLioLibrary.simpleBannerLibrary = new GarleLioLibrary(context, pid, alid, garleLioOptions, imageView, webViewDyn, "halfpage");
        GarleLioLibrary.simpleBannerLibrary.start();
    }

    /**
     * Methode used to add a wide banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param garleLioOptions = Options
     * @param imageView = Image ou afficher la ban (non-extensible)
     */
    public static void addWideBanner(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions,
            final ImageView imageView) {
        // The wide format is given no web view, so it always shows static images.
        GarleLioLibrary.simpleBannerLibrary = new GarleLioLibrary(context, pid, alid, garleLioOptions, imageView, null, "wide_skyscraper");
        GarleLioLibrary.simpleBannerLibrary.start();
    }

    /**
     * Methode used to add an extent banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param position = Position de la banniere
     * @param garleLioOptions = Options
     * @param imageViewSmallBanner = Image ou afficher la Petite ban
     * @param imageViewBigImgBanner = Image ou afficher la Grande ban
     * @param webViewDyn = Permet d'afficher de l'HTML
     */
    public static void addExtBanner(final Activity context, final String pid, final int alid, final boolean position, final GarleLioOptions garleLioOptions,
            final ImageView imageViewSmallBanner, final ImageView imageViewBigImgBanner, final WebView webViewDyn,
            final ImageButton imageButtonCloseButton, final ImageButton imageButtonUpArrow, final ImageButton imageButtonDownArrow) {
        GarleLioLibrary.extBannerLibrary = new GarleLioLibrary(context, pid, alid, position, garleLioOptions, imageViewSmallBanner, imageViewBigImgBanner,
                webViewDyn, imageButtonCloseButton, imageButtonUpArrow, imageButtonDownArrow);
        GarleLioLibrary.extBannerLibrary.start();
    }

    /**
     * Methode used to add a sliding banner (banner to fold)
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param position = Position de la banniere
     * @param garleLioOptions = Options
     * @param imageViewSmallBanner = Image ou afficher la ban
     * @param textView = Texte de la banniere
     * @param textViewPub = Texte partenaire
     */
    public static void addRetBanner(final Activity context, final String pid, final int alid, final boolean position, final GarleLioOptions garleLioOptions,
            final ImageView imageViewSmallBanner, final TextView textView, final TextView textViewPub) {
        GarleLioLibrary.retBannerLibrary = new GarleLioLibrary(context, pid, alid, position, garleLioOptions, imageViewSmallBanner, textView, textViewPub);
        GarleLioLibrary.retBannerLibrary.start();
    }

    /**
     * Methode used to add a splash screen banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param garleLioOptions = Options
     * @param imageViewNormalBanner = Image ou afficher la ban
     * @param imageViewCloseBtn = Bouton de fermeture
     * @param webViewDyn = Permet d'afficher de l'HTML
     */
    public static void addSplashScreenBanner(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions,
            final ImageView imageViewNormalBanner, final ImageButton imageViewCloseBtn, final WebView webViewDyn) {
        // Splash and interstitial share one static slot; executeIntro restarts whichever was added
        // last.
        GarleLioLibrary.splashBannerLibrary = new GarleLioLibrary(context, pid, alid, garleLioOptions, imageViewNormalBanner,
                context.findViewById(android.R.id.content), imageViewCloseBtn, webViewDyn, "intro");
        GarleLioLibrary.splashBannerLibrary.start();
    }

    /**
     * Methode used to add a Insterstitial banner
     *
     *
     * @param context = Activity
     * @param pid = PID de la campagne (fournit par la plateforme)
     * @param alid = Alid de la campagne (fournit par la plateforme)
     * @param garleLioOptions = Options
     * @param imageViewNormalBanner = Image ou afficher la ban
     * @param imageViewCloseBtn = Bouton de fermeture
     * @param webViewDyn = Permet d'afficher de l'HTML
     */
    public static void addInsterstitielBanner(final Activity context, final String pid, final int alid, final GarleLioOptions garleLioOptions,
            final ImageView imageViewNormalBanner, final ImageButton imageViewCloseBtn, final WebView webViewDyn) {
        GarleLioLibrary.splashBannerLibrary = new GarleLioLibrary(context, pid, alid, garleLioOptions, imageViewNormalBanner,
                context.findViewById(android.R.id.content), imageViewCloseBtn, webViewDyn, "inter");
        GarleLioLibrary.splashBannerLibrary.start();
    }

    public Bitmap[] getResizedBitmap(Bitmap[] images) {

        final DisplayMetrics metrics = new DisplayMetrics();
        this.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Scale factors by density: high 1.5, low 0.75, and above high 2.0, but only when
        // transformImageToHD is set. Medium density, and HD images on dense screens, are returned
        // unchanged. For example, a 320x50 image on a high density screen becomes 480x75.
        if ((metrics.densityDpi == DisplayMetrics.DENSITY_HIGH)
                || (metrics.densityDpi == DisplayMetrics.DENSITY_LOW)
                || ((metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) && this.transformImageToHD)) {

            Bitmap[] resized;
            // The output array has two slots only when a non-null landscape image exists. An input
            // of length 2 whose second entry is null would overrun a one-slot array inside the
            // loop.
            if ((images.length > 1) && (images[1] != null)) {
                resized = new Bitmap[2];
            } else {
                resized = new Bitmap[1];
            }

            for (int i = 0; i < images.length; i++) {
                float scale = 1.0f;
                if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                    scale = 1.5f;
                } else if ((metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) && this.transformImageToHD) {
                    scale = 2.0f;
                } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
                    scale = 0.75f;
                }

                // Put the same Px size between the degradate back to just note
                // to not modify the image displayed
                final Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // Null entries stay null in the result instead of being scaled.
                if (images[i] != null) {
                    resized[i] = Bitmap.createBitmap(images[i], 0, 0, images[i].getWidth(), images[i].getHeight(), matrix, true);
                }
            }
            images = resized;

        }

        return images;
    }

    /*
     * Create parent linear layout 
     */
    private void createParentLinear()
    {
        mparent = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mparent.setLayoutParams(params);
        mparent.setOrientation(LinearLayout.VERTICAL);
        mparent.setBackgroundColor(Color.BLACK);
        
    }
    
    /*
     * Create top button view 
     * 
     */
    private void createButton(String argUrl)
    {
        Resources r = getContext().getResources();
        //back
        mcmdBack = new ImageView(getContext());
        // 40 dp for the back button, e.g. 80 px at density 2.0; the spinner is 30 dp.
        Float widthHeightImage = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(widthHeightImage.intValue(), widthHeightImage.intValue());
        paramsButton.gravity = Gravity.CENTER;
        Float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics());
        paramsButton.leftMargin = px.intValue();
        mcmdBack.setLayoutParams(paramsButton);
        try {
            // A custom back image replaces the default drawable; if setting it fails, the default
            // is used instead.
            if(garleLioOptions.getWebViewButtonBackImage() == null)
                mcmdBack.setBackground(r.getDrawable(R.drawable.app_desactivate));
            else
                mcmdBack.setBackground(garleLioOptions.getWebViewButtonBackImage());
        } catch (Exception e) {
            mcmdBack.setBackground(r.getDrawable(R.drawable.app_desactivate));
        }
        mcmdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stops loading and hides the overlay without removing it from the window.
                // The listener is notified once, then cleared.
                mwebView.stopLoading();
                mparent.setVisibility(View.GONE);
                if (internalBrowserListener != null)
                    internalBrowserListener.onInternalBrowserClosed();
                internalBrowserListener = null;
            }
        });
        
        mtxtToDisplay = new TextView( getContext());
        Float widthHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsText.gravity = Gravity.CENTER;
        // With the bar's weight sum of 10, the title takes all the width the back button and
        // spinner leave.
        paramsText.weight = 10;
        mtxtToDisplay.setLayoutParams(paramsText);
        mtxtToDisplay.setText(getGarleLioOptions().getWebViewTitle());
        mtxtToDisplay.setGravity(Gravity.CENTER);
        
        
        progess = new ProgressBar(getContext());
        LinearLayout.LayoutParams paramsPro = new LinearLayout.LayoutParams(widthHeight.intValue(), widthHeight.intValue());
        paramsPro.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        progess.setLayoutParams(paramsPro);
        
        mbuttonParent = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mbuttonParent.setLayoutParams(params);
        mbuttonParent.setWeightSum(10);
        mbuttonParent.addView(mcmdBack);
        mbuttonParent.addView(mtxtToDisplay);
        mbuttonParent.addView(progess);
        mbuttonParent.setBackground(r.getDrawable(R.drawable.badge));
        // Consume clicks so they do not reach the views below
        mbuttonParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
        
    }
    
    /*
     * Create a new webView to display Internal browser
     * 
     */
    private void createWebView(String argUrl)
    {
        mwebView = new WebView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mwebView.setLayoutParams(params);
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same web view instead of leaving for an external
                // browser.
                view.loadUrl(url);
                view.requestFocus();
                return true;
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The spinner shows while a page loads and hides when the page finishes.
                getContext().runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        progess.setVisibility(View.VISIBLE);
                        
                    }
                });
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                getContext().runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                       progess.setVisibility(View.GONE);
                        
                    }
                });
            }
        });
        
        mwebView.requestFocus();
        mwebView.loadUrl(argUrl);
    }
    
    /*
     *  Add all view to parent in order to display view
     */
    private void _addContent()
    {
        mparent.addView(mbuttonParent);
        mparent.addView(mwebView);
        // The overlay is added over the activity's content and fills the window.
        getContext().getWindow().addContentView(mparent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
