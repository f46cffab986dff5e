/*
 * Timer task that posts a message with what set to 1 to the given handler on every run, so the
 * countdown text is updated in CountDownHandler and not on the Timer thread.
 */
package com.example.taodousdk.feed.nativead;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class CountDownTask extends TimerTask {
    final FeedNativeView nativeView;
    final Handler handler;

    CountDownTask(FeedNativeView nativeView, Handler handler) {
        this.nativeView = nativeView;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
}
