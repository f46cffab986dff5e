/*
 * Returns the device's Wi-Fi MAC address as a string, picking a method by API level. Below Android
 * 6.0 it asks WifiManager. On 6.x it reads the wlan0 address file under sysfs. From 7.0 on it
 * scans network interfaces for wlan0. Each path has its own fallback: DEVICEID_DEFAULT, null or an
 * empty string.
 */
package com.example.taodousdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceIdUtils {

    /**
     * 6.0以下调用系统API
     */
    private static String getMacFromWifi(Context context) {
        // A missing context or WifiManager yields the default, but a missing connection info
        // returns null.
        if (context == null) return DEVICEID_DEFAULT;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return DEVICEID_DEFAULT;
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) return null;
        String macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // Locale.ENGLISH keeps the hex letters the same whatever the device locale is.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);//全部大写
        }
        return macAddress;
    }

    // 默认未获取到deviceId
    private static final String DEVICEID_DEFAULT = "02:00:00:00:00:00";

    // Android 6.0 读取文件获取Mac地址
    // 仅在Android 6.0的设备上使用
    private static String readMacFromSysFile() {
        String address;
        // Try-with-resources closes the reader. Only the first line is read, and it is null if the
        // file is empty.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(
                new File("/sys/class/net/wlan0/address")))) {
            address = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            address = DEVICEID_DEFAULT;
        }
        return address;
    }

    // Android 7.0及以上 读取网络地址信息,获取Mac地址
    private static String getMacFromInterfaces() {
        try{
            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator<NetworkInterface> iterator = interfaceList.iterator();

            while(iterator.hasNext()) {
                NetworkInterface networkInterface = iterator.next();
                // Only the interface named wlan0, in any case, is used. Without it the loop ends
                // and the method returns the default.
                if(networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if(hardwareAddress == null) {
                        // A wlan0 interface with no hardware address returns an empty string, not
                        // the default.
                        return "";
                    }

                    StringBuilder buf = new StringBuilder();
                    int length = hardwareAddress.length;

                    for(int i = 0; i < length; ++i) {
                        byte b = hardwareAddress[i];
                        // Each byte becomes two uppercase hex digits plus a colon: {0x1A, 0x2B}
                        // builds "1A:2B:", and the trailing colon is then removed.
                        buf.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }

                    if(buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }

                    return buf.toString();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        return DEVICEID_DEFAULT;
    }

    // Mac地址的获取方法
    public static String getMacAddress(Context context){
        // The three branches below cover every API level, so this initial value is always
        // replaced.
        String mac = "No_equipment";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            mac = getMacFromWifi(context);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            mac = readMacFromSysFile();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mac = getMacFromInterfaces();
        }

        return mac;
    }


}
