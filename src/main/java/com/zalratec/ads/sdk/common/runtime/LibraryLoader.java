/*
 * Defines one loadLibrary contract with three ready strategies, each returning false instead of
 * throwing when loading fails. The first uses the standard System.loadLibrary lookup, the second
 * makes a reflective call into Runtime that passes this interface's class loader, and the third
 * calls System.load on a file under the app's data directory. Only the file strategy reads the
 * Context.
 */
package com.zalratec.ads.sdk.common.runtime;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract library loading.
 */
public interface LibraryLoader {
    /**
     * Use {@link System#loadLibrary(String)} to load the library.
     */
    public static final LibraryLoader SYSTEM_LOADER = new LibraryLoader() {
        @Override
        public boolean loadLibrary(Context context, String name) {
            try {
                System.loadLibrary(name);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
    };
    /**
     * Use reflection to invoke method to load the library.
     */
    public static final LibraryLoader REFLECTION_LOADER = new LibraryLoader() {
        @Override
        public boolean loadLibrary(Context context, String name) {
            try {
                ClassLoader classLoader = LibraryLoader.class.getClassLoader();
                // Above API 24 the private Runtime method is loadLibrary0 with the class loader
                // first, and at 24 and below it is loadLibrary with the name first, so the invoke
                // below must use the same branch and argument order.
                Method loadLibrary = Build.VERSION.SDK_INT > Build.VERSION_CODES.N
                        ? Runtime.getRuntime().getClass().getDeclaredMethod("loadLibrary0",
                                ClassLoader.class, String.class)
                        : Runtime.getRuntime().getClass().getDeclaredMethod("loadLibrary",
                                String.class, ClassLoader.class);
                loadLibrary.setAccessible(true);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    loadLibrary.invoke(Runtime.getRuntime(), classLoader, name);
                } else {
                    loadLibrary.invoke(Runtime.getRuntime(), name, classLoader);
                }
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return false;
        }
    };
    /**
     * Use {@link System#load(String)} to load the library.
     */
    public static final LibraryLoader FILE_LOADER = new LibraryLoader() {
        @Override
        public boolean loadLibrary(Context context, String name) {
            try {
                // The name is used as the full file name with no prefix or suffix added, so
                // libfoo.so maps to the parent of the files directory plus /lib/libfoo.so.
                String path = context.getFilesDir().getParent() + "/lib/" + name;
                System.load(path);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * @return true if load success, otherwise false
     */
    boolean loadLibrary(Context context, String name);
}
