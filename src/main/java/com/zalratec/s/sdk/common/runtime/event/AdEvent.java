package com.zalratec.s.sdk.common.runtime.event;

import com.zalratec.s.sdk.ad.response.AdResponse;

/**
 * An event a handler raises for a response ("loaded", "click", "exposure", ...), carried by
 * EventDispatcher to the loaders listening for its action.
 */
public class AdEvent {
    private final String action;
    private final AdResponse response;
    /**
     * This is an optional payload. The two-argument create leaves it null.
     */
    private final Object data;

    private AdEvent(String action, AdResponse response, Object data) {
        this.action = action;
        this.response = response;
        this.data = data;
    }

    public static AdEvent create(String action, AdResponse response, Object data) {
        return new AdEvent(action, response, data);
    }

    public static AdEvent create(String action, AdResponse response) {
        return new AdEvent(action, response, null);
    }

    public String getAction() {
        return action;
    }

    public AdResponse getResponse() {
        return response;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // Shows only the action, which is what EventDispatcher logs.
        return "AdEvent{" + action + "}";
    }
}
