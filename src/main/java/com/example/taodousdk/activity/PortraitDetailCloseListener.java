/*
 * Closes the portrait detail screen, notifying the full-video callback when adtype is 2 and the
 * reward-video callback otherwise, each only if registered. Unlike the video close listeners, it
 * reports action event 5 for every ad type before finishing.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;

class PortraitDetailCloseListener implements View.OnClickListener {

    private final TDPortraitDetailActivity activity;

    PortraitDetailCloseListener(TDPortraitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.ad.adtype==2)
        {
            if(TDFullVideoLoader.mFullVideoADCallBack!=null)
            {
                TDFullVideoLoader.mFullVideoADCallBack.onAdClose();
            }
        }
        else
        {
            if(TDRewardVideoLoader.mRewardVideoADCallBack!=null)
            {
                TDRewardVideoLoader.mRewardVideoADCallBack.onAdClose();
            }
        }
        activity.ad.upActionEvent(5, "");
        activity.finish();
    }
}
