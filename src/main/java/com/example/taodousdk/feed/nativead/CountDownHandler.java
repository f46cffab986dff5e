/*
 * Runs on the handler's thread once per CountDownTask tick. It decrements the view's countdown and
 * shows it as mm:ss, and once the countdown is zero it cancels and drops the view's timer.
 */
package com.example.taodousdk.feed.nativead;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {
    final FeedNativeView nativeView;

    CountDownHandler(FeedNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Starting from 2, the text shows 00:01 and then 00:00, and the third tick only cancels
        // the timer.
        if (nativeView.countdown > 0) {
            --nativeView.countdown;
            nativeView.countdownText.setText(nativeView.formatTime(nativeView.countdown));
        } else {
            if (nativeView.countdownTimer != null) {
                nativeView.countdownTimer.cancel();
                nativeView.countdownTimer = null;
            }

        }
    }
}
