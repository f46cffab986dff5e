/*
 * Runs when one ad's cover bitmap has loaded. On success it builds a TDDrawNativeView bound to the
 * ad and adds it to the loader's cached list; on a null bitmap it reports a failure.
 */
package com.example.taodousdk.view.draw;

import android.graphics.Bitmap;
import android.os.Message;

import com.example.taodousdk.manager.draw.TDDrawAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.HttpStatusCodes;

class DrawBitmapListener implements BitmapLoader.Callback {

    final DrawAdListLoadListener loader;
    final TaoDouAd ad;

    DrawBitmapListener(DrawAdListLoadListener loader, TaoDouAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        this.loader.loader.loading = false;
        if (bitmap != null) {
            TDDrawAd drawAd = new TDDrawAd();
            // The loader keeps only the latest view, and the previous one's player is released
            // before it is replaced.
            if (loader.loader.viewNative != null) {
                loader.loader.viewNative.pausePlayback();
            }
            loader.loader.viewNative = new TDDrawNativeView(loader.loader.context);
            drawAd.viewAd = loader.loader.viewNative;
            loader.loader.viewNative.bindAd(bitmap, loader.loader.placeId, loader.loader.adList, loader.loader.callback, loader.kuaiShuaAd, ad);
            loader.loader.cachedAds.add(drawAd);
        } else {
            if (loader.loader.callback != null) {
                loader.loader.callback.onAdFail(HttpStatusCodes.CUSTOM_ERROR, "图片资源加载失败");

            }
            loader.loader.reportStatus(4, HttpStatusCodes.CUSTOM_ERROR + "-图片资源加载失败");
        }
        // Posted on failure too, so DrawAdHandler's count still reaches adCount and the batch is
        // delivered.
        Message message = loader.loader.handler.obtainMessage();
        message.what = loader.loader.MSG_AD_CACHED;
        message.sendToTarget();
    }
}
