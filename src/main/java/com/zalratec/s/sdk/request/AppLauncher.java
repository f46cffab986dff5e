package com.zalratec.s.sdk.request;

/**
 * Identity helpers of the SDK: the key an object or view is tracked under.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static int identityOf(Object object) {
        return System.identityHashCode(object);
    }
}
