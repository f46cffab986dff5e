/*
 * Describes the current thread when the annotation is MethodOptions with traced() set. It writes
 * the id, name, priority, state, liveness, uncaught-exception handler class, daemon flag and
 * Looper as "ThreadInfoCollector [...]". Because it runs inside dispatch, the thread described is
 * whichever thread dispatched the chain. Any other annotation yields "EMTPY".
 */
package com.zalratec.sdk.debug.collector;

import android.os.Build;
import android.os.Looper;

import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.MethodOptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ThreadInfoCollector extends AbstractCollector {

    public ThreadInfoCollector(AbstractCollector next) {
        super(next);
    }

    @Override
    public String describe(MessageHandler handler, Annotation annotation, Method method,
            Object[] args, JsonAppender params) {
        if (null == annotation || !(annotation instanceof MethodOptions)) {
            return "EMTPY";
        }

        MethodOptions cpuSampled = (MethodOptions) annotation;
        if (!cpuSampled.traced()) {
            return "EMTPY";
        }

        StringBuilder traceUtil = new StringBuilder();
        traceUtil.append("ThreadInfoCollector [");

        // An exception anywhere in this block keeps the fields already written and appends
        // "Exception = " with its message.
        try {
            // 获取当前线程对象
            Thread thread = Thread.currentThread();

            long id = thread.getId();
            String name = thread.getName();
            int priority = thread.getPriority();
            Thread.State state = thread.getState();
            boolean alive = thread.isAlive();
            Thread.UncaughtExceptionHandler uncaughtExcpHandler = thread.getUncaughtExceptionHandler();
            boolean daemon = thread.isDaemon();

            traceUtil.append("id = ").append(id).append(",");
            traceUtil.append("name = ").append(name).append(",");
            traceUtil.append("priority = ").append(priority).append(",");
            traceUtil.append("state = ").append(state).append(",");
            traceUtil.append("alive = ").append(alive).append(",");
            traceUtil.append("uncaughtExcpHandler = ");
            traceUtil.append(uncaughtExcpHandler.getClass().getSimpleName()).append(",");
            traceUtil.append("isDaemon = ").append(daemon).append(",");

            // myLooper is null on threads that never prepared a Looper, such as plain worker
            // threads, which gives "looper = null,".
            Looper looper = Looper.myLooper();
            if (looper != null) {
                traceUtil.append("looper = ").append(looper.toString()).append(",");
                // MessageQueue.isIdle and Looper.isCurrentThread exist from API 23, so below that
                // only the looper's toString is shown. isIdle is true when the queue has no
                // message due to run now.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean isIdle = looper.getQueue().isIdle();
                    traceUtil.append("isIdle = ").append(isIdle).append(",");
                    traceUtil.append("isCurrentThread = ").append(looper.isCurrentThread());
                }
            } else {
                traceUtil.append("looper = null").append(",");
            }

        } catch (Exception e) {
            e.printStackTrace();
            traceUtil.append("Exception = ").append(e.getMessage()).append(",");
        }

        traceUtil.append("]");

        return traceUtil.toString();
    }
}
