/*
 * Receives the express draw-feed load result for TtDrawAdPlatform. An error is forwarded with the
 * platform prefix. A non-empty list resets the platform's ad list, attaches video and interaction
 * listeners to each ad, starts rendering, and then schedules the 1.5 second timeout so delivery
 * still happens if some renders never report back.
 */
package com.example.taodousdk.draw;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class LoadListener implements TTAdNative.NativeExpressAdListener {

    final TtDrawAdPlatform owner;

    LoadListener(TtDrawAdPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int i, String s) {

        LogUtil.info("TTDrawAd", "loadExpressDrawFeedAd\uFF1A" + s);
        if (owner.callback != null) {
            owner.callback.onAdFail(i, owner.prefix + s);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {

        LogUtil.info("TTDrawAd", "onNativeExpressAdLoad\uFF1A" + (ttNativeExpressAds == null ? 0 : ttNativeExpressAds.size()));
        // A null or empty result only logs and returns, so neither a failure nor a timeout reaches
        // the caller's callback.
        if (ttNativeExpressAds == null || ttNativeExpressAds.isEmpty()) {
            LogUtil.debug("TTDrawAd", "\u5E7F\u544A\u4E3A\u7A7A");
            return;
        }
        // A fresh list per result, so ads from an earlier load are not delivered again.
        owner.ads = new ArrayList<>();

        final int expectedCount=ttNativeExpressAds.size();
        // Shared by every InteractionListener of this batch to count finished renders against
        // expectedCount.
        final int[] renderedCounts=new int[1];
        for (int i = 0; i < ttNativeExpressAds.size(); i++) {
            ttNativeExpressAds.get(i).setVideoAdListener(new VideoAdListener(this));
            ttNativeExpressAds.get(i).setCanInterruptVideoPlay(true);
            ttNativeExpressAds.get(i).setExpressInteractionListener(new InteractionListener(this, renderedCounts, expectedCount));
            ttNativeExpressAds.get(i).render();
        }
        // The timeout is scheduled after every render() call has been made.
        owner.scheduleTimeout();
    }
}
