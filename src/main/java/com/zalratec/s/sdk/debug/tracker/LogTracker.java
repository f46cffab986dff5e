/*
 * Tracker link that writes each accepted event's value to the debug log and reports it as handled.
 */
package com.zalratec.s.sdk.debug.tracker;

import com.zalratec.s.sdk.common.log.Logger;

public class LogTracker extends Tracker {

    public LogTracker(Tracker next) {
        super(next, LogTracker.class);
    }

    @Override
    protected boolean onTrace(TraceEvent event) {
        Logger.d("LogTracker", "onStartTracing:" + event.value);

        return true;
    }
}
