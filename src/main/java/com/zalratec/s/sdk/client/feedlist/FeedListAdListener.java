package com.zalratec.s.sdk.client.feedlist;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;

import java.util.List;

public interface FeedListAdListener extends AdListeneable {
    /**
     * Every callback does nothing, so this can stand where no feed listener was given.
     */
    FeedListAdListener EMPTY = new FeedListAdListener() {
        @Override
        public void onAdError(AdError error) {
        }

        @Override
        public void onAdClicked(AdView adView) {
        }

        @Override
        public void onAdDismissed(AdView adView) {
        }

        @Override
        public void onADExposed(AdView adView) {
        }

        @Override
        public void onAdLoaded(List<AdView> adViews) {
        }
    };

    void onAdError(AdError error);

    void onAdClicked(AdView adView);

    void onAdDismissed(AdView adView);

    void onADExposed(AdView adView);

    /**
     * The click, dismiss and exposure callbacks pass which AdView of this list they concern.
     */
    void onAdLoaded(List<AdView> adViews);
}
