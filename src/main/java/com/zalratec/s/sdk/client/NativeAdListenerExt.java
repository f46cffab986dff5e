package com.zalratec.s.sdk.client;

/**
 * Extends NativeAdListener with callbacks for app ad download status and progress.
 */
public interface NativeAdListenerExt extends NativeAdListener {

    /**
     * 信息流 APP 广告下载状态变化
     * 
     * @param AdPackageStatus
     *            广告APP 下载安装状态
     * */
    void onADStatusChanged(int AdPackageStatus);

    /**
     * 信息流 APP 广告下载进度变化
     * 
     * @param progress
     *            广告APP 下载或者安装的进度
     * */
    void onLoadApkProgress(int progress);

}
