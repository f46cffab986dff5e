package com.zalratec.s.sdk.ad.report.tracker;

/**
 * Something that sends itself to the ad server when tracked.
 */
public interface AdTracker {
    /**
     * Returns nothing, so a caller cannot tell whether the send worked.
     */
    void track();
}
