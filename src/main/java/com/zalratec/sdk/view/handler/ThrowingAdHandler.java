/*
 * Handler whose handleAd throws AdSdkException with code 11; AdHandler.THROWING_HANDLER is an
 * instance, and factories hand it out when no real handler is found.
 */
package com.zalratec.sdk.view.handler;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdListeneable;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;
import com.zalratec.s.sdk.exception.AdSdkException;

/**
 * 不要在handler中 转换eventListener
 * 直接抛出异常
 */
public class ThrowingAdHandler extends AdRecyclable implements AdHandler {

    @Override
    public void handleAd(final AdResponse adResponse, final AdListeneable eventListener) throws AdSdkException {
        throw new AdSdkException(11,"exception handler");
    }

}
