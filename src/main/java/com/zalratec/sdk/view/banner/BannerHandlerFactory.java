package com.zalratec.sdk.view.banner;

import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.view.mintegral.MintegralNativeAdLoader;
import com.zalratec.sdk.view.handler.AdHandler;
import com.zalratec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Mintegral ads (registry key 109): native feed ads.
 */
public class BannerHandlerFactory extends AdHandlerFactoryAdapter {
    /**
     * Only native feed ads are overridden; each request gets a new loader, and every other type
     * gets the adapter's default handler.
     */
    @Override
    protected AdHandler createInformationFlowHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return new MintegralNativeAdLoader();
    }
}
