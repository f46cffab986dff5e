/*
 * Handles the ad response. It builds view.mAd from the first object of the JSON array, copies
 * platId, posID and orderNo onto it, tells the host an ad arrived and hands the ad to
 * loadStatusWithAd. Failures go only to the host callback.
 */
package com.example.taodousdk.view.banner;

import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.http.TaoDouRequestImpl;

import org.json.JSONArray;

class TaoDouAdLoadListener implements TaoDouRequestImpl.AdCallback{

    final TDBannerAdView view;

    TaoDouAdLoadListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object... params) {
        JSONArray jsonArray = (JSONArray) params[0];
        // optJSONObject returns null for an empty array or a non-object first element, and that
        // null is passed on to fromJson.
        view.mAd = new TaoDouAd().fromJson(jsonArray.optJSONObject(0));
        view.mAd.platId = view.platId;
        view.mAd.adPlcID = view.mKsAd.posID;
        // adtype is fixed at 7 here rather than copied from view.adtype.
        view.mAd.adtype = 7;
        view.mAd.orderNo = view.mKsAd.orderNo;
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onADReceive();
        }
        view.loadStatusWithAd(view.mAd);
    }

    @Override
    public void onOtherAd(String msg) {

    }

    @Override
    public void onFail(int code, String msg) {
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdFail(code, msg);
        }
    }
}
