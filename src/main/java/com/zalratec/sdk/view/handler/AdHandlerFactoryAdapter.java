/*
 * Base for registered factories that choose a handler by the request's ad type. The default
 * factory calls createHandler, which forwards to dispatchByAdType; that calls the one create hook
 * for the type. Each hook returns null unless a subclass overrides it, and the default factory
 * turns a null into THROWING_HANDLER. Calling createAdHandler directly throws, so these factories
 * are reached only through the default factory.
 */
package com.zalratec.sdk.view.handler;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.client.AdType;
import com.zalratec.s.sdk.exception.AdSdkRuntimeException;

public abstract class AdHandlerFactoryAdapter extends AdHandlerFactory {
    /**
     * 不允许直接调用，必须通过委派
     */
    @Override
    public AdHandler createAdHandler(AdResponse adResponse) {
        // Unchecked exception, so a caller that skips AdHandlerFactory.getDefault fails at once
        // instead of getting a handler.
        throw new AdSdkRuntimeException("AdHandlerFactoryAdapter not support createAdHandler");
    }

    /**
     * 按广告类型分发
     */
    AdHandler dispatchByAdType(AdRequest request, AdSlotConfig adSlotConfig) {
        // The type comes from the request, not from the slot config, so the same slot config can
        // produce different handlers for different request types.
        final AdType adType = request.getAdType();
        if (AdType.SPLASH == adType) {
            return createSplashHandler(request,adSlotConfig);
        } else if (AdType.INFORMATION_FLOW == adType) {
            return createInformationFlowHandler(request,adSlotConfig);
        } else if (AdType.INTERSTITIAL == adType) {
            return createInterstitialHandler(request,adSlotConfig);
        } else if (AdType.BANNER == adType) {
            return createBannerHandler(request,adSlotConfig);
        } else if (AdType.REWARD_VIDEO == adType) {
            return createRewardVideoHandler(request,adSlotConfig);
        } else if (AdType.REWARD_VIDEO_DOWNLOAD == adType) {
            return createRewardVideoDownloadHandler(request,adSlotConfig);
        } else if (AdType.FULL_SCREEN_VIDEO == adType) {
            return createFullScreenVideoHandler(request,adSlotConfig);
        }
        // Any ad type without a branch here gets null, which the default factory turns into
        // THROWING_HANDLER.
        return null;
    }

    @Override
    protected AdHandler createHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        // Entry point the default factory uses after it finds this factory in the registry.
        return dispatchByAdType(adRequest,adSlotConfig);
    }

    /**
     * Each hook returns null until a subclass overrides it, so a subclass only needs to implement
     * the ad types it supports.
     */
    protected AdHandler createFullScreenVideoHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }

    protected AdHandler createRewardVideoDownloadHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }


    protected AdHandler createRewardVideoHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }

    protected AdHandler createBannerHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }

    protected AdHandler createInterstitialHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }

    protected AdHandler createSplashHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }

    protected AdHandler createInformationFlowHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return null;
    }





}
