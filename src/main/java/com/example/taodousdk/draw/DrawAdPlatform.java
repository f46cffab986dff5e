/*
 * Common contract for draw-feed ad sources. load requests ads and reports results through
 * DrawNativeAdCallBack, and destroy releases them. JwDrawAdPlatform and TtDrawAdPlatform implement
 * it.
 */
package com.example.taodousdk.draw;

import android.app.Activity;

import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;

public interface DrawAdPlatform {
    /**
     * 加载广告，将对应平台结果，交给DrawNativeAdCallBack处理
     */
    void load(Activity activity, String posId, KuaiShuaAd preloadConfig, int adCount, DrawNativeAdCallBack callback);

    /*
    销毁广告
     */
    void destroy();
}
