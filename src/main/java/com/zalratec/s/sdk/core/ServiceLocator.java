package com.zalratec.s.sdk.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's services by interface; AdClientContext registers them at init.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /**
     * Init runs before the put, so get never returns a service whose init has not returned.
     * Registering the same interface again replaces the earlier service.
     */
    public static void register(Context context, BaseService service) {
        service.init(context);
        SERVICES.put(service.getServiceClass(), service);
    }

    /**
     * Null when nothing is registered under clazz.
     */
    public static <T> T get(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    public static Object getService(Class<?> clazz) {
        return SERVICES.get(clazz);
    }
}
