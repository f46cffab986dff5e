package com.baidu.mobads.icon;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mobads.interfaces.utils.ISystemUtils;
import com.baidu.mobads.openad.async.base.BaseTask;

class OperatorNameProvider extends BaseTask {
  final SystemInfo owner;
  final Context context;

  OperatorNameProvider(final SystemInfo owner, final Context context) {
    super();
    this.owner = owner;
    this.context = context;
  }

  @Override
  public Object compute() {
    try {
      final ISystemUtils reflector = ResourceHolder.getInstance().getReflector();
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String networkOperatorName = telephonyManager.getSimOperatorName();
      StringBuilder msg = new StringBuilder();
      if (!TextUtils.isEmpty(networkOperatorName)) {
        msg.append(networkOperatorName);
      } else {
        networkOperatorName = telephonyManager.getNetworkOperatorName();
        if (TextUtils.isEmpty(networkOperatorName)) {
          return SystemInfo.operatorName = "";
        }
        msg.append(networkOperatorName);
      }
      msg.append("_");
      String network = telephonyManager.getSimOperator();
      if (!TextUtils.isEmpty(network)) {
        msg.append(network);
      }
      if (msg.length() > 1) {
        SystemInfo.operatorName = reflector.encodeText(msg.toString());
      }
    } catch (Throwable t) {
      ResourceHolder.getInstance().getLogger().logMessage("Get operator failed", "");
    }
    return SystemInfo.operatorName;
  }

  @Override
  public void onResult(Object data) {
  }
}
