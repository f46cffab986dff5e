/*
 * Timer task that posts a message with what = 1 to the activity's handler on each run, moving the
 * countdown work off the timer thread.
 */
package com.example.taodousdk.activity;

import android.os.Message;

import java.util.TimerTask;

class PortraitVideoCountdownTask extends TimerTask {

    private final TDPortraitVideoActivity activity;

    PortraitVideoCountdownTask(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
