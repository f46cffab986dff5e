/*
 * Handles the express banner load result. An error clears bannerContainer, notifies the host and
 * posts status 4 with a code-dash-message detail. A non-empty list notifies the host, then
 * configures, binds and renders only the first ad.
 */
package com.example.taodousdk.view.banner;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.utils.LogUtil;

import java.util.List;

class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener{

    final TDBannerAdView view;

    NativeExpressLoadListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onError(int i, String s) {
        view.bannerContainer.removeAllViews();
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onAdFail(i, s);
        }
        TDSDK.getInstance().postAdStat(view.madPlcId, view.adtype, Integer.parseInt(view.mKsAd.adID),
                4, null, view.platId, view.mKsAd.orderNo, i + "-" + s);
        LogUtil.log("taodou", "" + "onFail" + s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list returns quietly, so the host gets neither onADReceive nor onAdFail.
        if (list == null || list.size() == 0) {
            return;
        }
        if (view.mBannnerAdCallBack != null) {
            view.mBannnerAdCallBack.onADReceive();
        }
        TTNativeExpressAd mTTAd = list.get(0);
        // autotimes is multiplied by 1000 before being passed, so 30 becomes 30000.
        mTTAd.setSlideIntervalTime(view.autotimes * 1000);
        // Binding happens before render(), so any render callback finds its listener already in
        // place.
        view.bindAdListener(mTTAd);
        mTTAd.render();
        LogUtil.log("taodou", "onNativeExpressAdLoad");
    }
}
