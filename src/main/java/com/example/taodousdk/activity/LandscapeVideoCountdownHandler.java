/*
 * Runs once per tick message from LandscapeVideoCountdownTask, moving durationSeconds down and
 * elapsedSeconds up and writing the remaining seconds into timeView. When a tick arrives with
 * durationSeconds already at zero, the timer is cancelled instead.
 */
package com.example.taodousdk.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.taodousdk.utils.LogUtil;

class LandscapeVideoCountdownHandler extends Handler {

    private final TDLandscapeVideoActivity activity;

    LandscapeVideoCountdownHandler(TDLandscapeVideoActivity activity) {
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

                // The text is refreshed on every tick, even while the view is hidden, so it is
                // current when it appears.
                activity.timeView.setText(activity.durationSeconds + "");
                // The remaining time only shows from the fourth tick on
                if (activity.elapsedSeconds >= 4) {
                    if (!activity.timeView.isShown())
                        activity.timeView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            activity.cancelTimer();
        }
    }
}
