package com.example.taodousdk.http;

import android.text.TextUtils;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * Reads the config response and stores its values in {@link SdkConfig}.
 */
class ConfigResponseListener implements HttpRequest.ResponseListener {
    final TaoDouRequestImpl api;

    ConfigResponseListener(TaoDouRequestImpl api) {
        this.api = api;
    }

    @Override
    public void onResult(String result, HttpRequest.ErrorData err) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                int status = jsonResult.getInt("status");
                // Only a status equal to codeInit is applied. Other statuses and empty results
                // leave SdkConfig unchanged.
                if (status == api.codeInit) {
                    JSONObject data = jsonResult.getJSONObject("data");
                    // Fields are set in order, so if a later key is missing, the earlier fields
                    // are already changed when the exception is logged.
                    SdkConfig.locationSwitch = data.getInt("location");
                    SdkConfig.sensorSwitch = data.getInt("sensor");
                    SdkConfig.alarmIntervalSeconds = data.getInt("uploadInterval");
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }
}
