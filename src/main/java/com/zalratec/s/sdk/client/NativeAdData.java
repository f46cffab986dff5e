/*
 * Contract for a native ad that the host app renders in its own layout. It combines the data,
 * loading, media and view-binding interfaces with attach, bind, app-ad and resume calls.
 */
package com.zalratec.s.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalratec.s.sdk.client.data.AdData;
import com.zalratec.s.sdk.client.data.AdDataBinder;
import com.zalratec.sdk.debug.annotation.Tag;
import com.zalratec.sdk.debug.annotation.MethodOptions;
import com.zalratec.sdk.debug.annotation.FieldOptions;

import java.util.List;

/** 信息流根据自身样式自己渲染的广告 */
public interface NativeAdData extends NativeAdDataComm, NativeAdLoader, NativeMediaAdData, AdData, AdDataBinder<View> {

    @MethodOptions(cached = true, traced = true, heapTracked = true)
    void attach(

            @Tag(value = "Attach Target Activity") Activity activity);

    /**
     * Takes the app-drawn view, layout params for the ad view and for the media frame, the list of
     * click views, and a listener for ad events, and returns a View.
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true)
    View bindView(

            @FieldOptions(value = "Client Render View#1", enabled = true) View renderView,
            ViewGroup.LayoutParams adViewParams,
            FrameLayout.LayoutParams mediaViewParams,
            List<View> clickViews,
            NativeAdListener adDataListener);


    /**
     * Same inputs as the other overload, plus a separate logoView passed just before the listener.
     */
    @MethodOptions(cached = true, traced = true, cpuSampled = true, heapTracked = true)
    View bindView(

            @FieldOptions(value = "Client Render View#2", enabled = true) View renderView,
            ViewGroup.LayoutParams adViewParams,
            FrameLayout.LayoutParams mediaViewParams,
            List<View> clickViews,
            View logoView,
            NativeAdListener adDataListener);


    boolean isAppAd();

    void resume();

}
