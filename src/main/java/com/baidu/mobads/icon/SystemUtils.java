package com.baidu.mobads.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mobads.interfaces.utils.ISystemUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's reflector and system helpers: reflective calls, hashing, permission checks, encoding
 * through ResourceHolder's encoder, and a cache of computed values.
 */
public class SystemUtils implements ISystemUtils {
    private final Map<String, Object> cache = new HashMap<>();

    /**
     * Calls the public method of that name whose parameter count matches the arguments.
     */
    public Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            // Matching is by name and argument count only. getMethods covers public and inherited
            // methods in no fixed order, so same-arity overloads may resolve to either.
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                // An exception thrown by the target method arrives wrapped in
                // InvocationTargetException.
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    /**
     * An id in the encoded form the SDK sends; "" for no id.
     */
    public String encodeId(String id) {
        return encodeText(id);
    }

    /**
     * Lower-case hex MD5 of the text; "" if it cannot be computed.
     */
    @Override
    public String hash(String text) {
        try {
            // UTF-8 is named so the hash does not depend on the platform's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff yields 0-255, so for example the byte -1 prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String encodeText(String text) {
        // Null or empty text returns "" and never reaches the encoder.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return ResourceHolder.getInstance().getEncoder().encode(text);
    }

    /**
     * Both accessors lock on this instance, so the HashMap is only touched under one lock.
     */
    public synchronized Object getCachedValue(String key) {
        return cache.get(key);
    }

    public synchronized void putCachedValue(String key, Object value) {
        cache.put(key, value);
    }
}
