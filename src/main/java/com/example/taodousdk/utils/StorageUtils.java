/*
 * Resolves SDK storage folders from the TDSDK application, which must be set before any call. The
 * cache path prefers the external cache and falls back to the internal cache. The APK and image
 * folders are subfolders of internal files storage and are created on first use.
 */
package com.example.taodousdk.utils;

import android.os.Environment;

import com.example.taodousdk.TDSDK;

import java.io.File;

public class StorageUtils {

    private static File getSubDir(String subDir) {
        TDSDK instance = TDSDK.getInstance();
        String cachePath = instance.application.getFilesDir().getPath();
        File newFile = new File(cachePath + File.separator + subDir);
        if (!newFile.exists()) {
            // The result of mkdirs is ignored, so the returned File may not exist if creation
            // failed.
            newFile.mkdirs();
        }
        return newFile;
    }

    public synchronized static String getCacheDirPath() {

        File appCacheDir = null;
        if (isExternalStorageMounted()) {
            TDSDK instance = TDSDK.getInstance();
            appCacheDir = instance.application.getExternalCacheDir();
        }

        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache is the fallback.
        if (appCacheDir == null) {
            TDSDK instance = TDSDK.getInstance();
            appCacheDir = instance.application.getCacheDir();
        }
        return appCacheDir.getPath();
    }

    public static File getApkDir() {
        return getSubDir("td_apk");
    }

    public static File getImageCacheDir() {
        return getSubDir("td_img_cache");
    }


    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
