/*
 * Failures, clicks, closes and exposures each reach the host callback, when one is set, and are
 * posted as stats with codes 4, 2, 5 and 0. A receive reaches only the host, and the overlay and
 * leave-application events are only logged. Closing is the one event that also tears the banner
 * down, by calling view.destroy() after its stat. Every stat reads madPlcId, adtype, platId and
 * mKsAd from the shared view.
 */
package com.example.taodousdk.view.banner;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.utils.LogUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * Relays UnifiedBannerADListener events to the host callback and to postAdStat. Every report
 * parses mKsAd.adID, so it must be a decimal integer.
 */
class UnifiedBannerAdListener implements UnifiedBannerADListener{

    final TDBannerAdView view;

    UnifiedBannerAdListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onNoAD(AdError adError) {
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
        // The detail is the error code and message joined by a dash, so code 5004 with message "m"
        // gives "5004-m".
        TDSDK.getInstance().postAdStat(view.madPlcId, view.adtype, Integer.parseInt(view.mKsAd.adID),
                4, null, view.platId, view.mKsAd.orderNo, adError.getErrorCode() + "-" + adError.getErrorMsg());
        LogUtil.log("taodou", "" + "onFail" + adError.getErrorMsg());
    }

    @Override
    public void onADClicked() {
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdClick();
        }
        TDSDK.getInstance().postAdStat(view.madPlcId, view.adtype, Integer.parseInt(view.mKsAd.adID), 2, null, view.platId, view.mKsAd.orderNo, "");
        LogUtil.log("taodou", "" + "onADClicked");
    }

    @Override
    public void onADClosed() {
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdClose();
        }
        // The host callback and the stat both run before destroy(), which is the last banner step
        // in this handler.
        TDSDK.getInstance().postAdStat(view.madPlcId, view.adtype, Integer.parseInt(view.mKsAd.adID), 5, null, view.platId, view.mKsAd.orderNo, "");
        view.destroy();
        LogUtil.log("taodou", "" + "onADClosed");
    }

    @Override
    public void onADExposure() {
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdShow();
        }
        // Status 0 is posted only from exposure here; the express listener's onAdShow posts no
        // stat.
        TDSDK.getInstance().postAdStat(view.madPlcId, view.adtype, Integer.parseInt(view.mKsAd.adID), 0, null, view.platId, view.mKsAd.orderNo, "");
        LogUtil.log("taodou", "" + "onADExposure");
    }

    @Override
    public void onADReceive() {
        if (view.mBannnerAdCallBack != null) {
            // No stat is posted on receive.
            view.mBannnerAdCallBack.onADReceive();
        }
        LogUtil.log("taodou", "" + "onADReceive");
    }

    @Override
    public void onADLeftApplication() {
        // Only logged: these overlay and leave-application callbacks reach neither the host nor
        // the stats.
        LogUtil.log("taodou", "" + "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtil.log("taodou", "" + "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        LogUtil.log("taodou", "" + "onADCloseOverlay");
    }
}
