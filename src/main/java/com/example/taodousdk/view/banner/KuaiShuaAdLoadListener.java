/*
 * Receives the ad-configuration response. On success it parses the first parameter as a JSONObject
 * into view.mKsAd and then calls initADType. On failure it forwards the error code and message to
 * the host callback.
 */
package com.example.taodousdk.view.banner;

import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

class KuaiShuaAdLoadListener implements TaoDouRequestImpl.AdCallback{

    final TDBannerAdView view;

    KuaiShuaAdLoadListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object... params) {
        // Any exception from the cast, an empty params array, fromJson or initADType is caught
        // here, logged, and reported to the host as HTTP_RANGE_NOT_SATISFIABLE.
        try {
            JSONObject jsonObject = (JSONObject) params[0];
            view.mKsAd = new KuaiShuaAd().fromJson(jsonObject);
            view.initADType();
        } catch (Exception e) {
            LogUtil.logException(e);
            if (view.mBannnerAdCallBack != null) {
                view.mBannnerAdCallBack.onAdFail(HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, "解析错误");
            }
        }
    }

    @Override
    public void onOtherAd(String msg) {

    }

    @Override
    public void onFail(int errCode, String msg) {
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdFail(errCode, msg);
        }
    }
}
