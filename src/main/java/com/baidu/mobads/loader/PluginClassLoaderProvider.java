package com.baidu.mobads.loader;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Object responsible for providing a plugin class loader to the rest of the
 * application.
 */
public class PluginClassLoaderProvider {

    /**
     * The singleton instance used to access our plugin class loader. If null, it
     * hasn't yet been initialized or creating it failed.
     */
    private static DexClassLoader loader = null;

    /**
     * Retrieves (initializing as needed) our plugin class loader.
     *
     * @param ctx the Android {@code Context} object we should use when creating our
     *            plugin class loader.
     * @return the plugin class loader we expose to the rest of the application, or
     * {@code null} if we weren't able to create one for some reason.
     */
    public static DexClassLoader getPluginLoader(Context ctx) {
        if (loader == null) {
            try {
                // initialize our plugin class loader
                String pluginDirPath = ctx.getDir("baidu_ad_sdk", Context.MODE_PRIVATE)
                        .getAbsolutePath() + "/";
                // Optimized dex output goes to the app's files directory.
                String dexDirPath = ctx.getFilesDir().getAbsolutePath();
                // The trailing slash added above joins the directory and the jar name.
                File jarFile = new File(pluginDirPath + "local_vr_imageview.jar");
                synchronized (PluginClassLoaderProvider.class) {
                    // The parent is the loader of the context's class, so parent delegation is
                    // tried first; no native library path is passed.
                    loader = new DexClassLoader(
                            jarFile.getAbsolutePath(),
                            dexDirPath,
                            null,
                            ctx.getClass().getClassLoader());
                }
            } catch (Exception e) {
                // Leaving the field null on any exception means the next call tries to build the
                // loader again.
                loader = null;
            }
        }
        return loader;
    }

}
