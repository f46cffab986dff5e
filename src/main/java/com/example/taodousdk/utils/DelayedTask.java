/*
 * Wrapper that runs its task and then asks its HandlerScheduler to post the task's wrapper again
 * after the same delay, so the task repeats until it is cancelled.
 */
package com.example.taodousdk.utils;

/**
 * 执行任务后重新调度自身
 */
class DelayedTask implements Runnable {
    final Runnable task;
    final long delayMillis;
    final HandlerScheduler outer;

    DelayedTask(HandlerScheduler handlerScheduler, Runnable runnable, long j) {
        this.outer = handlerScheduler;
        this.task = runnable;
        this.delayMillis = j;
    }

    @Override
    public void run() {
        this.task.run();
        this.outer.reschedule(this.task, this.delayMillis);
    }
}
