/*
 * Handles the ad request result for FeedNativeAdLoader. On success it stores the returned ad array
 * and the first ad's id on the loader, then starts the image download, and FeedImageListener
 * finishes the load.
 */
package com.example.taodousdk.feed.nativead;

import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AdRequestCallback implements TaoDouRequestImpl.AdCallback {
    final FeedNativeAdLoader loader;

    AdRequestCallback(FeedNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object... params) {
        try {
            // Any failure lands in the catch: an empty array leaves ad null, or the imgUrl or adID
            // key may be missing. The catch clears the loading flag so loadAd can run again, and
            // reports a custom error.
            loader.adList = (JSONArray) params[0];
            JSONObject ad = loader.adList.optJSONObject(0);
            String imageUrl = ad.getString("imgUrl");
            loader.adId = ad.getInt("adID");
            new BitmapLoader().load(loader.activity, loader.adId, imageUrl, new FeedImageListener(this));
        } catch (Exception e) {
            loader.loading = false;
            LogUtil.logException(e);
            if (loader.adCallback != null) {
                loader.adCallback.onAdFail(HttpStatusCodes.CUSTOM_ERROR, "图片下载失败");
            }
        }
    }

    @Override
    public void onOtherAd(String jsonStr) {

    }

    @Override
    public void onFail(int errCode, String msg) {
        loader.loading = false;
        if (loader.adCallback != null) {
            loader.adCallback.onAdFail(errCode, msg);
        }
    }
}
