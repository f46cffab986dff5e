package com.zalratec.s.sdk.view.loader;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.splash.SplashAdListener;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.view.handler.AdHandler;

/**
 * Loads a splash ad into the request's container.
 */
public class SplashLoader extends AdHandlerBase {
    private SplashAdListener listener;

    private SplashLoader(AdRequest request) {
        super(request);
    }

    public static boolean load(AdRequest request, AdListeneable listener) {
        return new SplashLoader(request).startLoad(listener);
    }

    @Override
    protected void performLoad(AdHandler handler, AdResponse response, AdListeneable listener) throws AdSdkException {
        // Stored before handleAd so that events raised during handleAd find a listener; a null
        // client listener becomes EMPTY.
        this.listener = (SplashAdListener) resolveListener(listener, SplashAdListener.EMPTY);
        handler.handleAd(response, listener);
    }

    @Override
    protected boolean onEvent(String action, AdResponse response, Object data) {
        // Returns true for every action, known or not, so the event is always consumed.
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
        return true;
    }

    /**
     * The retry policy does not reload splash ads, so errors go straight to the listener.
     */
    @Override
    protected boolean isRetryEnabled() {
        return false;
    }

    @Override
    public void onLoadError(AdRequest request, AdError error, AdListeneable listener) {
        // Uses the listener passed in, not the field; a null listener drops the error.
        if (listener != null) {
            ((SplashAdListener) listener).onAdError(error);
        }
    }
}
