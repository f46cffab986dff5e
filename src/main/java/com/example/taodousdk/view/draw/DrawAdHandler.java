/*
 * Counts the MSG_AD_CACHED messages that DrawBitmapListener posts, one per ad, and delivers the
 * cached batch to the callback once the count reaches adCount.
 */
package com.example.taodousdk.view.draw;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class DrawAdHandler extends Handler {

    final DrawNativeAdLoader loader;

    DrawAdHandler(DrawNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == loader.MSG_AD_CACHED) {
            loader.loadedCount++;
        }
        // The check runs for every message. With adCount 3, the batch goes out on the third
        // message.
        if (loader.loadedCount == loader.adCount) {
            if (loader.callback != null) {
                loader.callback.onAdCached(loader.cachedAds);
            }
            // the batch is delivered: the next loadAd counts and caches afresh
            loader.loadedCount = 0;
            loader.cachedAds = new ArrayList<>();
        }
    }
}
