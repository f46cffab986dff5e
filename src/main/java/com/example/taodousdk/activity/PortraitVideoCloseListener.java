/*
 * Closes the portrait video screen. For adtype 2 it first notifies the full-video callback, if one
 * is registered, and reports action event 5; other ad types just finish without either step.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.manager.TDFullVideoLoader;

class PortraitVideoCloseListener implements View.OnClickListener {

    private final TDPortraitVideoActivity activity;

    PortraitVideoCloseListener(TDPortraitVideoActivity activity) {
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
            activity.ad.upActionEvent(5, "");
        }
        activity.finish();
    }
}
