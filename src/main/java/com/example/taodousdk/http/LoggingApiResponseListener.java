/*
 * Writes each non-empty raw result to the Android info log under tag exce, then maps the
 * envelope's integer status, matched against the owner's codeInit, codeLoad and codeReport, to
 * onSuccess, onFail or onOtherAd; an unmatched status calls nothing.
 */
package com.example.taodousdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

class LoggingApiResponseListener implements HttpRequest.ResponseListener {
    final TaoDouRequestImpl owner;
    final TaoDouRequestImpl.AdCallback callback;

    LoggingApiResponseListener(TaoDouRequestImpl owner, TaoDouRequestImpl.AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String result, HttpRequest.ErrorData err) {
        if (!TextUtils.isEmpty(result)) {
            // Logged before parsing, so bodies that later fail to parse still appear in the log.
            Log.i("exce","exce:" + result);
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
                // Failures here, including ones thrown by the callback, are reported with
                // HTTP_ACCEPTED and a fixed message while the exception goes to LogUtil.
                callback.onFail(HttpStatusCodes.HTTP_ACCEPTED, "数据解析出错");
                LogUtil.logException(e);
            }
        } else {
            // After a thrown request, errorCode is 0 and errorMsg names the exception.
            callback.onFail(err.errorCode, err.errorMsg);
        }
    }
}
