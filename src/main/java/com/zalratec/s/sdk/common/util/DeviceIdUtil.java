package com.zalratec.s.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id the SDK reports: ANDROID_ID, else an id made once and kept.
 */
public final class DeviceIdUtil {
    private DeviceIdUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID counts as absent.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("ssdk_device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        // The id is made once and stored, so later calls return the same UUID until the app's data
        // is cleared. apply writes in the background, but the stored value is readable at once.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
