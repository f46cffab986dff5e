package com.example.taodousdk.http;

import android.text.TextUtils;

import com.example.taodousdk.SdkConfig2;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * Reads the config response and stores its values in {@link SdkConfig2}.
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
                // leave SdkConfig2 unchanged.
                if (status == api.codeInit) {
                    JSONObject data = jsonResult.getJSONObject("data");
                    // Fields are set in order, so if a later key is missing, the earlier fields
                    // are already changed when the exception is logged.
                    SdkConfig2.locationSwitch = data.getInt("location");
                    SdkConfig2.sensorSwitch = data.getInt("sensor");
                    SdkConfig2.alarmIntervalSeconds = data.getInt("uploadInterval");
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }
}
