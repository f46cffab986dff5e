package com.zalratec.s.sdk.client.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What the client hands to bindAdData: its render view, layout params and clickable views.
 */
public class BindParameters {
    private final View view;
    private final ViewGroup.LayoutParams adViewLayoutParams;
    private final FrameLayout.LayoutParams adlogoLayoutParams;
    private final List<View> clickableViews;
    private final View closeView;

    /**
     * Only clickableViews gets a default. The view, both layout params and closeView are kept as
     * given, including null.
     */
    public BindParameters(View view, ViewGroup.LayoutParams adViewLayoutParams, FrameLayout.LayoutParams adlogoLayoutParams,
                          List<View> clickableViews, View closeView) {
        this.view = view;
        this.adViewLayoutParams = adViewLayoutParams;
        this.adlogoLayoutParams = adlogoLayoutParams;
        // A null list becomes an empty one, so getClickableViews never returns null.
        this.clickableViews = clickableViews == null ? new ArrayList<View>() : clickableViews;
        this.closeView = closeView;
    }

    public View getView() {
        return view;
    }

    public ViewGroup.LayoutParams getAdViewLayoutParams() {
        return adViewLayoutParams;
    }

    public FrameLayout.LayoutParams getAdlogoLayoutParams() {
        return adlogoLayoutParams;
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    public View getCloseView() {
        return closeView;
    }
}
