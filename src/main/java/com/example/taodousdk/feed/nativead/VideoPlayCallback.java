/*
 * Player callbacks that startPlayback binds when the player is not prepared. A ready duration
 * counts as the start of playback and hides the loading bar. Errors become onAdFail, and
 * completion reports event 1 and resets the view back to its image.
 */
package com.example.taodousdk.feed.nativead;

import android.view.View;

import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.MediaPlayerControl;

class VideoPlayCallback implements MediaPlayerControl.PlaybackCallback {
    final FeedNativeView nativeView;

    VideoPlayCallback(FeedNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onError(String msg) {
        if (nativeView.adCallback != null) {
            nativeView.adCallback.onAdFail(HttpStatusCodes.HTTP_UNAVAILABLE, msg);
        }
    }

    @Override
    public void onDurationReady(double duration) {
        if (nativeView.adCallback != null) {
            nativeView.adCallback.onVideoStartPlay();
        }
        nativeView.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onCompleted() {
        if (nativeView.adCallback != null) {
            nativeView.adCallback.onVideoPlayComplete();
        }
        nativeView.reportEvent(1, "");
        nativeView.resetView();
    }

    @Override
    public void onReset() {
        // On reset, play goes through playCachedVideo, so the undersized check and the proxy URL
        // apply here too.
        nativeView.playCachedVideo();
    }
}
