/*
 * Tracker link whose handler does nothing and returns false, so dispatch just passes each event on
 * to the next link.
 */
package com.zalratec.s.sdk.debug.tracker;

public final class DisabledTracker extends Tracker {

    public DisabledTracker(Tracker next) {
        super(next, DisabledTracker.class);
    }

    @Override
    protected boolean onTrace(TraceEvent event) {
        return false;
    }

}
