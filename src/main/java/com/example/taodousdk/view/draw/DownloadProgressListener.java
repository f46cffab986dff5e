/*
 * Reports a download started by DrawClickListener back to the draw view: each progress value
 * replaces the action button text, so 42 shows "42%", and the finished file goes to ApkInstaller.
 */
package com.example.taodousdk.view.draw;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.ApkInstaller;

import java.io.File;

class DownloadProgressListener implements DownloadManager.DownloadListener {

    final DrawClickListener view;

    DownloadProgressListener(DrawClickListener view) {
        this.view = view;
    }

    @Override
    public void onDownloaded(File file) {

        ApkInstaller.installApk(view.drawView.context, file);
    }

    @Override
    public void onProgress(int progress) {
        view.drawView.checkButton.setText(progress + "%");
    }
}
