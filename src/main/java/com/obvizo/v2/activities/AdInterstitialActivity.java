/*
 * Shows a splash ad from AdsSplashManager, which reports back through the three listener callbacks
 * at the end. A 15 s fallback timer, armed on each resume, closes the activity unless an ad or a
 * failure is reported first. Once an ad view arrives it is attached to the layout, the close
 * button is shown if the ad wants it, and a 5 s timer may close the activity.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.AdsSplashManager;
import com.obvizo.v2.utils.GBLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Interstitial ad Activity.
 * Finishes itself after a timeout when no ad is shown.
 * <p>
 * Stats tracking is started in onStart and stopped in onStop.
 */
public class AdInterstitialActivity extends Activity implements AdsManagerListener.AdsSplashManagerListener {
    private static final String TAG = AdInterstitialActivity.class.getSimpleName();
    
    private RelativeLayout splashAd;
    private ImageView closeButton;
    /**
     * Armed in onResume and cancelled, then set to null, by onSplashExists or onSplashFailed.
     */
    private Timer activityTimer;
    /**
     * Used only when an ad asks for a timer: it finishes the activity 5 s after the ad is
     * reported.
     */
    private Timer splashTimer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_interstital_activity);     
        
        activityTimer = new Timer();
        splashTimer = new Timer();
        
        closeButton = (ImageView) findViewById(R.id.close_splash_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AdInterstitialActivity.this.finish();
            }
        });
        
        splashAd = (RelativeLayout) findViewById(R.id.splash_ad);
                 
        
        GBLog.i(TAG, "Lauching splash manager");
        // The manager calls back this activity; the instance itself is not kept.
        new AdsSplashManager(this, this);   
    }
    
    @Override
    public void onStart() {
        // The counter is shared by started activities; onStop decrements it and stops tracking
        // only when it reaches 0, so moving to another started activity keeps tracking on.
        GBApplication.incrementCounter();
        
        if(!GBApplication.mStatsManager.getIfStatManagerIsTracking()){
            GBApplication.mStatsManager.startTracking();
        }
        GBApplication.mStatsManager.startTrackingExternStats(this);
        super.onStart();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // Each resume adds another 15 s task to the same timer; the null check skips this once an
        // ad callback has cancelled it.
        if(activityTimer != null){
            activityTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    GBLog.v(TAG, "Timer will finish activity");
                    AdInterstitialActivity.this.finish();
                }
            }, 15000);
        }
    }
    
    @Override
    public void onStop() {
        GBApplication.decrementCounter();
        if(GBApplication.getCounterStateForBackground() == 0){
            GBApplication.mStatsManager.stopTracking();
        }
        GBApplication.mStatsManager.stopTrackingExternStats(this); 
        super.onStop();
    }

    @Override
    public void onSplashExists(final View v, final boolean needCustomCloseButton, final boolean needTimer) {
        activityTimer.cancel();
        activityTimer.purge();
        // a cancelled timer cannot be scheduled again in onResume
        activityTimer = null;
        
        if(v != null){
            // Views may only be changed on the UI thread, so the ad view is attached there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    splashAd.addView(v);
                    if (needCustomCloseButton) {
                        closeButton.setVisibility(View.VISIBLE);
                        // Keeps the button above the ad view just added to the same layout.
                        closeButton.bringToFront();
                    }
                }
            });
            
        }       
        
        if(needTimer){
            splashTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    GBLog.v(TAG, "Timer will suppress splash");
                    AdInterstitialActivity.this.finish();
                }
            }, 5000);
        }    
    }

    @Override
    public void onSplashFailed() {
        // Without an ad the activity closes at once instead of waiting for the 15 s fallback.
        activityTimer.cancel();
        activityTimer = null;
        finish();
    }

    @Override
    public void onClosedAd() {
        finish();
    }
}
