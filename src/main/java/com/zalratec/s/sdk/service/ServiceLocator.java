package com.zalratec.s.sdk.service;

import com.zalratec.s.sdk.exception.AdServiceNoReadyException;
import com.zalratec.s.sdk.exception.AdServiceNotFoundException;

/**
 * Look-ups of the core ServiceLocator's services for callers that want a missing one reported.
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static Object findService(Class<?> clazz) {
        return com.zalratec.s.sdk.core.ServiceLocator.getService(clazz);
    }

    /**
     * Unlike findService, which returns null, a missing service throws here with the class name as
     * message.
     */
    public static Object getService(Class<?> clazz) throws AdServiceNotFoundException, AdServiceNoReadyException {
        Object service = findService(clazz);
        if (service == null) {
            throw new AdServiceNotFoundException(clazz.getName());
        }
        return service;
    }
}
