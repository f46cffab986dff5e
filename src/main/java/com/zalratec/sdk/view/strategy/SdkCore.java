package com.zalratec.sdk.view.strategy;

/**
 * The SDK core: makes the persistent buffers the caches use. handleIndex belongs to the SDK's
 * native library, which is not rebuilt here (see the README), so it is only declared.
 */
public class SdkCore {
    public PersistentStore createBuffer() {
        return new PersistentStore();
    }

    /** The index of one hidden value in the native core (IndexLoader). */
    public native int handleIndex(int key, int mask, int shift, int extra);
}
