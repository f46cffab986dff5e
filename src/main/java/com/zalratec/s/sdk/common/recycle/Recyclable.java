package com.zalratec.s.sdk.common.recycle;

public interface Recyclable {
    boolean isRecycled();

    boolean recycle();
}
