/*
 * Handles a filter word picked in DislikeDialog by emptying bannerContainer, with no host callback
 * and no stat, unlike DislikeCallbackListener.
 */
package com.example.taodousdk.view.banner;

import com.bytedance.sdk.openadsdk.FilterWord;

class FilterWordSelectListener implements DislikeDialog.DislikeCallback{

    final TDBannerAdView view;

    FilterWordSelectListener(TDBannerAdView view) {
        this.view = view;
    }

    @Override
    public void onFilterWordSelected(FilterWord filterWord) {
        view.bannerContainer.removeAllViews();
    }
}
