/*
 * Loads a full-screen video ad and turns handler events into calls on the client's listener. load
 * builds one loader per request, performLoad stores the listener (EMPTY if none fits) and hands
 * the response to the handler, and onEvent maps each action name to a callback. The loaded
 * callback reaches only listeners of the extended type.
 */
package com.zalratec.s.sdk.view.loader;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdController;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.video.FullScreenVideoAdListener;
import com.zalratec.s.sdk.client.video.FullScreenVideoAdListenerExt;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.sdk.view.handler.AdHandler;
import com.zalratec.s.sdk.exception.AdSdkException;

public class FullScreenVideoLoader extends AdHandlerBase {

    private FullScreenVideoAdListener listener;

    private FullScreenVideoLoader(AdRequest request) {
        super(request);
    }

    public static boolean load(AdRequest request, AdListeneable listener) {
        FullScreenVideoLoader loader = new FullScreenVideoLoader(request);
        return loader.startLoad(listener);
    }

    @Override
    protected AdEventFilter buildEventChain() {
        // Adds the two video actions that onEvent handles to the chain built by the config
        // center's builder.
        return AdConfigCenter.EventChainFactory.builder()
                .add("video_completed")
                .add("video_loaded");
    }

    @Override
    public void performLoad(AdHandler handler, AdResponse r, AdListeneable listener)
            throws AdSdkException {
        // Stored before handleAd because onEvent calls this field once events arrive.
        this.listener = (FullScreenVideoAdListener)
                resolveListener(listener, FullScreenVideoAdListener.EMPTY);
        handler.handleAd(r, listener);
    }

    @Override
    public void onLoadError(AdRequest r, AdError error, AdListeneable listener) {
        // Uses the listener argument, so a null one silently drops the error.
        if (listener != null) {
            FullScreenVideoAdListener l = ((FullScreenVideoAdListener) listener);
            l.onAdError(error);
        }
    }


    @Override
    protected boolean onEvent(String action, AdResponse response, Object data) {

        if ("error".equals(action)) {
            listener.onAdError((AdError) data);
        } else if ("dismiss".equals(action)) {
            listener.onAdDismissed();
        } else if ("click".equals(action)) {
            listener.onAdClicked();
        } else if ("show".equals(action)) {
            listener.onAdShow();
        } else if ("exposure".equals(action)) {
            listener.onAdExposure();
        } else if ("video_completed".equals(action)) {
            listener.onAdVideoCompleted();
        } else if ("video_loaded".equals(action)) {
            // A plain listener gets no loaded callback. Data that is not an AdController is
            // replaced with EMPTY, so the callback never receives null.
            if (listener instanceof FullScreenVideoAdListenerExt) {

                AdController adController = null;
                if (data != null && data instanceof AdController) {
                    adController = (AdController) data;
                } else {
                    adController = AdController.EMPTY;
                }
                ((FullScreenVideoAdListenerExt) listener).onAdLoaded(adController);
            }
        } else if ("video_cached".equals(action)) {
        }
        // Reports every action as handled, matched or not.
        return true;
    }
}
