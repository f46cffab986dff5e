/*
 * Handles a tap on the skip label: it tells the host that the ad was skipped and closed, then
 * releases the video player and cancels the countdown timer.
 */
package com.example.taodousdk.splash;

import android.view.View;

/**
 * 描述：跳过点击事件
 */

class SkipClickListener implements View.OnClickListener {

    final SplashAdView view;

    SkipClickListener(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null) {
            view.callback.onAdSkipped();
            view.callback.onAdClose();
        }

        view.videoPlayer.release();
        view.cancelTimer();

    }
}
