/*
 * Loads feed-list ads, following the banner loader's flow: load creates one loader per request and
 * starts it, loadAd keeps a FeedListAdListener (or its empty fallback) and hands the ad to the
 * handler, and dispatchEvent maps event strings to listener callbacks. Unlike banners, the
 * per-view callbacks receive the AdView that the event concerns, a loaded event delivers the whole
 * list of views, and the event chain gets an extra feed-list filter.
 */
package com.zalratec.s.sdk.view.loader;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.feedlist.AdView;
import com.zalratec.s.sdk.client.feedlist.FeedListAdListener;
import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.core.AdConfigCenter;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.sdk.view.handler.AdHandler;

import java.util.List;

public class FeedListAdLoader extends AdHandlerBase {
    static final String TAG = "d";

    /**
     * Set by loadAd; dispatchEvent calls it for every recognised event.
     */
    private FeedListAdListener listener;

    private FeedListAdLoader(AdRequest request) {
        super(request);
    }

    @Override
    protected boolean dispatchEvent(String type, AdResponse response, Object extraObj) {
        if ("error".equals(type)) {
            // For error, extraObj is an AdError.
            listener.onAdError((AdError) extraObj);
        } else if ("click".equals(type)) {
            // For click, dismiss and exposure, extraObj is the single AdView the event applies to.
            listener.onAdClicked((AdView) extraObj);
        } else if ("dismiss".equals(type)) {
            listener.onAdDismissed((AdView) extraObj);
        } else if ("exposure".equals(type)) {
            listener.onADExposed((AdView) extraObj);
        } else if ("loaded".equals(type)) {
            // Unchecked cast: extraObj must hold the list of AdViews produced by the load.
            listener.onAdLoaded((List<AdView>) extraObj);
        }
        // Returns true even for types that match no branch.
        return true;
    }

    @Override
    protected boolean shouldCache() {
        // Returning false opts feed-list responses out of caching.
        return false;
    }

    @Override
    protected AdEventFilter createRuntime() {
        // Appends the feed-list filter to the shared chain, so feed events pass through one more
        // stage than banner events.
        return AdConfigCenter.EventChainFactory.append(AdConfigCenter.feedListFilter);
    }

    public static boolean load(AdRequest request, AdListeneable listener) {
        return new FeedListAdLoader(request).start(listener);
    }

    @Override
    public void loadAd(AdHandler handler, AdResponse ad, AdListeneable listener) throws AdSdkException {
        this.listener = (FeedListAdListener) ensureListener(listener, FeedListAdListener.EMPTY);
        // The handler gets the original listener, not the stored fallback.
        handler.handleAd(ad, listener);
    }

    @Override
    public void onError(AdRequest request, AdError error, AdListeneable listener) {
        // A null listener drops the error; otherwise the argument is cast and notified directly.
        if (listener != null) {
            ((FeedListAdListener) listener).onAdError(error);
        }
    }
}
