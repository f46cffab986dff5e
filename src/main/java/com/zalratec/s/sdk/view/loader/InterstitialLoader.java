/*
 * Loads an interstitial ad and forwards handler events to the client's listener. The event chain
 * lists its actions explicitly, and onEvent maps most of them to callbacks. Retry is disabled, and
 * every event is reported as not handled.
 */
package com.zalratec.s.sdk.view.loader;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.interstitial.InterstitialAdListener;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.view.handler.AdHandler;

public class InterstitialLoader extends AdHandlerBase {


    static final String TAG = "g";

    private InterstitialLoader(AdRequest request) {
        super(request);
    }

    /**
     * Assigned in performLoad, which must run before onEvent uses it.
     */
    private InterstitialAdListener listener;


    @Override
    protected boolean onEvent(String action, AdResponse response, Object data) {

        // "request" passes the chain but has no branch here, so it reaches no callback.
        if ("error".equals(action)) {
            listener.onAdError((AdError) data);
        } else if ("click".equals(action)) {
            listener.onAdClicked();
        } else if ("dismiss".equals(action)) {
            listener.onAdDismissed();
        } else if ("exposure".equals(action)) {
            listener.onAdExposure();
        } else if ("show".equals(action)) {
            listener.onAdShow();
        }
        // Returns false for every action, unlike the other loaders here.
        return false;
    }

    @Override
    protected AdEventFilter buildEventChain() {
        // Only these six actions are let through to onEvent.
        return AdEventFilter.create()
                .add("request")
                .add("click")
                .add("error")
                .add("show")
                .add("exposure")
                .add("dismiss");
    }

    public static boolean load(AdRequest request, AdListeneable listener) {
        InterstitialLoader loader = new InterstitialLoader(request);
        return loader.startLoad(listener);
    }

    @Override
    public void performLoad(AdHandler handler, AdResponse r, AdListeneable listener)
            throws AdSdkException {
        // Falls back to EMPTY so later callbacks never meet a null listener.
        this.listener = (InterstitialAdListener) resolveListener(
                listener, InterstitialAdListener.EMPTY);
        handler.handleAd(r, listener);
    }

    @Override
    public void onLoadError(AdRequest r, AdError error, AdListeneable listener) {
        // A null listener means the error is dropped.
        if (listener != null) {
            InterstitialAdListener l = ((InterstitialAdListener) listener);
            l.onAdError(error);
        }
    }

    @Override
    protected boolean isRetryEnabled() {
        return false;
    }
}
