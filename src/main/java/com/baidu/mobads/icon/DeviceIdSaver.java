package com.baidu.mobads.icon;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

class DeviceIdSaver implements Runnable {
  final DeviceIdProvider owner;
  final SharedPreferences preferences;
  final String deviceId;

  DeviceIdSaver(final DeviceIdProvider owner, final SharedPreferences pref,
                final String depoviceId) {
    this.owner = owner;
    this.preferences = pref;
    this.deviceId = depoviceId;
  }

  @TargetApi(9)
  @Override
  public void run() {
    if (Build.VERSION.SDK_INT>= 9) {
      this.preferences.edit().putString("deviceid", deviceId).apply();
    } else {
      this.preferences.edit().putString("deviceid", deviceId).commit();
    }
  }
}
