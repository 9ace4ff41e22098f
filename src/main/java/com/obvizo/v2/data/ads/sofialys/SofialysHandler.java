/*
 * Requests GarleLio extensible banners and splash screens through one GarleLioOptions object,
 * which is built once in the constructor with this handler as its listener. getBanner and
 * getSplash check their ids, then inflate a layout on the UI thread into the shared adView field
 * and pass its child views to the library. The outcome arrives later through the callbacks.
 * Success hands adView to the listener as a banner, and errors or defaults are reported as banner
 * failures. refreshAdViewBanner uses the time of the last success to limit refreshes to one per 15
 * seconds.
 */
package com.obvizo.v2.data.ads.sofialys;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garlelio.GarleLioLibrary;
import com.garlelio.GarleLioListener;
import com.garlelio.GarleLioOptions;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;

/**
 * Ad handler for the GarleLio library. It also acts as the library's listener, so results arrive
 * through the GarleLioListener callbacks below rather than through getBanner/getSplash directly.
 */
public class SofialysHandler extends AbstractAdHandler implements IAdsHandler, GarleLioListener {

    private static       String    TAG                       = SofialysHandler.class.getSimpleName();
    private SofialysItem           mItem;
    private AdsHandlerListener     mListener;

    private View               adView;
    /**
     * -1 means no time recorded yet; set by onAdSuccess or by the first refreshAdViewBanner call.
     */
    private long               mLastTimeAdHasBeenRefreshed = -1;
    /**
     * Written into the shared options on every banner request; splash requests leave it as it is.
     */
    private boolean            mBannerPosition;

    /** The options. */
    private GarleLioOptions options = new GarleLioOptions();

    public SofialysHandler(SofialysItem sofialysItem, AdsHandlerListener adsHandlerListener, boolean bannerPosition) {
        mBannerPosition = bannerPosition;
        // All requests from this handler go to this fixed path under the app's base URL.
        options.setAdServerUrl(CommonConstants.BASE_URL + "/app_android_3_0/");

        options.setGarleLioListener(this);
        mListener = adsHandlerListener;
        mItem = sofialysItem;
    }

    @Override
    public void getBanner(final Activity c) {
        // Both banner ids are required; otherwise failure is reported at once on the calling
        // thread and the library is not called.
        if (mItem.getAlidBanner() != null && mItem.getPidBanner() != null) {
            options.setPosition(mBannerPosition);

            final LayoutInflater li = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            c.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Overwrites adView, so onAdSuccess hands out the view from the most recent
                    // request.
                    adView = li.inflate(R.layout.sofialys_extensible_banner, null);
                    // pid is passed as text and alid as an int; the six child views are looked up
                    // in the inflated layout, so those ids must exist in it.
                    GarleLioLibrary.addExtBanner(c, mItem.getPidBanner(), Integer.parseInt(mItem.getAlidBanner()), true, options,
                            (ImageView) adView.findViewById(R.id.small_image), (ImageView) adView.findViewById(R.id.big_image),
                            (WebView) adView.findViewById(R.id.webview_extensible), (ImageButton) adView.findViewById(R.id.close_button_extensible),
                            (ImageButton) adView.findViewById(R.id.uparrow), (ImageButton) adView.findViewById(R.id.downarrow));
                }
            });
        } else {
            mListener.didFailGetBanner();
        }
    }

    @Override
    public void getSplash(final Activity c) {
        if (mItem.getAlidSplash() != null && mItem.getPidSplash() != null) {

            final LayoutInflater li = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            c.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Uses the same adView field as the banner, so a splash request replaces any
                    // pending banner view.
                    adView = li.inflate(R.layout.sofialys_splashscreen, null);
                    GarleLioLibrary.addSplashScreenBanner(c, mItem.getPidSplash(), Integer.parseInt(mItem.getAlidSplash()), options,
                            (ImageView) adView.findViewById(R.id.intro), (ImageButton) adView.findViewById(R.id.close_button),
                            (WebView) adView.findViewById(R.id.webview_intro));

                }
            });
        } else {
            mListener.didFailGetSplash();
        }

    }

    @Override
    public void refresh() {
        // Refreshes through the library's static state, not through this handler's options.
        GarleLioLibrary.refreshExtensible();
    }

    @Override
    public void onAdClosed(int arg0) {
        GBLog.v(TAG, "onAdClosed");
        mListener.didClosed();
    }

    @Override
    public void onAdDefault(int arg0) {
        GBLog.v(TAG, "onAdDefault");
        // Reported as a banner failure whichever request produced it.
        mListener.didFailGetBanner();
    }

    @Override
    public void onAdError(int arg0) {
        GBLog.v(TAG, "onAdError");
        // Also reported as a banner failure, even for a splash request.
        mListener.didFailGetBanner();

    }

    @Override
    public void onAdFinished(int arg0) {
        GBLog.v(TAG, "onAdFinished");

    }

    @Override
    public void onAdSuccess(int arg0) {
        GBLog.v(TAG, "onAdSuccess");
        // Records the time so that refreshAdViewBanner waits 15 s from this success.
        mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();
        // didGetSplash is never called here; every success is reported as a banner with the
        // current adView.
        mListener.didGetBanner(adView);

    }

    @Override
    public boolean shouldOpenURL(String arg0) {
        GBLog.v(TAG, "shouldOpenURL");
        return false;
    }

    @Override
    protected void refreshAdViewBanner(Context c) {
        // The first call only stores the time. Later calls refresh only once more than 15000 ms
        // have passed. With a time stored at t=0, a call at 10 s just logs and one at 16 s
        // refreshes. refresh itself does not update the time; only a later onAdSuccess does.
        if (mLastTimeAdHasBeenRefreshed != -1 && System.currentTimeMillis() - mLastTimeAdHasBeenRefreshed > 1000 * 15) {
            GBLog.v(TAG, "refreshing ad");
            refresh();
        } else if(mLastTimeAdHasBeenRefreshed != -1 ){
            GBLog.v(TAG, "Ad refresh : not yet");
        } else {
            mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();
        }
    }
}
