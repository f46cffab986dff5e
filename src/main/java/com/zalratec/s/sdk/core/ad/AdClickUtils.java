package com.zalratec.s.sdk.core.ad;

import com.zalratec.sdk.view.strategy.StrategyAdView;

/**
 * How a click on an ad view is reported: the strategy it went through and whether the client
 * hears about it.
 */
public final class AdClickUtils {
    private AdClickUtils() {
    }

    public static String getClickStrategy(StrategyAdView adView) {
        // EMPTY counts as no view, just like null.
        return adView == null || adView == StrategyAdView.EMPTY ? "none" : "direct";
    }

    /**
     * A click on a live view is the user's, so the client is told.
     */
    public static boolean isCallbackToClient(StrategyAdView adView) {
        // Unlike getClickStrategy, this also keeps a recycled view's click from the client.
        return adView != null && adView != StrategyAdView.EMPTY && !adView.isRecycled();
    }
}
