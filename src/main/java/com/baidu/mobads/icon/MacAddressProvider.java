package com.baidu.mobads.icon;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.baidu.mobads.interfaces.utils.ISystemUtils;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.async.base.BaseTask;

class MacAddressProvider extends BaseTask {
  final SystemInfo owner;
  final Context context;

  MacAddressProvider(final SystemInfo owner, final Context context) {
    super();
    this.owner = owner;
    this.context = context;
  }

  @Override
  public Object compute() {
    return this.getMacAddress();
  }
  
  // Receives the computed mac address; empty by default.
  public void onMacAddress(String mac) {
  }

  public String getMacAddress() {
    try {
      final IXAdLogger logger = ResourceHolder.getInstance().getLogger();
      final ISystemUtils reflector = ResourceHolder.getInstance().getReflector();
      WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      boolean permitted = reflector.hasPermission(
          context, "android.permission.ACCESS_WIFI_STATE");
      if (permitted) {
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        SystemInfo.macAddress = ResourceHolder.getInstance().getReflector().
                                                encodeId(mac);
      } else {
        logger.logMessage("", "Could not get mac address. " + "no " + "android.permission.ACCESS_WIFI_STATE");
      }
    } catch (Throwable t) {
    }
    return SystemInfo.macAddress;
  }

  @Override
  public void onResult(Object data) {
    onMacAddress((String)data);
  }
}
