/*
 * Carries one value through a tracker chain, with an optional whitelist of tracker classes that
 * may handle it. Filters are added fluently after of().
 */
package com.zalratec.s.sdk.debug.tracker;

import java.util.ArrayList;

public class TraceEvent<T> {

    public T value;

    private ArrayList<Class<? extends Tracker>> filters = new ArrayList<>();

    public static <T> TraceEvent<T> of(T value) {
        TraceEvent<T> event = new TraceEvent<T>();

        event.value = value;

        return event;
    }

    public boolean accepts(Class<? extends Tracker> tracker) {

        // With no filters, every tracker accepts the event.
        if (filters.size() == 0) {
            return true;
        }

        // A null class is always accepted, so a tracker built with a null filter, such as
        // Tracker.NONE, ignores any whitelist.
        if (tracker == null) {
            return true;
        }

        return filters.contains(tracker);
    }

    /**
     * Duplicates are skipped, so the whitelist holds each class at most once.
     */
    public TraceEvent addFilter(Class<? extends Tracker> filter) {

        if (!filters.contains(filter)) {
            filters.add(filter);
        }

        return this;
    }
}
