/*
 * Repeats runnables on a Handler. Each runnable gets one DelayedTask wrapper, stored in pending,
 * that reposts itself after every run. Posting the same runnable again reuses that wrapper and
 * replaces any queued post, and cancel removes queued posts.
 */
package com.example.taodousdk.utils;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务持续调度
 */
public class HandlerScheduler {

    private Handler handler;
    private Map<Runnable, Runnable> pending = new HashMap<>();

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Removing the wrapper before posting it keeps at most one queued copy, so reposting shifts
     * the timing instead of doubling the rate.
     */
    final void reschedule(Runnable runnable, long millisDelay) {
        Runnable delayedTask = pending.get(runnable);
        handler.removeCallbacks(delayedTask);
        handler.postDelayed(delayedTask, millisDelay);
    }

    public void cancel(Runnable runnable) {
        if (pending.containsKey(runnable)) {
            handler.removeCallbacks(pending.get(runnable));
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        postRunFirst(runnable, delayMillis, false);
    }

    public void postRunFirst(Runnable runnable, long millisDelay, boolean executeFirst) {
        if (executeFirst) {
            runnable.run();
        }

        // An existing wrapper keeps the delay it was created with, so a new delay here affects
        // only the next post and later repeats still use the first delay.
        Runnable delayedTask = pending.get(runnable);
        if (delayedTask == null) {
            delayedTask = new DelayedTask(this,runnable,millisDelay);
            pending.put(runnable, delayedTask);
        }
        reschedule(runnable, millisDelay);
    }

}
