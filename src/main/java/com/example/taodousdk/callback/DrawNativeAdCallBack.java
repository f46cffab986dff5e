package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDNativeAd;

import java.util.List;

/**
 * Events of draw (vertical video) native ads.
 */
public interface DrawNativeAdCallBack {
    /**
     * The loaded ads arrive together in one call, as a list.
     */
    void onAdCached(List<TDNativeAd> ads);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoStartPlay();

    void onVideoPlayComplete();

    void onAdFail(int code, String errorMsg);
}
