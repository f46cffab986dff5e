/*
 * Runs on the main thread when an AdDataHolder download ends. Message code -1 broadcasts a failure
 * on SdkConfig.downloadAction, with the file URL and downLoadFail set to true. Every message then
 * reports the download time if the file exists, finishes the download and drops the URL's ad data.
 */
package com.example.taodousdk.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.http.TaoDouRequestImpl;

import java.io.File;

class DownloadHandler extends Handler {
    final AdDataHolder downloader;

    DownloadHandler(AdDataHolder downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                Intent intent = new Intent(SdkConfig.downloadAction);
                intent.putExtra("fileUrl", downloader.fileUrl);
                intent.putExtra("downLoadFail", true);
                downloader.context.sendBroadcast(intent);
                break;

            default:
                break;
        }

        // Runs for every message. It logs and reports the elapsed milliseconds if the file exists, then finishes
        // the download and removes the ad data for the URL.
        File file = new File(downloader.filePath);
        if (file.exists()) {
            long finishTime = System.currentTimeMillis();
            LogUtil.logInfo(AdDataHolder.logTag, "文件花费的时间 = " + (finishTime - downloader.startTime));
            // The reported duration is wall-clock time since startTime: a download started 12,000
            // ms before this point reports 12000.
            TaoDouRequestImpl.getInstance().reportDownload(downloader.adId, downloader.fileUrl, finishTime - downloader.startTime);
        }
        downloader.finishDownload();
        SdkConfig.removeAdData(downloader.fileUrl);
    }
}
