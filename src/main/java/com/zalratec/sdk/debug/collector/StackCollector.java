/*
 * Sends a trace event naming the intercepted method to the SDK tracker, with an ExceptionTracker
 * filter. This happens only when the annotation is MethodOptions with cached() set and AdConfig
 * reports the SDK enabled. It then returns "StackCollector_OK", and "EMTPY" otherwise.
 */
package com.zalratec.sdk.debug.collector;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.debug.tracker.ExceptionTracker;
import com.zalratec.s.sdk.debug.tracker.TraceEvent;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.MethodOptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class StackCollector extends AbstractCollector {

    public StackCollector(AbstractCollector next) {
        super(next);
    }

    @Override
    public String describe(MessageHandler handler, Annotation annotation, Method method,
            Object[] args, JsonAppender params) {
        String stackName = "EMTPY";
        if (null == annotation || !(annotation instanceof MethodOptions)) {
            return stackName;
        }

        MethodOptions cached = (MethodOptions) annotation;
        if (!cached.cached()) {
            return "EMTPY";
        }

        if (!AdConfig.getInstance().isSdkEnabled()) {
            return "EMTPY";
        }

        String methodName = method.getName();
        // e.g. load called with two arguments gives the caller name "load(2)"; a null args array
        // counts as zero, giving "load(0)".
        int len = args == null ? 0 : args.length;
        String callerName = methodName + "(" + len + ")";
        AdClientContext.getSdkTracker().dispatch(TraceEvent.of(callerName)
                .addFilter(ExceptionTracker.class));

        stackName = "StackCollector_OK";

        return stackName;
    }
}
