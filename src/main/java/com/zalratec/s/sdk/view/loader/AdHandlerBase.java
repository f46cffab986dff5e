package com.zalratec.s.sdk.view.loader;

import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;
import com.zalratec.s.sdk.common.runtime.event.AdEvent;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.common.runtime.event.AdEventListener;
import com.zalratec.s.sdk.common.runtime.event.EventDispatcher;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.service.ad.AdConfigRepository;
import com.zalratec.sdk.view.handler.AdHandler;
import com.zalratec.sdk.view.handler.AdHandlerFactory;
import com.zalratec.sdk.view.handler.AdRetryPolicy;

/**
 * Base of the loaders: gets the slot's config from the ad server (or the one a retry carries),
 * has the AdHandlerFactory pick the platform handler, hands it the request and routes the
 * handler's events for this request to the loader. A failure is retried by the retry policy
 * when the loader allows it, else it reaches the client's listener.
 * The loaders name the hooks in two ways (onEvent/buildEventChain/startLoad/performLoad/
 * resolveListener/onLoadError/isRetryEnabled and dispatchEvent/createRuntime/start/loadAd/
 * ensureListener/onError/shouldCache); each pair is one hook.
 */
public abstract class AdHandlerBase extends AdRecyclable {
    static final String TAG = "AdHandlerBase";

    protected final AdRequest request;
    private AdListeneable clientListener;
    private AdEventFilter eventFilter;
    /**
     * Stays EMPTY until a response arrives and retries are enabled, so a failed config fetch is
     * judged by EMPTY.
     */
    private AdRetryPolicy retryPolicy = AdRetryPolicy.EMPTY;

    private final AdEventListener eventListener = new AdEventListener() {
        @Override
        public boolean onEvent(AdEvent event) {
            AdResponse r = event.getResponse();
            // Only events for this exact request object, while this loader is live, are handled;
            // others return false for other listeners.
            if (isRecycled() || r == null || r.getRequest() != request) {
                return false;
            }
            // An error the retry policy takes over is consumed here and never reaches onEvent, so
            // the client does not see it.
            if ("error".equals(event.getAction()) && retryPolicy.shouldRetry(r)) {
                return true;
            }
            return AdHandlerBase.this.onEvent(event.getAction(), r, event.getData());
        }
    };

    protected AdHandlerBase(AdRequest request) {
        this.request = request;
    }

    public boolean startLoad(AdListeneable listener) {
        clientListener = listener;
        eventFilter = buildEventChain();
        // The request recycles this loader along with itself, which unregisters the listener
        // below.
        request.addRecyclable(this);
        // Registered before loading starts, so events raised while a cached response is handled
        // synchronously are caught.
        EventDispatcher.register(eventFilter, eventListener);
        // A cached response is handled at once on the caller's thread. Otherwise the config is
        // fetched in the background and the result is handled on the main thread. Either way this
        // returns true.
        final AdResponse cached = AdResponse.fromCache(request);
        if (cached != null) {
            onResponse(cached);
            return true;
        }
        ExecutorUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                AdResponse response;
                AdError error = null;
                try {
                    AdConfigRepository repository = ServiceLocator.get(AdConfigRepository.class);
                    response = AdResponse.create(request, repository.fetch(request));
                } catch (AdSdkException e) {
                    // On a fetch failure the response carries no fetched config, but it still goes
                    // through fail so the retry policy can see it.
                    response = AdResponse.create(request);
                    error = new AdError(e.getCode(), e.getMessage());
                }
                final AdResponse finalResponse = response;
                final AdError finalError = error;
                ExecutorUtils.runOnMainThreadAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            fail(finalResponse, finalError);
                        } else {
                            onResponse(finalResponse);
                        }
                    }
                });
            }
        });
        return true;
    }

    private void onResponse(AdResponse response) {
        if (isRecycled()) {
            return;
        }
        // Each response gets its own retry policy, recycled with the request.
        if (isRetryEnabled()) {
            retryPolicy = AdRetryPolicy.FACTORY.create(request);
            request.addRecyclable(retryPolicy);
        }
        try {
            // The handler is recycled with the request; a factory error goes through the same fail
            // path as a fetch error.
            AdHandler handler = AdHandlerFactory.getDefault().createAdHandler(response);
            request.addRecyclable(handler);
            performLoad(handler, response, clientListener);
        } catch (AdSdkException e) {
            fail(response, new AdError(e.getCode(), e.getMessage()));
        }
    }

    private void fail(AdResponse response, AdError error) {
        Logger.d(TAG, "load failed " + error);
        // A response whose config is ERROR_UNKONW is never retried and always reaches onLoadError.
        if (response.getResponseData() != AdSlotConfig.ERROR_UNKONW && retryPolicy.shouldRetry(response)) {
            return;
        }
        onLoadError(request, error, clientListener);
    }

    public boolean start(AdListeneable listener) {
        return startLoad(listener);
    }

    public boolean load(AdListeneable listener) {
        return startLoad(listener);
    }

    protected boolean onEvent(String action, AdResponse response, Object data) {
        return dispatchEvent(action, response, data);
    }

    protected boolean dispatchEvent(String action, AdResponse response, Object data) {
        return false;
    }

    protected AdEventFilter buildEventChain() {
        return buildEventConfig();
    }

    protected AdEventFilter buildEventConfig() {
        return createRuntime();
    }

    protected AdEventFilter createRuntime() {
        return AdConfigCenter.EventChainFactory;
    }

    protected void performLoad(AdHandler handler, AdResponse response, AdListeneable listener) throws AdSdkException {
        loadAd(handler, response, listener);
    }

    public void loadAd(AdHandler handler, AdResponse response, AdListeneable listener) throws AdSdkException {
        handler.handleAd(response, listener);
    }

    public void onLoadError(AdRequest request, AdError error, AdListeneable listener) {
        onError(request, error, listener);
    }

    public void onError(AdRequest request, AdError error, AdListeneable listener) {
        handleError(request, error, listener);
    }

    public void handleError(AdRequest request, AdError error, AdListeneable listener) {
    }

    /**
     * Defaults to shouldCache, which is true, so retries are on unless a loader overrides either
     * hook.
     */
    protected boolean isRetryEnabled() {
        return shouldCache();
    }

    protected boolean shouldCache() {
        return true;
    }

    protected AdListeneable resolveListener(AdListeneable listener, AdListeneable def) {
        return listener == null ? def : listener;
    }

    protected AdListeneable ensureListener(AdListeneable listener, AdListeneable def) {
        return resolveListener(listener, def);
    }

    protected AdListeneable orDefault(AdListeneable listener, AdListeneable def) {
        return resolveListener(listener, def);
    }

    @Override
    public boolean recycle() {
        // eventFilter is null when startLoad never ran, and then there is nothing to unregister.
        if (eventFilter != null) {
            EventDispatcher.unregister(eventFilter, eventListener);
        }
        return super.recycle();
    }
}
