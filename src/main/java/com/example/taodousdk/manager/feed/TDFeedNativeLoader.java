/*
 * Loads one feed native ad for a placement, in a high or low variant chosen by ADCURRENT at
 * construction. loadAd routes to getHighNativeAd or getLowNativeAd. Each requests config from
 * TDSDK with ADHIGH or ADLOW, parses it into a KuaiShuaAd, picks a FeedAdController by platform
 * string and loads with variant 0 or 1. Controller events go to the caller's callback and are
 * reported through adStat, whose ad type also follows ADCURRENT. play, stop and destroy act on the
 * current controller and do nothing until a load has succeeded.
 */
package com.example.taodousdk.manager.feed;

import android.app.Activity;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.feed.FeedAdController;
import com.example.taodousdk.feed.FeedAdAdapter;
import com.example.taodousdk.feed.TTFeedNativeAd;
import com.example.taodousdk.feed.TencentFeedAd;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.KuaiShuaAd;

import org.json.JSONObject;

public class TDFeedNativeLoader {

    /**
     * Variant values sent to loadNativeConfig and compared with ADCURRENT; they are non-final
     * statics, so changing them affects every loader instance.
     */
    public static int ADHIGH = 0;
    public static int ADLOW = 1;
    /**
     * Controller chosen by the latest initView call; it stays null until a config load succeeds,
     * so play, stop and destroy check it.
     */
    private FeedAdController feedAd = null;
    private KuaiShuaAd kuaiShuaAd;
    private FeedNativeAdCallBack nativeAdCallBack;
    /**
     * Set with feedAd in initView (gdt gives 2, tt 1, jw 0) and read by adStat; it is 0 before any
     * load.
     */
    private int platId;
    private Activity activity;
    private String adPlcId;
    /**
     * getPlatInfo treats exactly 0 as high and any other value as low, while adStat compares with
     * ADHIGH, so the two agree only while ADHIGH stays 0.
     */
    private int ADCURRENT = 0;
    /**
     * The initial value is overwritten in adStat before every use.
     */
    private int ADSTATCURRENT = 5;

    /**
     * Keeps the default ADCURRENT of 0, so loadAd takes the high path.
     */
    public TDFeedNativeLoader(Activity activity, String adPlcId){
        this.activity = activity;
        this.adPlcId = adPlcId;
    }

    /**
     * ADCURRENT fixes the variant for both the request and the stat type for this loader's
     * lifetime.
     */
    public TDFeedNativeLoader(Activity activity, String adPlcId, int ADCURRENT) {
        this.activity = activity;
        this.adPlcId = adPlcId;
        this.ADCURRENT = ADCURRENT;
    }

    private void getHighNativeAd() {
        // Unlike the draw loader, there is no callback check before requesting; events are still
        // delivered only when nativeAdCallBack is set.
        TDSDK.getInstance().loadNativeConfig(activity, adPlcId, 1, ADHIGH, new TaoDouRequestImpl.AdCallback() {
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
                // For a platform string other than gdt, tt or jw, initView returns whatever feedAd
                // a previous load left.
                initView(kuaiShuaAd.platform)
                        .load(activity, adPlcId, kuaiShuaAd, 0, new FeedNativeAdCallBack() {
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
                            public void onAdCached(TDNativeAd ad) {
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
                                // gives "500-timeout"; failure code 4 is sent even for platform 0.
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
                                // The controller is released as soon as the ad closes.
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
     * Same flow as getHighNativeAd except it requests with ADLOW and passes 1 to load, so event
     * handling changes must be made in both methods.
     */
    private void getLowNativeAd() {
        TDSDK.getInstance().loadNativeConfig(activity, adPlcId, 1, ADLOW, new TaoDouRequestImpl.AdCallback() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (nativeAdCallBack != null) {
                    nativeAdCallBack.onAdFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(Object... msgs) {
                JSONObject msg = (JSONObject) msgs[0];
                kuaiShuaAd = new KuaiShuaAd();
                kuaiShuaAd.fromJson(msg);
                initView(kuaiShuaAd.platform)
                        .load(activity, adPlcId, kuaiShuaAd, 1, new FeedNativeAdCallBack() {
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
                            public void onAdCached(TDNativeAd ad) {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdCached(ad);
                                }
                            }

                            @Override
                            public void onAdFail(int error, String errorMsg) {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdFail(error, errorMsg);
                                }
                                // Failure remarks use the same "code-message" form as the high
                                // path.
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
                                // The controller is released as soon as the ad closes.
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

    private void getPlatInfo(int adCurrent) {
        // Only 0 selects high; for example, 1, 2 or -1 all take the low path.
        if (adCurrent == 0) {
            getHighNativeAd();
        } else {
            getLowNativeAd();
        }
    }

    /**
     * Records platId and a controller for a known platform string; tt takes its controller from
     * TTFeedNativeAd.getInstance() instead of constructing one, unlike gdt and jw.
     */
    private FeedAdController initView(String platform) {
        switch (platform) {
            case "gdt":
                platId = 2;
                feedAd = new TencentFeedAd();
                return feedAd;
            case "tt":
                platId = 1;
                feedAd = TTFeedNativeAd.getInstance();
                return feedAd;
            case "jw":
                platId = 0;
                feedAd = new FeedAdAdapter();
                return feedAd;
        }
        return feedAd;
    }

    void adStat(int evName, String remark) {
        // The stat type follows ADCURRENT: HIGHFEEDNATURALTYPE when it equals ADHIGH,
        // LOWFEEDNATURALTYPE otherwise.
        if (ADCURRENT == ADHIGH) {
            ADSTATCURRENT = Constants.PublicAdType.HIGHFEEDNATURALTYPE.getType();
        } else {
            ADSTATCURRENT = Constants.PublicAdType.LOWFEEDNATURALTYPE.getType();
        }
        // platform 0 reports only errors from here
        if (platId != 0 || evName == 4) {
            // Needs kuaiShuaAd from a successful config load; Integer.parseInt throws
            // NumberFormatException if adID is not a decimal integer.
            TDSDK.getInstance().postAdStat(adPlcId, ADSTATCURRENT, Integer.parseInt(kuaiShuaAd.adID), evName, null, platId, kuaiShuaAd.orderNo, remark);
        }
    }

    /**
     * Delegates to the current controller, and does nothing before a config load succeeds.
     */
    public void play(){
        if (feedAd != null) {
            feedAd.play();
        }
    }

    /**
     * Delegates to the current controller, and does nothing before a config load succeeds.
     */
    public void stop() {
        if (feedAd != null) {
            feedAd.stop();
        }
    }

    /**
     * 需要在页面销毁的时候，调用本方法销毁广告
     */
    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    /**
     * 加载信息流广告
     */
    public void loadAd() {
        // Each call issues a new config request; the controller from an earlier load is replaced
        // in initView without being destroyed here.
        getPlatInfo(ADCURRENT);
    }

    /**
     * The relay callbacks read this field when each event fires, so it should be set before loadAd
     * for no events to be missed.
     */
    public void setNativeAdCallBack(FeedNativeAdCallBack nativeAdCallBack) {
        this.nativeAdCallBack = nativeAdCallBack;
    }

}
