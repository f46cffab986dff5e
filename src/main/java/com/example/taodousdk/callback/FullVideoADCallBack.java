package com.example.taodousdk.callback;

/**
 * Events of a full-screen video loaded by TDFullVideoLoader.
 */
public interface FullVideoADCallBack extends AdCallBack {
    /**
     * onAdClose comes from AdCallBack, so implementers must also provide it.
     */
    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdFail(int code, String errorMsg);
}
