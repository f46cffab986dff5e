package com.zalratec.s.sdk.client.video;

import com.zalratec.s.sdk.client.AdController;

public interface FullScreenVideoAdListenerExt extends FullScreenVideoAdListener {
    /**
     * Passes the loaded ad's controller, on top of the base callbacks.
     */
    void onAdLoaded(AdController controller);
}
