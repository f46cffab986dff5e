/*
 * Throttles error reporting by code: a shared map holds the time each code was last sent, and a
 * new report becomes an sdk_internal_error event only when no earlier time exists or the
 * configured interval has elapsed since it.
 */
package com.zalratec.s.sdk.exception;

import com.zalratec.s.sdk.client.AdError;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.config.ConfigAccessor;
import com.zalratec.s.sdk.core.event.model.AdEvent;

import java.util.concurrent.ConcurrentHashMap;

// Reports internal SDK errors, at most once per interval for each error code.
public final class ExceptionReporter {

    /**
     * Last send time in epoch milliseconds, keyed by error code; entries are only added or
     * overwritten, never removed.
     */
    static final ConcurrentHashMap<Integer, Long> lastReportTimes = new ConcurrentHashMap<>();
    /**
     * Defaults to 30 minutes (1,800,000 ms), and is refreshed from config only when a code has
     * been reported before.
     */
    static int reportIntervalMs = 1000 * 60 * 30;

    public static boolean reportException(int code, Throwable ex) {
        // Only the message is passed on; the throwable's stack trace is not reported.
        return reportException(code, ex.getMessage());
    }

    public static boolean reportException(int code, String message) {
        Logger.d("AdSdkExceptionHandler", "handleException enter(" + reportIntervalMs + ")");
        Long last_time = lastReportTimes.get(code);
        // A code's first report skips the interval check entirely.
        if (last_time != null) {
            long now = System.currentTimeMillis();
            long btw = now - last_time;
            // Read on each repeat, so config changes take effect on the next check; e.g. a code
            // last sent 10 minutes ago gives btw = 600,000, below 1,800,000, so it is dropped.
            reportIntervalMs = ConfigAccessor.IntConfigReader.getIntOrDefault("exception_report_itime", 1000 * 60 * 30);
            if (btw < reportIntervalMs) {
                Logger.d("AdSdkExceptionHandler", "abort it(" + reportIntervalMs + ")");
                return false;
            }
        }
        AdEvent.create(new AdError(code, message), "sdk_internal_error").report();
        // The timestamp is stamped after the event is reported, so the next interval counts from
        // this send.
        lastReportTimes.put(code, System.currentTimeMillis());
        Logger.d("AdSdkExceptionHandler", "report it");
        return true;
    }
}
