/*
 * Connects the splash video player back to the view. A reported duration sets and starts the
 * countdown, and completion and errors go to the host callback. A reset re-sends what 2 with the
 * video path to handler and reports event 6.
 */
package com.example.taodousdk.splash;

import android.os.Message;

import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.MediaPlayerControl;

/**
 * 描述：视频播放监听-------开屏
 */

class VideoPlayListener implements MediaPlayerControl.PlaybackCallback {

    final SplashAdView view;
    final String videoPath;

    VideoPlayListener(SplashAdView view, String videoPath) {
        this.view = view;
        this.videoPath = videoPath;
    }

    @Override
    public void onDurationReady(double duration) {
        // The cast applies before the division: 15500.9 becomes 15500, then 15 seconds.
        view.countDown = (int) duration / 1000;
        view.startCountDown();
    }

    @Override
    public void onCompleted() {
        if (view.callback != null) {
            view.callback.onAdComplete();
            view.callback.onAdClose();
        }
    }

    @Override
    public void onReset() {
        //循环播放
        Message msg = view.handler.obtainMessage();
        msg.what = view.adType;
        msg.obj = videoPath;
        msg.sendToTarget();
        view.reportEvent(6, "");
    }

    @Override
    public void onError(String errorMessage) {
        if (view.callback != null) {
            view.callback.onAdFail(HttpStatusCodes.HTTP_UNAVAILABLE, errorMessage);
        }
    }
}
