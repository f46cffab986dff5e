package com.zalratec.sdk.debug;

import com.zalratec.s.sdk.common.util.ConfigBase;
import com.zalratec.sdk.debug.annotation.MethodOptions;
import com.zalratec.sdk.debug.collector.AbstractCollector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a service so each call of a method marked with @MethodOptions first runs the debug
 * collector chain (stack, arguments, thread, process, memory) into the message handler.
 */
public final class MethodTraceProxy {
    private MethodTraceProxy() {
    }

    public static <T> T wrap(Class<T> type, final T target, final MessageHandler handler) {
        // type must be an interface, or Proxy.newProxyInstance throws IllegalArgumentException;
        // Object methods such as toString also pass through invoke.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                MethodOptions options = method.getAnnotation(MethodOptions.class);
                if (options != null) {
                    // Collectors run before the call, so a call that then throws is still traced.
                    AbstractCollector.getMethodChain().dispatch(handler, options, method, args, new ConfigBase());
                }
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the exception so callers see the target's own exception rather than
                    // InvocationTargetException.
                    throw e.getCause();
                }
            }
        }));
    }
}
