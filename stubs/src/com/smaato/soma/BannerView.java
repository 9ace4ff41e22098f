/*
 * Stand-in for the Smaato SDK (no network): a plain grey banner. asyncLoadNewBanner reports to
 * the listeners, on the main thread, a banner received when the publisher and ad space ids are
 * set, else an error. It loads once and does not reload.
 */
package com.smaato.soma;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements AdDownloaderInterface {
    private final AdSettings adSettings = new AdSettings();
    private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    /**
     * The seconds argument is ignored here and no banner is ever reloaded, unlike the Smaato SDK,
     * which reloads the banner at the given interval.
     */
    public void setAutoReloadFrequency(int seconds) {
    }

    public void addAdListener(AdListenerInterface listener) {
        listeners.add(listener);
    }

    public void asyncLoadNewBanner() {
        final boolean ok = adSettings.isComplete();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ReceivedBannerInterface banner = new ReceivedBannerInterface() {
                    @Override
                    public BannerStatus getStatus() {
                        return ok ? BannerStatus.SUCCESS : BannerStatus.ERROR;
                    }

                    @Override
                    public String getErrorCode() {
                        return ok ? null : "NO_AD_AVAILABLE";
                    }

                    @Override
                    public String getErrorMessage() {
                        return ok ? null : "publisher or ad space id not set";
                    }
                };
                for (AdListenerInterface listener : listeners) {
                    listener.onReceiveAd(BannerView.this, banner);
                }
            }
        });
    }
}
