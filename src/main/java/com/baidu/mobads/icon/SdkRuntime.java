package com.baidu.mobads.icon;

import android.content.Context;

/**
 * Runtime of the SDK for one application context, made by ResourceHolder.init.
 */
public class SdkRuntime {
    /**
     * Stored as given and referenced for this object's whole lifetime.
     */
    private final Context context;

    public SdkRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
