/*
 * Runnable wrapper whose run() just calls loadAD on the given banner view.
 */
package com.example.taodousdk.view.banner;

class LoadAdRunnable implements Runnable {

    final TDBannerAdView view;

    LoadAdRunnable(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadAD();
    }
}
