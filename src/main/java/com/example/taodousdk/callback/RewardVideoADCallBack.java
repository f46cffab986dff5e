package com.example.taodousdk.callback;

/**
 * Events of a reward video loaded by TDRewardVideoLoader.
 */
public interface RewardVideoADCallBack extends AdCallBack {
    /**
     * This adds onADLoad beyond the events of FullVideoADCallBack. onAdClose is inherited.
     */
    void onADLoad();

    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdFail(int code, String errorMsg);
}
