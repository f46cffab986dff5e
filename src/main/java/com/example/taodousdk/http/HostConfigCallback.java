/*
 * An AdCallback whose only real work is in onSuccess, which turns the data array into two
 * HostEntry objects and hands them to HostManager.saveHosts.
 */
package com.example.taodousdk.http;

import android.content.Context;

import org.json.JSONArray;

/**
 * Receives the host list and saves the first two entries in {@link HostManager}.
 */
class HostConfigCallback implements TaoDouRequestImpl.AdCallback {
    final HostManager hostManager;
    final Context context;

    HostConfigCallback(HostManager hostManager, Context context) {
        this.hostManager = hostManager;
        this.context = context;
    }

    @Override
    public void onSuccess(Object... args) {
        JSONArray dataArray = (JSONArray) args[0];
        // optJSONObject gives null for a missing index, parse then returns null from its catch,
        // and saveHosts skips it, so a one-element array stores one host.
        HostManager.HostEntry host0 = hostManager.new HostEntry().parse(dataArray.optJSONObject(0));
        HostManager.HostEntry host1 = hostManager.new HostEntry().parse(dataArray.optJSONObject(1));
        hostManager.saveHosts(context, host0, host1);
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onOtherAd(String msg) {
    }
}
