package com.zalratec.s.sdk.view.provider;

import com.zalratec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Factory for ad-view provider ads (registry key 101). No platform of this kind is built into this SDK, so
 * every type gets the throwing handler and the request fails (or is retried) with its error.
 */
public class AdViewFactory extends AdHandlerFactoryAdapter {
}
