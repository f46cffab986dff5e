package com.example.taodousdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.taodousdk.TDSDK;

import java.io.File;

public class ApkInstaller {
    public static boolean installApk(Context paramContext, File paramFile) {
        try {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            Uri localUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                localIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                TDSDK.getInstance();
                TDSDK sdk = TDSDK.getInstance();
                localUri = FileProvider.getUriForFile(sdk.application, sdk.packageName + ".TDProvider", paramFile);
            } else {
                localIntent.addCategory("android.intent.category.DEFAULT");
                localUri = Uri.fromFile(paramFile);
            }
            localIntent.setDataAndType(localUri, "application/vnd.android.package-archive");
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paramContext.startActivity(localIntent);
            return true;
        } catch (Exception localException) {
            LogUtil.logException(localException);
        }
        return false;
    }
}
