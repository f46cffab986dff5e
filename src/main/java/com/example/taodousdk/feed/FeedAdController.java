package com.example.taodousdk.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;

/**
 * @Description:信息流广告的公共接口
 */
public interface FeedAdController {
    //加载广告
    void load(Activity activity, String placeId, KuaiShuaAd ad, int adCount, FeedNativeAdCallBack callBack);


    //释放广告
    void destroy();

    //播放广告
    void play();


    //停止广告
    void stop();

}
