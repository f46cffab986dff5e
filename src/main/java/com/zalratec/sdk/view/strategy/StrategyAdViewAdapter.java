package com.zalratec.sdk.view.strategy;

import android.app.Activity;
import android.view.View;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;

import java.lang.ref.WeakReference;

/**
 * Base of the strategy ad views: holds the response, the activity, the content and close views
 * and the strategy.
 */
public class StrategyAdViewAdapter extends AdRecyclable implements StrategyAdView {
    protected String uniqueId = "";
    protected View view;
    protected View closeView;
    protected AdStrategy strategy;
    private final AdResponse adResponse;
    private final WeakReference<Activity> activityRef;

    public StrategyAdViewAdapter(AdResponse adResponse, Activity activity, View content, View closeView, AdStrategy strategy) {
        this.adResponse = adResponse;
        this.activityRef = new WeakReference<>(activity);
        this.view = content;
        this.closeView = closeView;
        this.strategy = strategy;
    }

    @Override
    public AdResponse getAdRequest() {
        return adResponse;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getLayout() {
        return getClass().getSimpleName() + "_" + uniqueId + "_" + isRecycled();
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String reset() {
        return getLayout();
    }

    @Override
    public Activity getActivity() {
        return activityRef.get();
    }
}
