package com.zalratec.sdk.view.strategy;

import android.app.Activity;
import android.view.View;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.common.recycle.Recyclable;

/**
 * An ad view under a click strategy: its response, view, the activity it was made in, and the
 * key it is handled under (getUniqueId). EMPTY stands for none.
 */
public interface StrategyAdView extends Recyclable {
    StrategyAdView EMPTY = new StrategyAdViewAdapter(null, null, null, null, AdStrategy.EMPTY) {
        @Override
        public String getUniqueId() {
            return "";
        }
    };

    AdResponse getAdRequest();

    View getView();

    /**
     * A description of the view for logs.
     */
    String getLayout();

    String getUniqueId();

    String reset();

    Activity getActivity();
}
