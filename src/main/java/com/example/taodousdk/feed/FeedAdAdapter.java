/*
 * Implements the feed controller by delegating to a FeedNativeAdLoader created per load, mapping
 * play, stop and destroy to the loader's startPlayback, resetView and release.
 */
package com.example.taodousdk.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.feed.nativead.FeedNativeAdLoader;
import com.example.taodousdk.model.KuaiShuaAd;

/**
 * @Description:通过FeedNativeAdLoader加载信息流广告
 */
public class FeedAdAdapter implements FeedAdController {
    private FeedNativeAdLoader delegate;

    @Override
    public void load(Activity activity, String placeId, KuaiShuaAd ad,int adCount, FeedNativeAdCallBack callBack) {
        // Each load builds a new loader that replaces any earlier delegate; before the first load,
        // play, stop and destroy do nothing.
        delegate=new FeedNativeAdLoader(activity,placeId,ad);
        delegate.setAdCallback(new FeedCallbackProxy(this, callBack));
        delegate.loadAd();
    }


    @Override
    public void destroy() {
        if(delegate!=null){
            delegate.release();
        }
    }

    @Override
    public void play() {
        if(delegate!=null){
            delegate.startPlayback();
        }
    }

    @Override
    public void stop() {
        if(delegate!=null){
            delegate.resetView();
        }
    }

}
