/*
 * Holds a feed ad's view for TDNativeAd callers; show stores the parent and flags isShowing when
 * that parent is visible.
 */
package com.example.taodousdk.manager.feed;

import android.view.View;
import android.view.ViewGroup;

import com.example.taodousdk.manager.TDNativeAd;

public class TDFeedAd implements TDNativeAd {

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
        // viewAd must be non-null when the parent is visible, because its parent is read here;
        // show never resets isShowing to false.
        if (viewGroup.getVisibility() == View.VISIBLE) {
            ViewGroup vg = (ViewGroup) viewAd.getParent();
            isShowing = true;
        }
    }

}
