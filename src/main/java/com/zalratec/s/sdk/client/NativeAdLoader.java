/*
 * Pairs a loaded-state query with a load call that reports through an AdLoadListener.
 */
package com.zalratec.s.sdk.client;

public interface NativeAdLoader {

    boolean isLoaded();
    
    boolean load(AdLoadListener listener);
    
}
