package com.zalratec.s.sdk.view.activity2;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.ConfigBeans;
import com.zalratec.s.sdk.client.AdController;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;
import com.zalratec.s.sdk.common.runtime.event.AdEvent;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.common.runtime.event.EventDispatcher;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.s.sdk.exception.AdSdkException;

/**
 * Base of the platform handlers: takes the response and its current source config, loads the ad
 * (handleAd / loadAd with the config) and raises its events for the loader.
 */
public abstract class AdHandler extends AdRecyclable implements com.zalratec.sdk.view.handler.AdHandler, AdController {
    protected AdRequest adRequest;
    protected AdResponse adResponse;
    /**
     * The request, as the context the handler loads in (context, activity, count, video support).
     */
    protected AdRequest adContext;
    protected boolean shown;
    protected int clickCount;
    protected AdError lastError;

    /**
     * Every handler shares the one AdConfigCenter instance.
     */
    protected AdEventFilter createRuntime() {
        return AdConfigCenter.INSTANCE;
    }

    @Override
    public void handleAd(AdResponse response, AdListeneable listener) throws AdSdkException {
        // These fields are set before delegating, so loadAd and dispatch see this response.
        // adContext is the same object as adRequest.
        this.adResponse = response;
        this.adRequest = response.getRequest();
        this.adContext = adRequest;
        handleAd(response, listener, response.getResponseData().getCurrentConfig());
    }

    protected void handleAd(AdResponse response, AdListeneable listener, ConfigBeans configBeans) throws AdSdkException {
        loadAd(response, listener, configBeans);
    }

    /**
     * Does nothing here; a handler must override it to load anything.
     */
    protected void loadAd(AdResponse response, AdListeneable listener, ConfigBeans configBeans) throws AdSdkException {
    }

    /**
     * Raises an event of this handler's response for the loader.
     */
    protected void dispatch(String action, Object data) {
        // Before handleAd runs, the event is created with a null response.
        EventDispatcher.dispatch(AdEvent.create(action, adResponse, data));
    }

    @Override
    public boolean show() {
        // false tells the caller that nothing was shown.
        return false;
    }

    protected void handleClick() {
        // Every click counts, repeated ones included.
        clickCount++;
        Logger.d("AdHandler", getClass().getSimpleName() + " click " + clickCount);
    }

    protected void handleShow() {
        // Only ever set here, never cleared.
        shown = true;
    }

    protected void handleError(AdError error) {
        lastError = error;
        Logger.e("AdHandler", getClass().getSimpleName() + " error " + error);
    }
}
