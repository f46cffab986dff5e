/*
 * Relays the render and interaction events of a TTNativeExpressAd to the owning TDBannerAdView.
 * Each event goes to the host callback when one is set. Clicks and render failures are also posted
 * through TDSDK.postAdStat. A successful render puts the rendered view into bannerContainer. The
 * click and failure reports dereference mKsAd, so it must be set before these callbacks fire.
 */
package com.example.taodousdk.view.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.utils.LogUtil;

class BannerExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{

    final TDBannerAdView view;

    BannerExpressInteractionListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onAdClicked(View view, int i) {
        // The View parameter shadows the field, so this.view is needed to reach the banner.
        if (this.view.mBannnerAdCallBack != null) {
            this.view.mBannnerAdCallBack.onAdClick();
        }
        // Integer.parseInt throws NumberFormatException unless mKsAd.adID is a decimal integer.
        // Status 2 is also what UnifiedBannerAdListener.onADClicked posts.
        TDSDK.getInstance().postAdStat(this.view.madPlcId, this.view.adtype, Integer.parseInt(this.view.mKsAd.adID), 2, null, this.view.platId, this.view.mKsAd.orderNo, "");
        LogUtil.log("taodou", "" + "onADClicked");
    }

    @Override
    public void onAdShow(View view, int i) {
        // Only the host is notified; no postAdStat is sent for this show.
        if (this.view.mBannnerAdCallBack != null) {
            this.view.mBannnerAdCallBack.onAdShow();
        }
        LogUtil.log("taodou", "" + "onADExposure");
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        if (this.view.mBannnerAdCallBack != null) {
            this.view.mBannnerAdCallBack.onAdFail(i, s);
        }
        // The detail joins code and message with a dash, so code 40001 with message "m" becomes
        // "40001-m".
        TDSDK.getInstance().postAdStat(this.view.madPlcId, this.view.adtype, Integer.parseInt(this.view.mKsAd.adID), 4, null, this.view.platId, this.view.mKsAd.orderNo, i + "-" + s);
        LogUtil.log("taodou", "" + "onFail" + s);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Clearing first leaves the rendered view as the container's only child.
        this.view.bannerContainer.removeAllViews();
        this.view.bannerContainer.addView(view);
        LogUtil.log("taodou", "" + "onRenderSuccess");
    }
}
