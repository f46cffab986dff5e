/*
 * Common entry point that starts each splash ad source; results come back through the supplied
 * SplashAdCallBack.
 */
package com.example.taodousdk.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;

public interface SplashAdPlatform {

    /**
     * 加载开屏广告
     */
    void  load(Activity activity, ViewGroup container, String platformName, String posId, int sdkType, String defaultAppId, SplashAdCallBack listener);
}
