package com.example.taodousdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth(Context paramContext) {
        WindowManager localWindowManager = (WindowManager) paramContext.getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context paramContext) {
        WindowManager localWindowManager = (WindowManager) paramContext.getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics.heightPixels;
    }

    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int isTablet(Context paramContext) {
        if ((0xF & paramContext.getResources().getConfiguration().screenLayout) >= 3) {
            return 1;
        }
        return 0;
    }

    public static int getDensityDpi(Context paramContext) {
        return paramContext.getResources().getDisplayMetrics().densityDpi;
    }
}
