package com.example.taodousdk;

import android.content.Context;

import com.example.taodousdk.http.TaoDouRequestImpl.AdCallback;

import org.json.JSONObject;

/**
 * 广告的类
 */
public interface AdService {

    //初始化调用的方法
    void init(Context context);

    /**
     * Every call returns nothing, and results arrive through adCallback. TDSDK calls init only in
     * the main process but forwards the other calls from any process.
     */
    void loadAdWithSize(Context ctx, String placementId, int adCount, int width, AdCallback adCallback);

    void loadInterstitialAd(Context ctx, String placementId, int width, AdCallback adCallback);

    void reportAdStat(Context ctx, String adId, int platId, String userId, String placementId, int rewardAmount, String rewardName, String extra);

    void fetchAdList(Context ctx, String placementId, AdCallback adCallback);

    /**
     * Unlike the others, this takes no Context and no callback, so the caller gets no outcome.
     */
    void postAdRequest(String placementId, int adType, int adId, int type, JSONObject motivateMsg, int platId, String orderNo, String errorData);

    void loadBannerAd(Context ctx, String placementId, int width, AdCallback adCallback);

    void fetchConfig(Context ctx, String placementId, AdCallback adCallback);

    void loadNaturalAd(Context ctx, String placementId, int adCount, AdCallback adCallback);

    void loadRewardAd(Context ctx, String placementId, AdCallback adCallback);

    void loadScreenAd(Context ctx, String placementId, int adCount, AdCallback adCallback);

    void loadDrawAd(Context ctx, String placementId, AdCallback adCallback);

    void loadNativeExpressAd(Context ctx, String placementId, int adCount, AdCallback adCallback);

    void loadDrawNativeAd(Context ctx, String placementId, int adCount,AdCallback adCallback);

    void loadFullScreenAd(Context ctx, String placementId, int adCount, AdCallback adCallback);

    void loadAd(Context ctx, String placementId, int slotType, AdCallback adCallback);

    void loadNativeMiniAd(Context ctx, String placementId, int adCount,AdCallback adCallback);

    void loadSplashAd(Context ctx, String placementId, int adCount,AdCallback adCallback);

    void loadRewardVideoAd(Context ctx, String placementId, int adCount, AdCallback adCallback);
}
