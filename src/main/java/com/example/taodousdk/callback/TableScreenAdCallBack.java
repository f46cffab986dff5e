package com.example.taodousdk.callback;

import com.example.taodousdk.manager.TDTSAd;

/**
 * Events of an interstitial (table screen) ad.
 */
public interface TableScreenAdCallBack {
    /**
     * The loaded TDTSAd itself is passed in, not just a signal.
     */
    void onAdCached(TDTSAd ad);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String errorMsg);
}
