/*
 * Singly linked chain of event handlers. Each link handles the event only when it is enabled and
 * the event's whitelist admits its filter class. It then forwards to next, so every link sees
 * every event. Links start disabled unless a subclass overrides isEnabled.
 */
package com.zalratec.s.sdk.debug.tracker;

public abstract class Tracker {

    /**
     * Shared do-nothing link with no successor and a null filter; it stays disabled unless
     * enable() is called on it.
     */
    public static Tracker NONE = new Tracker(null, null) {
        @Override
        protected boolean onTrace(TraceEvent event) {
            return false;
        }
    };

    protected Class<? extends Tracker> filter = null;

    /**
     * Next link in the chain; null marks the end, where dispatch stops.
     */
    protected Tracker next;

    protected final String name = "Tracker";

    protected boolean enabled = false;

    public Tracker(Tracker next, Class<? extends Tracker> filter) {
        this.next = next;
        this.filter = filter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Tracker enable() {
        enabled = true;
        return this;
    }

    protected abstract boolean onTrace(TraceEvent event);

    /**
     * Passes the event along the chain; the result is the one of the last tracker.
     */
    public boolean dispatch(TraceEvent event) {
        boolean responded = false;

        // For example, an event filtered to LogTracker reaches an ExceptionTracker link, is
        // skipped there because the class is not whitelisted, and is still forwarded.
        if (isEnabled() && event.accepts(filter)) {
            responded = onTrace(event);
        }

        if (next != null) {
            return next.dispatch(event);
        } else {
            return responded;
        }
    }
}
