/*
 * Declares the handler that takes an ad response plus a listener and is recyclable, with two
 * shared instances: EMPTY_HANDLER, which only logs, and THROWING_HANDLER, which fails on each
 * call.
 */
package com.zalratec.sdk.view.handler;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.common.recycle.Recyclable;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkException;

/**
 * 不要在handler中 转换eventListener
 */
public interface AdHandler extends Recyclable {
    /**
     * Extends ThrowingAdHandler but overrides handleAd, so calls succeed silently instead of
     * throwing.
     */
    AdHandler EMPTY_HANDLER = new ThrowingAdHandler(){
        @Override
        public void handleAd(final AdResponse adResponse, final AdListeneable eventListener) throws AdSdkException {
            Logger.d("AdHandler","handleAd enter, empty impl");
        }
    };

    AdHandler THROWING_HANDLER = new ThrowingAdHandler();

    /**
     * @param eventListener 不要输入 WeakReference<AdListener>
     */
    void handleAd(final AdResponse adResponse, final AdListeneable eventListener) throws AdSdkException;

}
