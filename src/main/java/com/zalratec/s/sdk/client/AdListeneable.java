package com.zalratec.s.sdk.client;

/**
 * Marker type of every client listener.
 */
public interface AdListeneable {
    /**
     * EMPTY adds no callbacks of its own.
     */
    AdListeneable EMPTY = new AdListeneable() {
    };
}
