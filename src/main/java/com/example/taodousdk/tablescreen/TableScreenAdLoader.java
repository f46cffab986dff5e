/*
 * Public entry point for table-screen ads. loadAd sends one request at a time, then
 * TableScreenRequestCallback and TableScreenAdCacheCallback fill in ads, adId, displayCount and
 * view. show puts that view in a dialog. The callbacks write these package-private fields
 * directly, and loading stays true from loadAd until the request fails, parsing fails or the
 * picture load returns.
 */
package com.example.taodousdk.tablescreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.utils.DialogManager;
import com.example.taodousdk.utils.HttpStatusCodes;

import org.json.JSONArray;

/**
 * 描述：广告加载器
 */

public class TableScreenAdLoader {

    Activity activity;
    String placeId;
    KuaiShuaAd kuaiShuaAd;
    JSONArray ads;
    int adId;
    boolean loading = false;
    /**
     * Requested ad count, set only by the count constructor; after a successful request
     * displayCount is the smaller of this and ads.length().
     */
    int count;
    int displayCount;

    TableScreenAdView view;
    TableScreenAdCallBack callback;


    private int slotCount;
    private int requestCode = 10001;
    private TDAdSlot slot;
    private TDNativeAd nativeAd;

    protected TableScreenAdLoader(Activity activity, String placeId) {
        this.activity = activity;
        this.placeId = placeId;
    }

    /**
     * @param count    广告数量
     */
    public TableScreenAdLoader(Activity activity, String placeId, int count) {
        this.activity = activity;
        this.placeId = placeId;
        this.count = count;
    }


    public TableScreenAdLoader(Activity activity, String placeId, KuaiShuaAd kuaiShuaAd) {
        this.activity = activity;
        this.placeId = placeId;
        this.kuaiShuaAd = kuaiShuaAd;
    }

    private TableScreenAdLoader(Activity activity, String placeId, KuaiShuaAd kuaiShuaAd, TableScreenAdCallBack callback) {
        this.activity = activity;
        this.placeId = placeId;
        this.kuaiShuaAd = kuaiShuaAd;
        this.callback = callback;
    }



    /**
     * Reads kuaiShuaAd.orderNo, so it needs a loader built with a KuaiShuaAd.
     */
    private void reportEvent(int event, String root) {
        TDSDK.getInstance().postAdStat(placeId, Constants.PublicAdType.DRAWNATURALTYPE.getType(), adId, event, null, Constants.PlatType.TDPLATID.getType(), kuaiShuaAd.orderNo, root);
    }


    /**
     * Drops the stored references and the cached view; removeAllViews clears every child of the
     * view's parent, not only this view.
     */
    public void reset() {

        placeId = "";
        callback = null;
        ads = null;
        activity = null;
        loading = false;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        view = null;
    }


    /**
     * Detaches the cached view first, because a view can have only one parent, then hands it to a
     * dialog with rate; without a cached view it reports a failure.
     */
    public void show(float rate) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            DialogManager.showDialog(activity, view, rate).show();
        } else {
            if (callback != null) {

                callback.onAdFail(HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, "广告未缓存成功");
            }
        }
    }


    public void setCallback(TableScreenAdCallBack adCallback) {
        this.callback = adCallback;
    }

    public void loadAd() {

        // A call made while a request is in flight is ignored.
        if (!loading) {

            loading = true;

            TDSDK.getInstance().loadRewardAd(activity, placeId, 0, new TableScreenRequestCallback(this));
        }
    }
}
