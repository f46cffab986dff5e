package com.example.taodousdk.http;

import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * Signs the queued JSON payload and posts it.
 */
class SignedRequestHandler extends Handler {
    final TaoDouRequestImpl api;

    SignedRequestHandler(TaoDouRequestImpl api) {
        this.api = api;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored. msg.obj must be a JSONObject, and it is modified in
        // place.
        if (msg.what == 1) {
            JSONObject json = (JSONObject) msg.obj;
            try {
                json.put("appID", TaoDouRequestImpl.appId);
                json.put("deviceID", SdkConfig.deviceId);
                json.put("system", 0);
                json.put("sdkVersion", SdkConfig.sdkVersion);
                // The four fields are added before buildSignPayload reads json and sign is added
                // after, so the signature never covers itself. The digest input is deviceId,
                // then the payload, then appSecret.
                String sign = SdkConfig.deviceId + TaoDouRequestImpl.buildSignPayload(json) + TaoDouRequestImpl.appSecret;
                sign = AppUtil.md5(sign);
                json.put("sign", sign);

                RequestExecutor.post(SdkConfig.deviceDataUrl, json, new NoOpResponseListener(this));
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }
}
