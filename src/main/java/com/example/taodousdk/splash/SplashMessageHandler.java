/*
 * Main dispatcher of the splash flow. what 1 starts the countdown and reports the ad as cached and
 * shown, plus event 0. what 2 plays the cached video at msg.obj when the player is prepared;
 * otherwise it downloads the video again through VideoCacheCallback.
 */
package com.example.taodousdk.splash;

import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.utils.AdDataHolder;

import java.io.File;

/**
 * 描述：开屏广告
 */

class SplashMessageHandler extends Handler {

    final SplashAdView view;

    SplashMessageHandler(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1://开始倒计时了
                view.startCountDown();
                if (view.callback != null) {
                    view.callback.onAdCached();
                    view.callback.onAdShow();
                }
                view.reportEvent(0, "");
                break;


            case 2:
                // String concatenation yields a string even when obj is null.
                String videoPath = msg.obj + "";

                File videoFile = new File(videoPath);

                // Both checks are needed: a file that exists but a player that is not yet prepared
                // still goes to the download branch.
                if (videoFile.exists() && view.videoPlayer.isPrepared()) {
                    view.playVideo(videoPath);
                    if (view.callback != null) {
                        view.callback.onAdCached();
                        view.callback.onAdShow();
                    }
                } else {
                    //重新下载
                    AdDataHolder adDataHolder = SdkConfig.getAdData(view.videoUrl);
                    adDataHolder.setListener(new VideoCacheCallback(this));
                    adDataHolder.download(view.context, view.adId);
                }
                break;

        }
    }
}
