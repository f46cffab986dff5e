/*
 * Delivers whatever ads have rendered so far, unless render results already triggered delivery.
 * TtDrawAdPlatform.scheduleTimeout schedules it.
 */
package com.example.taodousdk.draw;

import android.util.Log;

class TimeoutTask implements Runnable {

    final TtDrawAdPlatform owner;
    TimeoutTask(TtDrawAdPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.i("TTDrawAd", "\u8D85\u65F6");
        if (!owner.loaded) {
            owner.notifyCached();
        }
    }
}
