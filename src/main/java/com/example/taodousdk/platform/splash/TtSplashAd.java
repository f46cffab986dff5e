/*
 * Loads TT splash ads. load keeps the callback and calls loadSplash, which builds an AdSlot for
 * the code id and has the TTAdNative load it, with TTSplashLoadListener putting the result into
 * the given container. load uses only the container, posId and listener.
 */
package com.example.taodousdk.platform.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.example.taodousdk.AdSdkInitializer;
import com.example.taodousdk.callback.SplashAdCallBack;

public class TtSplashAd implements SplashAdPlatform {
    SplashAdCallBack callBack;
    private TTAdNative adNative;

    /**
     * The shared instance is created lazily by getInstance and holds callBack, so a later load
     * replaces the callback that still-pending earlier loads report to.
     */
    private static TtSplashAd instance;

    public TtSplashAd() {
        // Each instance creates its native loader and requests permissions once, through
        // AdSdkInitializer's ad manager and app context.
        adNative = AdSdkInitializer.getAdManager().createAdNative(AdSdkInitializer.getAppContext());
        //申请权限
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(AdSdkInitializer.getAppContext());
    }

    public static TtSplashAd getInstance() {
        synchronized (TtSplashAd.class) {
            if (instance == null) instance = new TtSplashAd();
        }
        return instance;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String platformName, String posId, int sdkType,
                     String defaultAppId, SplashAdCallBack listener) {
        callBack = listener;
        loadSplash(container, posId);
    }

    /**
     * The 3000 passed to loadSplashAd is the load timeout given to the SDK; when it runs out, the
     * listener's onTimeout reports a failure.
     */
    public void loadSplash(ViewGroup container, String codeID) {
        //设置开屏广告参数
        AdSlot adSlot = new AdSlot.Builder()
                //广告位ID
                .setCodeId(codeID)
                //是否支持深度链接
                .setSupportDeepLink(true)
                //广告期望图片的宽高值，单位px
                .setImageAcceptedSize(1080, 1920)
                .build();

        //加载开屏广告
        adNative.loadSplashAd(adSlot, new TTSplashLoadListener(this, container), 3000);

    }

    interface Constants2 {
        String TAG = "WWWW";
    }
}
