package com.zalratec.s.sdk.core;

import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;

/**
 * The event chains the SDK's loaders and handlers run: the standard chain every ad uses, the
 * feed-list additions, and the chain of native handlers.
 */
public class AdConfigCenter extends AdEventFilter {
    public static final String DEFAULT_KEY = "default";
    public static final String RUNTIME_TYPE = "native";

    /**
     * The singleton is itself a filter holding the standard chain.
     */
    public static final AdConfigCenter INSTANCE = new AdConfigCenter();

    /**
     * The standard chain; builder()/create() give a fresh copy to extend.
     */
    public static final AdEventFilter EventChainFactory = AdEventFilter.create();

    /**
     * Built with obtain, so it holds just these two actions and not the standard chain.
     */
    public static final AdEventFilter feedListFilter = AdEventFilter.obtain().add("loaded").add("dismiss");

    private AdConfigCenter() {
        for (String action : STANDARD_ACTIONS) {
            add(action);
        }
    }

    public AdConfigCenter getManager() {
        return this;
    }

    /**
     * The native handlers' chain adds the native show/click events to the standard one.
     */
    public AdEventFilter createRuntime(String type) {
        // create ignores type. Only the native type gets the two extra actions; any other type
        // gets the plain standard chain.
        AdEventFilter filter = AdEventFilter.create(type);
        if (RUNTIME_TYPE.equals(type)) {
            filter.add("hl_native_shown").add("hl_native_click");
        }
        return filter;
    }
}
