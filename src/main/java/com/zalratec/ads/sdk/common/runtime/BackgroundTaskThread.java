/*
 * Lazily creates one shared HandlerThread named bg.tasks with a Handler on its looper, then posts,
 * delays and removes Runnables on that single thread, so tasks run one at a time in posting order.
 */
package com.zalratec.ads.sdk.common.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A background thread that runs posted tasks.
 */
public final class BackgroundTaskThread extends HandlerThread {

    private static BackgroundTaskThread instance;

    private static Handler handler;

    private BackgroundTaskThread() {
        super("bg.tasks");
    }

    /**
     * Called only under the class lock taken in getHandler; start must come before getLooper,
     * which waits until the thread's looper exists.
     */
    private static void ensureStarted() {
        if (instance == null) {
            instance = new BackgroundTaskThread();
            instance.start();
            handler = new Handler(instance.getLooper());
        }
    }

    public static Handler getHandler() {
        synchronized (BackgroundTaskThread.class) {
            ensureStarted();
            return handler;
        }
    }

    public static void removeTask(Runnable task) {
        getHandler().removeCallbacks(task);
    }

    public static void postTask(Runnable task) {
        getHandler().post(task);
    }

    public static void postTaskDelayed(Runnable task, long delay) {
        getHandler().postDelayed(task, delay);
    }

}
