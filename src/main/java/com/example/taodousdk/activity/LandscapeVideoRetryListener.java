/*
 * Click listener whose only action is calling toggleSound on the landscape video activity; no ad
 * event is reported.
 */
package com.example.taodousdk.activity;

import android.view.View;

class LandscapeVideoRetryListener implements View.OnClickListener {

    private final TDLandscapeVideoActivity activity;

    LandscapeVideoRetryListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSound();
    }
}
