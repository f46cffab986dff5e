/*
 * Handles a download started from a tapped notification: it passes whatever onDownloaded receives,
 * including null, to ApkInstaller using the stored Application, and ignores progress.
 */
package com.example.taodousdk.download2;

import android.app.Application;

import com.example.taodousdk.utils.ApkInstaller;

import java.io.File;

class InstallCallback implements DownloadManager.DownloadListener {

    final NotificationReceiver receiver;
    final Application application;
    InstallCallback(NotificationReceiver receiver, Application application) {
        this.receiver = receiver;
        this.application = application;
    }

    @Override
    public void onDownloaded(File file) {
        ApkInstaller.installApk(this.application, file);
    }

    @Override
    public void onProgress(int progress) {

    }

}
