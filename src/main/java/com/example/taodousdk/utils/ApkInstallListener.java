/*
 * Download listener that hands the finished APK file, together with the stored context, to
 * ApkInstaller; progress updates are ignored.
 */
package com.example.taodousdk.utils;

import android.content.Context;

import com.example.taodousdk.download2.DownloadManager;

import java.io.File;

final class ApkInstallListener implements DownloadManager.DownloadListener {

    final Context context ;

    ApkInstallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloaded(File apkSavedFile) {
        ApkInstaller.installApk(this.context,apkSavedFile);
    }

    @Override
    public void onProgress(int progress) {

    }

}
