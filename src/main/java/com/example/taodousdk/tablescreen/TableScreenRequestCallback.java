/*
 * Handles the table-screen ad request result. On success it stores the ads, computes displayCount
 * and starts loading the first ad's picture, handing off to TableScreenAdCacheCallback. Both
 * failure paths clear loading and report onAdFail.
 */
package com.example.taodousdk.tablescreen;

import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：广告请求回调对象
 */

class TableScreenRequestCallback implements TaoDouRequestImpl.AdCallback {


    final TableScreenAdLoader holder;

    TableScreenRequestCallback(TableScreenAdLoader loader) {
        holder = loader;
    }

    @Override
    public void onSuccess(Object... args) {

        try {
            holder.ads = (JSONArray) args[0];

            // The smaller of count and the array length: count 3 with 5 ads gives 3, and with 2
            // ads gives 2.
            holder.displayCount = holder.count > holder.ads.length() ? holder.ads.length() : holder.count;

            JSONObject object = holder.ads.optJSONObject(0);
            TaoDouAd ad = new TaoDouAd().fromJson(object);

            String imgUrl = object.getString("imgUrl");
            holder.adId = object.getInt("adID");

            BitmapLoader bitmapLoader = new BitmapLoader();
            bitmapLoader.load(holder.activity, holder.adId, imgUrl, new TableScreenAdCacheCallback(this,ad));

        } catch (Exception e) {
            // A missing imgUrl or adID key, or an empty array, lands here, and clearing loading
            // lets loadAd be called again.
            holder.loading = false;
            LogUtil.logException(e);
            if (holder.callback != null) {
                holder.callback.onAdFail(HttpStatusCodes.CUSTOM_ERROR, "图片资源加载失败");
            }
        }
    }


    @Override
    public void onFail(int code, String msg) {
        holder.loading = false;
        if (holder.callback != null) {
            holder.callback.onAdFail(code, msg);
        }
    }

    @Override
    public void onOtherAd(String msg) {

    }
}
