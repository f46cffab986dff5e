package com.zalratec.s.sdk.client;

public interface AdLoadListener {
    /**
     * EMPTY ignores both completion and error.
     */
    AdLoadListener EMPTY = new AdLoadListener() {
        @Override
        public void onLoadCompleted() {
        }

        @Override
        public void onLoadError(AdError error) {
        }
    };

    void onLoadCompleted();

    void onLoadError(AdError error);
}
