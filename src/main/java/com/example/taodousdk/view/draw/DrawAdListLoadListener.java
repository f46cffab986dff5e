/*
 * Handles the draw-ad list for DrawNativeAdLoader.loadAd. It trims the list to the requested count
 * and starts one bitmap load per ad. Each load finishes in a DrawBitmapListener that caches the ad
 * and signals DrawAdHandler. Each failure path clears the loader's loading flag, so a later loadAd
 * can send a new request.
 */
package com.example.taodousdk.view.draw;

import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class DrawAdListLoadListener implements TaoDouRequestImpl.AdCallback {

    final DrawNativeAdLoader loader;
    final KuaiShuaAd kuaiShuaAd;

    DrawAdListLoadListener(DrawNativeAdLoader loader, KuaiShuaAd kuaiShuaAd) {
        this.loader = loader;
        this.kuaiShuaAd = kuaiShuaAd;
    }

    @Override
    public void onFail(int code, String msg) {
        loader.loading = false;
        if (loader.callback != null) {
            loader.callback.onAdFail(code, msg);
        }
    }

    @Override
    public void onOtherAd(String jsonData) {

    }

    @Override
    public void onSuccess(Object... data) {
        try {
            loader.adList = (JSONArray) data[0];
            // adCount is the smaller of the requested and returned counts: count 5 with 3 results
            // gives 3, and count 2 with 3 results gives 2.
            loader.adCount = loader.count > loader.adList.length() ? loader.adList.length() : loader.count;
            if (loader.adCount == 0) {
                onFail(HttpStatusCodes.CUSTOM_ERROR, "没有广告");
                return;
            }
            for (int i = 0; i < loader.adCount; i++) {
                JSONObject jsonObject = loader.adList.optJSONObject(i);
                TaoDouAd ad = new TaoDouAd().fromJson(jsonObject);
                String imgUrl = jsonObject.getString("imgUrl");
                // adId is overwritten on each pass, so after the loop it holds the last ad's id,
                // which the loader's reportStatus sends.
                loader.adId = jsonObject.getInt("adID");
                new BitmapLoader().load(loader.context, loader.adId, imgUrl, new DrawBitmapListener(this, ad));
            }
        } catch (Exception e) {
            loader.loading = false;
            LogUtil.logException(e);
            if (loader.callback != null) {
                loader.callback.onAdFail(HttpStatusCodes.CUSTOM_ERROR, "图片资源加载失败");

            }
            loader.reportStatus(4, HttpStatusCodes.CUSTOM_ERROR + "-图片资源加载失败");
        }
    }

}
