/*
 * Draw ad source backed by DrawNativeAdLoader. load creates a loader for the position and count,
 * wraps the callback in ForwardingDrawCallback, and starts loading with the preload config.
 * destroy releases the most recently created loader, if there is one.
 */
package com.example.taodousdk.draw;

import android.app.Activity;

import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.view.draw.DrawNativeAdLoader;

public class JwDrawAdPlatform implements DrawAdPlatform {
    @Override
    public void load(Activity activity, String posId, KuaiShuaAd preloadConfig, int adCount, DrawNativeAdCallBack callback) {
        drawAd = new DrawNativeAdLoader(activity, posId, adCount);
        drawAd.setCallback(new ForwardingDrawCallback(this, callback));
        drawAd.loadAd(preloadConfig);
    }

    @Override
    public void destroy() {
        if(drawAd!=null){
            drawAd.release();
        }
    }

    /**
     * Set by each load; null until the first load, which destroy checks.
     */
    private DrawNativeAdLoader drawAd;

}
