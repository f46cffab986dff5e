/*
 * Click listener whose only action is calling toggleSound on the portrait video activity; no ad
 * event is reported.
 */
package com.example.taodousdk.activity;

import android.view.View;

class PortraitVideoRetryListener implements View.OnClickListener {

    private final TDPortraitVideoActivity activity;

    PortraitVideoRetryListener(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSound();
    }
}
