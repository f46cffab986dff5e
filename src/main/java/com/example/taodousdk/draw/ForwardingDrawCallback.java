/*
 * Relays each DrawNativeAdCallBack event unchanged from the loader to the caller's callback. The
 * loader always gets a non-null callback object, while a null caller callback turns every event
 * into a no-op. Arguments such as the cached ad list, or the failure code and message, pass
 * through as is.
 */
package com.example.taodousdk.draw;

import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;

import java.util.List;

class ForwardingDrawCallback implements DrawNativeAdCallBack {

    final JwDrawAdPlatform outer;
    /**
     * The caller's callback, which may be null. Each method checks it before forwarding.
     */
    final DrawNativeAdCallBack callback;
    ForwardingDrawCallback(JwDrawAdPlatform outer, DrawNativeAdCallBack callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onAdCached(List<TDNativeAd> ads) {
        if(this.callback!=null){
            this.callback.onAdCached(ads);
        }
    }

    @Override
    public void onAdClick() {
        if(this.callback!=null){
            this.callback.onAdClick();
        }
    }

    @Override
    public void onAdFail(int code, String msg) {
        if(this.callback!=null){
            this.callback.onAdFail(code, msg);
        }
    }

    @Override
    public void onAdShow() {
        if(this.callback!=null){
            this.callback.onAdShow();
        }
    }

    @Override
    public void onVideoStartPlay() {
        if(this.callback!=null){
            this.callback.onVideoStartPlay();
        }
    }

    @Override
    public void onVideoPlayComplete() {
        if(this.callback!=null){
            this.callback.onVideoPlayComplete();
        }
    }

    @Override
    public void onAdClose() {
        if(this.callback!=null){
            this.callback.onAdClose();
        }
    }

}
