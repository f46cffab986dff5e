/*
 * Relays video events from a com.qq.e express ad view to the owning TencentFeedAd's callback. Only
 * start and completion are forwarded, as onVideoStartPlay and onVideoPlayComplete; errors,
 * loading, readiness and detail-page open and close are only logged, and cached, init and pause
 * are ignored. The adView argument is not used, so every view sharing this listener reports to the
 * same callback.
 */
package com.example.taodousdk.feed;

import com.example.taodousdk.utils.LogUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

//广点通 视频监听器
class FeedVideoListener implements NativeExpressMediaListener {
    /**
     * Owner whose callBack and tag are read at each event, so the callback current at that moment
     * is used.
     */
    final TencentFeedAd feedAd;

    FeedVideoListener(TencentFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onVideoCached(NativeExpressADView adView) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView adView) {
        if (feedAd.callBack != null) {
            feedAd.callBack.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoError(NativeExpressADView adView, AdError error) {
        LogUtil.debug(feedAd.tag, "onVideoError");
    }

    @Override
    public void onVideoInit(NativeExpressADView adView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView adView) {
        LogUtil.debug(feedAd.tag, "onVideoLoading");
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        LogUtil.debug(feedAd.tag, "onVideoPageClose");
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        LogUtil.debug(feedAd.tag, "onVideoPageOpen");
    }

    @Override
    public void onVideoPause(NativeExpressADView adView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView adView, long playDuration) {
        LogUtil.debug(feedAd.tag, "onVideoReady");

    }


    @Override
    public void onVideoStart(NativeExpressADView adView) {
        if (feedAd.callBack != null) {
            feedAd.callBack.onVideoStartPlay();
        }
    }

}
