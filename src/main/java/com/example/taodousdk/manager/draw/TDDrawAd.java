/*
 * Holds a draw ad's view for TDNativeAd callers: getADView returns viewAd, and show records the
 * parent it is shown in.
 */
package com.example.taodousdk.manager.draw;

import android.view.View;

import com.example.taodousdk.manager.TDNativeAd;

public class TDDrawAd implements TDNativeAd {

    public boolean isShowing = false;

    public View viewAd = null;
    View viewGroup = null;



    @Override
    public View getADView() {
        return viewAd;
    }

    @Override
    public void show(View parent) {
        this.viewGroup = parent;
        // isShowing is set only when the parent is VISIBLE, and show never resets it to false.
        if (viewGroup.getVisibility() == View.VISIBLE) {
            isShowing = true;
        }
    }

}
