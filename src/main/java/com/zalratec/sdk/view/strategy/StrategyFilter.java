package com.zalratec.sdk.view.strategy;

/**
 * Told of each clicked strategy ad view; true intercepts the click. EMPTY lets all pass.
 */
public interface StrategyFilter {
    StrategyFilter EMPTY = new StrategyFilter() {
        @Override
        public boolean shouldIntercept(StrategyAdView adView) {
            return false;
        }
    };

    boolean shouldIntercept(StrategyAdView adView);
}
