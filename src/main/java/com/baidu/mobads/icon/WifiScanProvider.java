package com.baidu.mobads.icon;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.baidu.mobads.openad.async.base.BaseTask;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

class WifiScanProvider extends BaseTask {
  final SystemInfo owner;
  final Context context;

  WifiScanProvider(final SystemInfo owner, final Context context) {
    super();
    this.owner = owner;
    this.context = context;
  }

  @Override
  public Object compute() {
    try {
      Object wifiScans = ResourceHolder.getInstance().getReflector().getCachedValue("wifiScans");
      if (wifiScans != null) {
        SystemInfo.wifiScans = (JSONArray)wifiScans;
      } else {
        boolean permitted = ResourceHolder.getInstance().getReflector().hasPermission(
            context, "android.permission.ACCESS_WIFI_STATE");
        if (permitted) {
          WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
          if (wifi.isWifiEnabled()) {
            final List<ScanResult> scanResults = wifi.getScanResults();
            Collections.sort(scanResults, new WifiScanLevelComparator(this));
            for (int j = 0; j < scanResults.size() && j < 50; ++j) {
              final ScanResult r = scanResults.get(j);
              final String bssid = r.BSSID;
              final String ssid = r.SSID;
              SystemInfo.wifiScans.put(bssid + "|" + ResourceHolder.getInstance().getEncoder().encode(ssid));
            }
          }
        }
        ResourceHolder.getInstance().getReflector().putCachedValue("wifiScans", SystemInfo.wifiScans);
      }
    } catch (Throwable t) {
      ResourceHolder.getInstance().getLogger().logError(t);
    }
    return SystemInfo.wifiScans;
  }

  @Override
  public void onResult(Object data) {
  }
}
