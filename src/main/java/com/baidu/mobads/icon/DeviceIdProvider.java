package com.baidu.mobads.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mobads.openad.async.base.BaseTask;

class DeviceIdProvider extends BaseTask {
  final SystemInfo owner;
  final Context context;

  DeviceIdProvider(final SystemInfo owner, final Context context) {
    super();
    this.owner = owner;
    this.context = context;
  }

  @Override
  public Object compute() {
    return this.getDeviceId();
  }
  
  // Receives the computed device id; empty by default.
  public void onDeviceId(String deviceId) {
  }

  public String getDeviceId() {
    try {
      SharedPreferences sp = context.getSharedPreferences(
          "__x_adsdk_agent_header__",
          Context.MODE_PRIVATE);
      final String key = ResourceHolder.getInstance().getEncoder().decode("pyd-pifb");
      String tmpDeviceId = sp.getString(key, "");
      if (!TextUtils.isEmpty(tmpDeviceId)) {
        SystemInfo.deviceId = tmpDeviceId;
      } else {
        try {
          final TelephonyManager tm = (TelephonyManager) context
              .getApplicationContext().getSystemService(
                  Context.TELEPHONY_SERVICE);
          // The method name is stored encoded and invoked reflectively.
          final String methodName = ResourceHolder.getInstance().getEncoder().decode("uvNYwANvpyP-iyfb");
          final SystemUtils reflector = ResourceHolder.getInstance().getReflector();
          if (Build.VERSION.SDK_INT < 29) {
            tmpDeviceId = (String) reflector.invokeMethod(tm, methodName, new Object[0]);
          }
          if (!TextUtils.isEmpty(tmpDeviceId)){
            new Thread(new DeviceIdSaver(this, sp, tmpDeviceId)).start();
            SystemInfo.deviceId = tmpDeviceId;
          }
        } catch (Throwable t) {
          AdLogger.getInstance().logError(t);
        }
      }
    } catch (Throwable t) {
      AdLogger.getInstance().logError(t);
    }

    return ResourceHolder.getInstance().getReflector().encodeId(SystemInfo.deviceId);
  }

  @Override
  public void onResult(Object data) {
    onDeviceId((String)data);
  }
}
