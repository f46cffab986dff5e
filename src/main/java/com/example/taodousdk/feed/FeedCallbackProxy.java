/*
 * Wraps a caller's feed callback, forwarding each event when that callback is non-null, and on
 * close also destroys the FeedAdAdapter that created it, which releases that adapter's loader.
 */
package com.example.taodousdk.feed;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;

/**
 * @Description: 转发回调，并在广告关闭时释放FeedAdAdapter
 */
class FeedCallbackProxy implements FeedNativeAdCallBack {
    /**
     * Adapter destroyed when the ad is closed; no other event touches it.
     */
    final FeedAdAdapter feedAd;
    /**
     * Caller's callback; when null, events are dropped, though close still destroys the adapter.
     */
    final FeedNativeAdCallBack callBack;

    FeedCallbackProxy(FeedAdAdapter feedAd, FeedNativeAdCallBack callBack) {
        this.feedAd = feedAd;
        this.callBack = callBack;
    }

    @Override
    public void onAdCached(TDNativeAd ad) {
        if (callBack != null) {
            callBack.onAdCached(ad);
        }
    }

    @Override
    public void onAdClick() {
        if (callBack != null) {
            callBack.onAdClick();
        }
    }


    @Override
    public void onAdClose() {
        if (callBack != null) {
            callBack.onAdClose();
        }
        // Runs after the caller's onAdClose returns, so release always comes last.
        feedAd.destroy();
    }

    @Override
    public void onAdFail(int errCode, String err) {
        if (callBack != null) {
            callBack.onAdFail(errCode, err);
        }
    }

    @Override
    public void onAdShow() {
        if (callBack != null) {
            callBack.onAdShow();
        }
    }

    @Override
    public void onVideoPlayComplete() {
        if (callBack != null) {
            callBack.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoStartPlay() {
        if (callBack != null) {
            callBack.onVideoStartPlay();
        }
    }
}
