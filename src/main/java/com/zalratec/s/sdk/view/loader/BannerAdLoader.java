/*
 * Loads banner ads. The static load builds a fresh loader for each request and starts it with the
 * caller's listener. loadAd stores a BannerAdListener, falling back to an empty one, and passes
 * the ad to the supplied handler. dispatchEvent then turns event type strings into calls on that
 * stored listener. onError reports straight to whatever listener it is given, and banner loads opt
 * out of caching.
 */
package com.zalratec.s.sdk.view.loader;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.banner.BannerAdListener;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.view.handler.AdHandler;

public class BannerAdLoader extends AdHandlerBase {
    static final String TAG = "b";
    /**
     * Assigned in loadAd and read by dispatchEvent.
     */
    private BannerAdListener listener;

    private BannerAdLoader(AdRequest request) {
        super(request);
    }

    @Override
    protected boolean dispatchEvent(String type, AdResponse response, Object extraObj) {
        // Each type string picks one callback; only the error event uses extraObj, cast to
        // AdError.
        if ("error".equals(type)) {
            listener.onAdError((AdError) extraObj);
        } else if ("click".equals(type)) {
            listener.onAdClicked();
        } else if ("dismiss".equals(type)) {
            listener.onAdDismissed();
        } else if ("exposure".equals(type)) {
            listener.onAdExposure();
        } else if ("show".equals(type)) {
            listener.onAdShow();
        }
        // Returns true for every type, including unrecognised ones, which are simply ignored.
        return true;
    }

    @Override
    protected AdEventFilter createRuntime() {
        // Uses the shared event chain unchanged, whereas the feed-list loader appends its own
        // filter.
        return AdConfigCenter.EventChainFactory;
    }

    public static boolean load(AdRequest request, AdListeneable listener) {
        return new BannerAdLoader(request).start(listener);
    }

    @Override
    public void loadAd(AdHandler handler, AdResponse ad, AdListeneable listener) throws AdSdkException {
        // The EMPTY fallback is what dispatchEvent calls, but the handler below still receives the
        // original listener argument.
        this.listener = (BannerAdListener) ensureListener(listener, BannerAdListener.EMPTY);
        handler.handleAd(ad, listener);
    }

    @Override
    public void onError(AdRequest request, AdError error, AdListeneable listener) {
        // Uses the argument rather than the stored field; a null listener makes the error go
        // unreported.
        if (listener != null) {
            ((BannerAdListener) listener).onAdError(error);
        }
    }

    @Override
    protected boolean shouldCache() {
        // Returning false opts banner responses out of caching.
        return false;
    }
}
