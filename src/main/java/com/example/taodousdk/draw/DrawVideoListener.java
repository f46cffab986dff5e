/*
 * Relays video playback events from the com.qq.e native media player of one draw ad to the owning
 * TencentDrawNativeAd's callback. Only start and completion reach the callback, as
 * onVideoStartPlay and onVideoPlayComplete; every other event is only logged under the owner's
 * tag.
 */
package com.example.taodousdk.draw;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

class DrawVideoListener implements NativeADMediaListener {

    /**
     * Owner whose tag and callBack fields are read at every event, so the callback current at that
     * moment is used.
     */
    final TencentDrawNativeAd drawAd;

    DrawVideoListener(TencentDrawNativeAd drawAd) {
        this.drawAd = drawAd;
    }

    @Override
    public void onVideoClicked() {
        Log.i(drawAd.tag, "广点通DRAW:onVideoClicked");
    }

    @Override
    public void onVideoCompleted() {
        Log.d(drawAd.tag, "广点通DRAW:onVideoCompleted");
        // callBack is whatever load received and may be null, so each forward is guarded.
        if (drawAd.callBack != null) {
            drawAd.callBack.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        Log.d(drawAd.tag, "广点通DRAW:onVideoError");

    }

    @Override
    public void onVideoInit() {
        Log.d(drawAd.tag, "广点通DRAW:onVideoInit: ");

    }

    @Override
    public void onVideoLoaded(int i) {
        Log.d(drawAd.tag, "广点通DRAW:onVideoLoaded: ");

    }

    @Override
    public void onVideoLoading() {
        Log.d(drawAd.tag, "广点通DRAW:onVideoLoading: ");

    }

    @Override
    public void onVideoPause() {
        Log.d(drawAd.tag, "广点通DRAW:onVideoPause");
    }

    @Override
    public void onVideoReady() {
        Log.d(drawAd.tag, "广点通DRAW:onVideoReady: ");
    }


    @Override
    public void onVideoResume() {
        Log.d(drawAd.tag, "广点通DRAW:onVideoResume");
    }

    @Override
    public void onVideoStart() {
        Log.d(drawAd.tag, "广点通DRAW:onVideoStart");
        if (drawAd.callBack != null) {
            drawAd.callBack.onVideoStartPlay();
        }
    }

    @Override
    public void onVideoStop() {
        Log.i(drawAd.tag, "广点通DRAW:onVideoStop");
    }
}
