package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class CustomBrowserActivity extends Activity {
    
    private WebView mWebview;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_browser_activity);
        // Defaults to -1 when the extra is missing, and that value goes straight into the settings
        // lookups.
        final int mSectionIndex = getIntent().getIntExtra("section_index",-1);
        ImageView background = (ImageView)findViewById(R.id.main_background);
        Drawable colorDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), 
                                                                Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
        background.setImageDrawable(colorDrawable);
        
        final CommonNavbar navbar = (CommonNavbar)findViewById(R.id.navbar);
        navbar.initUI(this,mSectionIndex,-1);
        
        CommonNavbarButton okButton = CommonNavbarButton.createOkButton(this,mSectionIndex);
        navbar.addLeftButton(okButton, new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
                
            }
        });
        
        final CommonNavbarButton previousButton = CommonNavbarButton.createPreviousButton(this,mSectionIndex);
        navbar.addRightButton(previousButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebview.goBack();
                
            }
        });
        
        final CommonNavbarButton nextButton = CommonNavbarButton.createNextButton(this,mSectionIndex);
        // Adds a left margin of one cell border width to separate the next button from the
        // previous button; the cast expects RelativeLayout parameters.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.common_cell_border_width),0,0,0);
        nextButton.setLayoutParams(params);
        navbar.addRightButton(nextButton, new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mWebview.goForward();
            }
        });        
        // Assigned after the button listeners are created, which is safe because they only
        // dereference it on a click after onCreate has returned.
        mWebview = (WebView)findViewById(R.id.custom_browser_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.setWebChromeClient(new WebChromeClient() {
            
        });
        mWebview.setWebViewClient(new CustomWebViewClient(){
            
            @Override            
            public void onLoadResource(WebView view, String url) {
              GBLog.i("on load ressources", url);
              // Refreshed on every resource load, so the buttons keep pace with the history as
              // pages and their resources load.
              previousButton.setEnabled(view.canGoBack());
              nextButton.setEnabled(view.canGoForward());
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link. If no app takes it, the
                // failure is only logged and the current page stays.
                if (url.startsWith("market://")){
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } catch(ActivityNotFoundException e){
                        GBLog.i("no activity for url", url);
                    }
                    return true;
                }
                // Every other URL is loaded by the WebView itself.
                return false;
                
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.startsWith("fb://")){
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } catch(ActivityNotFoundException e){
                        String new_url = url.replace("fb://profile", "https://www.facebook.com");
                        view.loadUrl(new_url);
                    }
                }
            }
        });        
        String url = getIntent().getStringExtra("url");
        mWebview.loadUrl(url);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Back walks the WebView history first and closes only when there is none; either way the
        // key is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebview.canGoBack()){
                mWebview.goBack();
            } else {
            finish();
            }
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);            
        }
        return returnValue;
    }
    
    @Override
    public void onStart() {
        
        // Same visible-activity counter and stats start as in the other screens, done before
        // super.onStart here.
        GBApplication.incrementCounter();
        
        if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
            GBApplication.mStatsManager.startTracking();
        }
        GBApplication.mStatsManager.startTrackingExternStats(this);
        
        super.onStart();
    }
    
    @Override
    public void onStop() {
        
        GBApplication.decrementCounter();
        if (GBApplication.getCounterStateForBackground() == 0) {
            GBApplication.mStatsManager.stopTracking();
        }
        GBApplication.mStatsManager.stopTrackingExternStats(this);
        super.onStop();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Records a page view and an appearance event on every resume.
        GBApplication.mStatsManager.trackPageView("CustomView");
        
        //stats
        GBApplication.mStatsManager.trackEvent("Custom browser view", "Did Appear", "");
        
    }

    
    @Override
    public void finish() {
        
        Intent intent;
        // For notification launches, the navigation intent is started before closing so the user
        // lands in the app; a null intent is skipped.
        if (getIntent().getBooleanExtra("isNotification", false)) {
            if ((intent = NavigationAndDetailsFactory.getNavigationIntent(this, -1)) != null) {
                startActivity(intent);
            }
        }
        
        super.finish();
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
        
    }
}
