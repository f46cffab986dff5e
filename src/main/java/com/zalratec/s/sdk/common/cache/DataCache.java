/*
 * Defines the key-value storage contract the SDK uses for ints, longs and strings, plus a shared
 * default store and a factory for named stores. getInstance lazily builds a PrefsCache from a
 * context found through AdClientContext. When no context can be found, it hands back the inert
 * NOOP store instead of failing. createWithMode picks a backing class from a mode number and then
 * applies the store name through setName.
 */
package com.zalratec.s.sdk.common.cache;

import android.content.Context;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.exception.AdSdkException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据存取工具
 * <p/>
 */
public abstract class DataCache {
    /**
     * Process-wide store built by init; it stays null until init or getInstance runs, and init
     * does not replace it once it is set.
     */
    static DataCache instance;
    /**
     * Inert store used when no context is available. Writes are dropped and isAvailable is false.
     * Numeric and string reads return 0 or an empty string whatever default is passed, and the
     * file getters return null.
     */
    public static DataCache NOOP = new DataCache() {
        @Override
        public long recordTime(String key) {
            return System.currentTimeMillis();
        }

        @Override
        public Map<String, Object> getAll() {
            return new HashMap<String, Object>();
        }

        @Override
        public void putInt(String key, int value) {

        }

        @Override
        public void putLong(String key, long value) {

        }

        @Override
        public void putString(String key, String value) {

        }

        @Override
        public void removeKeys(Map<String, Object> items) {

        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public int increment(String key) {
            return 0;
        }

        @Override
        public int getInt(String key, int defValue) {
            return 0;
        }

        @Override
        public long getLong(String key, long defValue) {
            return 0;
        }

        @Override
        public void putStringCommit(String key, String value) {

        }

        @Override
        public String getString(String key, String defaultValue) {
            return "";
        }

        @Override
        public boolean contains(String key) {
            return false;
        }

        @Override
        public void clear() {

        }

        @Override
        public boolean remove(String key) {
            return false;
        }

        @Override
        public DataCache open() {
            return this;
        }

        @Override
        public void setName(String name) {

        }

        @Override
        public File getPrefsFile() {
            return null;
        }

        @Override
        public File getPrefsDir() {
            return null;
        }
    };

    public static void init(Context context) {
        if (instance == null) {
            instance = new PrefsCache(context);
        }
    }

    public static DataCache getInstance() {
        if (instance == null) {
            try {
                // A failed context lookup is not cached, so each later call retries before falling
                // back to NOOP.
                init(AdClientContext.findAvailableContext());
            } catch (AdSdkException e) {
                e.printStackTrace();
                return NOOP;
            }
        }
        return instance;
    }

    public static DataCache create(Context context, String name) {
        // Mode 4096 selects the SharedPreferences-backed store.
        return createWithMode(context, name, 4096);
    }

    public static DataCache createWithMode(Context context, String name, int mode) {
        PrefsCache prefs;
        // Mode 8192 selects the buffer-backed store; any other value yields a plain PrefsCache,
        // the same as 4096.
        if (4096 == mode) {
            prefs = new PrefsCache(context);
        } else if (8192 == mode) {
            prefs = new NativeBufferCache(context, name);
        } else {
            prefs = new PrefsCache(context);
        }
        // The name is applied after construction. For the buffer store it names the
        // SharedPreferences fallback, which is separate from the buffer file name taken from the
        // constructor.
        prefs.setName(name);
        return prefs;

    }

    public abstract long recordTime(String key);

    public abstract void putInt(String key, int value);

    public abstract void putLong(String key, long value);

    public abstract void putString(String key, String value);

    public abstract void removeKeys(Map<String, Object> items);

    public abstract boolean isAvailable();

    public abstract int size();

    public abstract int increment(String dayKey);

    public abstract int getInt(String key, int defValue);

    public abstract long getLong(String key, long defValue);

    public abstract void putStringCommit(String key, String value);

    public abstract String getString(String key, String defaultValue);

    public abstract Map<String, Object> getAll();

    public abstract boolean contains(String key);

    public abstract void clear();

    public abstract boolean remove(String key);

    /**
     * Implementations shown here return the store itself, so the call can be chained.
     */
    public abstract DataCache open();

    public abstract void setName(String name);

    public abstract File getPrefsFile();

    public abstract File getPrefsDir();
}
