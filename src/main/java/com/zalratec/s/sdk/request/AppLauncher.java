package com.zalratec.s.sdk.request;

import android.view.View;

import com.zalratec.sdk.view.strategy.StrategyAdView;

/**
 * Identity helpers of the SDK: the key an object or view is tracked under. decode belongs to the
 * SDK's native library, which is not rebuilt here (see the README), so it is only declared.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /** The hidden value at an index of ViewIds (AesDecoder). */
    public static native String decode(int index);

    public static int identityOf(Object object) {
        // Stable for the object's lifetime and unaffected by hashCode overrides, but two objects
        // can share a value.
        return System.identityHashCode(object);
    }

    public static int getObjectIdCode(View view) {
        return identityOf(view);
    }

    /**
     * A live ad view that is on screen.
     */
    public static boolean isShown(StrategyAdView adView) {
        // adView must not be null. A recycled view counts as not shown even while it is still on
        // screen.
        View view = adView.getView();
        return !adView.isRecycled() && view != null && view.isShown();
    }
}
