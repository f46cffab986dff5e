/*
 * Forwards every received broadcast intent to a Handler as the obj of a message, so the intent is
 * handled on the handler's thread rather than inside onReceive.
 */
package com.example.taodousdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class HandlerBroadcastReceiver extends BroadcastReceiver {
    Handler handler;
    public HandlerBroadcastReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        Message msg = handler.obtainMessage();
        msg.obj = intent;
        msg.sendToTarget();
    }
}
