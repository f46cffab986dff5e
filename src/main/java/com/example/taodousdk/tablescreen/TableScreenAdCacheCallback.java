/*
 * Finishes a table-screen load once the main picture is fetched. It clears the loader's loading
 * flag. With a bitmap it builds a TableScreenAdView bound to the loader's data and reports it
 * cached; without one it reports a failure.
 */
package com.example.taodousdk.tablescreen;

import android.graphics.Bitmap;

import com.example.taodousdk.manager.tablescreen.TDTableScreenAdManager;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.HttpStatusCodes;

/**
 * 描述：图片缓存回调
 */
class TableScreenAdCacheCallback implements BitmapLoader.Callback {


    final TableScreenRequestCallback holder;
    final TaoDouAd ad;

    TableScreenAdCacheCallback(TableScreenRequestCallback requestCallback, TaoDouAd ad) {
        holder = requestCallback;
        this.ad = ad;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // Cleared first, so loadAd accepts a new request whatever the outcome.
        holder.holder.loading = false;
        if (bitmap != null) {

            // Created with no arguments and handed to onAdCached.
            TDTableScreenAdManager adInfo = new TDTableScreenAdManager();
            holder.holder.view = new TableScreenAdView(holder.holder.activity);
            holder.holder.view.bindAd(bitmap, holder.holder.placeId, holder.holder.ads, holder.holder.callback, holder.holder.kuaiShuaAd, ad);
            if (holder.holder.callback != null) {
                holder.holder.callback.onAdCached(adInfo);
            }

        } else {
            if (holder.holder.callback != null) {
                holder.holder.callback.onAdFail(HttpStatusCodes.CUSTOM_ERROR, "图片资源加载失败");
            }
        }

    }


}
