/*
 * Handles the result of a TT splash load for TtSplashAd. On success it puts the splash view into
 * the given container, reports onAdCached, and attaches the interaction listener plus, for
 * download ads, a download listener; errors and timeouts become onAdFail.
 */
package com.example.taodousdk.platform.splash;

import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

class TTSplashLoadListener implements TTAdNative.SplashAdListener {
    final TtSplashAd outer;
    final ViewGroup container;

    TTSplashLoadListener(TtSplashAd outer, ViewGroup container) {
        this.outer = outer;
        this.container = container;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"穿山甲开屏广告:"+message);
        if(outer.callBack!=null) outer.callBack.onAdFail(code, message);
    }
    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"穿山甲开屏广告开始渲染");
        // A null ad returns without any callback, so the caller gets neither success nor failure.
        if (ad == null) {
            return;
        }
        //获取SplashView
        View view = ad.getSplashView();
        // With no view, nothing is added and onAdCached is not sent, but the listeners below are
        // still attached.
        if (view != null) {
            container.removeAllViews();
            //把SplashView 添加到ViewGroup中
            container.addView(view);
            if(outer.callBack!=null) outer.callBack.onAdCached();
        }
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
        //下载类广告
        if(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            ad.setDownloadListener(new SplashDownloadListener(this));
        }

    }

    @MainThread
    @Override
    public void onTimeout() {
        LogUtil.log(TtSplashAd.Constants2.TAG,"穿山甲开屏广告超时");
        // onTimeout carries no code from the SDK, so HTTP_LENGTH_REQUIRED is used as the failure
        // code.
        if(outer.callBack!=null) outer.callBack.onAdFail(HttpStatusCodes.HTTP_LENGTH_REQUIRED,"穿山甲开屏广告拉去超时");

    }
}
