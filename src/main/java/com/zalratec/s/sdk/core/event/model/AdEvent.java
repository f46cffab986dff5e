package com.zalratec.s.sdk.core.event.model;

import com.zalratec.s.sdk.ad.report.tracker.AdTracker;
import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.core.ad.AdReporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event reported to the ad server (exposure, click, error, sdk_internal_error) with its
 * parameters; report()/track() sends it.
 */
public class AdEvent implements AdTracker {
    private final String name;
    private final AdResponse response;
    /**
     * Insertion order is kept, so the query lists parameters in the order they were put.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private AdEvent(String name, AdResponse response) {
        this.name = name;
        this.response = response;
    }

    public static AdEvent create(String name, AdResponse response) {
        return new AdEvent(name, response);
    }

    public static AdEvent create(AdError error, String name, AdResponse response) {
        // The error must not be null.
        return create(name, response).put("code", error.getErrorCode()).put("msg", error.getErrorMessage());
    }

    public static AdEvent create(AdError error, String name) {
        return create(error, name, null);
    }

    public AdEvent put(String key, Object value) {
        // String.valueOf turns null into "null". A repeated key replaces the value but keeps its
        // first position.
        params.put(key, String.valueOf(value));
        return this;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Returns false when the reporter is not there (SDK not initialized).
     */
    public boolean report() {
        AdReporter reporter = ServiceLocator.get(AdReporter.class);
        if (reporter == null) {
            return false;
        }
        // The reporter sends asynchronously, so true means the report was queued, not delivered.
        reporter.report(name, response, params);
        return true;
    }

    @Override
    public void track() {
        report();
    }
}
