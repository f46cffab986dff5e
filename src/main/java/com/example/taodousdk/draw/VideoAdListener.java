/*
 * Video playback listener for each express draw ad. Start and completion are forwarded to the
 * platform's callback. A video error is reported as a failure whose message is the platform prefix
 * followed by the error code. Retry clicks are only logged, and the remaining events are ignored.
 */
package com.example.taodousdk.draw;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.utils.LogUtil;

class VideoAdListener implements TTNativeExpressAd.ExpressVideoAdListener {

    final LoadListener owner;

    VideoAdListener(LoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoAdStartPlay() {
        if (owner.owner.callback != null) {
            owner.owner.callback.onVideoStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused() {

    }

    @Override
    public void onVideoAdContinuePlay() {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoAdComplete() {
        if (owner.owner.callback != null) {
            owner.owner.callback.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoError(int i, int i1) {

        LogUtil.info("TTDrawAd", "onVideoError\uFF1A" + i);
        if (owner.owner.callback != null) {
            // The message is the prefix followed by the first code, for example the prefix plus
            // "3". The second code is not forwarded.
            owner.owner.callback.onAdFail(i, owner.owner.prefix + i);
        }
    }
    @Override
    public void onClickRetry() {
        LogUtil.debug("TTDrawAd", "onClickRetry!");
    }

    @Override
    public void onVideoLoad() {

    }
}
