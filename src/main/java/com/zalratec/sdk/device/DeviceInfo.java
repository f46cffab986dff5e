package com.zalratec.sdk.device;

import android.content.Context;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.common.util.DeviceIdUtil;
import com.zalratec.s.sdk.common.util.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceInfo 是一个静态工具类，用于收集设备和应用相关的环境信息，
 * 并将这些信息统一封装在一个 JSONObject 中。
 *
 */
public final class DeviceInfo {

    /**
     * 构建包含各种系统级信息的 JSONObject。
     * <p>
     * 该方法从当前客户端上下文中获取SDK版本、应用包名、应用版本以及设备ID，
     * 并将这些信息组织成一个结构化的 JSON 对象。
     * </p>
     * @return 包含设备和应用信息的 JSONObject。
     * @throws JSONException 当构建 JSON 对象时发生错误。
     */
    public static JSONObject buildDeviceInfo() throws JSONException {
        // Reads the client context on every call. Package name, version and device id all come
        // from it.
        Context context = AdClientContext.getClientContext();

        JSONObject obj = new JSONObject();
        obj.put("sdk_version", AdConfig.getInstance().getSdkVersion());
        obj.put("app_package", context.getPackageName());
        obj.put("app_version", PackageUtils.getVersionName(context));
        // JSONObject.put with a null value removes the key, so a null version or device id leaves
        // that key out.
        obj.put("device_id", DeviceIdUtil.getDeviceId(context));
        return obj;
    }

}
