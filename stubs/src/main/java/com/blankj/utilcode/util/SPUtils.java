// Stand-in for AndroidUtilCode's SPUtils: a named SharedPreferences file.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public final class SPUtils {
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();
    private final SharedPreferences sp;
    private final Context app;

    private SPUtils(String name) {
        app = Utils.getApp();
        sp = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() { return getInstance("spUtils"); }

    /**
     * Here a blank name opens a file by that name; the library uses "spUtils" for a blank name.
     */
    public static synchronized SPUtils getInstance(String name) {
        SPUtils instance = INSTANCES.get(name);
        if (instance == null || instance.app != Utils.getApp()) {
            instance = new SPUtils(name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public void put(String key, String value) { sp.edit().putString(key, value).apply(); }
    public void put(String key, int value) { sp.edit().putInt(key, value).apply(); }
    public void put(String key, long value) { sp.edit().putLong(key, value).apply(); }
    public void put(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }

    public String getString(String key) { return getString(key, ""); }
    public String getString(String key, String defaultValue) { return sp.getString(key, defaultValue); }
    public int getInt(String key) { return getInt(key, -1); }
    public int getInt(String key, int defaultValue) { return sp.getInt(key, defaultValue); }
    public long getLong(String key) { return getLong(key, -1L); }
    public long getLong(String key, long defaultValue) { return sp.getLong(key, defaultValue); }
    public boolean getBoolean(String key) { return getBoolean(key, false); }
    public boolean getBoolean(String key, boolean defaultValue) { return sp.getBoolean(key, defaultValue); }

    public Map<String, ?> getAll() { return sp.getAll(); }

    public boolean contains(String key) { return sp.contains(key); }
    public void remove(String key) { sp.edit().remove(key).apply(); }
    public void clear() { sp.edit().clear().apply(); }
}
