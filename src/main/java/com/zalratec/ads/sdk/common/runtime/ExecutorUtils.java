/*
 * Gives SDK code one place to choose where work runs: the shared background thread, the main
 * thread, a bounded pool or an unbounded cached pool. Main-thread work goes through a lazily
 * created handler that unpacks a Runnable and an optional latch from each message, which lets
 * runOnMainThread block a caller until the task finishes. initialize creates both the main handler
 * and the background thread up front, so later calls find them ready.
 */
package com.zalratec.ads.sdk.common.runtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.zalratec.s.sdk.common.log.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorUtils {

    static final String TAG = "d";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static Handler mainHandler;

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AdSdkThread #" + threadCounter.getAndIncrement());
        }
    };

    /**
     * Holds at most 128 waiting tasks; ThreadPoolExecutor adds threads beyond the core size only
     * once this queue is full.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);

    /**
     * With 4 processors the pool keeps 5 core threads and can grow to 9, and extra threads that
     * sit idle for 1 second end. When all 9 threads are busy and 128 tasks are waiting, a new task
     * goes to the handler below, which logs it and drops it without running it.
     */
    static final Executor THREAD_POOL = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1,
            TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r,
                                      ThreadPoolExecutor executor) {
            Logger.error(TAG, "******Task rejected, too many task!");
        }
    });

    static final Executor CACHED_POOL =  Executors.newCachedThreadPool();

    public static void initialize() {
        getMainHandler();
        BackgroundTaskThread.getHandler();
    }

    public static void postToBackground(Runnable runnable) {
        BackgroundTaskThread.postTask(runnable);
    }

    public static void removeFromBackground(Runnable runnable) {
        BackgroundTaskThread.removeTask(runnable);
    }

    public static void runOnMainThreadAsync(Runnable runnable) {
        runOnMainThread(runnable, false);
    }

    public static Handler getMainHandler() {
        synchronized (ExecutorUtils.class) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler();
            }
            return mainHandler;
        }
    }

    public static void executeCached(Runnable r) {
        CACHED_POOL.execute(r);
    }

    /**
     * The int delay in milliseconds widens to long for Handler.postDelayed.
     */
    public static void postBackgroundDelayed(Runnable runnable, int delay) {
        BackgroundTaskThread.postTaskDelayed(runnable, delay);
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    /**
     * On the main thread the task runs inline at once, whatever wait says. On any other thread it
     * is posted as a message, and with wait true the caller blocks on a one-count latch until
     * handleMessage counts it down.
     */
    public static void runOnMainThread(final Runnable r, final boolean wait) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            CountDownLatch latch = null;
            if (wait) {
                latch = new CountDownLatch(1);
            }
            Pair<Runnable, CountDownLatch> message = new Pair<>(r, latch);
            getMainHandler().obtainMessage(MainThreadHandler.WHAT_MSG_EXEC, message)
                    .sendToTarget();
            if (wait) {
                try {
                    latch.await();
                } catch (InterruptedException exception) {
                    Logger.logException(TAG, exception);
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static class MainThreadHandler extends Handler {

        static final int WHAT_MSG_EXEC = 1;

        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_MSG_EXEC:
                    Pair<Runnable, CountDownLatch> runnable =
                            (Pair<Runnable, CountDownLatch>) msg.obj;
                    try {
                        runnable.first.run();
                    } finally {
                        if (runnable.second != null) {
                            runnable.second.countDown();
                        }
                    }
                    break;
            }

        }
    }
}
