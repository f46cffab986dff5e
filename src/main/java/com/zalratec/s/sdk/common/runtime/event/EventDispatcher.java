package com.zalratec.s.sdk.common.runtime.event;

import com.zalratec.s.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries handler events to the listeners registered with a filter accepting their action.
 */
public final class EventDispatcher {
    /**
     * Copy-on-write lets the unregister loops remove entries while iterating. Each write copies
     * the list.
     */
    private static final List<Entry> ENTRIES = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static void register(AdEventFilter filter, AdEventListener listener) {
        // Registering the same pair twice delivers each event twice.
        ENTRIES.add(new Entry(filter, listener));
    }

    public static void unregister(AdEventFilter filter, AdEventListener listener) {
        for (Entry e : ENTRIES) {
            // Matches by listener identity and an equal action set, so a separately built but
            // equal filter also unregisters.
            if (e.listener == listener && e.filter.equals(filter)) {
                ENTRIES.remove(e);
            }
        }
    }

    /**
     * Stops the listener from receiving this one action.
     */
    public static void unregisterAction(String action, AdEventListener listener) {
        for (Entry e : ENTRIES) {
            if (e.listener == listener && e.filter.accept(action)) {
                // Works on a copy, so shared filters such as the standard chain are never edited.
                AdEventFilter rest = AdEventFilter.obtain().append(e.filter);
                rest.remove(action);
                ENTRIES.remove(e);
                // The loop runs over a snapshot, so this re-added entry is not visited again in
                // this call.
                ENTRIES.add(new Entry(rest, listener));
            }
        }
    }

    /**
     * Returns true when a listener handled the event.
     */
    public static boolean dispatch(AdEvent event) {
        Logger.d("EventDispatcher", "dispatch " + event);
        boolean handled = false;
        // Listeners may register or unregister during dispatch without changing this pass.
        List<Entry> targets = new ArrayList<>(ENTRIES);
        for (Entry e : targets) {
            if (e.filter.accept(event.getAction())) {
                // The non-short-circuit OR runs every accepting listener, even after one returns
                // true.
                handled |= e.listener.onEvent(event);
            }
        }
        return handled;
    }

    private static final class Entry {
        final AdEventFilter filter;
        final AdEventListener listener;

        Entry(AdEventFilter filter, AdEventListener listener) {
            this.filter = filter;
            this.listener = listener;
        }
    }
}
