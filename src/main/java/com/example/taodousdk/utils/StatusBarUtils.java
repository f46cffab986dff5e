/*
 * Sets the status bar color with dark status-bar icons, trying two vendor-specific reflective
 * hooks before the standard light-status-bar flag. setStatusBarColor tries the hook that uses a
 * window-class flag first, and tries the layout-params-field hook only when that fails. If either
 * hook succeeds on API 21+, only the color is set; otherwise API 23+ sets
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and reapplies insets to the content root.
 */
package com.example.taodousdk.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Short-circuit ||: the second hook runs only when the first returns false, so at most
            // one vendor hook is applied.
            if(setMiuiDarkMode(activity,true) || setMeizuDarkMode(activity.getWindow(), true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(statusColor);
                }
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // setSystemUiVisibility replaces every visibility flag with the light-status-bar
                // flag alone.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(statusColor);
                ViewGroup contentFrameLayout = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                // The first child of the content frame is the activity's layout root; making it
                // fit system windows pads it below the status bar.
                View parentView = contentFrameLayout.getChildAt(0);
                if (parentView != null) {
                    ViewCompat.setFitsSystemWindows(parentView, true);
                    ViewCompat.requestApplyInsets(parentView);
                }
            }
        }
    }


    public static boolean setMiuiDarkMode(Activity activity, boolean isDark) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // The flag value and setExtraFlags are both obtained by reflection; any missing
                // class, field or method returns false before the standard flag is touched.
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    // setExtraFlags(value, mask): passing 0 with the flag as the mask clears only
                    // that bit.
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                return false;
            }
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (isDark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    public static boolean setMeizuDarkMode(Window window, boolean isDark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static bit is read with a null target and the flags from this window's
                // params; the bit is then set or cleared, so value 0b0100 with bit 0b0001 gives
                // 0b0101 when dark.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (isDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // The changed params take effect only once they are written back with
                // setAttributes.
                window.setAttributes(params);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

}
