/*
 * Installs the APK downloaded after a splash click, using the ad view's context; progress updates
 * are ignored.
 */
package com.example.taodousdk.splash;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.ApkInstaller;

import java.io.File;

/**
 * 描述：下载监听
 */

class ApkDownloadListener implements DownloadManager.DownloadListener {

    final AdClickListener clickListener;

    ApkDownloadListener(AdClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloaded(File file) {
        // The context is reached through the click listener's view, so no separate context
        // reference is kept.
        ApkInstaller.installApk(clickListener.view.context, file);
    }
}
