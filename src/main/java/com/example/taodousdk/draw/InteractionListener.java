/*
 * Render and interaction listener for one express draw ad. All listeners from one load share a
 * one-element counter array and the expected count. Each render result, success or failure,
 * advances the shared count. Once the count reaches the number of returned ads, the collected list
 * is delivered through notifyCached, unless loaded shows it was already delivered. A successful
 * render wraps the view in a TDDrawAd and appends it to the platform's list.
 */
package com.example.taodousdk.draw;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.manager.draw.TDDrawAd;
import com.example.taodousdk.utils.LogUtil;

class InteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final LoadListener owner;
    /**
     * A one-element array lets every listener in the same batch increment one shared count.
     */
    final int[] renderedCounts;
    final int expectedCount;

    InteractionListener(LoadListener owner, int[] renderedCounts, int expectedCount) {
        this.owner = owner;
        this.renderedCounts = renderedCounts;
        this.expectedCount = expectedCount;
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (owner.owner.callback != null) {
            owner.owner.callback.onAdClick();
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        if (owner.owner.callback != null) {
            owner.owner.callback.onAdShow();
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {

        LogUtil.info("TTDrawAd", "onRenderFail\uFF1A" + i);
        renderedCounts[0] += 1;
        // Example: with two ads, one failing and one succeeding, the second result brings the
        // count to 2 and delivers a list holding only the successful view.
        if (renderedCounts[0] >= expectedCount) {
            if (owner.owner.callback != null && !owner.owner.loaded) {
                owner.owner.notifyCached();
            }
        }
        // The failure is also reported on its own, with the platform prefix before the message,
        // after any delivery above.
        if (owner.owner.callback != null) {
            owner.owner.callback.onAdFail(i, owner.owner.prefix + s);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

        Log.i("TTDrawAd", "onRenderSuccess\uFF1A");
        renderedCounts[0] += 1;
        TDDrawAd ad = new TDDrawAd();
        ad.viewAd = view;
        // The view is added before the count check, so the final render's view is part of the
        // delivered list.
        owner.owner.ads.add(ad);
        if (renderedCounts[0] >= expectedCount) {
            if (owner.owner.callback != null && !owner.owner.loaded) {
                owner.owner.notifyCached();
            }
        }
    }
}
