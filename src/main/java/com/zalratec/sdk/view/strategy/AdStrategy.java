package com.zalratec.sdk.view.strategy;

/**
 * How an ad view handles a touch (click strategy); EMPTY handles none.
 */
public interface AdStrategy {
    AdStrategy EMPTY = new AdStrategy() {
        @Override
        public boolean handleTouch(StrategyAdView adView, boolean isOnScreen) {
            return false;
        }
    };

    boolean handleTouch(StrategyAdView adView, boolean isOnScreen);
}
