/*
 * Runs once per tick message from PortraitVideoCountdownTask, moving durationSeconds down and
 * elapsedSeconds up and writing the remaining seconds into timeView. It also controls when
 * timeView appears and when the close button goes away. When a tick arrives with durationSeconds
 * already at zero, the timer is cancelled instead.
 */
package com.example.taodousdk.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.taodousdk.utils.LogUtil;

class PortraitVideoCountdownHandler extends Handler {

    private final TDPortraitVideoActivity activity;

    PortraitVideoCountdownHandler(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.durationSeconds > 0) {
            activity.elapsedSeconds++;
            activity.durationSeconds--;
            // View updates are wrapped so that a failure is only logged and later ticks still run.
            try {

                activity.timeView.setText(activity.durationSeconds + "");

                // Full-screen video ads show the remaining time from the fourth tick on, others right away
                if(activity.ad.adtype==2)
                {
                    if (activity.elapsedSeconds >= 4) {
                        if (!activity.timeView.isShown())
                            activity.timeView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (!activity.timeView.isShown()) {
                        activity.timeView.setVisibility(View.VISIBLE);
                    }
                }


                // Once fewer than 2 seconds remain, the close button is hidden: with 2 seconds
                // left, the next tick leaves 1 and hides it. Nothing in this handler shows the
                // button again.
                if (activity.durationSeconds < 2) {
                    activity.closeButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            activity.cancelTimer();
        }
    }
}
