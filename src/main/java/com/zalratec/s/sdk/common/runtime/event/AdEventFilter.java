package com.zalratec.s.sdk.common.runtime.event;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The set of event actions a listener accepts. create() starts from the standard chain of every
 * ad (error, click, dismiss, exposure, show, loaded); obtain() starts empty.
 */
public class AdEventFilter {
    protected static final String[] STANDARD_ACTIONS = {"error", "click", "dismiss", "exposure", "show", "loaded"};

    /**
     * The set keeps insertion order and collapses duplicates, so adding an action twice is
     * harmless.
     */
    private final Set<String> actions = Collections.synchronizedSet(new LinkedHashSet<String>());

    protected AdEventFilter() {
    }

    public static AdEventFilter obtain() {
        return new AdEventFilter();
    }

    public static AdEventFilter create() {
        AdEventFilter filter = new AdEventFilter();
        for (String action : STANDARD_ACTIONS) {
            filter.add(action);
        }
        return filter;
    }

    /**
     * The key is ignored: every key gets the same standard chain.
     */
    public static AdEventFilter create(String key) {
        return create();
    }

    public static AdEventFilter builder() {
        return create();
    }

    public AdEventFilter add(String action) {
        actions.add(action);
        return this;
    }

    public AdEventFilter addAction(String action) {
        return add(action);
    }

    /**
     * Returns a new filter holding the union. Neither this filter nor other is changed.
     */
    public AdEventFilter append(AdEventFilter other) {
        AdEventFilter filter = obtain();
        filter.actions.addAll(actions);
        filter.actions.addAll(other.actions);
        return filter;
    }

    /**
     * Package-private. EventDispatcher calls it only on a copy it made.
     */
    void remove(String action) {
        actions.remove(action);
    }

    public boolean accept(String action) {
        return actions.contains(action);
    }

    @Override
    public boolean equals(Object o) {
        // Two filters are equal when their action sets are equal, in any order. unregister relies
        // on this.
        return o instanceof AdEventFilter && actions.equals(((AdEventFilter) o).actions);
    }

    @Override
    public int hashCode() {
        return actions.hashCode();
    }
}
