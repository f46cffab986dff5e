package com.zalratec.s.sdk.client.video;

import android.app.Activity;
import android.view.View;

import com.zalratec.s.sdk.client.AdController;

public interface RewardVideoAdListenerExt extends RewardVideoAdListener {
    /**
     * Passes the loaded ad's controller, on top of the base callbacks.
     */
    void onAdLoaded(AdController controller);

    /**
     * The view the video page uses as its skip button.
     */
    View getSkipView(Activity activity);
}
