/*
 * Finishes third-party setup once the app id request succeeds: it initializes TTAdSdk with the
 * returned csjAppId and then builds the shared TTAdNative.
 */
package com.example.taodousdk;

import com.example.taodousdk.http.TaoDouRequestImpl.AdCallback;

import org.json.JSONObject;

class InitCallback implements AdCallback {

    final TDSDK tdsdk;

    InitCallback(TDSDK tdsdk) {
        this.tdsdk = tdsdk;
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }

    @Override
    public void onSuccess(Object... objs) {
        JSONObject jsonObject = (JSONObject) objs[0];
        String csjAppId = jsonObject.optString("csjAppId");
        AdSdkInitializer.initWithAppId(TDSDK.application, csjAppId);
        // Must follow initWithAppId, since getAdManager throws until TTAdSdk is initialized.
        AdNativeHolder.initAdNative();
    }

    @Override
    public void onOtherAd(String ownAdJson) {

    }
}
