/*
 * Handles the reward-video config request from TaoDouAdView.getRewardAd: the JSON object becomes a
 * KuaiShuaAd on the view, and its posID then drives loadAd, which continues in FeedAdLoadListener.
 */
package com.example.taodousdk.view;

import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.KuaiShuaAd;

import org.json.JSONObject;

class RewardAdLoadListener implements TaoDouRequestImpl.AdCallback {

    final TaoDouAdView view;

    RewardAdLoadListener(TaoDouAdView view) {
        this.view = view;
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onOtherAd(String jsonData) {

    }

    @Override
    public void onSuccess(Object... data) {

        JSONObject json = (JSONObject) data[0];
        view.kuaiShuaAd=new KuaiShuaAd().fromJson(json);
        view.loadAd(view.kuaiShuaAd.posID);
    }
}
