// Stand-in for the CSJ (Pangle) ad SDK entry point: keeps the config and hands out a local ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;
    private static TTAdConfig config;

    private TTAdSdk() {}

    public static synchronized TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        if (adManager == null) {
            adManager = new StandInAdNative.Manager();
        }
        return adManager;
    }

    public static synchronized TTAdManager getAdManager() {
        return adManager;
    }

    public static synchronized TTAdConfig getConfig() {
        return config;
    }
}
