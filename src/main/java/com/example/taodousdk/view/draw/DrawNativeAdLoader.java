/*
 * Entry point for draw-style native ads. loadAd requests an ad list, the listeners load each cover
 * bitmap and build a TDDrawNativeView per ad, and DrawAdHandler hands the finished batch to the
 * callback. The package-private fields are the state these helper classes read and write, so one
 * instance carries one load pipeline at a time.
 */
package com.example.taodousdk.view.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.utils.MediaPlayerControl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DrawNativeAdLoader {

    String placeId;
    Context context;
    JSONArray adList;
    private TDAdSlot adSlot;
    DrawNativeAdCallBack callback;
    /**
     * count is the number requested, adCount the number taken from the response, and adId the id
     * of the last parsed ad.
     */
    int count, adCount, adId;
    /**
     * Set by loadAd and cleared by the listeners when a result or failure arrives, so a loadAd
     * made during a load is dropped, not queued.
     */
    boolean loading = false;
    List<TDNativeAd> cachedAds = new ArrayList<>();
    int MSG_AD_CACHED = 10001;
    TDDrawNativeView viewNative;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, and cache
     * messages are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DrawAdHandler(this);
    int loadedCount;
    private KuaiShuaAd kuaiShuaAd;
    private MediaPlayerControl player;

    public DrawNativeAdLoader(Context context, TDAdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
        this.placeId = adSlot.getAdPlcId();
        this.count = adSlot.getAdCount();

    }

    public DrawNativeAdLoader(Context context, String placeId, int count) {
        this.context = context;
        this.placeId = placeId;
        this.count = count;
    }


    /**
     * 上传该竖版自然类型广告的相关信息埋点到服务器
     *
     * @param status 广告播放过程中的状态值
     */
    void reportStatus(int status, String reason) {
        // kuaiShuaAd is set only in loadAd, so a report needs a prior loadAd call.
        TDSDK.getInstance().postAdStat(placeId, Constants.PublicAdType.DRAWNATURALTYPE.getType(), adId, status, null, Constants.PlatType.TDPLATID.getType(), kuaiShuaAd.orderNo, reason);
    }

    public void release() {
        placeId = "";
        callback = null;
        adList = null;
        context = null;
        loading = false;
        if (viewNative != null) {
            viewNative.pausePlayback();
        }

    }

    public void setCallback(DrawNativeAdCallBack callback) {
        this.callback = callback;
    }

    public void loadAd(KuaiShuaAd kuaiShuaAd) {
        // Replaced even when a load is already running and the call is ignored, so later reports
        // carry the newest order number.
        this.kuaiShuaAd = kuaiShuaAd;
        if (!loading) {
            loading = true;

            TDSDK.getInstance().loadDrawNativeAd(context, placeId, new DrawAdListLoadListener(this, kuaiShuaAd));
        }

    }
}
