package com.zalratec.sdk.view.strategy;

import android.content.Context;

import com.zalratec.s.sdk.ad.response.AdResponse;

/**
 * The layout a native ad's content is bound into; knows the ad's response.
 */
public class AdViewLayout extends StrategyLayout {
    private AdResponse adResponse;

    public AdViewLayout(Context context) {
        super(context);
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }
}
