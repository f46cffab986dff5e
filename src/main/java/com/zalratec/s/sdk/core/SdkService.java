package com.zalratec.s.sdk.core;

import android.content.Context;

/**
 * A service of the SDK, registered in ServiceLocator under its interface and initialized once.
 */
public interface SdkService {
    /**
     * ServiceLocator.register calls this before the service can be looked up.
     */
    void init(Context context);
}
