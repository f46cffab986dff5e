/*
 * Public entry point for one native feed ad slot. The caller sets a callback and calls loadAd,
 * which asks TDSDK for ads and hands the result to an AdRequestCallback. That callback and
 * FeedImageListener fill this object's package-private fields (ad list, ad id, view) and report
 * through the caller's callback. startPlayback and resetView forward to the current view, and
 * release drops the references and detaches that view.
 */
package com.example.taodousdk.feed.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;

import org.json.JSONArray;

public class FeedNativeAdLoader {

    Activity activity;
    String placeId;
    /**
     * Blocks overlapping requests. loadAd sets it, and it is cleared by release and by each
     * success or failure path in AdRequestCallback and FeedImageListener.
     */
    boolean loading = false;
    FeedNativeAdCallBack adCallback;
    JSONArray adList;
    int adId;
    FeedNativeView nativeView;
    KuaiShuaAd kuaiShuaAd;

    /**
     * @param placeId  申请的广告位Id
     */
    public FeedNativeAdLoader(Activity activity, String placeId) {
        this.activity = activity;
        this.placeId = placeId;
    }

    public FeedNativeAdLoader(Activity context, String placeId, KuaiShuaAd kuaiShuaAd) {
        this.activity = context;
        this.placeId = placeId;
        this.kuaiShuaAd = kuaiShuaAd;
    }

    /**
     * 释放资源
     */
    public void release() {
        placeId = "";
        adCallback = null;
        adList = null;
        activity = null;
        loading = false;
        if (nativeView != null) {
            // The reset stops the view's timer and player before the view is removed from whatever
            // parent the caller added it to.
            nativeView.resetView();
            if(nativeView.getParent() != null) {
                ((ViewGroup)nativeView.getParent()).removeView(nativeView);
            }
        }
    }

    void reportFail(int errCode, String errMsg) {
        TDSDK.getInstance().postAdStat(placeId, Constants.PublicAdType.HIGHFEEDNATURALTYPE.getType(), adId, errCode, null, Constants.PlatType.TDPLATID.getType(), kuaiShuaAd != null ? kuaiShuaAd.orderNo : null, errMsg);
    }

    /**
     * @param adCallback 广告回调
     */
    public void setAdCallback(FeedNativeAdCallBack adCallback) {
        this.adCallback = adCallback;
    }

    public void loadAd() {
        if (!loading) {
            loading = true;
            TDSDK.getInstance().loadNaturalAd(activity, placeId, new AdRequestCallback(this));
        }
    }

    public void startPlayback() {
        if (nativeView != null) {
            nativeView.startPlayback();
        }

    }

    public void resetView() {
        if (nativeView != null) {
            nativeView.resetView();
        }
    }
}
