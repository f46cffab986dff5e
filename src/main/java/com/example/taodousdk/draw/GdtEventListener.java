/*
 * Per-ad event listener for unified native ads. Exposure, click and error are logged under the
 * owner's tag and forwarded to the owner's callBack when it is set. Status changes refresh the
 * ad's button through owner.updateButton. The button and ad data given at construction bind one
 * listener to one rendered ad.
 */
package com.example.taodousdk.draw;

import android.util.Log;
import android.widget.Button;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class GdtEventListener implements NativeADEventListener {

    final TencentDrawNativeAd owner;

    final Button button;
    final NativeUnifiedADData adData;
    GdtEventListener(TencentDrawNativeAd owner, Button button, NativeUnifiedADData adData) {
        this.owner = owner;
        this.button = button;
        this.adData = adData;
    }

    @Override
    public void onADExposed() {
        Log.i(owner.tag, "广点通DRAW:onADExposed");
        if (owner.callBack != null) {
            owner.callBack.onAdShow();
        }
    }

    @Override
    public void onADClicked() {
        Log.i(owner.tag, "广点通DRAW:onADClicked");
        if (owner.callBack != null) {
            owner.callBack.onAdClick();
        }
    }

    @Override
    public void onADError(AdError adError) {
        Log.i(owner.tag, "广点通DRAW:adError:" + adError.getErrorMsg());
        if (owner.callBack != null) {
            // The SDK's error code and message pass through unchanged.
            owner.callBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADStatusChanged() {
        Log.i(owner.tag, "广点通DRAW:onADStatusChanged:");
        // Not forwarded to the callback; only the button display changes.
        owner.updateButton(button, adData);
    }
}
