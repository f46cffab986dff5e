/*
 * Draw ad source that requests express draw-feed ads through the ad manager from AdSdkInitializer.
 * load clamps the count to 1 or 2, clears the loaded flag and calls loadAd. LoadListener then
 * renders the returned ads, and InteractionListener collects rendered views into ads. notifyCached
 * delivers the list, either when all renders have reported or when TimeoutTask fires after 1.5
 * seconds. The listeners read and write this object's package-visible fields directly.
 */
package com.example.taodousdk.draw;

import android.app.Activity;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.example.taodousdk.AdSdkInitializer;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.ScreenUtils;

import java.util.List;

public class TtDrawAdPlatform implements DrawAdPlatform {

    private static final String TAG = "TTDrawAd";

    private Activity activity;
    private TTAdNative adNative;
    private int adCount;
    /**
     * Filled by InteractionListener on successful renders and replaced by LoadListener on each
     * non-empty result.
     */
    List<TDNativeAd> ads;
    /**
     * Prepended to error messages passed to onAdFail.
     */
    String prefix = "广点通：";
    DrawNativeAdCallBack callback;
    private static TtDrawAdPlatform instance;
    /**
     * Set by notifyCached and checked by the render and timeout paths, so a load whose renders
     * finish before the timeout delivers once.
     */
    boolean loaded = false;

    public TtDrawAdPlatform() {
        adNative = AdSdkInitializer.getAdManager().createAdNative(AdSdkInitializer.getAppContext());
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(AdSdkInitializer.getAppContext());
    }

    final void scheduleTimeout() {
        LogUtil.info("TTDrawAd", "delay");
        // A no-argument Handler binds to the looper of the thread running the load callback.
        Handler handler = new Handler();
        Runnable runnable = new TimeoutTask(this);
        handler.postDelayed(runnable, 1500);
    }

    /**
     * The express view accepts the full screen size, and the ad count is the clamped value.
     */
    private void loadAd(String codeId) {
        //设置广告位id和参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(AdSdkInitializer.getAppContext()), ScreenUtils.getScreenHeight(AdSdkInitializer.getAppContext()))
                .setImageAcceptedSize(500, 500)
                .setAdCount(adCount)
                .build();
        //广告加载
        adNative.loadExpressDrawFeedAd(adSlot, new LoadListener(this));
    }

    /**
     * Delivers the current list and marks the load done. When reached through the timeout, the
     * list may hold fewer ads than requested.
     */
    final synchronized void notifyCached() {
        if (callback != null) {
            callback.onAdCached(ads);
        }
        loaded = true;
    }

    @Override
    public void load(Activity activity, String posId, KuaiShuaAd preloadConfig, int adCount, DrawNativeAdCallBack callback) {

        this.activity = activity;
        this.callback = callback;
        this.adCount = adCount;
        // Clamp example: adCount 5 becomes 2; 0 or -3 becomes 1; 1 stays 1.
        if(adCount>=2){
            this.adCount = 2;
        }
        if(adCount<=0){
            this.adCount = 1;
        }
        loaded = false;
        // The code id comes from preloadConfig.posID, so preloadConfig must not be null.
        loadAd(preloadConfig.posID);
    }

    @Override
    public void destroy() {

    }
}
