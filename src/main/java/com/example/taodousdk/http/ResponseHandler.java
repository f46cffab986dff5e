/*
 * Runs on the Looper of the thread that built its HttpRequest, turning each posted Bundle back
 * into one onResult call.
 */
package com.example.taodousdk.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {
    final HttpRequest owner;

    ResponseHandler(HttpRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listener the result is dropped.
        if (owner.listener != null) {
            Bundle bundle = msg.getData();
            owner.listener.onResult("" + bundle.getString(owner.responseKey),
                    (HttpRequest.ErrorData) bundle.getSerializable(owner.errorKey));
        }
    }
}
