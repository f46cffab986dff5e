package com.zalratec.s.sdk.client.interstitial;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;

public interface InterstitialAdListener extends AdListeneable {
    /**
     * Every callback does nothing, so this can stand where no interstitial listener was given.
     */
    InterstitialAdListener EMPTY = new InterstitialAdListener() {
        @Override
        public void onAdError(AdError error) {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdShow() {
        }
    };

    void onAdError(AdError error);

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();
}
