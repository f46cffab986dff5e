/*
 * Keeps a process-wide list of ad responses held through weak references, so later code can find
 * the newest registered ad, or the newest one of a given ad type, without keeping any of them
 * alive.
 */
package com.zalratec.s.sdk.view.loader;

import com.zalratec.s.sdk.client.AdType;
import com.zalratec.s.sdk.ad.response.AdResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdViewRegistry {
    static final AdViewRegistry instance = new AdViewRegistry();
    /**
     * Append-only in insertion order, so the last entry is the most recently registered ad;
     * cleared references stay in the list.
     */
    private final List<WeakReference<AdResponse>> adRefs = new ArrayList<>();

    public static AdViewRegistry getInstance() {
        return instance;
    }

    /**
     * Checks only the final entry: if that ad has been collected it returns null, even when an
     * older ad is still reachable.
     */
    public AdResponse getLatestAd() {
        if (adRefs != null && adRefs.size() > 0) {
            WeakReference<AdResponse> adRef = adRefs.get(adRefs.size() - 1);
            if (adRef != null && adRef.get() != null) {
                return adRef.get();
            }
        }
        return null;
    }

    public void register(AdResponse adResponse) {
        adRefs.add(new WeakReference<>(adResponse));
    }

    public AdResponse getAdByType(AdType type) {
        if (adRefs != null && adRefs.size() > 0) {
            // Walks from newest to oldest, skipping collected entries, and returns the first ad
            // whose request type matches; null when none does.
            for (int i = adRefs.size() - 1; i >= 0; i--) { // use latest ad
                WeakReference<AdResponse> adRef = adRefs.get(i);
                AdResponse response = adRef != null ? adRef.get() : null;
                if (response != null) {
                    if (type == response.getRequest().getAdType()) {
                        return response;
                    }
                }
            }
        }
        return null;
    }
}
