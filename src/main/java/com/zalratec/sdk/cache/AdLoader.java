package com.zalratec.sdk.cache;

import com.zalratec.s.sdk.core.SdkService;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.banner.BannerAdListener;
import com.zalratec.s.sdk.client.data.MultiAdDataLoadListener;
import com.zalratec.s.sdk.client.feedlist.FeedListAdListener;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.client.interstitial.InterstitialAdListener;
import com.zalratec.s.sdk.client.splash.SplashAdListener;
import com.zalratec.s.sdk.client.video.FullScreenVideoAdListener;
import com.zalratec.s.sdk.client.video.RewardVideoAdListener;
import com.zalratec.sdk.debug.annotation.Label;
import com.zalratec.sdk.debug.annotation.MethodOptions;

/**
 * 广告加载器服务接口
 * <p>该接口定义了广告加载相关的服务方法，支持加载多种类型的广告，包括开屏、Banner、插屏、
 * 激励视频、信息流和全屏视频广告。各方法通过 {@link MethodOptions} 携带方法级配置。
 * <p>该接口继承了 {@link SdkService} 接口。
 * @see SdkService
 * @see AdLoaderImpl
 * @see SplashAdListener
 * @see BannerAdListener
 */
public interface AdLoader extends SdkService {
    /**
     * 加载开屏广告
     * <p>该方法用于加载开屏广告，包括开屏广告请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true。
     * @param splashAdRequest 开屏广告请求
     * @param splashAdListener 开屏广告事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true)
    void loadSplash(@Label(value = "Splash AdRequest Object", enabled = true) AdRequest splashAdRequest, SplashAdListener splashAdListener);
    /**
     * 加载 Banner 广告
     * <p>该方法用于加载 Banner 广告，包括 Banner 广告请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true。
     * @param adRequest Banner 广告请求
     * @param adListener Banner 广告事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true)
    void loadBanner(@Label(value = "Banner AdRequest Object", enabled = true) AdRequest adRequest, BannerAdListener adListener);
    /**
     * 加载插屏广告
     * <p>该方法用于加载插屏广告，包括插屏广告请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true。
     * @param adRequest 插屏广告请求
     * @param adListener 插屏广告事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true)
    void loadInterstitial(AdRequest adRequest, InterstitialAdListener adListener);
    /**
     * 加载信息流广告
     * <p>该方法用于加载信息流广告，包括信息流广告请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true,threaded=true。
     * @param adRequest 信息流广告请求
     * @param listener 信息流广告事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true, threaded = true)
    void loadFeedList(@Label(value = "FeedList AdRequest Object", enabled = true) AdRequest adRequest, FeedListAdListener listener);
    /**
     * 加载信息流原生广告
     * <p>该方法用于加载信息流原生广告，包括信息流原生广告请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true,threaded=true。
     * @param adRequest 信息流原生广告请求
     * @param listener 信息流原生广告事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true, threaded = true)
    void loadFeedListNative(@Label(value = "FeedListNative AdRequest Object", enabled = true) AdRequest adRequest, FeedListNativeAdListener listener);
    /**
     * 加载多广告数据
     * <p>该方法用于加载多广告数据，包括多广告数据请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true,threaded=true。
     * @param adRequest 多广告数据请求
     * @param listener 多广告数据事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true, threaded = true)
    void loadMulti(@Label(value = "Multi AdRequest Object", enabled = true) AdRequest adRequest, MultiAdDataLoadListener listener);
    /**
     * 加载激励视频广告
     * <p>该方法用于加载激励视频广告，包括激励视频广告请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true。
     * @param adRequest 激励视频广告请求
     * @param rewardVideoAdListener 激励视频广告事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true)
void loadRewardVideo(@Label(value = "RewardVideo AdRequest Object", enabled = true) AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener);
    /**
     * 加载全屏视频广告
     * <p>该方法用于加载全屏视频广告，包括全屏视频广告请求和广告事件监听器。
     * 使用方法级配置：cached=true,traced=true,cpuSampled=true,heapTracked=true。
     * @param adRequest 全屏视频广告请求
     * @param fullScreenVideoAdListener 全屏视频广告事件监听器
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true)
    void loadFullScreenVideo(@Label(value = "FullScreenVideo AdRequest Object", enabled = true) AdRequest adRequest, FullScreenVideoAdListener fullScreenVideoAdListener);

}
