package com.obvizo.v2.fragments.custom;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.views.CommonNavbarButton;

/** Fragment class used to show a webview populated with a URL provided in the settings */
public class CustomUrl extends SimpleNavbarFragment {

    private static final String TAG = CustomUrl.class.getSimpleName();

    /** WebView showing the web content */
    private WebView mWebview;

    /** Empty constructor mandatory when creating a new Fragment */
    public CustomUrl() {
    }

    /**
     * Create a new instance of CustomUrl
     *
     * @param pSectionIndex Position of the current section in the menu list DataModel
     * @param pSubsectionIndex Position of the current subsection in its parent's subsection list
     *            DataModel
     */
    public CustomUrl(int pSectionIndex, int pSubsectionIndex) {
        super(pSectionIndex, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        final String url = Settings.getGbsettingsSectionsUrl(mSectionIndex);

        // Home button
        final CommonNavbarButton homeButton = CommonNavbarButton.createHomeButton(getActivity(), mSectionIndex);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) homeButton.getLayoutParams();
        lp.setMargins(0, // left
                0, // top
                getResources().getDimensionPixelSize(R.dimen.common_padding), // right
                0); // bottom
        homeButton.setLayoutParams(lp);
        // The home button reloads the url read from the settings, not the current page.
        mNavbar.addRightButton(homeButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mWebview is assigned later in onCreateView; this runs only on click, after that
                // assignment.
                mWebview.loadUrl(url);
            }
        });

        // Previous button
        final CommonNavbarButton previousButton = CommonNavbarButton.createPreviousButton(getActivity(), mSectionIndex);
        mNavbar.addRightButton(previousButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack and goForward do nothing useful when there is no history; the buttons are
                // enabled or disabled in onLoadResource below.
                mWebview.goBack();
            }
        });

        // Next button
        final CommonNavbarButton nextButton = CommonNavbarButton.createNextButton(getActivity(), mSectionIndex);
        // The next button gets a left margin of one cell border width, separating it from the
        // previous button.
        lp = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        lp.setMargins(
                getResources().getDimensionPixelSize(R.dimen.common_cell_border_width), // left
                0, // top
                0, // right
                0); // bottom
        nextButton.setLayoutParams(lp);
        mNavbar.addRightButton(nextButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebview.goForward();
            }
        });

        // Inflate the main content
        inflater.inflate(R.layout.custom_classic_fragment, getContentView(), true);

        // Init webview
        mWebview = (WebView) v.findViewById(R.id.custom_webview);
        mWebview.setBackgroundColor(Color.TRANSPARENT);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setGeolocationEnabled(true);
        // Wide viewport and overview mode are set together so pages open zoomed out to fit the
        // screen width.
        if (Settings.getGbsettingsSectionsScalespagetofit(mSectionIndex)) {
            mWebview.getSettings().setUseWideViewPort(true);
            mWebview.getSettings().setLoadWithOverviewMode(true);
        }
        mWebview.requestFocus(View.FOCUS_DOWN); // give the focus to the webview

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to the origin of the url read from the settings, and
                // the false flag means the grant is not retained.
                final Uri allowed = Uri.parse(url);
                final Uri asked = Uri.parse(origin);
                final boolean allow = allowed.getScheme() != null && allowed.getHost() != null
                        && allowed.getScheme().equalsIgnoreCase(asked.getScheme())
                        && allowed.getHost().equalsIgnoreCase(asked.getHost())
                        && allowed.getPort() == asked.getPort();
                callback.invoke(origin, allow, false);
            }
        });

        mWebview.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlTmp) {

                boolean handled = false;
                Intent intent;

                // The match is on the end of the whole URL string, so a link with a query string
                // after ".mp3" falls through to the default handling.
                if (urlTmp.endsWith(".mp3")) { // If it's an audio link open it with an external
                                               // audio player
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(urlTmp), "audio/*");
                    // Launching the player returns true, so the WebView does not also try to load
                    // the media link.
                    view.getContext().startActivity(intent);
                    handled = true;
                } else if (urlTmp.endsWith(".mp4") || urlTmp.endsWith(".3gp")) { // If it's a video
                                                                                 // link open it
                                                                                 // with an external
                                                                                 // video player
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(urlTmp), "video/*");
                    view.getContext().startActivity(intent);
                    handled = true;

                } else
                    // In all other cases call super as usual with this method
                    handled = super.shouldOverrideUrlLoading(view, urlTmp);

                return handled;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Navigation buttons are refreshed on each loaded resource, since history can
                // change on any load.
                previousButton.setEnabled(view.canGoBack());
                nextButton.setEnabled(view.canGoForward());
            }
        });

        // Load the url
        mWebview.loadUrl(url);

        return v;
    }
}
