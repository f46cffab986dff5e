package com.zalratec.s.sdk.core;

import android.content.Context;

/**
 * Base of the SDK services: knows the interface it is registered under and its context.
 */
public abstract class BaseService implements SdkService {
    private final Class<? extends SdkService> serviceClass;
    protected Context context;

    protected BaseService(Class<? extends SdkService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public Class<? extends SdkService> getServiceClass() {
        return serviceClass;
    }

    /**
     * Subclasses hook in through onInit; init itself only forwards to it.
     */
    @Override
    public void init(Context context) {
        onInit(context);
    }

    /**
     * Subclasses that override this must call super, or context stays null. It is null until init
     * runs.
     */
    public void onInit(Context context) {
        this.context = context;
    }
}
