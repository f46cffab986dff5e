package com.example.taodousdk.callback;

/**
 * Events of a splash ad.
 */
public interface SplashAdCallBack {
    void onAdCached();

    void onAdShow();

    void onAdClick();

    /**
     * Skipped, complete and closed are separate events, each with its own method.
     */
    void onAdSkipped();

    void onAdComplete();

    void onAdClose();

    void onAdFail(int code, String errorMsg);
}
