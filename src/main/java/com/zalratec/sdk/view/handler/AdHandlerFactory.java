/*
 * Turns an ad response into an AdHandler. The default factory derives a registry key from the slot
 * config, looks up the factory registered for it, asks that factory's createHandler hook, and
 * falls back to THROWING_HANDLER when the hook returns null. Registration runs in the static block
 * before FACTORY is built, so lookups see a filled registry.
 */
package com.zalratec.sdk.view.handler;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.JoinType;
import com.zalratec.s.sdk.common.log.Logger;

/**
 * 根据广告响应创建 AdHandler
 */
public abstract class AdHandlerFactory {
    /**
     * Inherits createHandler returning null, so when the registry yields this factory the default
     * factory hands out THROWING_HANDLER.
     */
    public static final AdHandlerFactory EMPTY = new AdHandlerFactory() {
          @Override
          public String toString() {
            return "AdHandlerFactory_Empty";
          }
    };

    static final AdHandlerFactory FACTORY;

    static {
        // registerAll is guarded by a flag, so running it here on class load and from anywhere
        // else fills the map once.
        AdHandlerFactoryRegistry.registerAll();
        FACTORY = new AdHandlerFactory() {
            @Override
            public AdHandler createAdHandler(AdResponse adResponse) {
                final AdRequest adRequest = adResponse.getRequest();
                final AdSlotConfig adSlotConfig = adResponse.getResponseData();
                final JoinType joinType = adSlotConfig.getJoinType();
                final int solid = adSlotConfig.getSolid();
                int solidInt = solid;
                // API join types ignore the slot's own solid: a slot with solid 107 and join type
                // API is looked up under 10086, giving ApiNativeViewFactory.
                if (joinType == JoinType.API) {
                    solidInt = 10086;
                }

                AdHandlerFactory adHandlerFactory = AdHandlerFactoryRegistry.getFactory(solidInt);
                AdHandler h = adHandlerFactory.createHandler(adRequest, adSlotConfig);

                if (h != null) {
                    Logger.d("ADHRFCT","AdHandler class = " + h.getClass().getName() + " , joinType = " + joinType.getStringValue());
                } else {
                    Logger.d("ADHRFCT","createAdHandler = null "+ solidInt + " , adHandlerFactory = " + adHandlerFactory);
                }
                // Callers never get null; a missing handler fails later when handleAd is called.
                return h == null ? AdHandler.THROWING_HANDLER : h;
            }
        };


    }

    /**
     *
     * @param adResponse 处理广告响应,创建 AdHandler
     * @return AdHandler
     */
    public AdHandler createAdHandler(AdResponse adResponse) {
        // The base version does no lookup; only the default factory from getDefault maps responses
        // through the registry.
        return AdHandler.THROWING_HANDLER;
    }

    public static AdHandlerFactory getDefault() {
        return FACTORY;
    }

    /**
     * Hook the default factory calls after the registry lookup; returning null means no handler
     * for this request.
     */
    protected AdHandler createHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }
}
