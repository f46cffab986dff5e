/*
 * Installs the APK downloaded after a table-screen click; progress is ignored.
 */
package com.example.taodousdk.tablescreen;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.utils.ApkInstaller;

import java.io.File;

/**
 * 描述：下载监听
 */

class TableScreenDownloadListener implements DownloadManager.DownloadListener{

    final TableScreenClickListener view;

    TableScreenDownloadListener(TableScreenClickListener clickListener) {
        view = clickListener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloaded(File file) {

        // view.view goes from the click listener to its ad view to reach the context.
        ApkInstaller.installApk(view.view.context,file);
    }
}
