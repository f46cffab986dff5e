package com.zalratec.s.sdk.common.recycle;

/**
 * Base of the SDK objects that are released once: recycle marks them, isRecycled reports it.
 */
public class AdRecyclable implements Recyclable {
    protected volatile boolean isRecycled = false;

    @Override
    public boolean isRecycled() {
        return isRecycled;
    }

    @Override
    public boolean recycle() {
        // A repeat call also returns true. The flag is volatile, so other threads see it.
        isRecycled = true;
        return true;
    }
}
