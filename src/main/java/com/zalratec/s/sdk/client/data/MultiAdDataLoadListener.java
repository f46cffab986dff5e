package com.zalratec.s.sdk.client.data;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;

import java.util.List;

public interface MultiAdDataLoadListener extends AdListeneable {
    /**
     * Both callbacks do nothing, so this can stand where no load listener was given.
     */
    MultiAdDataLoadListener EMPTY = new MultiAdDataLoadListener() {
        @Override
        public void onAdLoaded(List<MultiAdData> list) {
        }

        @Override
        public void onAdError(AdError error) {
        }
    };

    void onAdLoaded(List<MultiAdData> list);

    void onAdError(AdError error);
}
