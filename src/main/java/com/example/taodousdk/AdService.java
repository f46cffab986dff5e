/*
 * Declares the ad and stat calls that TDSDK forwards to, with TaoDouRequestImpl as the
 * implementation TDSDK uses. Load methods take an AdCallback for their outcome, while reportAdStat
 * and postAdStat take none.
 */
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
     * Unlike the other config loaders, this one also takes an adType.
     */
    void loadNativeConfig(Context ctx, String placementId, int orientation, int adType, AdCallback adCallback);

    void loadBannerConfig(Context ctx, String placementId, int orientation, AdCallback adCallback);

    void reportAdStat(Context ctx, String adId, int platId, String userId, String placementId, int rewardAmount, String rewardName, String extra);

    void loadDrawNativeAd(Context ctx, String placementId, AdCallback adCallback);

    void postAdStat(String placementId, int adType, int adId, int type, JSONObject motivateMsg, int platId, String orderNo, String errorData);

    void loadDrawNativeConfig(Context ctx, String placementId, int orientation, AdCallback adCallback);

    void loadNaturalAd(Context ctx, String placementId, AdCallback adCallback);

    void loadFullVideoConfig(Context ctx, String placementId, int orientation, AdCallback adCallback);

    /**
     * TDSDK calls this during initSdk with its app id as placementId, and InitCallback then reads
     * objs[0] of onSuccess as a JSONObject holding csjAppId, so an implementation must pass that
     * object first.
     */
    void loadThreeAppId(Context ctx, String placementId, AdCallback adCallback);

    void loadFullScreenAd(Context ctx, String placementId, int orientation, AdCallback adCallback);

    void loadHostUrl(Context ctx, String placementId, AdCallback adCallback);

    void loadRewardVideoConfig(Context ctx, String placementId, int orientation, AdCallback adCallback);

    void loadScreenConfig(Context ctx, String placementId, int orientation,AdCallback adCallback);

    void loadSplashConfig(Context ctx, String placementId, int orientation, AdCallback adCallback);

    void loadBannerAd(Context ctx, String placementId, int orientation, AdCallback adCallback);

    /**
     * Overload of loadNaturalAd that adds an orientation.
     */
    void loadNaturalAd(Context ctx, String placementId, int orientation,AdCallback adCallback);

    void loadRewardAd(Context ctx, String placementId, int orientation,AdCallback adCallback);

    void loadSplashAd(Context ctx, String placementId, int orientation, AdCallback adCallback);
}
