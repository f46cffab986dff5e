/*
 * Logs download and install progress for download-type TT ads under the splash log tag;
 * TTSplashLoadListener and TableScreenAdFactory both attach it and pass themselves as outer.
 */
package com.example.taodousdk.platform.splash;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.example.taodousdk.utils.LogUtil;

public class SplashDownloadListener implements TTAppDownloadListener {
    final Object outer;
    /**
     * Set by the first active-download event, so the in-progress message is logged once per
     * listener instance; pause, failure, finish and install are logged each time they occur.
     */
    boolean downloadStarted;
    public SplashDownloadListener(Object outer) {
        this.outer = outer;
        downloadStarted = false;
    }
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) {
            LogUtil.log(TtSplashAd.Constants2.TAG,"下载中...");
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"下载暂停...");

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"下载失败...");

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"下载完成...");

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"安装完成...");

    }

    @Override
    public void onIdle() {

    }
}
