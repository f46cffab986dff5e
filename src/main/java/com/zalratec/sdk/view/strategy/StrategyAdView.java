package com.zalratec.sdk.view.strategy;

import android.view.View;

import com.zalratec.s.sdk.ad.response.AdResponse;

/**
 * An ad view under a click strategy.
 */
public interface StrategyAdView {
    AdResponse getAdRequest();

    View getView();
}
