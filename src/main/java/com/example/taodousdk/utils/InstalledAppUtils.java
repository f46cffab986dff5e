/*
 * Builds a JSON-like array string of the display labels of installed non-system apps, e.g.
 * ["AppOne","Maps"], with every space removed. It returns "[]" when no app qualifies and an empty
 * string if anything throws.
 */
package com.example.taodousdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.taodousdk.TDSDK;

import java.util.List;

public class InstalledAppUtils {
    public static String getInstalledAppNames() {
        PackageManager pmanager;
        List<PackageInfo> packageInfos;
        String appList = "";
        TDSDK.getInstance();
        pmanager = TDSDK.application.getPackageManager();
        try {
            packageInfos = pmanager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            String names = "[";
            for (PackageInfo packageInfo : packageInfos) {
                //过滤掉系统app
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                String appName = packageInfo.applicationInfo.loadLabel(TDSDK.getInstance().application.getPackageManager()).toString();
                names += "\"" + appName + "\",";
            }
            // Spaces are stripped after joining, so a label like 'My App' becomes 'MyApp'. Quotes
            // inside labels are not escaped.
            names = names.replace(" ","");
            appList = (names.endsWith(",") ? names.substring(0, names.length() - 1) : names) + "]";
        } catch (Exception e) {

        }
        return appList;
    }
}
