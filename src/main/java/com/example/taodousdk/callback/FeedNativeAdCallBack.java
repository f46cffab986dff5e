package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDNativeAd;

/**
 * Events of a feed native ad.
 */
public interface FeedNativeAdCallBack {
    /**
     * A single ad is delivered here, unlike the list in DrawNativeAdCallBack.
     */
    void onAdCached(TDNativeAd ad);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoStartPlay();

    void onVideoPlayComplete();

    void onAdFail(int code, String errorMsg);
}
