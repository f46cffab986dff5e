package com.zalratec.s.sdk.client;

/**
 * Handed to the client when a video ad is loaded; show() plays it.
 */
public interface AdController {
    /**
     * Has nothing to play. show() always returns false.
     */
    AdController EMPTY = new AdController() {
        @Override
        public boolean show() {
            return false;
        }
    };

    boolean show();
}
