/*
 * Player callbacks for a TDDrawNativeView's video, installed by startPlayback. A reset starts
 * playback through the video proxy cache, and a ready duration counts as the ad being shown.
 * Completion reports and releases the player, and errors are forwarded as failures.
 */
package com.example.taodousdk.view.draw;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.MediaPlayerControl;
import com.example.taodousdk.videocache.HttpProxyCache;

class DrawVideoListener implements MediaPlayerControl.PlaybackCallback {
    final TDDrawNativeView drawView;

    DrawVideoListener(TDDrawNativeView drawView) {

        this.drawView = drawView;
    }

    @Override
    public void onCompleted() {
        if (drawView.callback != null) {
            drawView.callback.onVideoPlayComplete();
        }
        drawView.reportStatus(1, "");
        // Releasing after completion means the video plays once and does not loop.
        drawView.pausePlayback();
    }

    @Override
    public void onDurationReady(double duration) {
        if (drawView.callback != null) {
            drawView.callback.onAdShow();
            drawView.callback.onVideoStartPlay();
        }
        drawView.reportStatus(6, "");
    }

    @Override
    public void onReset() {
        // sizeTooSmall is set in onLayout when either side is under 300 px, and play is then never
        // called. The test also needs a callback, so a too-small view with no callback still
        // plays.
        if (drawView.sizeTooSmall && drawView.callback != null) {
            drawView.callback.onAdFail(HttpStatusCodes.HTTP_NOT_FOUND, "容器尺寸不匹配");
            drawView.reportStatus(4, HttpStatusCodes.HTTP_NOT_FOUND + "-容器尺寸不匹配");
            return;
        }
        HttpProxyCache proxyCache = TDSDK.getProxyCache(drawView.context);
        proxyCache.registerCacheListener(drawView.proxyListener, drawView.taoDouAd.videoUrl);
        drawView.videoPlayer.play(proxyCache.getProxyUrl(drawView.taoDouAd.videoUrl));
    }

    @Override
    public void onError(String reason) {
        if (drawView.callback != null) {
            drawView.callback.onAdFail(HttpStatusCodes.HTTP_UNAVAILABLE, reason);
            drawView.reportStatus(4, HttpStatusCodes.HTTP_UNAVAILABLE + "-" + reason);
        }
    }
}
