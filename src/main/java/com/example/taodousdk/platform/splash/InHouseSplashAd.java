/*
 * Shows the in-house splash ad. load records its inputs and builds a SplashAdView, whose events
 * pass through SplashAdCallBackProxy to the caller's callback; it then starts loading and adds the
 * view to the container.
 */
package com.example.taodousdk.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.splash.SplashAdView;
import com.example.taodousdk.callback.SplashAdCallBack;

public class InHouseSplashAd implements SplashAdPlatform {
    private String appId;
    private int adType;
    private String posId;
    private String extra;
    private Activity activity;
    private ViewGroup container;
    SplashAdCallBack callBack;
    /**
     * 创建开屏广告视图，加载后添加到容器中
     */
    private void showSplash(String mAppId, int mAdType, String mPosId) {
        final SplashAdView commonSplashAd = new SplashAdView(activity.getApplicationContext(),mAppId,mAdType,mPosId);
        commonSplashAd.setSplashAdCallBack(new SplashAdCallBackProxy(this));
        commonSplashAd.loadAd();
        container.addView(commonSplashAd);
    }

    @Override
    public void load(Activity activity, ViewGroup container, String platformName, String posId, int sdkType, String defaultAppId, SplashAdCallBack listener) {
        this.activity = activity;
        this.container = container;
        callBack = listener;
        // The arguments change roles here: the value passed as posId becomes appId, sdkType
        // becomes the ad type, and defaultAppId becomes the position id, and SplashAdView receives
        // them in that order.
        appId = posId;
        adType = sdkType;
        this.posId = defaultAppId;
        showSplash(appId,adType,this.posId);
    }
}
