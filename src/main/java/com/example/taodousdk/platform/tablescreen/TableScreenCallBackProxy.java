/*
 * Passes TableScreenAdLoader events for InHouseTableScreenAd to the owner's callback unchanged,
 * and drops them when that callback is null.
 */
package com.example.taodousdk.platform.tablescreen;

import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.TDTSAd;

class TableScreenCallBackProxy implements TableScreenAdCallBack {
    final InHouseTableScreenAd outer;
    TableScreenCallBackProxy(InHouseTableScreenAd outer) {
        this.outer = outer;
    }

    @Override
    public void onAdCached(TDTSAd tdtsAd) {
        if (outer.callBack!=null) outer.callBack.onAdCached(tdtsAd);
    }

    @Override
    public void onAdClick() {
        if (outer.callBack!=null) outer.callBack.onAdClick();
    }

    @Override
    public void onAdClose() {
        // After forwarding a close it also destroys the owner, which resets the loader; this
        // happens only when a callback is set.
        if (outer.callBack!=null) {
            outer.callBack.onAdClose();
            outer.destroy();
        }
    }

    @Override
    public void onAdFail(int code, String message) {
        if (outer.callBack!=null) outer.callBack.onAdFail(code, message);
    }

    @Override
    public void onAdShow() {
        if (outer.callBack!=null) outer.callBack.onAdShow();
    }
}
