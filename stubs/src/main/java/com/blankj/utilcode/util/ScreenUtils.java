// Stand-in for AndroidUtilCode's ScreenUtils.
package com.blankj.utilcode.util;

public final class ScreenUtils {
    public static int getScreenWidth() { return Utils.getApp().getResources().getDisplayMetrics().widthPixels; }

    public static float getScreenDensity() { return Utils.getApp().getResources().getDisplayMetrics().density; }
}
