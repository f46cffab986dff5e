/*
 * Implements the data store on top of Android SharedPreferences. It looks up the preferences by
 * the current name on every call, so setName takes effect for all later reads and writes. Each put
 * gathers its edit in one Editor and passes it to commit, which with commitMode at 1 writes
 * synchronously; remove and clear commit directly. increment and recordTime are built from the get
 * and put methods, so a subclass that overrides those changes how they behave.
 */
package com.zalratec.s.sdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;

public class PrefsCache extends DataCache {

    /**
     * Default name, kept by the store DataCache.init creates since init never calls setName.
     */
    private String name = "demo.DATA_PROVIDER";
    private Context context;
    private int commitMode = 1;

    public PrefsCache(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return getPrefs() != null;
    }

    @Override
    public void putStringCommit(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        commit(editor);
    }

    @Override
    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    @Override
    public boolean remove(String key) {
        return getPrefs().edit().remove(key).commit();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public File getPrefsFile() {
        String dataDir = context.getApplicationInfo().dataDir;
        File prefsFile = new File(dataDir, "shared_prefs");
        // With the default name this resolves to <dataDir>/shared_prefs/demo.DATA_PROVIDER.xml.
        prefsFile = new File(prefsFile, name + ".xml");
        return prefsFile;
    }

    @Override
    public File getPrefsDir() {
        return getPrefsFile().getParentFile();
    }

    SharedPreferences getPrefs() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        commit(editor);
    }


    @Override
    public boolean contains(String key) {
        return getPrefs().contains(key);
    }

    @Override
    public void clear() {
        getPrefs().edit().clear().commit();
    }

    @Override
    public DataCache open() {
        // Fetching the preferences makes the platform load them; the returned object is not kept.
        getPrefs();
        return this;
    }

    @Override
    public Map<String, Object> getAll() {
        return (Map<String, Object>) getPrefs().getAll();
    }

    @Override
    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }


    @Override
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        commit(editor);
    }

    @Override
    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }
    @Override
    public int increment(String key) {
        try {
            // A missing key counts as 0, so the first call stores and returns 1; any exception
            // yields -1.
            int times = getInt(key, 0);
            times = times + 1;
            putInt(key, times);
            return times;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    @Override
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        commit(editor);
    }

    @Override
    public int size() {
        return getAll().size();
    }

    @Override
    public long recordTime(String key) {
        long time = System.currentTimeMillis();
        putLong(key, time);
        return time;
    }

    @Override
    public void removeKeys(Map<String, Object> items) {
        // A null or empty map does nothing. Only the keys are used, and all removals go out in one
        // commit.
        if (items != null && items.size() > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            for (Map.Entry<String, Object> entry : items.entrySet()) {
                editor.remove(entry.getKey());
            }
            commit(editor);
        }
    }

    private void commit(SharedPreferences.Editor editor) {
        // Mode 1 and any unknown mode use the synchronous commit; only mode 2 uses the
        // asynchronous apply.
        if (commitMode == 1) {
            editor.commit();
        } else if (commitMode == 2) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
