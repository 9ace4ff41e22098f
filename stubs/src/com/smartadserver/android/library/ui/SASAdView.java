/*
 * Stand-in for the Smart AdServer SDK (no network): a plain grey ad view. loadAd reports, on the
 * main thread, the ad loaded when the site, page and format ids are given, else failed.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.smartadserver.android.library.model.SASAdElement;

import java.util.ArrayList;
import java.util.List;

public abstract class SASAdView extends RelativeLayout {

    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    public interface OnStateChangeListener {
        void onStateChanged(StateChangeEvent stateChangeEvent);
    }

    /** A change of the ad's display state. */
    public static class StateChangeEvent {
        public static final int VIEW_EXPANDED = 0;
        public static final int VIEW_DEFAULT = 1;
        public static final int VIEW_HIDDEN = 2;

        private final int type;

        public StateChangeEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final List<OnStateChangeListener> stateChangeListeners = new ArrayList<OnStateChangeListener>();

    public SASAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void addStateChangeListener(OnStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    /**
     * The master and target arguments are ignored in this stub, unlike the Smart AdServer SDK,
     * which sends both with its ad request.
     */
    public void loadAd(final int siteId, final String pageId, final int formatId, boolean master, String target, final AdResponseHandler responseHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (siteId > 0 && pageId != null && pageId.length() > 0 && formatId > 0) {
                    responseHandler.adLoadingCompleted(new SASAdElement(siteId, pageId, formatId));
                    onAdShown();
                } else {
                    responseHandler.adLoadingFailed(new IllegalArgumentException("site, page or format id missing"));
                }
            }
        });
    }

    /** Called once the loaded ad is shown. */
    protected void onAdShown() {
    }

    protected void fireStateChange(int type) {
        for (OnStateChangeListener listener : stateChangeListeners) {
            listener.onStateChanged(new StateChangeEvent(type));
        }
    }
}
