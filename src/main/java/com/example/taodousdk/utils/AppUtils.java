/*
 * Helpers for checking whether a package is installed and for launching it. launchApp finds the
 * package's launcher activity by scanning all LAUNCHER activities. It starts that activity from a
 * context created for the package, or from the given context when the package is the caller's own.
 */
package com.example.taodousdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用程序相关的助手类
 */
public class AppUtils {
    /**
     * 判断某个应用程序是不是已经安装
     *
     * @param pkgName 需要判断的app的包名 <br>
     *                融云 ：io.rong.push <br>
     *                手机QQ ：com.tencent.mobileqq <br>
     *                微信 ： com.tencent.mm
     * @return true安装, false未安装
     */
    public static boolean isAppInstalled(Context ctx, String pkgName) {
        // 获取packagemanager
        PackageManager pkgManager = ctx.getPackageManager();
        // 获取指定包名的包信息
        try {
            // A missing package throws NameNotFoundException rather than returning null, so the
            // false result is normally reached through the catch.
            PackageInfo info = pkgManager.getPackageInfo(pkgName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 启动安装好的某个应用
     *
     * @param packageName 包名
     * @return 是否操作成功
     */
    public static boolean launchApp(Context ctx, String packageName) {
        // Both lookups must succeed. A package with no launcher activity, or one whose context
        // cannot be created, gives false without starting anything.
        Context targetAppctx = getPackageContext(ctx, packageName);
        Intent intent = getLaunchIntent(ctx, packageName);

        if (targetAppctx == null || intent == null) {
            return false;
        }

        // The intent carries NEW_TASK, which is needed because the package context is not an
        // Activity.
        targetAppctx.startActivity(intent);
        return true;
    }

    /**
     * 获取启动一个activity的意图
     */
    private static Intent getLaunchIntent(Context ctx, String packageName) {
        PackageManager manager = ctx.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Lists every launcher activity on the device and keeps the first one whose package
        // matches. If a package has several launcher activities, only the first found is used.
        List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 1);

        String launcherName = null;
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo info = apps.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                launcherName = info.activityInfo.name;
                break;
            }
        }

        // The emptiness check also covers the no-match case, so a package with no launcher entry
        // yields null.
        if (TextUtils.isEmpty(launcherName)) {
            return null;
        }

        ComponentName componentName = new ComponentName(packageName, launcherName);
        mainIntent.setComponent(componentName);

        return mainIntent;
    }

    /**
     * 获取一个应用的Context
     */
    private static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;

        // The caller's own context is reused directly. Other packages get a newly created context,
        // which stays null when the package is not installed.
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            try {
                // 创建第三方应用的上下文环境
                pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return pkgContext;
    }

}
