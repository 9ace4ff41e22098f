/*
 * Loads a Smart AdServer banner or interstitial from the ids in a SmartAdItem and reports the
 * outcome to an AdsHandlerListener. getBanner and getSplash each post their work to the activity's
 * UI thread, require all three ids (site, page, format), build the view, keep it in a field and
 * call loadAd. The library's response handler then calls the listener's success or failure method.
 * Missing ids and non-numeric site or format ids end in the same failure callback as a failed
 * load. refresh and refreshAdViewBanner do nothing for this network.
 */
package com.obvizo.v2.data.ads.smartad;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.IAdsHandler;
import com.obvizo.v2.utils.GBLog;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

public class SmartAdHandler extends AbstractAdHandler implements IAdsHandler {

    private static final String TAG = SmartAdHandler.class.getSimpleName();
    /**
     * Replaced on every getBanner call that has all three ids; the completion callback reads this
     * field, not a local, so it hands over whichever banner was created last.
     */
    private SASBannerView                      mBannerView;
    private SASInterstitialView                mInterstitialView;
    private SmartAdItem                        mItem                               = null;
    private AdsHandlerListener             mListener;

    /**
     * item is dereferenced on the UI thread without a null check, so it must not be null.
     */
    public SmartAdHandler(SmartAdItem item, AdsHandlerListener pListener) {
        mItem = item;
        mListener = pListener;
    }

    @Override
    public void getBanner(final Activity c) {
        // Views must be created on the UI thread, so the id check, view creation and any immediate
        // failure callback all run there, after this method has returned.
        c.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If any one of the three ids is null, no view is created and the listener only
                // gets didFailGetBanner.
                if (mItem.getListFormatId() != null && mItem.getListPageId() != null && mItem.getListSiteId() != null) {
                    mBannerView = new SASBannerView(c);
                    // Converts 50 dp to pixels using the screen density, truncating toward zero;
                    // at a density of 2.0 this gives 100 px, at 1.5 it gives 75 px.
                    int dpHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, c.getResources().getDisplayMetrics());
                    mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpHeight));

                    try {
                        // Site and format ids are parsed as ints while the page id is passed as
                        // text; an id such as "12a" throws NumberFormatException before any
                        // request is made, and the catch below handles it.
                        mBannerView.loadAd(Integer.parseInt(mItem.getListSiteId()), mItem.getListPageId(), Integer.parseInt(mItem.getListFormatId()), true, "", new SASAdView.AdResponseHandler() {

                            @Override
                            public void adLoadingFailed(Exception arg0) {
                                GBLog.e(TAG, "OnLoadindFailed: " + arg0.getMessage());
                                mListener.didFailGetBanner();
                            }

                            @Override
                            public void adLoadingCompleted(SASAdElement arg0) {
                                GBLog.e(TAG, "adLoadingCompleted: ");
                                // Success hands the stored banner view to the listener, which
                                // becomes responsible for placing it.
                                mListener.didGetBanner(mBannerView);
                            }
                        });
                    } catch (Exception e) {
                        // Catches parse errors and anything loadAd throws synchronously, and
                        // reports them as an ordinary banner failure.
                        GBLog.w(TAG, "problem with Json data: " + e.getMessage());
                        mListener.didFailGetBanner();
                    }
                } else {
                    mListener.didFailGetBanner();
                }
            }
        });

    }

    @Override
    public void getSplash(final Activity c) {
        c.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Same rule as the banner: all three splash ids are needed, otherwise only
                // didFailGetSplash is sent.
                if (mItem.getSplashscreenFormatId() != null && mItem.getSplashscreenPageId() != null && mItem.getSplashscreenSiteId() != null) {
                    mInterstitialView = new SASInterstitialView(c);
                    // Registered before loadAd so that state changes during display are seen.
                    mInterstitialView.addStateChangeListener(new SASAdView.OnStateChangeListener() {

                        @Override
                        public void onStateChanged(SASAdView.StateChangeEvent stateChangeEvent) {
                            // MRAID state codes: 0 expanded, 1 default, 2 hidden
                            switch (stateChangeEvent.getType()) {
                            case 0:
                                GBLog.i("Sample", "Interstitial MRAID state : EXPANDED");
                                break;
                            case 1:
                                GBLog.i("Sample", "Interstitial MRAID state : DEFAULT");
                                break;
                            case 2:
                                GBLog.i("Sample", "Interstitial MRAID state : HIDDEN");
                                // Only the hidden state is forwarded to the listener, as a close;
                                // the other states are just logged.
                                mListener.didClosed();
                                break;
                            }
                        }
                    });

                    try {
                        mInterstitialView.loadAd(Integer.parseInt(mItem.getSplashscreenSiteId()), mItem.getSplashscreenPageId(), Integer.parseInt(mItem.getSplashscreenFormatId()),
                                true, "", new SASAdView.AdResponseHandler() {

                                    @Override
                                    public void adLoadingFailed(Exception arg0) {
                                        GBLog.e(TAG, "OnLoadindFailed: " + arg0.getMessage());
                                        mListener.didFailGetSplash();
                                    }

                                    @Override
                                    public void adLoadingCompleted(SASAdElement arg0) {
                                        GBLog.e(TAG, "adLoadingCompleted: ");
                                        // No view is passed, because the interstitial stays in
                                        // mInterstitialView and is not handed to the listener.
                                        mListener.didGetSplash(null, false, false);
                                    }
                                });
                    } catch (Exception e) {
                        GBLog.w(TAG, "problem with Json data: " + e.getMessage());
                        // A bad splash id or a synchronous loadAd error is reported like a failed
                        // load.
                        mListener.didFailGetSplash();
                    }
                } else {
                    mListener.didFailGetSplash();
                }
            }
        });
    }

    /**
     * Smart ads are never refreshed on request.
     */
    @Override
    public void refresh() {
    }

    @Override
    protected void refreshAdViewBanner(Context c) {
    }
}
