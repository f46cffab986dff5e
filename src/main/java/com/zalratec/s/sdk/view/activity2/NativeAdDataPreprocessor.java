/*
 * Wraps a native ad so that, whenever the caller supplies clickable views, the ad container is
 * among them before binding passes to the wrapped ad. The five-argument bindView forwards to the
 * six-argument one with a null click view. All other calls go straight to the wrapped ad through
 * the base wrapper.
 */
package com.zalratec.s.sdk.view.activity2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.client.NativeAdListener;
import com.zalratec.s.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NativeAdDataPreprocessor extends NativeAdDataWrapper {

    private AdResponse adSlot;

    public NativeAdDataPreprocessor(AdResponse adSlot, NativeAdData adData) {
        super(adData);
        this.adSlot = adSlot;
    }

    @Override
    public View bindView(View adContainer, ViewGroup.LayoutParams adContainerParams, FrameLayout.LayoutParams adRootParams, List<View> clickableViews, NativeAdListener listener) {
        return bindView(adContainer, adContainerParams, adRootParams, clickableViews, null, listener);
    }

    @Override
    public View bindView(View adContainer, ViewGroup.LayoutParams adContainerParams, FrameLayout.LayoutParams adRootParams, List<View> originClickViews, View clickView, NativeAdListener listener) {
        Logger.debug("NativeAdDataPreprocessor", "bindView#2 enter");

        // Returns null without binding when there is no container or the ad is already recycled.
        if (adContainer == null) return null;

        if (this.isRecycled()) {
            Logger.debug("NativeAdDataPreprocessor", "bindView enter, adResponse is null");
            return null;
        }

        // A new list is built, so the caller's list is left unchanged. If the caller passes null,
        // the list passed on stays empty, without the container.
        List<View> clickables = new ArrayList<>();
        if (originClickViews != null) {
            int idx = originClickViews.indexOf(adContainer);
            // Callers passing [button] get [container, button]. Passing [container, button]
            // forwards that list in the same order.
            if (idx == -1) {
                Logger.debug("NativeAdDataPreprocessor", "bindView enter, add clickable view");
                clickables.add(adContainer);
            }
            Logger.debug("NativeAdDataPreprocessor", "bindView enter, view = " + adContainer + " , clickableViews size = " + originClickViews.size());
            clickables.addAll(originClickViews);
        }

        return super.bindView(adContainer, adContainerParams, adRootParams, clickables, clickView, listener);
    }
}
