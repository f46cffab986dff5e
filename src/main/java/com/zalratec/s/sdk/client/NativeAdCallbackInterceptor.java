package com.zalratec.s.sdk.client;

import com.zalratec.s.sdk.client.data.AdDataListener;

/**
 * Forwards a native ad's callbacks to the client's listener, giving subclasses a hook before
 * exposure and click.
 */
public class NativeAdCallbackInterceptor implements NativeAdListener {
    private final AdDataListener listener;

    public NativeAdCallbackInterceptor(AdDataListener listener) {
        // A null listener becomes AdDataListener.EMPTY, so forwarding never needs a null check.
        this.listener = listener == null ? AdDataListener.EMPTY : listener;
    }

    protected void onCallbackADExposedBefore() {
    }

    protected void onCallbackADClickedBefore() {
    }

    @Override
    public void onADExposed() {
        // The subclass hook runs before the client's listener hears of the exposure.
        onCallbackADExposedBefore();
        listener.onADExposed();
    }

    @Override
    public void onADClicked() {
        onCallbackADClickedBefore();
        listener.onADClicked();
    }

    @Override
    public void onAdError(AdError error) {
        // Errors are forwarded with no hook.
        listener.onAdError(error);
    }
}
