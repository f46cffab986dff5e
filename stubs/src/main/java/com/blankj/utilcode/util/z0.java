// Stand-in for AndroidUtilCode's ToastUtils under its shrunk name (a = showLong, b = showShort).
package com.blankj.utilcode.util;

public final class z0 {
    public static void a(CharSequence text) { ToastUtils.showLong(text); }

    public static void b(CharSequence text) { ToastUtils.showShort(text); }
}
