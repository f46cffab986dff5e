package com.zalratec.s.sdk.client.video;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;

public interface RewardVideoAdListener extends AdListeneable {
    /**
     * Every callback does nothing, so this can stand where no reward listener was given.
     */
    RewardVideoAdListener EMPTY = new RewardVideoAdListener() {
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

        @Override
        public void onAdVideoCompleted() {
        }
    };

    void onAdError(AdError error);

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();

    void onAdVideoCompleted();
}
