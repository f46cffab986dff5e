package com.example.taodousdk.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.utils.DeviceUtil;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.ScreenUtils;

import org.json.JSONObject;

/**
 * Gathers the device description off the main thread and hands it to the handler as a message
 * with what 1 and the JSONObject as obj; the handler signs and posts it to deviceData.
 */
public class DeviceInfoReporter extends Thread {
    private final Context context;
    private final Handler handler;

    public DeviceInfoReporter(Context context, Handler handler) {
        // The application context is kept, so the thread holds no Activity while it runs; a
        // context without one is used as it is.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("apiLevel", Build.VERSION.SDK_INT);
            info.put("sw", ScreenUtils.getScreenWidth(context));
            info.put("sh", ScreenUtils.getScreenHeight(context));
            info.put("dpi", ScreenUtils.getDensityDpi(context));
            info.put("tablet", ScreenUtils.isTablet(context));
            info.put("network", DeviceUtil.getNetworkType(context));
        } catch (Exception e) {
            // A failing value stops the remaining puts, but the partly filled object is still
            // sent.
            LogUtil.logException(e);
        }
        // The handler tells messages apart by what 1, and obj carries the JSONObject.
        Message message = handler.obtainMessage(1, info);
        handler.sendMessage(message);
    }
}
