/*
 * Timer task that posts a message with what 1 to the given handler on every run, moving each tick
 * from the Timer thread onto the handler's looper thread.
 */
package com.example.taodousdk.splash;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 描述：倒计时任务
 */

class CountDownTask extends TimerTask {
    private final Handler timeHandler;

    CountDownTask(SplashAdView view,Handler handler) {
        timeHandler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        timeHandler.sendMessage(message);
    }
}
