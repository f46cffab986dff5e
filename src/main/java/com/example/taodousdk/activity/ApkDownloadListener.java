/*
 * Receives download callbacks for an ad's package and installs the finished file, ignoring
 * progress updates.
 */
package com.example.taodousdk.activity;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.ApkInstaller;

import java.io.File;

// 下载监听器：下载完成后安装 APK
class ApkDownloadListener implements DownloadManager.DownloadListener {
    final LandscapeDownloadClickListener owner;

    ApkDownloadListener(LandscapeDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onDownloaded(File apkFile) {
        // Uses the owning click listener's activity as the install context, so that activity is
        // still needed when the download ends.
        ApkInstaller.installApk(owner.activity, apkFile);
    }
}
