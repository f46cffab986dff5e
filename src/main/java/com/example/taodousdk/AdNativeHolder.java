/*
 * Keeps one shared TTAdNative for loading ads, built from the TTAdManager that AdSdkInitializer
 * gives out; both paths below ask for permissions first and throw if TTAdSdk has not been
 * initialized.
 */
package com.example.taodousdk;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 穿山甲拉取广告
 */
public class AdNativeHolder {

    private static TTAdNative adNative;

    public static TTAdNative getAdNative() {
        if (adNative != null) {
            return adNative;
        }
        TTAdManager ttAdManager = AdSdkInitializer.getAdManager();
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(TDSDK.getInstance().application);
        // Cached so later calls return it without asking for permissions again.
        adNative = ttAdManager.createAdNative(TDSDK.getInstance().application);
        return adNative;
    }

    /**
     * Unlike getAdNative, this always builds a new instance and replaces the cached one.
     */
    public static void initAdNative() {
        TTAdManager ttAdManager = AdSdkInitializer.getAdManager();
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(TDSDK.getInstance().application);
        adNative = ttAdManager.createAdNative(TDSDK.getInstance().application);
    }

}
