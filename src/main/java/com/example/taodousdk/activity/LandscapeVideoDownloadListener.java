/*
 * Installs the downloaded APK through ApkInstaller once DownloadManager reports the file. It uses
 * the activity from the click listener that started the download, and ignores progress updates.
 */
package com.example.taodousdk.activity;

import java.io.File;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.ApkInstaller;

class LandscapeVideoDownloadListener implements DownloadManager.DownloadListener {

    private final LandscapeVideoClickListener clickListener;

    LandscapeVideoDownloadListener(LandscapeVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloaded(File apkFile) {
        ApkInstaller.installApk(clickListener.activity, apkFile);
    }
}
