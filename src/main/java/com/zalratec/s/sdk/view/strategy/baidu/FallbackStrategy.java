package com.zalratec.s.sdk.view.strategy.baidu;

import android.app.Activity;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.view.strategy.hook.HookStrategy;

/**
 * Hooks any ad page of a response that has an activity.
 */
public class FallbackStrategy implements HookStrategy {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean intercept(Activity activity, AdResponse adResponse, Object... extra) {
        // Any activity qualifies, whatever its class, as long as the response is live.
        return activity != null && shouldIntercept(adResponse);
    }

    @Override
    public boolean shouldIntercept(AdResponse adResponse) {
        // A recycled response is never intercepted.
        return adResponse != null && !adResponse.isRecycled();
    }
}
