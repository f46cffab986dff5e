/*
 * Parses a request's JSON envelope and dispatches on its integer status, compared in order with
 * the owner's codeInit, codeLoad and codeReport, to onSuccess with data, onFail with info's code
 * and msg, or onOtherAd with info as text.
 */
package com.example.taodousdk.http;

import android.text.TextUtils;

import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

class ApiResultListener implements HttpRequest.ResponseListener {
    final TaoDouRequestImpl owner;
    final TaoDouRequestImpl.AdCallback callback;

    ApiResultListener(TaoDouRequestImpl owner, TaoDouRequestImpl.AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String result, HttpRequest.ErrorData err) {
        // A 200 response with a body that readBody rejected also arrives empty, with err holding
        // errorCode 0 and no message.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                int status = jsonResult.getInt("status");
                if (status == owner.codeInit) {
                    Object dataObj = jsonResult.get("data");
                    callback.onSuccess(dataObj);
                } else if (status == owner.codeLoad) {
                    JSONObject infoData = jsonResult.getJSONObject("info");
                    callback.onFail(infoData.getInt("code"), infoData.getString("msg"));
                } else if (status == owner.codeReport) {
                    String msg = jsonResult.getString("info");
                    callback.onOtherAd(msg);
                }
            } catch (Exception e) {
                // Any parse error, and any exception raised inside the callback, becomes a failure
                // with HTTP_ACCEPTED as the code.
                callback.onFail(HttpStatusCodes.HTTP_ACCEPTED, "数据解析出错");
                LogUtil.logException(e);
            }
        } else {
            // After a thrown request, errorCode is 0 and errorMsg names the exception.
            callback.onFail(err.errorCode, err.errorMsg);
        }
    }
}
