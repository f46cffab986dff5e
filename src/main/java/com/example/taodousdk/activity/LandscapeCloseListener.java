/*
 * Handles the close button on the landscape detail screen. It tells the ad callback that matches
 * the ad type that the ad closed, reports action 5 and finishes the activity.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.callback.AdCallBack;
import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;

// 关闭按钮点击监听器：通知关闭回调、上报事件并结束页面
class LandscapeCloseListener implements View.OnClickListener {
    final TDLandscapeDetailActivity activity;

    LandscapeCloseListener(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ad type 2 uses the full-screen video callback, and every other type uses the rewarded
        // video callback.
        if (activity.ad.adtype == 2) {
            AdCallBack adCallBack = TDFullVideoLoader.mFullVideoADCallBack;
            if (adCallBack != null) {
                adCallBack.onAdClose();
            }
        } else {
            AdCallBack adCallBack = TDRewardVideoLoader.mRewardVideoADCallBack;
            if (adCallBack != null) {
                adCallBack.onAdClose();
            }
        }
        // Reported whether or not a callback was registered, and before finish.
        activity.ad.upActionEvent(5,"");
        activity.finish();
    }
}
