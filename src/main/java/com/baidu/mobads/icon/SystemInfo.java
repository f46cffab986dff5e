package com.baidu.mobads.icon;

import android.content.Context;
import android.provider.Settings.Secure;

import com.baidu.mobads.interfaces.utils.IProxyFactory;

import org.json.JSONArray;

/**
 * Device values the SDK sends with its requests, each computed by its provider and kept here.
 */
public class SystemInfo {
    /**
     * These static fields are shared by every instance and are package-private, so the providers
     * in this package can read and fill them.
     */
    static String deviceId = "";
    static String guid;
    static String macAddress = "";
    static String operatorName = "";
    static JSONArray wifiScans = new JSONArray();
    private static IProxyFactory proxyFactory;

    private final Context context;

    public SystemInfo(Context context) {
        // Only the application context is kept, so no Activity is held. The same context goes to
        // init.
        this.context = context.getApplicationContext();
        ResourceHolder.getInstance().init(this.context);
    }

    static IProxyFactory getProxyFactory() {
        return proxyFactory;
    }

    /**
     * The device id in encoded form.
     */
    public String getDeviceId() {
        return new DeviceIdProvider(this, context).getDeviceId();
    }

    public String getGuid() {
        return new GuidProvider(this, context).getGuid();
    }

    /**
     * The Wi-Fi MAC address in encoded form; "" without ACCESS_WIFI_STATE.
     */
    public String getMacAddress() {
        return new MacAddressProvider(this, context).getMacAddress();
    }

    /**
     * "operator name_operator code" in encoded form; "" when there is no operator.
     */
    public String getOperatorName() {
        return (String) new OperatorNameProvider(this, context).compute();
    }

    /**
     * Up to 50 scanned networks, strongest first, as "bssid|encoded ssid".
     */
    public JSONArray getWifiScans() {
        return (JSONArray) new WifiScanProvider(this, context).compute();
    }

    /**
     * The device id as read, before encoding.
     */
    String getPrimaryId(Context context) {
        // The encoded return value is discarded. The call is made so that the provider fills the
        // static deviceId, which is returned next.
        new DeviceIdProvider(this, context).getDeviceId();
        return deviceId;
    }

    String getSecondaryId(Context context) {
        // Secure.getString returns null when the setting is absent.
        return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
    }
}
