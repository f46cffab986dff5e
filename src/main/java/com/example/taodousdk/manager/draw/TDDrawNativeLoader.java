/*
 * Loads 1 to 2 draw-style native ads for a placement. loadAd checks that a callback is set and
 * that the count is in range. It then requests the placement config from TDSDK, parses it into a
 * KuaiShuaAd, picks a platform adapter by its platform string and starts the load. Adapter events
 * go to the caller's callback, and show, play-complete, click and failure are also reported
 * through adStat. setDrawNativeAdCallBack must run before loadAd, because loadAd returns silently
 * when no callback is set; destroy releases the adapter and also runs automatically when the ad
 * closes.
 */
package com.example.taodousdk.manager.draw;

import android.app.Activity;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.draw.DrawAdPlatform;
import com.example.taodousdk.draw.JwDrawAdPlatform;
import com.example.taodousdk.draw.TencentDrawNativeAd;
import com.example.taodousdk.draw.TtDrawAdPlatform;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.utils.HttpStatusCodes;

import java.util.List;

import org.json.JSONObject;

public class TDDrawNativeLoader {
    /**
     * Adapter chosen by the latest initView call; it stays null until a config load succeeds,
     * which is why destroy checks it.
     */
    private DrawAdPlatform drawAd;
    private KuaiShuaAd kuaiShuaAd;
    private DrawNativeAdCallBack nativeAdCallBack;
    /**
     * Set together with drawAd in initView (gdt gives 2, tt 1, jw 0) and read by adStat; it is 0
     * before any load.
     */
    private int platId;
    private Activity activity;
    private String adPlcId;
    private int adCount;
    private TDAdSlot tdAdSlot;

    /**
     * Leaves adPlcId null and adCount 0, so loadAd on such an instance reports the 1~2 count
     * failure instead of requesting anything.
     */
    private TDDrawNativeLoader(Activity activity, TDAdSlot tdAdSlot) {
        this.activity = activity;
        this.tdAdSlot = tdAdSlot;
    }

    /**
     * @param adPlcId adPlcID
     * @param adCount 加载广告的数量,请注意此广告一次只支持1～2条广告的加载
     */
    public TDDrawNativeLoader(Activity activity,String adPlcId, int adCount){
        this.activity = activity;
        this.adPlcId = adPlcId;
        this.adCount = adCount;
    }

    private void getPlatInfo() {
        // The count sent with the config request is fixed at 1; adCount only reaches the adapter's
        // load call.
        TDSDK.getInstance().loadDrawNativeConfig(activity, adPlcId, 1, new TaoDouRequestImpl.AdCallback() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (nativeAdCallBack != null) {
                    nativeAdCallBack.onAdFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(Object... msgs) {
                // Expects the first argument to be the config JSONObject; any other type throws
                // ClassCastException here.
                JSONObject msg = (JSONObject) msgs[0];
                kuaiShuaAd = new KuaiShuaAd();
                kuaiShuaAd.fromJson(msg);
                // For a platform string other than gdt, tt or jw, initView returns whatever drawAd
                // a previous load left.
                initView(kuaiShuaAd.platform)
                        .load(activity, adPlcId, kuaiShuaAd, adCount, new DrawNativeAdCallBack() {
                            @Override
                            public void onVideoStartPlay() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onVideoStartPlay();
                                }
                            }

                            @Override
                            public void onVideoPlayComplete() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onVideoPlayComplete();
                                }
                                // Stats are posted after forwarding, whether or not a caller
                                // callback is set.
                                adStat(1, "");
                            }

                            @Override
                            public void onAdCached(List<TDNativeAd> ad) {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdCached(ad);
                                }
                            }

                            @Override
                            public void onAdFail(int error, String errorMsg) {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdFail(error, errorMsg);
                                }
                                // The remark joins code and message, e.g. error 500 with "timeout"
                                // gives "500-timeout"; failure code 4 is the one event adStat
                                // still sends for platform 0.
                                adStat(4, error + "-" + errorMsg);
                            }

                            @Override
                            public void onAdClick() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdClick();
                                }
                                adStat(2, "");
                            }

                            @Override
                            public void onAdShow() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdShow();
                                }
                                adStat(0, "");
                            }

                            @Override
                            public void onAdClose() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdClose();
                                }
                                // The adapter is released as soon as the ad closes.
                                destroy();
                            }
                        });
            }

            // Alternative ad info is dropped, and no caller callback fires on this path.
            @Override
            public void onOtherAd(String otherAdInfo) {

            }
        });
    }

    /**
     * Records platId and a fresh adapter for a known platform string; the adapter is returned so
     * load can be chained on it.
     */
    private DrawAdPlatform initView(String platform) {
        switch (platform) {
            case "gdt":
                platId = 2;
                drawAd = new TencentDrawNativeAd();
                return drawAd;
            case "tt":
                platId = 1;
                drawAd = new TtDrawAdPlatform();
                return drawAd;
            case "jw":
                platId = 0;
                drawAd = new JwDrawAdPlatform();
                return drawAd;
        }
        return drawAd;
    }

    /**
     * Posts one event with the draw ad type, the parsed adID and orderNo, so it relies on
     * kuaiShuaAd from a successful config load.
     */
    void adStat(int evName, String remark) {
        // platform 0 reports only errors from here
        if (platId != 0 || evName == 4) {
            // Integer.parseInt throws NumberFormatException if adID is not a decimal integer.
            TDSDK.getInstance().postAdStat(adPlcId, Constants.PublicAdType.DRAWNATURALTYPE.getType(), Integer.parseInt(kuaiShuaAd.adID), evName, null, platId, kuaiShuaAd.orderNo, remark);
        }
    }

    /**
     * 需要在页面销毁的时候，调用本方法销毁广告
     */
    public void destroy() {
        if (drawAd != null) {
            drawAd.destroy();
        }
    }

    /**
     * 加载信息流广告
     */
    public void loadAd() {

        // With no callback there is nothing to report results to, so nothing is requested.
        if (nativeAdCallBack == null) {
            return;
        }

        // Accepts only 1 or 2; for example, 0 or 3 is reported through onAdFail and no request is
        // made.
        if (adCount <= 0 || adCount > 2){
            nativeAdCallBack.onAdFail(HttpStatusCodes.HTTP_NON_AUTHORITATIVE,"仅支持1~2条广告");
            return;
        }

        getPlatInfo();
    }

    /**
     * The relay callbacks read this field when each event fires, so replacing it after loadAd
     * redirects later events to the new callback.
     */
    public void setDrawNativeAdCallBack(DrawNativeAdCallBack nativeAdCallBack) {
        this.nativeAdCallBack = nativeAdCallBack;
    }

}
