/*
 * Turns a JSON envelope from HttpRequest into one AdCallback call by matching its integer status
 * against the owning TaoDouRequestImpl's codeInit, codeLoad and codeReport in that order; a status
 * matching none of them triggers no callback.
 */
package com.example.taodousdk.http;

import android.text.TextUtils;

import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * Parses the response envelope and passes it to the callback by status.
 */
class ApiResponseListener implements HttpRequest.ResponseListener {
    final TaoDouRequestImpl api;
    final TaoDouRequestImpl.AdCallback callback;

    ApiResponseListener(TaoDouRequestImpl api, TaoDouRequestImpl.AdCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResult(String result, HttpRequest.ErrorData err) {
        // Empty also covers a 200 response whose body readBody rejected; err then has errorCode 0
        // and a null errorMsg.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                int status = jsonResult.getInt("status");
                if (status == api.codeInit) {
                    Object dataObj = jsonResult.get("data");
                    callback.onSuccess(dataObj);
                } else if (status == api.codeLoad) {
                    JSONObject infoData = jsonResult.getJSONObject("info");
                    callback.onFail(infoData.getInt("code"), infoData.getString("msg"));
                } else if (status == api.codeReport) {
                    String msg = jsonResult.getString("info");
                    callback.onOtherAd(msg);
                }
            } catch (Exception e) {
                // Reached on missing keys, wrong types or non-JSON text, and also when the
                // callback itself throws, because its calls run inside the try.
                callback.onFail(HttpStatusCodes.HTTP_ACCEPTED, "数据解析出错");
                LogUtil.logException(e);
            }
        } else {
            // When the request threw, errorCode is 0 and errorMsg names the exception.
            callback.onFail(err.errorCode, err.errorMsg);
        }
    }
}
