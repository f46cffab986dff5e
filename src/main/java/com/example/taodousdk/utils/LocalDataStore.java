/*
 * Stores and reads key-value settings in the private "local_data" SharedPreferences file. Two
 * getters return stored host names, falling back to built-in defaults, which are also returned
 * when the context is null. putPreference picks the typed put from the value's runtime class and
 * saves through EditorCommitter, which calls apply when reflection finds it and commit otherwise.
 */
package com.example.taodousdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LocalDataStore {

    public static String hostCuKey = "hostcu";

    public static String hostResKey = "hostres";

    public static String getCuHost(Context mContext) {
        if (mContext == null) {
            return "api.cu.example";
        } else {
            SharedPreferences pref =
                    mContext.getSharedPreferences("local_data", Context.MODE_PRIVATE);
            String host = pref.getString(hostCuKey, "api.cu.example");
            return host;
        }
    }

    /**
     * A missing key returns def; getString throws ClassCastException if the key holds a non-string
     * value, such as an Integer saved by putPreference.
     */
    public static String getPreference(Context context, String key, String def) {
        SharedPreferences pref =
                context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
        return pref.getString(key, def);
    }

    public static void putPreference(Context context, String key, Object value) {
        // A null value is ignored, so any existing entry under the key stays in place rather than
        // being removed.
        if (value == null) {
            return;
        }
        SharedPreferences.Editor editor =
                context.getSharedPreferences("local_data", Context.MODE_PRIVATE).edit();
        // Dispatch uses the simple class name, so Integer 5 is stored as an int, while Double 2.5
        // falls to the last branch and is stored as the string "2.5".
        String type = value.getClass().getSimpleName();
        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        LocalDataStore.EditorCommitter.applyEdits(editor);
    }

    public static String getResHost(Context mContext) {
        if (mContext == null) {
            return "api.res.example";
        } else {
            SharedPreferences pref =
                    mContext.getSharedPreferences("local_data", Context.MODE_PRIVATE);
            String host = pref.getString(hostResKey, "api.res.example");
            return host;
        }
    }

    private static class EditorCommitter {
        /**
         * Looked up once when the class initializes; null when the Editor class has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }

            return null;
        }

        public static void applyEdits(SharedPreferences.Editor editor) {
            // Any reflection failure falls through to commit, so the edit is still written,
            // synchronously.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // fall through
            } catch (IllegalAccessException e) {
                // fall through
            } catch (InvocationTargetException e) {
                // fall through
            }
            editor.commit();
        }
    }

}
