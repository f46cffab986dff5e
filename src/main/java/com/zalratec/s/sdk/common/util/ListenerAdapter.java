package com.zalratec.s.sdk.common.util;

import android.os.Looper;

import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.s.sdk.client.AdListeneable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps a client listener so its callbacks always run on the main thread. The wrapper has every
 * interface of the listener; calls that return a value run at once on the caller's thread.
 */
public final class ListenerAdapter {
    private ListenerAdapter() {
    }

    public static AdListeneable wrap(final AdListeneable listener) {
        if (listener == null) {
            // A null listener gives null back.
            return null;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // Walks the whole class chain, since getInterfaces lists only the interfaces a class
        // declares itself.
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        // The listener's class loader must be able to load every collected interface.
        return (AdListeneable) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                        // equals, hashCode and toString go straight to the listener on the calling
                        // thread.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(listener, args);
                        }
                        // A posted call cannot return a result, so non-void methods run inline.
                        // Void calls already on the main thread also run inline.
                        if (method.getReturnType() != void.class || Looper.myLooper() == Looper.getMainLooper()) {
                            try {
                                return method.invoke(listener, args);
                            } catch (InvocationTargetException e) {
                                // Rethrows the listener's own exception rather than the reflection
                                // wrapper.
                                throw e.getCause();
                            }
                        }
                        // The call is posted, so the caller gets null at once. A failure surfaces
                        // later on the main thread.
                        ExecutorUtils.runOnMainThreadAsync(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    method.invoke(listener, args);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                        return null;
                    }
                });
    }
}
