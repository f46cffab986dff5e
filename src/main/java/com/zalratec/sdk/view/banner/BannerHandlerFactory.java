package com.zalratec.sdk.view.banner;

import com.zalratec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Mintegral ads (registry key 109).
 */
public class BannerHandlerFactory extends AdHandlerFactoryAdapter {
}
