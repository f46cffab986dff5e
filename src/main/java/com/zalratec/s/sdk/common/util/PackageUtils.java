/*
 * Wraps PackageManager queries for the host app and for other packages or archive files. Lookup
 * failures become false or null results rather than exceptions.
 */
package com.zalratec.s.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class PackageUtils {

    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package has no launchable activity or is not installed.
        return intent;
    }

    public static boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A NameNotFoundException means the package is absent, so the result is false.
        return false;
    }

    public static PackageInfo getArchiveInfo(Context context, String archiveFilePath) {
        try {
            // Skips the archive lookup when no file exists at the path. A missing file, an
            // unparsable archive or any exception all return null.
            if (fileExists(archiveFilePath)) {
                PackageManager pm = context.getPackageManager();
                PackageInfo pInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
                if (pInfo != null) {
                    return pInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the app's own package info cannot be found.
        return versionName;
    }

    public static String getPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String packageName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.applicationInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the app's own package lookup fails.
        return packageName;
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

}
