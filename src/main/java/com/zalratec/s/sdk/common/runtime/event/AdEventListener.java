package com.zalratec.s.sdk.common.runtime.event;

public interface AdEventListener {
    /**
     * The result counts toward what dispatch returns.
     */
    boolean onEvent(AdEvent event);
}
