/*
 * When a dislike option is selected, empties bannerContainer, tells the host the ad closed and
 * posts status 5, the same code UnifiedBannerAdListener.onADClosed sends. Cancelling does nothing.
 */
package com.example.taodousdk.view.banner;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.example.taodousdk.TDSDK;

class DislikeCallbackListener implements TTAdDislike.DislikeInteractionCallback{

    final TDBannerAdView view;

    DislikeCallbackListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onSelected(int i, String s) {
        view.bannerContainer.removeAllViews();
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdClose();
        }
        TDSDK.getInstance().postAdStat(view.madPlcId, view.adtype, Integer.parseInt(view.mKsAd.adID), 5, null, view.platId, view.mKsAd.orderNo, "");
    }

    @Override
    public void onCancel() {

    }
}
