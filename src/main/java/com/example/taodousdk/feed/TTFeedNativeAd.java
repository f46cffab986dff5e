/*
 * Loads one express feed ad through the bytedance openadsdk and exposes its rendered view through
 * the caller's callback. load stores the activity and callback and sends the AdSlot request;
 * TTFeedLoadListener keeps the first returned ad in expressAd and calls setListeners then render,
 * after which the interaction and dislike listeners report through callBack. The package-visible
 * fields are the state these listeners share with this class; destroy releases expressAd, while
 * play and stop do nothing.
 */
package com.example.taodousdk.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.AdSdkInitializer;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.platform.splash.SplashDownloadListener;

/**
 * @Description:穿山甲联盟原生广告
 */
public class TTFeedNativeAd implements FeedAdController {
    private TTAdNative adNative;
    private static TTFeedNativeAd instance;
    TTNativeExpressAd expressAd;
    FeedNativeAdCallBack callBack;
    String tag = "TTFeedNativeAd";
    Activity activity;

    /**
     * Lazily creates one shared instance under the class lock; the public constructor still allows
     * separate instances.
     */
    public static TTFeedNativeAd getInstance() {
        synchronized (TTFeedNativeAd.class) {
            if (instance == null) {
                instance = new TTFeedNativeAd();
            }
        }
        return instance;
    }

    public TTFeedNativeAd() {
        // Requires AdSdkInitializer to supply its manager and application context before
        // construction.
        adNative = AdSdkInitializer.getAdManager().createAdNative(AdSdkInitializer.getAppContext());
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(AdSdkInitializer.getAppContext());
    }

    final void setListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTFeedInteractionListener(this));
        // The dislike dialog binds to activity, so this relies on load having set it.
        setDislike(ad, false);
        // A download listener is attached only when the ad's interaction type is download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        } else {
            ad.setDownloadListener(new SplashDownloadListener(this));
        }

    }

    private void setDislike(TTNativeExpressAd ad, boolean custorm) {
        ad.setDislikeCallback(activity, new TTDislikeListener(this));
    }


    private void loadAd(String codeId, int showType) {
        float height = 280;
        // showType is load's adCount: 0 requests a 350 by 280 view, any other value 350 by 120.
        if (showType != 0) {
            height = 120;
        }
        //设置广告图片的大小
        float expressViewWidth = 350;
        float expressViewHeight = height;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize( (int)expressViewWidth, (int)expressViewHeight)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .setAdCount(1) //请求广告数量为1条
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTFeedLoadListener(this));
    }

    @Override
    public void load(Activity activity, String placeId, KuaiShuaAd ad,int adCount, FeedNativeAdCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        loadAd(ad.posID, adCount);
    }

    @Override
    public void destroy() {
        if(expressAd!=null){
            expressAd.destroy();
        }
    }

    @Override
    public void play() {

    }

    @Override
    public void stop() {

    }
}
