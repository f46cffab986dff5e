// Stand-in for ImmersionBar: applies status and navigation bar colours and the dark status-bar
// icon flag to the activity's window on init().
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public final class ImmersionBar {
    private final Activity activity;
    private Integer statusBarColorRes;
    private Integer navigationBarColorRes;
    private boolean darkFont;
    private boolean navigationBarEnable = true;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) { this.activity = activity; }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public ImmersionBar reset() {
        statusBarColorRes = null;
        navigationBarColorRes = null;
        darkFont = false;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) { statusBarColorRes = colorRes; return this; }

    public ImmersionBar navigationBarColor(int colorRes) { navigationBarColorRes = colorRes; return this; }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) { darkFont = isDarkFont; return this; }

    public ImmersionBar navigationBarEnable(boolean enable) { navigationBarEnable = enable; return this; }

    public ImmersionBar fitsSystemWindows(boolean fits) { fitsSystemWindows = fits; return this; }

    public void init() {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColorRes == null ? Color.TRANSPARENT : activity.getColor(statusBarColorRes));
        if (fitsSystemWindows) activity.findViewById(android.R.id.content).setFitsSystemWindows(true);
        if (navigationBarEnable && navigationBarColorRes != null) window.setNavigationBarColor(activity.getColor(navigationBarColorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
