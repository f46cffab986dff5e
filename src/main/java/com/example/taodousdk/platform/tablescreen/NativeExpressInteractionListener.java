/*
 * Forwards TT express interstitial events to the TableScreenAdFactory callback. A successful
 * render stores the view in the factory's static adView and puts it in the dialog container, which
 * is what lets show and showPopup open the dialog.
 */
package com.example.taodousdk.platform.tablescreen;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class NativeExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TableScreenAdFactory outer;
    NativeExpressInteractionListener(TableScreenAdFactory o) {
        outer = o;
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (outer.callBack!=null)
            outer.callBack.onAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        if (outer.callBack!=null)
            outer.callBack.onAdShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (outer.callBack != null)
            outer.callBack.onAdFail(code, outer.errorPrefix + msg);

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

        TableScreenAdFactory.adView = view;
        // onAdCached is sent before the view is placed in the container, and it receives the
        // manager created in load.
        if (outer.callBack!=null) outer.callBack.onAdCached(outer.adManager);
        if (outer.adContainer != null) {
            outer.adContainer.removeAllViews();
            outer.adContainer.addView(view);
        }
    }
}
