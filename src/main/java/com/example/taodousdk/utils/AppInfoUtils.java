package com.example.taodousdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppInfoUtils {
    public static String getPackageName(Context context) {
        // This is the package of the app running this code, which includes the SDK's host app.
        return context.getPackageName();
    }

    /**
     * The application's label, or "" when it has none.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}
