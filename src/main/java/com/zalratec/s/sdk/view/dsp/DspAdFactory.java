package com.zalratec.s.sdk.view.dsp;

import com.zalratec.s.sdk.view.api.ApiNativeViewFactory;

/**
 * DSP ads (registry key 105) are served by the ad server, like API ads.
 */
public class DspAdFactory extends ApiNativeViewFactory {
}
