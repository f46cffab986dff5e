/*
 * Sits between SplashAdView and the caller of InHouseSplashAd: each SplashAdCallBack method is
 * passed on unchanged to the owner's callBack, and skipped when that field is null.
 */
package com.example.taodousdk.platform.splash;

import com.example.taodousdk.callback.SplashAdCallBack;

/**
 * Holds the owner rather than the callback itself, so if a later load on the same owner replaces
 * callBack, later events go to the new callback.
 */
class SplashAdCallBackProxy implements SplashAdCallBack {
    final InHouseSplashAd outer;
    SplashAdCallBackProxy(InHouseSplashAd outer) {
        this.outer = outer;
    }

    @Override
    public void onAdCached() {
        if(outer.callBack!=null) outer.callBack.onAdCached();
    }

    @Override
    public void onAdClick() {
        if(outer.callBack!=null) outer.callBack.onAdClick();
    }

    @Override
    public void onAdClose() {
        if(outer.callBack!=null) outer.callBack.onAdClose();
    }

    @Override
    public void onAdComplete() {
        if(outer.callBack!=null) outer.callBack.onAdComplete();
    }

    @Override
    public void onAdFail(int code, String message) {
        if(outer.callBack!=null) outer.callBack.onAdFail(code,message);
    }

    @Override
    public void onAdShow() {
        if(outer.callBack!=null) outer.callBack.onAdShow();
    }

    @Override
    public void onAdSkipped() {
        if(outer.callBack!=null) outer.callBack.onAdSkipped();
    }
}
