package com.example.taodousdk.callback;

/**
 * Common end of a full-screen ad: the screen was closed.
 */
public interface AdCallBack {
    /**
     * FullVideoADCallBack and RewardVideoADCallBack both inherit this close event.
     */
    void onAdClose();
}
