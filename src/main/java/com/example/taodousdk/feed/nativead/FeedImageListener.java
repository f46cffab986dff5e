/*
 * Receives the downloaded ad image and finishes the load that AdRequestCallback started. A
 * non-null bitmap replaces the loader's view with a freshly bound FeedNativeView, which is wrapped
 * in a TDFeedAd and passed to onAdCached. A null bitmap reports a custom error instead.
 */
package com.example.taodousdk.feed.nativead;

import android.graphics.Bitmap;

import com.example.taodousdk.manager.feed.TDFeedAd;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.HttpStatusCodes;

class FeedImageListener implements BitmapLoader.Callback {
    final AdRequestCallback requestCallback;

    FeedImageListener(AdRequestCallback adViewRequestCallback) {
        this.requestCallback = adViewRequestCallback;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        FeedNativeAdLoader loader = requestCallback.loader;
        // Cleared before either branch, so loadAd accepts a new request whether or not the image
        // arrived.
        loader.loading = false;

        if (bitmap != null) {
            TDFeedAd ad = new TDFeedAd();
            // The old view is reset first so its timer, player and cache listener stop before the
            // loader's reference moves to the new view.
            if (requestCallback.loader.nativeView != null) {
                requestCallback.loader.nativeView.resetView();
            }
            requestCallback.loader.nativeView = new FeedNativeView(requestCallback.loader.activity);

            requestCallback.loader.nativeView.bindAd(bitmap, requestCallback.loader.placeId, requestCallback.loader.adList, requestCallback.loader.adCallback, requestCallback.loader.kuaiShuaAd);
            ad.viewAd = requestCallback.loader.nativeView;

            if (requestCallback.loader.adCallback != null) {
                requestCallback.loader.adCallback.onAdCached(ad);
            }
        } else {
            if (loader.adCallback != null) {
                loader.adCallback.onAdFail(HttpStatusCodes.CUSTOM_ERROR, "图片下载失败");
            }
        }

    }
}
