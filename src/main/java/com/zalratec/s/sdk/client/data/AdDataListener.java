package com.zalratec.s.sdk.client.data;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;

public interface AdDataListener extends AdListeneable {
    /**
     * Every callback does nothing, so this can stand where no data listener was given.
     */
    AdDataListener EMPTY = new AdDataListener() {
        @Override
        public void onADExposed() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onAdError(AdError error) {
        }
    };

    void onADExposed();

    void onADClicked();

    void onAdError(AdError error);
}
