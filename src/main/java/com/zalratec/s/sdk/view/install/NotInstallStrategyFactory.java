package com.zalratec.s.sdk.view.install;

import com.zalratec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Factory for not-installed-app strategy ads (registry key 100). No platform of this kind is built into this SDK, so
 * every type gets the throwing handler and the request fails (or is retried) with its error.
 */
public class NotInstallStrategyFactory extends AdHandlerFactoryAdapter {
}
