/*
 * Shows a splash ad through the QQ SDK. load stores the activity, container and caller callback,
 * then builds a SplashAD that fetches and shows straight into the container, and QQSplashListener
 * relays its events to the stored callback.
 */
package com.example.taodousdk.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.callback.SplashAdCallBack;
import com.qq.e.ads.splash.SplashAD;

public class GdtSplashAd implements SplashAdPlatform {
    private ViewGroup container;
    SplashAdCallBack callBack;
    private Activity activity;

    private void loadSplash(String appId,String posId) {
        // 设置开屏支持的最大超时时长
        final int fetchDelay = 3000;
        // The listener gets this instance, so callBack must already be set; load assigns it before
        // calling here.
        new SplashAD(activity, appId, posId,new QQSplashListener(this), fetchDelay).fetchAndShowIn(container);
    }

    @Override
    public void load(Activity activity, ViewGroup container, String appId, String posId, int sdkType,
                     String defaultAppId, SplashAdCallBack listener) {
        this.activity = activity;
        this.container = container;
        callBack = listener;
        loadSplash(appId, posId);
    }


}
