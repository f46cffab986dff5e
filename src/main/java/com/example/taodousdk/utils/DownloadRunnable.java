/*
 * Wraps an AdDataHolder as a Runnable so its download() runs on whatever thread executes it.
 */
package com.example.taodousdk.utils;

class DownloadRunnable implements Runnable {
    final AdDataHolder downloader;

    DownloadRunnable(AdDataHolder downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        downloader.download();
    }
}
