package com.zalratec.s.sdk.view.strategy.apkinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalratec.s.sdk.client.AdClientContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A downloaded APK: its file and the package it holds. Active means the package is not
 * installed yet, so the user may still install it.
 */
public class ApkDownloadInfo {
    private String path = "";
    private PackageInfo packageInfo;
    private long time;

    public static ApkDownloadInfo fromFile(String path) {
        ApkDownloadInfo info = new ApkDownloadInfo();
        info.path = path;
        // lastModified is 0 when the file does not exist.
        info.time = new File(path).lastModified();
        Context context = AdClientContext.getClientContext();
        // Without a client context, or when the archive cannot be parsed, packageInfo stays null
        // and isValid is false.
        if (context != null) {
            info.packageInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
        }
        return info;
    }

    public static ApkDownloadInfo fromJson(String json) {
        ApkDownloadInfo info = new ApkDownloadInfo();
        try {
            JSONObject o = new JSONObject(json);
            // Only path, time, packageName and versionName survive the toJson/fromJson round trip.
            info.path = o.optString("path");
            info.time = o.optLong("time");
            if (o.has("packageName")) {
                info.packageInfo = new PackageInfo();
                info.packageInfo.packageName = o.optString("packageName");
                info.packageInfo.versionName = o.optString("versionName");
            }
        } catch (JSONException e) {
            // Unparseable JSON gives an invalid record, so it is never active.
            info.packageInfo = null;
        }
        return info;
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("path", path).put("time", time);
            if (packageInfo != null) {
                o.put("packageName", packageInfo.packageName).put("versionName", packageInfo.versionName);
            }
        } catch (JSONException e) {
            // On failure this returns an empty object, which fromJson reads back as an invalid
            // record.
            return "{}";
        }
        return o.toString();
    }

    public boolean isValid() {
        return packageInfo != null && packageInfo.packageName != null && !packageInfo.packageName.isEmpty();
    }

    public boolean isActive() {
        if (!isValid() || !new File(path).exists()) {
            return false;
        }
        Context context = AdClientContext.getClientContext();
        try {
            // Finding the package means it is installed, so the APK no longer needs a reminder.
            context.getPackageManager().getPackageInfo(packageInfo.packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed: the user may still install this APK.
            return true;
        }
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getPackageName() {
        // Returns "" rather than null when there is no package info.
        return packageInfo == null ? "" : packageInfo.packageName;
    }

    public String getPath() {
        return path;
    }
}
