/*
 * Handles the natural-ad response for TaoDouAdView.loadAd: it parses the first JSON entry into a
 * TaoDouAd, stores it on the view and passes it to showAd.
 */
package com.example.taodousdk.view;

import android.util.Log;

import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.TaoDouAd;

import org.json.JSONArray;

class FeedAdLoadListener implements TaoDouRequestImpl.AdCallback {

    final TaoDouAdView view;

    FeedAdLoadListener(TaoDouAdView view) {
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

        JSONArray json = (JSONArray) data[0];
        // Only element 0 is used, so any further ads in the array are dropped.
        view.taoDouAd=new TaoDouAd().fromJson(json.optJSONObject(0));
        view.showAd(view.taoDouAd);
        Log.i("fffffff","your name"+view.taoDouAd.name);
    }
}
