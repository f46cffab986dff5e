/*
 * Maps QQ unified interstitial events to the QQTableScreenAd callback: receipt becomes onAdCached
 * with the owner's manager, opening becomes onAdShow, clicks and closes pass through, and onNoAD
 * becomes onAdFail; video-cached, exposure and leave-app events are ignored.
 */
package com.example.taodousdk.platform.tablescreen;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

class QQInterstitialListener implements UnifiedInterstitialADListener {
    final QQTableScreenAd outer;
    QQInterstitialListener(QQTableScreenAd outer) {
        this.outer = outer;

    }
    @Override
    public void onADReceive() {
        // load creates manager before the SDK ad, so manager is already set when this fires for
        // that load.
        if (outer.callBack!=null) outer.callBack.onAdCached(outer.manager);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (outer.callBack!=null)
            outer.callBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        if (outer.callBack!=null) outer.callBack.onAdShow();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        if (outer.callBack!=null) outer.callBack.onAdClick();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (outer.callBack!=null) outer.callBack.onAdClose();
    }
}
