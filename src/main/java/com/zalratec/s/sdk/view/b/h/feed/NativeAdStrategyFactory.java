package com.zalratec.s.sdk.view.b.h.feed;

import com.zalratec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Factory for native feed strategy ads (registry key 107). No platform of this kind is built into this SDK, so
 * every type gets the throwing handler and the request fails (or is retried) with its error.
 */
public class NativeAdStrategyFactory extends AdHandlerFactoryAdapter {
}
