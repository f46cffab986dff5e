/*
 * Initializes TTAdSdk at most once and gives out its TTAdManager afterwards. initWithAppId records
 * the context and runs initIfNeeded, which builds the config and then sets the initialized flag;
 * getAdManager throws until that has happened.
 */
package com.example.taodousdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 -- SDK
 */
public class AdSdkInitializer {

    private static boolean initialized;
    private static Context appContext;

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * The context is stored on every call, but a second call with another app id does not
     * initialize the SDK again.
     */
    public static void initWithAppId(Context applicationContext, String appId) {
        appContext = applicationContext;
        initIfNeeded(applicationContext, appId);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 穿山甲基础配置
     */
    private static TTAdConfig buildConfig(Context context, String appId) {
        // appName is read from SdkConfig, so building the config also runs SdkConfig's static URL
        // setup if that has not run yet.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(SdkConfig.appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(true) //打开调试日志
                .directDownloadNetworkType(4, 5) // 允许直接下载的网络类型
                .supportMultiProcess(false)    // 是否支持多进程，true支持
                .build();
    }

    private static void initIfNeeded(Context context, String appId) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context, appId));
            initialized = true;
        }
    }

}
