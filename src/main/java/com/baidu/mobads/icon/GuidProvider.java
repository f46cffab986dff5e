package com.baidu.mobads.icon;

import android.content.Context;

import com.baidu.mobads.interfaces.utils.ISystemUtils;
import com.baidu.mobads.openad.async.base.BaseTask;

class GuidProvider extends BaseTask {
  final SystemInfo owner;
  final Context context;

  GuidProvider(final SystemInfo owner, final Context context) {
    super();
    this.owner = owner;
    this.context = context;
  }

  @Override
  public Object compute() {
    return this.getGuid();
  }
  
  // Receives the computed guid; empty by default.
  public void onGuid(String guid) {
    
  }

  public String getGuid() {
    try {
      if (SystemInfo.guid == null && context != null) {
        final ISystemUtils reflector = ResourceHolder.getInstance().getReflector();
        SystemInfo.guid = context.getSharedPreferences("__x_adsdk_agent_header__",
            Context.MODE_PRIVATE).getString("guid", "");
        if (SystemInfo.guid == null || SystemInfo.guid.length() <= 0) {
          SystemInfo.guid = reflector.hash(
              owner.getPrimaryId(context) + "&" + owner.getSecondaryId(context) + "&&");
          if (SystemInfo.guid == null || SystemInfo.guid.length() <= 0) {
            SystemInfo.guid = "";
            return SystemInfo.guid;
          }
          context.getSharedPreferences("__x_adsdk_agent_header__",
              Context.MODE_PRIVATE).edit()
              .putString("guid", SystemInfo.guid).commit();
        }
      }
    } catch (Throwable t) {
      SystemInfo.guid = "";
    }
    return SystemInfo.guid;
  }

  @Override
  public void onResult(Object data) {
    onGuid((String)data);
  }
}
