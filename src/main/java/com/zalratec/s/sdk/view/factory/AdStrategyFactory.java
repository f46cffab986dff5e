package com.zalratec.s.sdk.view.factory;

import com.zalratec.s.sdk.ad.response.AdSlotConfig;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.sdk.view.handler.AdHandler;
import com.zalratec.sdk.view.handler.AdHandlerFactoryAdapter;
import com.zalratec.sdk.view.reward.video.RewardVideoHandler;

/**
 * Baidu ads (registry key 1): reward video.
 */
public class AdStrategyFactory extends AdHandlerFactoryAdapter {
    /**
     * Only reward video is overridden here; every other ad type gets the adapter's default
     * handler.
     */
    @Override
    protected AdHandler createRewardVideoHandler(AdRequest adRequest, AdSlotConfig adSlotConfig) {
        return new RewardVideoHandler();
    }
}
