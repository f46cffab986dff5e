/*
 * Implements the ad-loading service by forwarding each request, unchanged, to a static loader for
 * its ad type, and the class keeps no fields. Seven of the eight methods wrap the caller's
 * listener with ListenerAdapter.wrap before passing it on, while loadFullScreenVideo hands over
 * the listener as given. Every method returns void, so nothing comes back to the caller from this
 * class itself.
 */
package com.zalratec.sdk.cache;

import com.zalratec.s.sdk.core.BaseService;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.banner.BannerAdListener;
import com.zalratec.s.sdk.client.data.MultiAdDataLoadListener;
import com.zalratec.s.sdk.client.feedlist.FeedListAdListener;
import com.zalratec.s.sdk.client.feedlist.FeedListNativeAdListener;
import com.zalratec.s.sdk.client.interstitial.InterstitialAdListener;
import com.zalratec.s.sdk.client.splash.SplashAdListener;
import com.zalratec.s.sdk.client.video.FullScreenVideoAdListener;
import com.zalratec.s.sdk.client.video.RewardVideoAdListener;
import com.zalratec.s.sdk.common.util.ListenerAdapter;
import com.zalratec.s.sdk.view.loader.BannerAdLoader;
import com.zalratec.s.sdk.view.loader.FeedListAdLoader;
import com.zalratec.s.sdk.view.loader.FeedListNativeAdLoader;
import com.zalratec.s.sdk.view.loader.FullScreenVideoLoader;
import com.zalratec.s.sdk.view.loader.InterstitialLoader;
import com.zalratec.s.sdk.view.loader.MultiAdDataLoader;
import com.zalratec.s.sdk.view.loader.RewardVideoHandler;
import com.zalratec.s.sdk.view.loader.SplashLoader;

/**
 * <p>广告加载器实现类
 * <p>该类负责处理广告的加载请求，支持加载多种类型的广告，包括开屏、Banner、插屏、
 * 激励视频、信息流和全屏视频广告。每种请求都转交给对应的广告加载器处理。
 */
public class AdLoaderImpl extends BaseService implements AdLoader {
    public AdLoaderImpl() {
        // Passes the AdLoader interface type, not this class, to BaseService as the service type.
        super(AdLoader.class);
    }

    /**
     * 加载开屏广告
     * @param adRequest 广告请求
     * @param splashAdListener 开屏广告监听器
     */
    @Override
    public void loadSplash(AdRequest adRequest, SplashAdListener splashAdListener) {
        // The splash request is forwarded as is, and only the listener is wrapped before
        // SplashLoader sees it.
        SplashLoader.load(adRequest, ListenerAdapter.wrap(splashAdListener));
    }

    /**
     * 加载Banner广告
     * @param adRequest 广告请求
     * @param bannerAdListener Banner广告监听器
     */
    @Override
    public void loadBanner(AdRequest adRequest, BannerAdListener bannerAdListener) {
        // Banners follow the same pattern: BannerAdLoader receives the original request and a
        // wrapped listener.
        BannerAdLoader.load(adRequest, ListenerAdapter.wrap(bannerAdListener));
    }

    /**
     * 加载插屏广告
     * @param mAdRequest 广告请求
     * @param insertAdListener 插屏广告监听器
     */
    @Override
    public void loadInterstitial(AdRequest mAdRequest, InterstitialAdListener insertAdListener) {
        // Interstitial requests take the same forward-and-wrap path through InterstitialLoader.
        InterstitialLoader.load(mAdRequest, ListenerAdapter.wrap(insertAdListener));
    }

    /**
     * 加载激励视频广告
     * @param mAdRequest 广告请求
     * @param rewardVideoAdListener 激励视频广告监听器
     */
    @Override
    public void loadRewardVideo(AdRequest mAdRequest, RewardVideoAdListener rewardVideoAdListener) {
        // Reward video is the one type routed through a create call on RewardVideoHandler rather
        // than a load method.
        RewardVideoHandler.create(mAdRequest, ListenerAdapter.wrap(rewardVideoAdListener));
    }

    /**
     * 加载信息流广告
     * @param mAdRequest 广告请求
     * @param bannerAdListener 信息流广告监听器
     */
    @Override
    public void loadFeedList(AdRequest mAdRequest, FeedListAdListener bannerAdListener) {
        // Feed list requests go to FeedListAdLoader, and the parameter named bannerAdListener is
        // the feed list listener.
        FeedListAdLoader.load(mAdRequest, ListenerAdapter.wrap(bannerAdListener));
    }

    /**
     * 加载多广告类型
     * @param mAdRequest 广告请求
     * @param listener 广告数据加载监听器
     */
    @Override
    public void loadMulti(AdRequest mAdRequest, MultiAdDataLoadListener listener) {
        // Multi-ad data requests go to MultiAdDataLoader with a wrapped listener.
        MultiAdDataLoader.load(mAdRequest, ListenerAdapter.wrap(listener));
    }

    /**
     * 加载信息流原生广告
     * @param mAdRequest 广告请求
     * @param bannerAdListener 信息流原生广告监听器
     */
    @Override
    public void loadFeedListNative(AdRequest mAdRequest, FeedListNativeAdListener bannerAdListener) {
        // Native feed list requests go to FeedListNativeAdLoader with a wrapped listener.
        FeedListNativeAdLoader.load(mAdRequest, ListenerAdapter.wrap(bannerAdListener));
    }

    /**
     * 加载全屏视频广告（监听器不经包装直接传入）
     * @param mAdRequest 广告请求
     * @param bannerAdListener 全屏视频广告监听器
     */
    @Override
    public void loadFullScreenVideo(AdRequest mAdRequest, FullScreenVideoAdListener bannerAdListener) {
        // This is the only method that skips ListenerAdapter.wrap, so FullScreenVideoLoader
        // receives the caller's own listener object.
        FullScreenVideoLoader.load(mAdRequest, bannerAdListener);
    }
}
