package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

/**
 * Stand-in for the Smart AdServer SDK (no network): a banner, shown where it is placed.
 */
public class SASBannerView extends SASAdView {
    public SASBannerView(Context context) {
        super(context);
    }
}
