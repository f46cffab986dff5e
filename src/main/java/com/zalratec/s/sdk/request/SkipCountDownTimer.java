/*
 * Runs a countdown that forwards each tick and the finish to a TickListener and, once a view is
 * set, shows the remaining whole seconds as skip text.
 */
package com.zalratec.s.sdk.request;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时器
 */

public class SkipCountDownTimer extends CountDownTimer {
    public interface TickListener{
        void onCountdownTick(long  millisUntilFinished);
        void onCountdownFinish();
    }

    /**
     * Set through setSkipView. While it is null, ticks reach only the listener.
     */
    TextView skipView;
    TickListener listener;
    public SkipCountDownTimer(TickListener listener, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        this.listener = listener;
    }

    public void setSkipView(TextView skipView) {
        this.skipView = skipView;
    }

    @Override
    public void onFinish() {
      // The listener is not null-checked, so one must be passed at construction.
      this.listener.onCountdownFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.listener.onCountdownTick(millisUntilFinished);
        if (null != skipView ) {
            // Integer division truncates, so 4999 ms shows 4.
            skipView.setText("跳过(" + millisUntilFinished / 1000 + ")");
        }
    }
}
