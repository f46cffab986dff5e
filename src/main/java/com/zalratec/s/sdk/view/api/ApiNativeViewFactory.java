package com.zalratec.s.sdk.view.api;

import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.sdk.view.handler.AdHandler;
import com.zalratec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Handlers for the ads the ad server sends itself (API join, registry key 10086): every type.
 */
public class ApiNativeViewFactory extends AdHandlerFactoryAdapter {
    /**
     * A new handler is made per request, so no handler state is shared between requests.
     */
    @Override
    protected AdHandler createHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return new ApiAdHandler();
    }
}
