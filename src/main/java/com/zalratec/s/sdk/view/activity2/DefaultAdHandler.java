/*
 * Base handler whose event filter is the shared config-center instance, with a volatile closed
 * flag that can be read across threads.
 */
package com.zalratec.s.sdk.view.activity2;

import com.zalratec.s.sdk.common.runtime.event.AdEventFilter;
import com.zalratec.s.sdk.core.AdConfigCenter;

public abstract class DefaultAdHandler extends AdHandler{

    protected volatile boolean closed = false;

    @Override
    protected AdEventFilter createRuntime() {
        return AdConfigCenter.INSTANCE;
    }
}
