/*
 * Handles the dislike dialog of an express feed ad: cancelling shows a short toast in the owner's
 * activity, and choosing any reason is reported to the owner's callback as onAdClose.
 */
package com.example.taodousdk.feed;

import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdDislike;

//穿山甲不喜欢监听器
class TTDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final TTFeedNativeAd feedAd;

    TTDislikeListener(TTFeedNativeAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onCancel() {
        Toast.makeText(feedAd.activity, "点击取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelected(int i, String s) {
        if (feedAd.callBack != null) {
            feedAd.callBack.onAdClose();
        }
    }
}
