/*
 * Receives the splash ad request result: on success it stores the ad array, builds the views and
 * binds the first ad, and on failure it shows a toast and forwards the code and message to the
 * host callback.
 */
package com.example.taodousdk.splash;

import android.widget.Toast;

import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.TaoDouAd;

import org.json.JSONArray;

/**
 * 描述：广告请求的回调
 */

class AdRequestCallback implements TaoDouRequestImpl.AdCallback {
    final SplashAdView view;

    AdRequestCallback(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object... args) {

        view.ads = (JSONArray) args[0];

        view.initViews();

        // ad is built only after initViews returns, so code run inside initViews and bindAd still
        // sees the earlier ad.
        view.ad = new TaoDouAd().fromJson(view.ads.optJSONObject(0));
    }

    @Override
    public void onFail(int code, String msg) {
        Toast.makeText(view.context, "没有广告", Toast.LENGTH_LONG).show();

        if (view.callback != null) {
            view.callback.onAdFail(code, msg);
        }
    }

    @Override
    public void onOtherAd(String msg) {

    }
}
