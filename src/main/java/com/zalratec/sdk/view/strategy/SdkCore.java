package com.zalratec.sdk.view.strategy;

/**
 * The SDK core: makes the persistent buffers the caches use.
 */
public class SdkCore {
    public PersistentStore createBuffer() {
        return new PersistentStore();
    }
}
