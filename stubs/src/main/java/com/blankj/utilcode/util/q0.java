// Stand-in for AndroidUtilCode's SPUtils under its shrunk name (c() = getInstance, b = get/put).
package com.blankj.utilcode.util;

public final class q0 {
    private static final q0 INSTANCE = new q0();

    public static q0 c() { return INSTANCE; }

    public boolean b(String key) { return SPUtils.getInstance().getBoolean(key); }

    public void b(String key, boolean value) { SPUtils.getInstance().put(key, value); }

    public void b(String key, String value) { SPUtils.getInstance().put(key, value); }
}
