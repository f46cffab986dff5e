package com.zalratec.s.sdk.view.strategy.baidu;

import android.app.Activity;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.view.strategy.hook.HookStrategy;

/**
 * Hooks Baidu ad pages: intercepts the response's Baidu ad activity (com.baidu.mobads.*).
 */
public class BaiduStrategy implements HookStrategy {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean intercept(Activity activity, AdResponse adResponse, Object... extra) {
        // Intercepts only activities whose class is in the com.baidu.mobads package, for responses
        // that pass shouldIntercept.
        return activity != null && shouldIntercept(adResponse)
                && activity.getClass().getName().startsWith("com.baidu.mobads.");
    }

    @Override
    public boolean shouldIntercept(AdResponse adResponse) {
        // Only responses whose current solid value is 1 qualify.
        return adResponse != null && adResponse.getResponseData().getCurrentSolid() == 1;
    }
}
