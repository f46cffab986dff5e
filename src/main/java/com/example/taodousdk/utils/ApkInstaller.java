/*
 * Starts the system package installer for a downloaded APK and reports whether the intent was
 * launched. From Android N it uses a content URI from the SDK's FileProvider (authority
 * packageName + ".TDProvider") with a read grant. Older versions pass a plain file URI.
 */
package com.example.taodousdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.taodousdk.TDSDK;

import java.io.File;

public class ApkInstaller {
    public static boolean installApk(Context context, File apkFile) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces any existing flags. NEW_TASK is added afterwards, so both
                // flags stay set.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                TDSDK sdk = TDSDK.getInstance();
                uri = FileProvider.getUriForFile(sdk.application, sdk.packageName + ".TDProvider", apkFile);
            } else {
                intent.addCategory("android.intent.category.DEFAULT");
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        // Returned on any exception, including a FileProvider that does not cover the file's
        // directory.
        return false;
    }
}
