package com.zalratec.s.sdk.client.media;

public interface NativeAdMediaListener {
    /**
     * This is not an AdListeneable, so ListenerAdapter.wrap does not accept it.
     */
    NativeAdMediaListener EMPTY = new NativeAdMediaListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoCompleted() {
        }
    };

    void onVideoStart();

    void onVideoCompleted();
}
