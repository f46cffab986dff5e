/*
 * Runnable that, when run, adds the banner's bv view to its bannerContainer with the layout params
 * from getUnifiedBannerLayoutParams.
 */
package com.example.taodousdk.view.banner;

import android.widget.FrameLayout;

class AddBannerViewRunnable implements Runnable {

    final TDBannerAdView view;

    AddBannerViewRunnable(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        FrameLayout layout = view.bannerContainer;
        layout.addView(view.bv, view.getUnifiedBannerLayoutParams());
    }
}
