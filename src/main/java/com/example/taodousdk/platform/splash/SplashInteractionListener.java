/*
 * Relays user actions on a TT splash view to the callback held by the TtSplashAd behind its
 * TTSplashLoadListener, logging each event first.
 */
package com.example.taodousdk.platform.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.example.taodousdk.utils.LogUtil;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final TTSplashLoadListener outer;
    SplashInteractionListener(TTSplashLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"onAdClicked");
        if(outer.outer.callBack!=null) outer.outer.callBack.onAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.log(TtSplashAd.Constants2.TAG,"穿山甲开屏广告展示");
        if(outer.outer.callBack!=null) outer.outer.callBack.onAdShow();
    }

    @Override
    public void onAdSkip() {
        LogUtil.log(TtSplashAd.Constants2.TAG,"穿山甲开屏广告跳过");
        // A skip is reported as onAdSkipped followed by onAdClose, so both a skip and the end of
        // the countdown finish with a close.
        if(outer.outer.callBack!=null) {
            outer.outer.callBack.onAdSkipped();
            outer.outer.callBack.onAdClose();
        }
    }

    @Override
    public void onAdTimeOver() {
        LogUtil.log(TtSplashAd.Constants2.TAG,"穿山甲开屏广告倒计时结束");
        if(outer.outer.callBack!=null) {
            // onAdComplete comes before onAdClose, the same order used for skips.
            outer.outer.callBack.onAdComplete();
            outer.outer.callBack.onAdClose();
        }

    }
}
