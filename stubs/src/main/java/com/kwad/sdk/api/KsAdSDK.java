// Stand-in for the Kuaishou ad SDK's entry point: init records the app id; loads fail until then.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * The context is ignored in this stub.
     */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
    }

    static boolean isInitialized() { return config != null && config.appId != null && !config.appId.isEmpty(); }

    public static KsLoadManager getLoadManager() { return LOAD_MANAGER; }
}
