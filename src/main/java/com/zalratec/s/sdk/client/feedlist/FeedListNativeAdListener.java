package com.zalratec.s.sdk.client.feedlist;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.NativeAdData;

import java.util.List;

public interface FeedListNativeAdListener extends AdListeneable {
    /**
     * Both callbacks do nothing, so this can stand where no native feed listener was given.
     */
    FeedListNativeAdListener EMPTY = new FeedListNativeAdListener() {
        @Override
        public void onAdLoaded(List<NativeAdData> list) {
        }

        @Override
        public void onAdError(AdError error) {
        }
    };

    void onAdLoaded(List<NativeAdData> list);

    void onAdError(AdError error);
}
