/*
 * Adapts QQ splash SDK events to the SplashAdCallBack on the owning GdtSplashAd, reading its
 * callBack at each event, so a null callback drops the event; exposure and tick events are not
 * forwarded.
 */
package com.example.taodousdk.platform.splash;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class QQSplashListener implements SplashADListener {
    final GdtSplashAd outer;
    QQSplashListener(GdtSplashAd outer) {
        this.outer = outer;
    }
    // 广点通开屏广告回调接口

    @Override
    public void onADClicked() {
        if (outer.callBack!=null) outer.callBack.onAdClick();
    }

    @Override
    public void onADDismissed() {
        if (outer.callBack!=null) outer.callBack.onAdClose();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADPresent() {
        if (outer.callBack!=null) outer.callBack.onAdShow();

    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // Turns the SDK's AdError into the code and message pair that onAdFail expects.
        if (outer.callBack!=null) outer.callBack.onAdFail(adError.getErrorCode(),adError.getErrorMsg());

    }
    // 广点通开屏广告回调接口-end~

    public void onADLoaded(long expireTimestamp) {
        // A finished load is reported as onAdCached, and the expiry timestamp is not passed on.
        if (outer.callBack!=null) outer.callBack.onAdCached();

    }
}
