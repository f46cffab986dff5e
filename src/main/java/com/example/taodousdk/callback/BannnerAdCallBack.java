package com.example.taodousdk.callback;

/**
 * Events of a banner shown by TDBannerAdView.
 */
public interface BannnerAdCallBack {
    void onADReceive();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /**
     * The code and message describe the failure. No code values are defined here.
     */
    void onAdFail(int code, String errorMsg);
}
